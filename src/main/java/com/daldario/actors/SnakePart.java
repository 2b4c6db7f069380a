package com.daldario.actors;

import com.badlogic.gdx.graphics.Texture;

/**
 * One cell of the snake, turning about its centre, with the direction it moves in on each axis.
 */
public class SnakePart extends Sprite {
	
	private int directionX, directionY;
	
	public SnakePart(){
		super(new Texture("sprites/part.png"));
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
