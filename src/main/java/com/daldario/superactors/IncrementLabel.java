/*
 * Shows an integer that counts toward a target value over successive frames instead of jumping
 * straight to it. setValue moves only the target; act steps the displayed number by valuePerSecond
 * times delta, clamps it at the target and rewrites the text.
 */
package com.daldario.superactors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class IncrementLabel extends AnimableLabel{
	
	private int displayedValue;
	private int value;
	private int valuePerSecond = 25 * 10;
	
	public IncrementLabel(int value, BitmapFont font, Color color) {
		super(String.valueOf(value), font, color);
		this.value = this.displayedValue = value;
	}
	
	public void act(float delta) {
		if(this.displayedValue > this.value) {
			// The compound assignment narrows the float product to int; at 250 per second and
			// delta 0.5 the step is 125.
			this.displayedValue -= (valuePerSecond * delta);
			if(this.displayedValue < this.value) // If it is going over value
				this.displayedValue = this.value;
			this.setText(String.valueOf(this.displayedValue));
		} else if(this.displayedValue < this.value) {
			this.displayedValue += (valuePerSecond * delta);
			if(this.displayedValue > this.value) // If it is going over value
				this.displayedValue = this.value;
			this.setText(String.valueOf(this.displayedValue));
		}
		super.act(delta);
	}
	
	public void setValue(int value) {
		this.value = value;
	}
	
	public void setValuePerSecond(int valuePerSecond) {
		this.valuePerSecond = valuePerSecond;
	}
}
