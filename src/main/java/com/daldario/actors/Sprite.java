package com.daldario.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Actor showing one texture stretched over its bounds, drawn with its origin, scale, rotation and
 * colour. Changing the texture keeps the actor's size.
 */
public class Sprite extends ExtendedActor {
	
	private Texture texture;
	
	public Sprite(Texture texture){
		this.texture = texture;
		setSize(texture.getWidth(), texture.getHeight());
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The batch colour is put back afterwards, so actors that draw without setting it are not
		// tinted by this one.
		float previousColor = batch.getPackedColor();
		Color color = getColor();
		// Alpha is multiplied by parentAlpha, so fading a parent group fades this actor with it.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The whole texture is the source region, stretched to the actor's width and height, then
		// scaled and rotated about the origin.
		batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation(),
				0, 0, texture.getWidth(), texture.getHeight(), false, false);
		batch.setPackedColor(previousColor);
	}
	
	public Texture getTexture(){
		return texture;
	}
	
	public void setTexture(Texture texture){
		this.texture = texture;
	}
}
