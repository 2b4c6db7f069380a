/*
 * Draws a horizontal bar: the background texture stretched to the actor's size, then a fill whose
 * width follows the last value passed to setValue, mapped between the minimum and maximum given at
 * construction.
 */
package com.daldario.superactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.daldario.actors.ExtendedActor;

public class ProgressBar extends ExtendedActor {

	private Texture background;
	private Texture fillTexture;
	private float percentage;
	private float maxValue;
	private float minValue;
	
	public ProgressBar(Texture background, Texture fillTexture, float minValue, float maxValue) {
		this.background = background;
		this.fillTexture = fillTexture;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.percentage = 0f;
		this.setBounds(this.getX(), this.getY(), background.getWidth(), background.getHeight());
	}
	
	public void setValue(float value) {
		// Normalises to a fraction, e.g. min 0, max 50, value 20 gives 0.4; the result is not
		// clamped to the range.
		this.percentage = (value - this.minValue)/(this.maxValue - this.minValue);
	}
	
	public void draw (Batch batch, float parentAlpha) {
		batch.draw(background, this.getX(), this.getY(), this.getWidth(), this.getHeight(), 0, 0, (int)this.getWidth(), (int)this.getHeight(), false, false);
		
		// The fill is inset 2 units on every side and stretches a one-pixel-wide column of the
		// fill texture; nothing is drawn at zero or below.
		if(this.percentage > 0) {
			batch.draw(fillTexture, this.getX() + 2, this.getY() + 2, this.getWidth() * percentage - 4, this.getHeight() - 4,
					0, 0, 1, fillTexture.getHeight() - 4, false, false);
		}
		
		super.draw(batch, parentAlpha);
	}
}
