/*
 * Tests the credits screen opened from home: staying past fifteen seconds saves the Gentil garcon
 * achievement, the screen returns home on its own after twenty seconds, and a touch returns home
 * only once two seconds have passed.
 */
package com.daldario.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.daldario.actors.Sprite;
import com.daldario.gentlesnake.Data;
import com.daldario.gentlesnake.GdxHarness;
import com.daldario.gentlesnake.Success;

import org.junit.Test;

public class CreditsStageTest extends GdxHarness {

	private Stage openCredits() {
		main.create();
		touch(this.<Sprite>get(stage, "credits"));
		assertTrue(stage instanceof CreditsStage);
		return stage;
	}

	@Test
	public void creditsPastFifteenSecondsSaveGentilGarcon() {
		// Reloading into a new Data reads the files back, showing that the unlock and the meta and
		// Curieux counts were written to disk.
		openCredits().act(16);
		Success.loadSuccess(new Data());
		assertTrue(Success.getSuccess("Gentil garcon").isDone());
		assertEquals(1, Success.getSuccess("Plus fort que moi tu meurs").getValue());
		assertEquals(1, Success.getSuccess("Curieux").getValue());
	}

	@Test
	public void creditsGoHomeAfterTwentySeconds() {
		Stage credits = openCredits();
		credits.act(10);
		// After 21 s the credits are still current; the switch to home happens on the next act.
		credits.act(11);
		assertSame(credits, stage);
		credits.act(0);
		assertTrue(stage instanceof HomeStage);
	}

	@Test
	public void aTouchGoesHomeOnlyAfterTwoSeconds() {
		Stage credits = openCredits();
		// The touch reads as new on every act: it is ignored at 1 s and takes effect at 2.5 s.
		when(input.justTouched()).thenReturn(true);
		credits.act(1);
		assertSame(credits, stage);
		credits.act(1.5f);
		assertTrue(stage instanceof HomeStage);
	}
}
