/*
 * Shows the upgrade shop: it loads saved money and five upgrade levels from Data, works out each
 * upgrade's next price and current effect, and lays out one ShopItem per upgrade with a money
 * counter and a back button. Touches reach touchDown through a GestureDetector. touchDown
 * unprojects the point, charges the price, raises the level in Data, then calls loadData again so
 * the fields, item texts, success progress and buy buttons all follow the stored values. The
 * fields mirror Data and are only rewritten by loadData, while act keeps the money counter centred
 * as its width changes.
 */
package com.daldario.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.daldario.actors.Sprite;
import com.daldario.actors.Stars;
import com.daldario.gentlesnake.Constantes;
import com.daldario.gentlesnake.Data;
import com.daldario.gentlesnake.Main;
import com.daldario.gentlesnake.Success;
import com.daldario.superactors.IncrementLabel;
import com.daldario.superactors.ShopItem;

/**
 * Implements GestureListener so the detector installed in the constructor sends touches to
 * touchDown; every other gesture callback does nothing.
 */
public class ShopStage extends Stage implements GestureDetector.GestureListener{

	private Main main;
	private Data data;
	private Sprite background;
	private Sprite back;
	private Sprite fruit;
	private Sprite title;
	
	private ShopItem[] shopItems;
	private IncrementLabel moneyLabel;
	
	private Stars stars;
	
	/**
	 * Scratch vector reused for each touch point after it is unprojected.
	 */
	private Vector2 pos;
	
	//DONNES
	
	private int explosionRadius;
	/**
	 * Together with explosionRadius these hold the current effect of each upgrade, computed from
	 * its level in loadData and used only to build the description texts.
	 */
	private int autoPilotTime;
	private int invincibleTime;
	private int freezeTime;
	private int partsToCut;
	
	/**
	 * Price of the next level of each upgrade: 50, 250, 500 or 1000 for levels 1 to 4; any other
	 * level leaves the value unchanged, so it stays 0 until a level from 1 to 4 is read.
	 */
	private int explosionPrice;
	private int autoPilotPrice;
	private int invinciblePrice;
	private int freezePrice;
	private int cutPrice;
	
	/**
	 * Levels read from Data; a buy button is shown only while the level is below 5.
	 */
	private int explosionLevel;
	private int autoPilotLevel;
	private int invincibleLevel;
	private int freezeLevel;
	private int cutLevel;
	
	/**
	 * Read from the ARGENT key and refreshed only by loadData, so a purchase must reload before
	 * prices are compared again.
	 */
	private int money;
	
	public ShopStage(Main main){
		super(new StretchViewport(Constantes.SCREEN_WIDTH, Constantes.SCREEN_HEIGHT));
		this.main = main;
		
		pos = new Vector2();
		data = new Data();
		// Must run before the items are built, since their levels, prices and description numbers
		// come from these fields.
		loadData();
		
		background = new Sprite(new Texture("sprites/background.png"));
		addActor(background);
		
		stars = new Stars(40);
		addActor(stars);
		
		title = new Sprite(new Texture("sprites/shoptitle.png"));
		// Centred horizontally with its top edge 20 units below the top of the screen.
		title.setPosition(getWidth()/2 - title.getWidth()/2, Constantes.SCREEN_HEIGHT-title.getHeight()-20f);
		title.setOriginCenter();
		// Pops the title in: it drops to a tenth of its size, grows to 1.2 over 0.2 s, then
		// settles at 1 over 0.1 s; setOriginCenter makes it scale around its centre.
		title.addAction(Actions.sequence(Actions.scaleTo(0.1f, 0.1f), Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1, 1, 0.1f)));
		addActor(title);
		
		shopItems = new ShopItem[5];
		
