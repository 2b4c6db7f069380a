/*
 * Tests that create, run with no save files, shows the home screen, writes all four files and
 * stores the expected defaults, including the first achievement row.
 */
package com.daldario.gentlesnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.daldario.stages.HomeStage;

import org.junit.Test;

public class MainTest extends GdxHarness {

	@Test
	public void createShowsHomeAndWritesDefaultSaves() {
		for (String name : SAVE_FILES) {
			Gdx.files.local(name).delete();
		}
		main.create();
		assertTrue(stage instanceof HomeStage);
		for (String name : SAVE_FILES) {
			assertTrue(name, Gdx.files.local(name).exists());
		}
		// The defaults are read back through the harness's Data, which sees what create wrote.
		assertEquals("1", data.getStringValue("MULTIPLICATEUR"));
		assertEquals("1", data.getStringValue("COUTEAU"));
		assertEquals("ACHIEVEMENT_ID_1/Obtenir un score de 5000/0/5000/5/false/false", data.getStringValue("Bon debut"));
		assertEquals("none", data.getStringValue("PAD"));
		assertEquals("0.9.9", data.getStringValue("VERSION"));
	}
}
