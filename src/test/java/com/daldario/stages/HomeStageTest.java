package com.daldario.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.daldario.actors.SlideMenu;
import com.daldario.actors.Sprite;
import com.daldario.actors.ToolsFrame;
import com.daldario.gentlesnake.Game;
import com.daldario.gentlesnake.GdxHarness;
import com.daldario.gentlesnake.Success;
import com.daldario.superactors.AnimableLabel;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Tests the home screen: statistics labels and paging, an unreadable statistic, the options frame,
 * the title easter egg and the ladder button in both sign-in states. Each test builds the screen
 * through main.create on a fresh save.
 */
public class HomeStageTest extends GdxHarness {

	private HomeStage home() {
		main.create();
		return (HomeStage) stage;
	}

	@Test
	public void statisticsShowEveryValueAndFlingsTurnThePages() {
		// Written before home() builds the stats menu, so these values are the ones shown.
		data.putValue("ARGENT", 1234567);
		data.putValue("TEMPS JOUE", 3725.5f);
		SlideMenu stats = get(home(), "stats");
		List<AnimableLabel> titles = get(stats, "titles");
		List<AnimableLabel> values = get(stats, "subTitles");
		List<String> attributes = Arrays.asList(data.getAttributes("STATS"));
		assertEquals(attributes.size(), values.size());
		for (int i = 0; i < attributes.size(); i++) {
			// Titles are wrapped over lines. With newlines turned into spaces they match the STATS
			// attributes in file order.
			assertEquals(attributes.get(i), titles.get(i).getText().replace('\n', ' '));
		}
		// ARGENT is grouped with commas, 3725.5 s of play time shows as 1h02, and MULTIPLICATEUR
		// shows its default of 1.
		assertEquals("1,234,567", values.get(attributes.indexOf("ARGENT")).getText());
		assertEquals("1h02", values.get(attributes.indexOf("TEMPS JOUE")).getText());
		assertEquals("1", values.get(attributes.indexOf("MULTIPLICATEUR")).getText());

		((HomeStage) stage).fling(-800, 100, 0);
		// A strong leftward fling moves the menu to page 1, and the rightward one brings it back
		// to 0.
		assertEquals(1, (int) get(stats, "currentSelection"));
		((HomeStage) stage).fling(800, -100, 0);
		assertEquals(0, (int) get(stats, "currentSelection"));
	}

	@Test(expected = NumberFormatException.class)
	public void aStatisticThatIsNeitherNumberNorDurationThrows() {
		// A statistic that is neither a number nor a duration fails while the home screen is
		// built.
		data.putValue("ARGENT", "beaucoup");
		home();
	}

	@Test
	public void optionsWriteSoundAndPadAndTheNextGameShowsThosePads() {
		HomeStage home = home();
		touch(this.<Sprite>get(home, "tools"));
		ToolsFrame frame = get(home, "toolsFrame");
		assertSame(home, frame.getStage());
		touch(this.<Sprite>get(home, "play"));
		// While the tools frame is open, touching play does not leave home.
		assertSame(home, stage);

		touch(this.<Sprite>get(frame, "soundOff"));
		assertEquals("false", data.getStringValue("SON"));
		touch(this.<Sprite>get(frame, "right"));
		assertEquals("right", data.getStringValue("PAD"));
		touch(this.<Sprite>get(frame, "back"));
		assertNull(frame.getStage());

		touch(this.<Sprite>get(home, "play"));
		Game game = (Game) stage.getActors().first();
		// After choosing the right pad, the next game puts only the right pad on the stage.
		assertNull(this.<Actor>get(game, "leftPad").getStage());
		assertNotNull(this.<Actor>get(game, "rightPad").getStage());
	}

	@Test
	public void tenTapsOnTheTitleSaveTheEasterEgg() {
		HomeStage home = home();
		Vector2 title = at(this.<Sprite>get(home, "title"));
		// Nine taps do not unlock the easter egg; ten do.
		home.tap(title.x, title.y, 9, 0);
		assertFalse(Success.getSuccess("Easter egg").isDone());
		home.tap(title.x, title.y, 10, 0);
		assertTrue(data.getStringValue("Easter egg").endsWith("/true/true"));
		assertEquals(1, data.getIntValue("SUCCES CACHES DEBLOQUES"));
		// The hidden unlock raises Curieux to 1 of 4, and the one done achievement raises the
		// multiplier to 2.
		assertEquals("ACHIEVEMENT_ID_53/Obtenir tous les succes caches/1/4/10/false/false", data.getStringValue("Curieux"));
		assertEquals(2, data.getIntValue("MULTIPLICATEUR"));
	}

	@Test
	public void theLadderSignedInCountsAndHandsTheBestScore() {
		data.putValue("MEILLEUR SCORE", 700);
		services.loginGPGS();
		// Signed in, the ladder counts a view, moves Competiteur to 1 of 30, submits the stored
		// best score of 700 and opens the leaderboard.
		touch(this.<Sprite>get(home(), "ladder"));
		assertEquals(1, data.getIntValue("CLASSEMENTS AFFICHES"));
		assertEquals("ACHIEVEMENT_ID_52/Consulter 30 fois le classement/1/30/10/true/false", data.getStringValue("Competiteur"));
		verify(services).submitScoreGPGS(700);
		verify(services).getLeaderboardGPGS();
	}

	@Test
	public void theLadderSignedOutDoesNothing() {
		// Without loginGPGS the ladder counts nothing and submits no score.
		touch(this.<Sprite>get(home(), "ladder"));
		assertEquals(0, data.getIntValue("CLASSEMENTS AFFICHES"));
		verify(services, never()).submitScoreGPGS(anyInt());
	}
}
