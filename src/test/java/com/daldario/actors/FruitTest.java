/*
 * Tests how a Fruit's score runs down over time, the grade label it reports at each score, and how
 * freezing works. The first test updates a fresh apple until its score reaches 1 and records the
 * grade seen at each score. The second checks that a freeze holds the score for a while, and that
 * a second fruit of a type already built loads no further managed texture.
 */
package com.daldario.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.daldario.gentlesnake.FruitType;
import com.daldario.gentlesnake.GdxHarness;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class FruitTest extends GdxHarness {

	@Test
	public void gradesFallAsTheScoreFalls() {
		// 100 points over 40 s: one point every 0.4 s.
		Fruit fruit = new Fruit(FruitType.Apple, 100);
		Map<Integer, String> grades = new HashMap<Integer, String>();
		// Each 0.41 s update is a little over the 0.4 s per point. The map is keyed by score, so
		// each lookup below reads the grade the fruit reported while it held that score.
		while (fruit.getScore() > 1) {
			fruit.update(0.41f);
			grades.put(fruit.getScore(), fruit.getState());
		}
		// Each pair pins one grade edge from both sides: 85 is PERFECT and 84 is FINE, 60 FINE and
		// 59 OK, 30 OK and 29 BAD, 15 BAD and 14 TO BAD.
		assertEquals("PERFECT", grades.get(85));
		assertEquals("FINE", grades.get(84));
		assertEquals("FINE", grades.get(60));
		assertEquals("OK", grades.get(59));
		assertEquals("OK", grades.get(30));
		assertEquals("BAD", grades.get(29));
		assertEquals("BAD", grades.get(15));
		assertEquals("TO BAD", grades.get(14));
	}

	@Test
	public void aFrozenFruitKeepsItsScoreUntilTheFreezeEndsAndLoadsNoTexture() {
		// A first Grapes fruit is built before counting, so the count below already includes
		// whatever that type loads. An unchanged count at the end then shows that the second fruit
		// and its freeze load nothing more.
		new Fruit(FruitType.Grapes, 100);
		int textures = Texture.getNumManagedTextures();
		Fruit fruit = new Fruit(FruitType.Grapes, 100);
		// After two 0.6 s updates the test still expects a frozen fruit. After the third it
		// expects a thawed fruit with its full 100, and one more update then takes the first
		// point.
		fruit.freeze(1);
		fruit.update(0.6f);
		fruit.update(0.6f);
		assertTrue(fruit.isFrozen());
		fruit.update(0.6f);
		assertFalse(fruit.isFrozen());
		assertEquals(100, fruit.getScore());
		fruit.update(0.6f);
		assertEquals(99, fruit.getScore());
		assertEquals(textures, Texture.getNumManagedTextures());
	}
}
