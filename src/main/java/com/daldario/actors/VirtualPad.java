/*
 * Draws a four-arrow touch pad from one texture and turns touches or explicit selections into a
 * Direction. The arrows sit in a plus shape on a three-by-three grid of texture-sized cells, each
 * rotated about its centre. They rest at quarter alpha and fade to 0.8 when picked. update
 * hit-tests a touch, and select highlights an arrow without changing the touch flag. Both first
 * clear the other arrows through unselectAll, which also resets the direction to Next.
 */
package com.daldario.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.daldario.gentlesnake.Direction;

public class VirtualPad extends Group {
	
	private Sprite left, down, right, up;
	private Direction direction;
	
	private boolean touched;
	
	public VirtualPad(Texture normal){
		
		left = new Sprite(normal);
		down = new Sprite(normal);
		right = new Sprite(normal);
		up = new Sprite(normal);
		
		left.setOriginCenter();
		down.setOriginCenter();
		right.setOriginCenter();
		up.setOriginCenter();
		
		// For a texture w by h: left at (0, h), down at (w, 0), right at (2w, h) and up at (w,
		// 2h), with the centre cell empty.
		left.setPosition(0, normal.getHeight());
		down.setPosition(normal.getWidth(), 0);
		right.setPosition(normal.getWidth()*2, normal.getHeight());
		up.setPosition(normal.getWidth(), normal.getHeight()*2);
		
		down.setRotation(90);
		right.setRotation(180);
		up.setRotation(-90);
		
		left.addAction(Actions.alpha(0.25f));
		down.addAction(Actions.alpha(0.25f));
		right.addAction(Actions.alpha(0.25f));
		up.addAction(Actions.alpha(0.25f));
		
		addActor(left);
		addActor(down);
		addActor(right);
		addActor(up);
		
		setBounds(0, 0, normal.getWidth() * 3, normal.getHeight() * 3);
		
		// Next serves as the no-arrow value until a touch or select picks one.
		direction = Direction.Next;
	}
	
	public void update(float x, float y){
		
		unselectAll();
		
		// Touch coordinates come in the parent's space and are shifted by the pad's position; a
		// miss leaves direction at Next and clears touched.
		if(left.contain(x-getX(), y-getY())){
			left.addAction(Actions.alpha(0.8f, 0.2f));
			direction = Direction.Left;
			touched = true;
		}
		else if(down.contain(x-getX(), y-getY())){
			down.addAction(Actions.alpha(0.8f, 0.2f));
			direction = Direction.Down;
			touched = true;
		}
		else if(right.contain(x-getX(), y-getY())){
			right.addAction(Actions.alpha(0.8f, 0.2f));
			direction = Direction.Right;
			touched = true;
		}
		else if(up.contain(x-getX(), y-getY())){
			up.addAction(Actions.alpha(0.8f, 0.2f));
			direction = Direction.Up;
			touched = true;
		}
		else{
			touched = false;
		}
	}
	
	public void select(Direction direction){
		
		unselectAll();
		
		this.direction = direction;
		
		switch(direction){
		case Left:
			left.addAction(Actions.alpha(0.8f, 0.2f));
			break;
		case Down:
			down.addAction(Actions.alpha(0.8f, 0.2f));
			break;
		case Right:
			right.addAction(Actions.alpha(0.8f, 0.2f));
			break;
		case Up:
			up.addAction(Actions.alpha(0.8f, 0.2f));
			break;
		// Any other value, such as Next, leaves all arrows dimmed.
		default:
			break;
		}
	}
	
	public void unselectAll(){
		left.addAction(Actions.alpha(0.25f, 0.2f));
		down.addAction(Actions.alpha(0.25f, 0.2f));
		right.addAction(Actions.alpha(0.25f, 0.2f));
		up.addAction(Actions.alpha(0.25f, 0.2f));
		
		direction = Direction.Next;
	}
	
	public void dispose(){
		// The four arrows share the one texture given to the constructor.
		left.getTexture().dispose();
	}
	
	public boolean hasBeenTouched(){
		return touched;
	}
	
	public Direction getDirection(){
		return direction;
	}
}
