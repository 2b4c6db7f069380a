/*
 * Builds one shop entry as a group: a background, the item name, a description, a level gauge
 * inside its frame, and a buy button carrying a price label. The constructor lays the children out
 * top-down in local coordinates, each placed against the one before, so the order of steps
 * matters. The price is held only as the price label's text and is parsed back by getPrice and
 * isAffordable. update refreshes description, price and gauge, and reaching level 5 hides the buy
 * button.
 */
package com.daldario.superactors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.daldario.actors.Sprite;
import com.daldario.gentlesnake.Constantes;
import com.daldario.gentlesnake.Main;

public class ShopItem extends Group {

	private Sprite background;
	private Sprite buyBackground;
	private Sprite levelBackground;
	private Sprite levelSprite;
	private AnimableLabel labelItemName;
	private AnimableLabel labelItemDescription;
	private AnimableLabel labelPrice;
	private Texture buyTexture;
	private Texture buyTextureDisabled;
	/**
	 * Level from the constructor or the last update; hideBuyButton reads it to decide whether to
	 * hide the button and price entirely.
	 */
	private int currentLevel;
	
	public ShopItem(String name, String description, int level, int price, Texture background, Texture buyBackground, Texture buyBackgroundDisabled, Texture levelBackground, Texture fillTexture, Color nameColor, Color descriptionColor) {
		this.currentLevel = level;
		
		this.levelSprite = new Sprite(fillTexture);
		this.buyTexture = buyBackground;
		this.buyTextureDisabled = buyBackgroundDisabled;
		
		this.background = new Sprite(background);
		this.addActor(this.background);
		// The group's size comes from the background texture and must be set before the name
		// label, whose y is computed from getHeight.
		this.setBounds(this.getX(), this.getY(), background.getWidth(), background.getHeight());
		
		this.labelItemName = new AnimableLabel(name, Main.mahawa25, nameColor);
		this.labelItemName.setPosition(10, this.getHeight() - this.labelItemName.getHeight() - 10);
		this.addActor(this.labelItemName);
		
		this.labelItemDescription = new AnimableLabel(description, Main.mahawa15, descriptionColor);
		// Descriptions wider than 200 units are split onto two lines before placing, so the gauge
		// below is positioned against the final height.
		if(this.labelItemDescription.getWidth() > 200)
			this.labelItemDescription.cutAtMiddle();
		this.labelItemDescription.placeUnder(this.labelItemName, 10);
		this.labelItemDescription.moveBy(10, 0);
		this.addActor(this.labelItemDescription);
		
		this.levelBackground = new Sprite(levelBackground);
		this.levelBackground.placeUnder(this.labelItemDescription, 15);
		this.levelBackground.moveBy(10, 0);
		this.addActor(this.levelBackground);
		
		this.levelSprite.placeUnder(this.labelItemDescription, 28);
		this.levelSprite.moveBy(12, 4);
		// Gauge width grows 47.2 units per level, so level 3 is 141.6 wide and level 5 is 236
		// wide.
		this.levelSprite.setSize(47.2f * level, 27);
		this.addActor(this.levelSprite);
		
		this.buyBackground = new Sprite(buyBackground);
		// The buy button sits 5 units right of the gauge frame and shares its bottom edge.
		this.buyBackground.placeOnRightOf(this.levelBackground, 5);
		this.buyBackground.setY(this.levelBackground.getY());
		this.addActor(this.buyBackground);
		
		this.labelPrice = new AnimableLabel(String.valueOf(price), Main.mahawa15, Color.WHITE);
		this.labelPrice.centerFrom(this.buyBackground);
		// The price is centred on the button, then lowered 2 units; update repeats both steps
		// after changing the text.
		this.labelPrice.moveBy(0, -2);
		this.addActor(this.labelPrice);
	}
	
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	public void setBackground(Texture background) {
		this.background.setTexture(background);
		this.setBounds(this.getX(), this.getY(), background.getWidth(), background.getHeight());
	}
	
	public void setFillTexture(Texture fillTexture) {
		this.levelSprite.setTexture(fillTexture);
	}
	
	public void setBuyTexture(Texture buyTexture) {
		this.buyBackground.setTexture(buyTexture);
	}
	
	public void update(int level, String description, int price) {
		this.currentLevel = level;
		this.labelItemDescription.setText(description);
		this.labelPrice.setText(String.valueOf(price));
		this.labelPrice.centerFrom(this.buyBackground);
		this.labelPrice.moveBy(0, -2);
		// Animates the gauge to its new width over one second rather than setting it at once; the
		// height is unchanged.
		this.levelSprite.addAction(Actions.sizeTo(47.2f * level, this.levelSprite.getHeight(), 1));
		// setText has already resized the label to the new single-line text, so the 200-unit check
		// applies to the new description.
		if(this.labelItemDescription.getWidth() > 200)
			this.labelItemDescription.cutAtMiddle();
		if(level == 5) {
			this.hideBuyButton();
		}
	}
	
	/**
	 * Releases the five textures handed to the constructor.
	 */
	public void dispose() {
		this.background.getTexture().dispose();
		this.buyTexture.dispose();
		this.buyTextureDisabled.dispose();
		this.levelBackground.getTexture().dispose();
		this.levelSprite.getTexture().dispose();
	}
	
	public boolean isAffordable(int cash) {
		// Parses the price label's text, so that text must stay a plain integer; cash equal to the
		// price counts as affordable.
		if(cash >= Integer.valueOf(this.labelPrice.getText()))
			return true;
		return false;
	}
	
	public int getLevel() {
		return currentLevel;
	}
	
	/**
	 * Always switches to the disabled texture; only at level 5 are the button and price hidden as
	 * well, and showBuyButton restores the texture but not visibility.
	 */
	public void hideBuyButton() {
		this.buyBackground.setTexture(buyTextureDisabled);
		if(this.currentLevel == 5) {
			this.buyBackground.setVisible(false);
			this.labelPrice.setVisible(false);
		}
	}
	
	public void showBuyButton() {
		this.buyBackground.setTexture(buyTexture);
	}
	
	public boolean buyButtonClicked(float x, float y) {
		// x and y are in the parent's coordinates; subtracting this group's position moves them
		// into the local space where the buy sprite was placed.
		if(this.buyBackground.contain(x - this.getX(), y - this.getY()))
			return true;
		return false;
	}
	
	/**
	 * Same placement arithmetic as AnimableLabel's helpers, applied to the whole group using its
	 * background-sized bounds.
	 */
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
	
	public int getPrice() {
		return Integer.valueOf(this.labelPrice.getText());
	}
	
	public AnimableLabel getItemNameLabel() {
		return labelItemName;
	}
	
	public AnimableLabel getItemDescriptionLabel() {
		return labelItemDescription;
	}
	
	public float getRealX() {
		// Scales the stage x by the ratio of the window width to Constantes.SCREEN_WIDTH.
		return this.getX() * (Gdx.graphics.getWidth()/Constantes.SCREEN_WIDTH);
	}
	
	public float getRealY() {
		return this.getY() * (Gdx.graphics.getHeight()/Constantes.SCREEN_HEIGHT);
	}
}
