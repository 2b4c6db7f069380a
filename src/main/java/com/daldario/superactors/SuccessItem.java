/*
 * Renders one achievement entry from a Success: a background, a title followed by its points, a
 * description, and a progress bar with a value-out-of-target counter. Hidden achievements show
 * "???" for title and description until done, and done ones get a different background and a green
 * title. The layout is built top-down in local coordinates, each child placed against the one
 * before.
 */
package com.daldario.superactors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.daldario.actors.Sprite;
import com.daldario.gentlesnake.Constantes;
import com.daldario.gentlesnake.Main;
import com.daldario.gentlesnake.Success;

public class SuccessItem extends Group {

	private Sprite background;
	private AnimableLabel title;
	private AnimableLabel description;
	private AnimableLabel valueOnValueToReach;
	private ProgressBar progress;
	private AnimableLabel points;
	
	/**
	 * Loaded once when the class is initialised and shared by every item; no item disposes them.
	 */
	private static Texture backgroundTexture = new Texture("sprites/successitembackground.png");
	private static Texture progressBackgroundTexture = new Texture("sprites/progressbackground.png");
	private static Texture progressFillTexture = new Texture("sprites/perry.png");
	private static Texture doneBackgroundTexture = new Texture("sprites/successitembackgroundsuccess.png");
	
	public SuccessItem(Success success) {
		this.background = new Sprite(backgroundTexture);
		// The size must come from the background before the title is placed, since the title's y
		// is computed from getHeight.
		this.setBounds(this.getX(), this.getY(), background.getWidth(), background.getHeight());
		this.addActor(background);
		
		String titleText, descriptionText;
		// Text is revealed when the success is not hidden or is already done; only hidden,
		// unfinished ones are masked.
		if(!success.isHidden() || success.isDone()) {
			titleText = success.getTitle();
			descriptionText = success.getDescription();
		}
		else {
			titleText = "???";
			descriptionText = "???";
		}
		
		title = new AnimableLabel(titleText, Main.mahawa20, Constantes.orange2);
		title.setPosition(10, this.getHeight() - 10 - title.getHeight());
		this.addActor(title);
		
		description = new AnimableLabel(descriptionText, Main.mahawa15, Color.WHITE);
		description.placeUnder(title, 10);
		description.moveBy(10, 0);
		this.addActor(description);
		
		// The bar runs from 0 to the success's target, so a value of 3 out of 10 fills 30 percent.
		progress = new ProgressBar(progressBackgroundTexture, progressFillTexture, 0, success.getValueToReach());
		progress.setValue(success.getValue());
		progress.setX(10);
		progress.placeUnder(description, 10);
		this.addActor(progress);
		
		valueOnValueToReach = new AnimableLabel(String.valueOf(success.getValue()) + "/" + String.valueOf(success.getValueToReach()), Main.mahawa15, Color.WHITE);
		// The counter is centred on the bar only after the bar is placed, then nudged 1 unit right
		// and 3 down.
		valueOnValueToReach.centerFrom(progress);
		valueOnValueToReach.moveBy(1, -3);
		this.addActor(valueOnValueToReach);
		
		points = new AnimableLabel('(' + String.valueOf(success.getPoints()) + " points)", Main.mahawa15, Color.WHITE);
		// The point count follows the title on the same line, 5 units after its right edge.
		points.placeOnRightOf(title, 5);
		points.setY(title.getY());
		this.addActor(points);
		
		if(success.isDone()) {
			// A done item swaps to the shared done background.
			background.setTexture(doneBackgroundTexture);
			// AnimableLabel.setColor recolours the font style rather than tinting the actor.
			title.setColor(Constantes.green);
		}
	}
	
	public void centerFrom(Actor actor) {
		centerXFrom(actor);
		centerYFrom(actor);
	}
	
	public void centerXFrom(Actor actor) {
		this.setX(actor.getX() + actor.getWidth()/2 - this.getWidth()/2);
	}
	
	public void centerYFrom(Actor actor) {
		this.setY(actor.getY() + actor.getHeight()/2 - this.getHeight()/2);
	}
	
	public void placeUnder(Actor actor, int padding) {
		this.setY(actor.getY() - (this.getHeight() + padding));
	}
	
	public void placeOnLeftOf(Actor actor, int padding) {
		this.setX(actor.getX() - (this.getWidth() + padding));
	}
	
	public void placeOnRightOf(Actor actor, int padding) {
		this.setX(actor.getX() + actor.getWidth() + padding);
	}
	
	public void placeOnTopOf(Actor actor, int padding) {
		this.setY(actor.getY() + actor.getHeight() + padding);
	}
	
	public boolean isOnRightOf(Actor actor, int padding) {
		if(this.getX() == actor.getX() + actor.getWidth() + padding)
			return true;
		return false;
	}
	
	/**
	 * Lets the whole item scale or rotate around its middle; call it once the size is final, since
	 * it reads the current width and height.
	 */
	public void setOriginCenter() {
		this.setOrigin(this.getWidth()/2, this.getHeight()/2);
	}
	
	/**
	 * Returns the font of the title label.
	 */
	public BitmapFont getBigFont() {
		return this.title.getFont();
	}
}
