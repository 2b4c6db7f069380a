/*
 * Tests Data's numeric writes on the fresh save that GdxHarness provides. replaceIfBigger writes
 * only a strictly larger value, addValues parses each string by the class given at its index and
 * adds it, and putValues skips a name given out of file order. The last test expects
 * resolveIntegrity to keep stored values and to rebuild a deleted file with its defaults.
 */
package com.daldario.gentlesnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Test;

public class DataTest extends GdxHarness {

	@Test
	public void replaceIfBiggerWritesOnlyOnAStrictIncrease() {
		// ARGENT is 0 on a fresh save, so writing 0 is no increase and returns false. Then 5 is
		// written, and 3 after 5 is refused.
		assertFalse(data.replaceIfBigger("ARGENT", 0));
		assertTrue(data.replaceIfBigger("ARGENT", 5));
		assertFalse(data.replaceIfBigger("ARGENT", 3));
		assertEquals(5, data.getIntValue("ARGENT"));
		assertTrue(data.replaceIfBigger("TEMPS JOUE", 1.5f));
		assertFalse(data.replaceIfBigger("TEMPS JOUE", 1.5f));
		// The float comes back through getStringValue in its text form, "1.5".
		assertEquals("1.5", data.getStringValue("TEMPS JOUE"));
	}

	@Test
	public void addValuesSumsIntsAndFloatsInFileOrder() {
		data.putValue("ARGENT", 4);
		data.putValue("TEMPS JOUE", 2.5f);
		// Worked sums: ARGENT 4 + 3 = 7, PARTIES JOUEES 0 + 1 = 1 on a fresh save, and TEMPS JOUE
		// 2.5 + 1.25 = 3.75.
		data.addValues("STATS", new String[] {"ARGENT", "PARTIES JOUEES", "TEMPS JOUE"}, new String[] {"3", "1", "1.25"},
				new Class[] {int.class, int.class, float.class});
		assertEquals(7, data.getIntValue("ARGENT"));
		assertEquals(1, data.getIntValue("PARTIES JOUEES"));
		assertEquals("3.75", data.getStringValue("TEMPS JOUE"));
	}

	@Test
	public void putValuesLeavesANameOutOfFileOrderUnchanged() {
		// MEILLEUR SCORE is given right after ARGENT, out of the order STATS keeps, so it stays at
		// 0. SCORE INCONNU is not a STATS attribute and reads back as ERROR.
		data.putValues("STATS", new String[] {"ARGENT", "MEILLEUR SCORE"}, new String[] {"7", "9"});
		assertEquals(7, data.getIntValue("ARGENT"));
		assertEquals(0, data.getIntValue("MEILLEUR SCORE"));
		assertEquals("ERROR", data.getStringValue("STATS", "SCORE INCONNU"));
	}

	@Test
	public void resolveIntegrityKeepsStoredValuesAndRestoresAMissingFile() {
		data.putValue("ARGENT", 42);
		data.putValue("PAD", "left");
		// Only UPGRADES is removed. Its EXPLOSION entry is expected back at its default of 1,
		// while values in the other files survive.
		Gdx.files.local("UPGRADES").delete();
		data.resolveIntegrity();
		assertEquals(42, data.getIntValue("ARGENT"));
		assertEquals("left", data.getStringValue("PAD"));
		assertEquals(1, data.getIntValue("EXPLOSION"));
	}
}
