/*
 * Drives the shop screen through the harness. Each test builds the game, touches the home screen's
 * shop button, then touches an item's buy background and checks the saved data, the item's level,
 * price and description, and the achievement record. A purchase that can't be paid for changes
 * nothing, and level five hides the buy button.
 */
package com.daldario.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.daldario.actors.Sprite;
import com.daldario.gentlesnake.GdxHarness;
import com.daldario.superactors.AnimableLabel;
import com.daldario.superactors.ShopItem;

import org.junit.Test;

public class ShopStageTest extends GdxHarness {

	/**
	 * Opens the shop from a fresh home screen and returns its private item array; index 0 is the
	 * explosion item and index 4 is the knife.
	 */
	private ShopItem[] shop() {
		main.create();
		touch(this.<Sprite>get(stage, "shop"));
		return get(stage, "shopItems");
	}

	private void buy(ShopItem item) {
		touch(this.<Sprite>get(item, "buyBackground"));
	}

	@Test
	public void buyingTakesThePriceRaisesTheLevelAndShowsTheNext() {
		data.putValue("ARGENT", 100);
		ShopItem explosion = shop()[0];
		buy(explosion);
		assertEquals(50, data.getIntValue("ARGENT"));
		assertEquals(2, data.getIntValue("EXPLOSION"));
		assertEquals(2, explosion.getLevel());
		// 100 - 50 = 50, so level two cost 50; level three costs 250.
		assertEquals(250, explosion.getPrice());
		assertEquals("Explose tous les fruits dans un rayon de 12", explosion.getItemDescriptionLabel().getText().replace('\n', ' '));
		AnimableLabel description = explosion.getItemDescriptionLabel();
		// After its text changes, the description label must take its inner label's preferred
		// height.
		assertEquals(this.<Label>get(description, "label").getPrefHeight(), description.getHeight(), 0);
		assertEquals("ACHIEVEMENT_ID_40/Ameliorer l'explosion au maximum/2/5/10/false/false", data.getStringValue("Gros boom"));

		// The 50 left is below the 250 price, so money and level stay the same.
		buy(explosion);
		assertEquals(50, data.getIntValue("ARGENT"));
		assertEquals(2, data.getIntValue("EXPLOSION"));
	}

	@Test
	public void levelFiveHidesTheBuyButton() {
		data.putValue("ARGENT", 5000);
		data.putValue("COUTEAU", 4);
		ShopItem knife = shop()[4];
		assertTrue(this.<Sprite>get(knife, "buyBackground").isVisible());
		buy(knife);
		// Going from level four to five costs 1000 (5000 - 4000).
		assertEquals(4000, data.getIntValue("ARGENT"));
		assertEquals(5, data.getIntValue("COUTEAU"));
		assertFalse(this.<Sprite>get(knife, "buyBackground").isVisible());
		// The field after the name follows the level, and the last flag turns true at level five.
		assertTrue(data.getStringValue("Couteau de chef").endsWith("/5/5/10/false/true"));
	}

	@Test
	public void backGoesHomeAndTheVisitLeavesNoTexture() {
		main.create();
		// The count is taken after the home screen exists, so an equal count after the round trip
		// means the shop freed the textures it loaded.
		int textures = Texture.getNumManagedTextures();
		touch(this.<Sprite>get(stage, "shop"));
		touch(this.<Sprite>get(stage, "back"));
		assertTrue(stage instanceof HomeStage);
		assertEquals(textures, Texture.getNumManagedTextures());
	}
}
