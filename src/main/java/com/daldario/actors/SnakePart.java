package com.daldario.actors;

import com.badlogic.gdx.graphics.Texture;

/**
 * One cell of the snake, turning about its centre, with the direction it moves in on each axis.
 */
public class SnakePart extends Sprite {
	
	/** The part texture, loaded once and shared by every part and by the game's counter icons. */
	public static final Texture partTexture = new Texture("sprites/part.png");
	
	/**
	 * Both start at 0, so a new part has no direction until setDirection is called.
	 */
	private int directionX, directionY;
	
	public SnakePart(){
		super(partTexture);
		// Called after the Sprite constructor has sized the part from its texture, so the origin
		// lands in the middle of the cell and rotation turns about it.
		setOriginCenter();
	}
	
	/**
	 * Same strict test as Fruit.collidWith: rectangles that only touch at an edge do not collide.
	 */
	public boolean collidWith(float x, float y, float w, float h){
		if(getX() + getWidth() > x && getX() < x + w && getY() + getHeight() > y && getY() < y + h)
			return true;
		return false;
	}
	
	public int getDirectionX(){
		return directionX;
	}
	
	public int getDirectionY(){
		return directionY;
	}
	
	public void setDirection(int x, int y){
		directionX = x;
		directionY = y;
	}
}