		shopItems[0] = new ShopItem("Explosion", "Explose tous les fruits dans un rayon de "+explosionRadius, explosionLevel, explosionPrice, new Texture("sprites/shopitembackground.png"), new Texture("sprites/buybutton.png"), new Texture("sprites/buybuttondisabled.png"), new Texture("sprites/levelbackground.png"), new Texture("sprites/apple.png"), Constantes.red, Color.WHITE);
		// Two-column grid: item 0 is top-left with its top edge at y 400 and item 1 sits to its
		// right. Items 2 and 4 go below it in the left column, item 3 goes below item 1, and the
		// back button takes the slot right of item 4.
		shopItems[0].setPosition(30, 400f - shopItems[0].getHeight());
		addActor(shopItems[0]);
		
		shopItems[1] = new ShopItem("Pilote Automatique", "Dirige le serpent automatiquement pendant "+autoPilotTime+"s", autoPilotLevel, autoPilotPrice, new Texture("sprites/shopitembackground.png"), new Texture("sprites/buybutton.png"), new Texture("sprites/buybuttondisabled.png"), new Texture("sprites/levelbackground.png"), new Texture("sprites/orange.png"), Constantes.orange2, Color.WHITE);
		shopItems[1].placeOnRightOf(shopItems[0], 10);
		shopItems[1].setY(shopItems[0].getY());
		addActor(shopItems[1]);
		
		shopItems[2] = new ShopItem("Invincibilite", "Rend le serpent invincible pendant "+invincibleTime+"s", invincibleLevel, invinciblePrice, new Texture("sprites/shopitembackground.png"), new Texture("sprites/buybutton.png"), new Texture("sprites/buybuttondisabled.png"), new Texture("sprites/levelbackground.png"), new Texture("sprites/grapes.png"), Constantes.purple, Color.WHITE);
		shopItems[2].setX(shopItems[0].getX());
		shopItems[2].placeUnder(shopItems[0], 10);
		addActor(shopItems[2]);
		
		shopItems[3] = new ShopItem("Gel", "Gel le terrain pedant "+freezeTime+"s", freezeLevel, freezePrice, new Texture("sprites/shopitembackground.png"), new Texture("sprites/buybutton.png"), new Texture("sprites/buybuttondisabled.png"), new Texture("sprites/levelbackground.png"), new Texture("sprites/blueberry.png"), Constantes.cyan, Color.WHITE);
		shopItems[3].placeOnRightOf(shopItems[0], 10);
		shopItems[3].placeUnder(shopItems[1], 10);
		addActor(shopItems[3]);
		
		shopItems[4] = new ShopItem("Couteau", "Coupe "+partsToCut+" parties du serpent", cutLevel, cutPrice, new Texture("sprites/shopitembackground.png"), new Texture("sprites/buybutton.png"), new Texture("sprites/buybuttondisabled.png"), new Texture("sprites/levelbackground.png"), new Texture("sprites/perry.png"), Constantes.green, Color.WHITE);
		shopItems[4].setX(shopItems[0].getX());
		shopItems[4].placeUnder(shopItems[2], 10);
		addActor(shopItems[4]);
		
		// Same rule touchDown applies after each purchase: the button is shown only when the money
		// covers the price and the level is under 5.
		for(ShopItem shopItem : shopItems){
			if(shopItem.isAffordable(money) && shopItem.getLevel()<5)shopItem.showBuyButton();
			else shopItem.hideBuyButton();
		}
		
		back = new Sprite(new Texture("sprites/backshop.png"));
		back.placeOnRightOf(shopItems[4], 10);
		back.placeUnder(shopItems[3], 10);
		addActor(back);
		
		// Uses the item name font; the label sits 10 above item 0 and is centred on x = width -
		// 100, so a 60-wide label starts at width - 130.
		moneyLabel = new IncrementLabel(money, shopItems[0].getItemNameLabel().getFont(), Constantes.orange2);
		moneyLabel.placeOnTopOf(shopItems[0], 10);
		moneyLabel.setX(getWidth()-100f-moneyLabel.getWidth()/2);
		addActor(moneyLabel);
		
