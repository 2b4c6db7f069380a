/*
 * Adds layout and hit-test helpers to a scene2d Actor, each working from this actor's and another
 * actor's x, y, width and height in a shared coordinate space.
 */
package com.daldario.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ExtendedActor  extends Actor {

	
	
	public ExtendedActor() {
		super();
	}


	/**
	 * Edges count as inside; x and y must be in the parent's coordinates, as getX and getY are.
	 */
	public boolean contain(float x, float y)
	{
		if (x >= getX() && x<= getX()+getWidth() && y >= getY() && y <= getY() + getHeight())
			return true;
		else
			return false;
	}
	
	/**
	 * Hidden actors never report a click.
	 */
	public boolean isClicked(float x, float y)
	{
		if (!isVisible())
			return false;
		else
			return contain(x, y);
	}
	
	public void centerFrom(Actor actor)
	{
		centerXFrom(actor);
		centerYFrom(actor);
	}
	
	public void centerXFrom(Actor actor)
	{
		// For example, an actor at x 100 with width 200 and this width 50 gives 100 + 100 - 25 =
		// 175.
		this.setX(actor.getX( ) + (actor.getWidth() / 2f)  - (getWidth() / 2f));
	}
	
	public void centerYFrom(Actor actor)
	{
		this.setY(actor.getY( ) + (actor.getHeight() / 2f)  - (getHeight() / 2f));
	}
	
	public void placeUnder(Actor actor, int padding)
	{
		this.setY(actor.getY() - getHeight() - padding);
	}
	
	
	public void placeOnLeftOf(Actor actor, int padding)
	{
		this.setX(actor.getX() - getWidth() - padding);
	}
	
	public void placeOnRightOf(Actor actor, int padding)
	{
		this.setX(actor.getX() + actor.getWidth()+padding);
	}
	
	
	public void placeOnTopOf(Actor actor, int padding)
	{
		this.setY(actor.getY() + actor.getHeight() + padding);
	}
	
	public boolean isOnRightOf(Actor actor, int padding)
	{
		// Exact float equality with the x that placeOnRightOf gives.
		if (getX() == actor.getX() + actor.getWidth() + padding)
			return true;
		else return false;
	}
	
	public void setOriginCenter()
	{
		this.setOrigin(getWidth() / 2f, getHeight() / 2f);
	}
	
	
	public float getAlpha()
	{
		return getColor().a;
	}
	
	
}
