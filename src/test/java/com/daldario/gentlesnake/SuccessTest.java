/*
 * Tests Success progress. update caps at the target and unlocks, updateIfBigger only ever raises,
 * and each unlock raises the meta achievement, with hidden unlocks also raising Curieux.
 * updateAllSuccessData writes only changed rows and adds one to the multiplier per done
 * achievement.
 */
package com.daldario.gentlesnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SuccessTest extends GdxHarness {

	@Test
	public void updateCapsAtTheTargetAndUnlocks() {
		Success games = Success.getSuccess("42");
		// 41 is short of the target of 42. 50 is capped at 42 and unlocks, and the later 3 leaves
		// the value at 42.
		games.update(41, data, main);
		assertFalse(games.isDone());
		games.update(50, data, main);
		assertEquals(42, games.getValue());
		assertTrue(games.isDone());
		games.update(3, data, main);
		assertEquals(42, games.getValue());
	}

	@Test
	public void updateIfBiggerNeverLowers() {
		Success perfects = Success.getSuccess("Precis");
		// 5 then 3 keeps 5; 12 reaches the target of 12 and unlocks.
		perfects.updateIfBigger(5, data, main);
		perfects.updateIfBigger(3, data, main);
		assertEquals(5, perfects.getValue());
		perfects.updateIfBigger(12, data, main);
		assertTrue(perfects.isDone());
	}

	@Test
	public void anUnlockMovesTheMetaAchievementAndAHiddenOneCurieux() {
		Success meta = Success.getSuccess("Plus fort que moi tu meurs");
		Success curious = Success.getSuccess("Curieux");
		// Unlocking 42 raises the meta achievement to 1 but leaves Curieux at 0. Unlocking 420
		// also counts as a hidden unlock.
		Success.getSuccess("42").update(42, data, main);
		assertEquals(1, meta.getValue());
		assertEquals(0, curious.getValue());
		Success.getSuccess("420").update(420, data, main);
		assertEquals(2, meta.getValue());
		assertEquals(1, curious.getValue());
		assertEquals(1, data.getIntValue("SUCCES CACHES DEBLOQUES"));
	}

	@Test
	public void updateAllSuccessDataWritesChangedRowsAndAMultiplierPerDoneOne() {
		// This stored row differs from the untouched in-memory entry. It is expected to survive
		// the write, so only changed entries overwrite their rows.
		String storedElsewhere = "ACHIEVEMENT_ID_1/Obtenir un score de 5000/7/5000/5/false/false";
		data.putValue("Bon debut", storedElsewhere);
		Success.getSuccess("42").update(50, data, main);
		Success.getSuccess("Precis").update(5, data, main);
		Success.updateAllSuccessData(data);
		// After the unlock the row holds value 42 of target 42 and ends in true. Precis keeps 5 of
		// 12 and the meta holds 1.
		assertEquals("ACHIEVEMENT_ID_35/Jouer 42 parties/42/42/5/false/true", data.getStringValue("42"));
		assertEquals("ACHIEVEMENT_ID_46/Realiser 12 parfaits de suite/5/12/10/false/false", data.getStringValue("Precis"));
		assertEquals("ACHIEVEMENT_ID_58/Obtenir tous les succes du jeu/1/58/50/false/false", data.getStringValue("Plus fort que moi tu meurs"));
		assertEquals(storedElsewhere, data.getStringValue("Bon debut"));
		// One done achievement raises the multiplier from 1 to 2. A second write keeps 2, so a
		// done achievement is counted only once.
		assertEquals(2, data.getIntValue("MULTIPLICATEUR"));
		Success.updateAllSuccessData(data);
		assertEquals(2, data.getIntValue("MULTIPLICATEUR"));
	}
}