		fruit = new Sprite(new Texture("sprites/part.png"));
		fruit.scaleBy(0.5f);
		fruit.placeOnRightOf(moneyLabel, 10);
		fruit.setY(moneyLabel.getY() + 4);
		addActor(fruit);
		
		// With a GestureDetector as input processor, the stage's own actor input handling is
		// skipped and all touches are handled in touchDown.
		Gdx.input.setInputProcessor(new GestureDetector(this));
		
	}
	
	@Override
	public void act(float delta){
		
		// The label's width can change after setValue, so its x is checked every frame and the
		// fruit icon is moved to stay 10 to its right; nothing moves while the position already
		// matches.
		if(moneyLabel.getX()!=getWidth()-100f-moneyLabel.getWidth()/2){
			moneyLabel.setX(getWidth()-100f-moneyLabel.getWidth()/2);
			fruit.placeOnRightOf(moneyLabel, 10);
		}
		
		super.act(delta);
	}
	
	/**
	 * Releases the textures loaded by this screen and its items.
	 */
	@Override
	public void dispose(){
		background.getTexture().dispose();
		title.getTexture().dispose();
		back.getTexture().dispose();
		fruit.getTexture().dispose();
		for(ShopItem shopItem : shopItems)shopItem.dispose();
		super.dispose();
	}
	
	/**
	 * Reads the stored values and derives each upgrade's price and effect; called once by the
	 * constructor and again after every purchase.
	 */
	private void loadData(){
		money = data.getIntValue("ARGENT");
		explosionLevel = data.getIntValue("EXPLOSION");
		autoPilotLevel = data.getIntValue("PILOTE AUTOMATIQUE");
		invincibleLevel = data.getIntValue("INVINCIBILITE");
		freezeLevel = data.getIntValue("GEL");
		cutLevel = data.getIntValue("COUTEAU");
		
		// A level of 5 or more matches no branch and keeps the previous price, but the buy button
		// is hidden at that level.
		if(explosionLevel==1)explosionPrice = 50;
		else if(explosionLevel==2)explosionPrice = 250;
		else if(explosionLevel==3)explosionPrice = 500;
		else if(explosionLevel==4)explosionPrice = 1000;
		
		if(autoPilotLevel==1)autoPilotPrice = 50;
		else if(autoPilotLevel==2)autoPilotPrice = 250;
		else if(autoPilotLevel==3)autoPilotPrice = 500;
		else if(autoPilotLevel==4)autoPilotPrice = 1000;
		
		if(invincibleLevel==1)invinciblePrice = 50;
		else if(invincibleLevel==2)invinciblePrice = 250;
		else if(invincibleLevel==3)invinciblePrice = 500;
		else if(invincibleLevel==4)invinciblePrice = 1000;
		
		if(freezeLevel==1)freezePrice = 50;
		else if(freezeLevel==2)freezePrice = 250;
		else if(freezeLevel==3)freezePrice = 500;
		else if(freezeLevel==4)freezePrice = 1000;
		
		if(cutLevel==1)cutPrice = 50;
		else if(cutLevel==2)cutPrice = 250;
		else if(cutLevel==3)cutPrice = 500;
		else if(cutLevel==4)cutPrice = 1000;
		
		// Effects grow linearly below level 5 and are fixed from level 5 on; for example,
		// explosion level 3 gives 8 + 3*2 = 14, level 4 gives 16, and level 5 jumps to 20.
		if(explosionLevel<5)explosionRadius = 8+explosionLevel*2;
		else explosionRadius = 20;
		
		if(autoPilotLevel<5)autoPilotTime = 2+autoPilotLevel*2;
		else autoPilotTime = 12;
		
		if(invincibleLevel<5)invincibleTime = 5+invincibleLevel*3;
		else invincibleTime = 22;
		
		if(freezeLevel<5)freezeTime = 3+freezeLevel*3;
		else freezeTime = 20;
		
		if(cutLevel<5)partsToCut = 1+cutLevel*2;
		else partsToCut = 12;
	}

	
	
	//GESTURES
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		
		pos.set(x, y);
		// Gesture coordinates are screen pixels; unproject maps them into the StretchViewport's
		// world units so they match actor positions.
		pos = getViewport().unproject(pos);
		
		for(int i = 0;i<shopItems.length;i++){
			if(shopItems[i].buyButtonClicked(pos.x, pos.y)){
				// A click on an unaffordable item ends the scan without charging anything.
				if(!shopItems[i].isAffordable(money))break;
				// Charges first, then raises the level key and reloads, so the fields hold the new
				// money, level, price and effect before the item and successes are updated. For
				// example, money 300 at explosion level 2 (price 250) leaves 50 and level 3, whose
				// price becomes 500.
				data.addValue("ARGENT", -shopItems[i].getPrice());
				
				if(i==0){
					data.addValue("EXPLOSION", 1);
					loadData();
					shopItems[i].update(explosionLevel, "Explose tous les fruits dans un rayon de "+explosionRadius, explosionPrice);
					// Each branch advances its own upgrade success with the new level and also
					// refreshes "Plus fort que moi tu meurs" through updateData.
					Success.getSuccess("Gros boom").update(explosionLevel, data, main);
					Success.getSuccess("Gros boom").updateData(data, main);
					Success.getSuccess("Plus fort que moi tu meurs").updateData(data, main);
				}else if(i==1){
					data.addValue("PILOTE AUTOMATIQUE", 1);
					loadData();
					shopItems[i].update(autoPilotLevel, "Dirige le serpent automatiquement pendant "+autoPilotTime+"s", autoPilotPrice);
					Success.getSuccess("Intelligence artificielle").update(autoPilotLevel, data, main);
					Success.getSuccess("Intelligence artificielle").updateData(data, main);
					Success.getSuccess("Plus fort que moi tu meurs").updateData(data, main);
				}else if(i==2){
					data.addValue("INVINCIBILITE", 1);
					loadData();
					shopItems[i].update(invincibleLevel, "Rend le serpent invincible pendant "+invincibleTime+"s", invinciblePrice);
					Success.getSuccess("Translucide").update(invincibleLevel, data, main);
					Success.getSuccess("Translucide").updateData(data, main);
					Success.getSuccess("Plus fort que moi tu meurs").updateData(data, main);
				}else if(i==3){
					data.addValue("GEL", 1);
					loadData();
					shopItems[i].update(freezeLevel, "Gel le terrain pedant "+freezeTime+"s", freezePrice);
					Success.getSuccess("Canon a neige").update(freezeLevel, data, main);
					Success.getSuccess("Canon a neige").updateData(data, main);
					Success.getSuccess("Plus fort que moi tu meurs").updateData(data, main);
				}else if(i==4){
					data.addValue("COUTEAU", 1);
					loadData();
					shopItems[i].update(cutLevel, "Coupe "+partsToCut+" parties du serpent", cutPrice);
					Success.getSuccess("Couteau de chef").update(cutLevel, data, main);
					Success.getSuccess("Couteau de chef").updateData(data, main);
					Success.getSuccess("Plus fort que moi tu meurs").updateData(data, main);
				}
				// Money has changed, so every item's buy button is checked again, not just the one
				// bought.
				for(int j = 0;j<shopItems.length;j++){
					if(shopItems[j].isAffordable(money) && shopItems[j].getLevel()<5)shopItems[j].showBuyButton();
					else shopItems[j].hideBuyButton();
				}
				moneyLabel.setValue(money);
			}
		}
		
		// Tested on every touch with the same unprojected point; a hit hands a new HomeStage to
		// Main, and returning false reports the touch as unhandled.
		if(back.contain(pos.x, pos.y))main.setStage(new HomeStage(main));
		return false;
	}

	/**
	 * The remaining callbacks are required by GestureListener and ignore their events.
	 */
	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
		
	}
	//END GESTURES
}
