/*
 * Opens the achievements screen after progressing one achievement and checks its list, its hidden
 * entries and its done counter. It then taps through the mocked input to return home, and checks
 * that another visit leaves the managed texture count unchanged.
 */
package com.daldario.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.daldario.actors.Sprite;
import com.daldario.gentlesnake.GdxHarness;
import com.daldario.gentlesnake.Success;
import com.daldario.superactors.AnimableLabel;

import java.util.List;

import org.junit.Test;

public class SuccessStageTest extends GdxHarness {

	@Test
	public void listsEveryAchievementHidesUndoneHiddenOnesCountsDoneAndLeavesNoTexture() {
		main.create();
		// Progress is given before the screen opens, so its done counter reads 1.
		Success.getSuccess("Easter egg").update(1, data, main);
		touch(this.<Sprite>get(stage, "success"));
		assertTrue(stage instanceof SuccessStage);

		// Each achievement shows one "n/m" progress text and the done counter adds one more, hence
		// total + 1.
		List<String> texts = texts(stage.getRoot());
		int items = 0;
		for (String text : texts) {
			if (text.matches("\\d+/\\d+")) {
				items++;
			}
		}
		String done = null;
		// The done counter is the last AnimableLabel among the top-level actors.
		for (Actor actor : stage.getActors()) {
			if (actor instanceof AnimableLabel) {
				done = ((AnimableLabel) actor).getText();
			}
		}
		int total = Success.getSuccess().length;
		assertEquals(total + 1, items);
		assertEquals("1/" + total, done);
		assertTrue(texts.contains("Easter egg"));
		assertTrue(texts.contains("1/4"));
		// A hidden achievement that isn't done shows "???" in place of its own text.
		assertFalse(texts.contains("420"));
		assertTrue(texts.contains("???"));

		// Act polls the mocked input, so a touch at (400, 445) returns home. The stub stays set,
		// so the second visit also goes back at once.
		when(input.justTouched()).thenReturn(true);
		when(input.getX()).thenReturn(400);
		when(input.getY()).thenReturn(445);
		stage.act(0);
		assertTrue(stage instanceof HomeStage);

		int textures = Texture.getNumManagedTextures();
		touch(this.<Sprite>get(stage, "success"));
		stage.act(0);
		assertTrue(stage instanceof HomeStage);
		assertEquals(textures, Texture.getNumManagedTextures());
	}
}
