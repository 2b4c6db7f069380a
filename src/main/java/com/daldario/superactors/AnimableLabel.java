/*
 * Wraps a single Label in a transformable Table so the text can be scaled or rotated around its
 * own centre and positioned against other actors. The constructor and setText size the table from
 * a GlyphLayout measurement, while the two cut methods size it from Label.pack instead. The place,
 * centre and isOnRightOf helpers change or compare only positions, so an actor's size must be
 * final before it is placed or used as a reference.
 */
package com.daldario.superactors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

public class AnimableLabel extends Table {
	
	private Label label;
	private GlyphLayout layout;
	
	/**
	 * Transform must be on for rotation and scale to reach the child label; the origin is put at
	 * the middle of the measured text and setText does not move it again.
	 */
	public AnimableLabel(String text, BitmapFont font, Color color) {
		this.label = new Label(text, new Label.LabelStyle(font, color));
		
		addActor(this.label);
		
		this.layout = new GlyphLayout(font, text);
		
		setTransform(true);
		setBounds(getX(), getY(), this.layout.width, this.layout.height);
		setOrigin(layout.width / 2, layout.height / 2);
	}
	
	public String getText() {
		return label.getText().toString();
	}
	
	public void setText(String text) {
		label.setText(text);
		layout.setText(label.getStyle().font, text);
		// Only the size follows the new text; the position stays where it was, so a label placed
		// against another actor is not re-placed.
		setBounds(getX(), getY(), layout.width, layout.height);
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
		// Actor y is the bottom edge, so the top of this label ends up padding units below the
		// other actor's bottom.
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
		// Exact float comparison, true only when x equals what placeOnRightOf with the same
		// padding would set.
		if(this.getX() == actor.getX() + actor.getWidth() + padding)
			return true;
		return false;
	}
	
	// Replaces the space closest to the middle of the text with a line break
	public void cutAtMiddle() {
		// Scans every character; previous starts at 100, so a space 100 or more characters from
		// the middle is never picked, and on equal distance the earlier space wins because of the
		// strict <. E.g. "hello big world" (length 15, middle 7): spaces at 5 and 9 are both 2
		// away, so index 5 becomes the break.
		int i = 0;
		int res = 0, previous = 100;
		com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder(label.getText());
		while(i < label.getText().length) {
			if(label.getText().chars[i] == ' ') {
				int j = Math.abs(label.getText().length / 2 - i);
				if(j < previous) { previous = j; res = i; }
			}
			i++;
		}
		sb.chars[res] = '\n';
		this.label.setText(sb);
		// Packing lets the bounds below use the two-line size, as in cutAfterWord.
		this.label.pack();
		this.setBounds(this.getX(), this.getY(), this.label.getWidth(), this.label.getHeight());
	}
	
	public void cutAfterWord(int limit) {
		// With limit 2, "a b c d" becomes "a b c\nd ": the break follows the word at zero-based
		// index limit and a trailing space is left; limit 0 or any limit not below the word count
		// gives no break.
		String[] array = this.label.getText().toString().split(" ");
		String result = array[0] + ' ';
		for(int i = 1; i < array.length; i++) {
			if(i == limit)
				array[i] += '\n';
			else
				array[i] += ' ';
			result = result + array[i];
		}
		this.label.setText(result);
		this.label.pack();
		this.setBounds(this.getX(), this.getY(), this.label.getWidth(), this.label.getHeight());
	}
	
	/**
	 * Centres the label's lines of text as well as the table's own alignment, then returns the
	 * table for chaining.
	 */
	public Table center() {
		this.label.setAlignment(Align.center);
		return super.center();
	}
	
	public BitmapFont getFont() {
		return this.label.getStyle().font;
	}
	
	/**
	 * Changes fontColor in the style the constructor built for this label, not the actor tint, so
	 * the table's own colour is left as it is.
	 */
	public void setColor(Color color) {
		this.label.getStyle().fontColor = color;
	}
}
