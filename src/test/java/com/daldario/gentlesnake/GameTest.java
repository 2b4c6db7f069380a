/*
 * Plays whole games through Game's act, tap and fling entry points on the headless harness. The
 * tests cover stepping and turning, eating and growth, both ways a game ends and what each saves
 * and submits, the four bonuses, the favourites tie rule and the end panel. Before every step the
 * helpers move all fruits off the rows the snake uses, so the snake meets only the fruit a test
 * places. Private fields are read and written by reflection. One act of STEP seconds moves the
 * snake one 20-pixel cell.
 */
package com.daldario.gentlesnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.daldario.actors.EndFrame;
import com.daldario.actors.Fruit;
import com.daldario.actors.SnakePart;
import com.daldario.actors.Sprite;
import com.daldario.actors.VirtualPad;
import com.daldario.stages.HomeStage;

import java.util.ArrayList;

import org.junit.Test;

public class GameTest extends GdxHarness {

	/** Enough for one step of the snake at 13 steps a second, and for only one. */
	private static final float STEP = 0.08f;

	private Game running(int gamesPlayed) {
		// The games-played count is written before play() builds the game. With 0 on a fresh save,
		// as in the first test, the tutorial shows; with 1 the game is already running.
		data.putValue("PARTIES JOUEES", gamesPlayed);
		Game game = play();
		clearFruits(game);
		return game;
	}

	private static ArrayList<Fruit> fruits(Game game) {
		return get(game, "fruits");
	}

	/** Moves every fruit away from the rows the snake uses here. */
	private static void clearFruits(Game game) {
		for (int i = 0; i < fruits(game).size(); i++) {
			// The fruits are spread 40 pixels apart along y = 300, each on its own cell and clear
			// of the low rows where the snake moves here.
			fruits(game).get(i).setPosition(400 + 40 * i, 300);
		}
	}

	private static void step(Game game) {
		clearFruits(game);
		game.act(STEP);
	}

	/** Puts a fruit of the type on the cell ahead of the head and steps onto it. */
	private static Fruit feed(Game game, FruitType type) {
		clearFruits(game);
		// An existing fruit is retyped rather than a new one being made, so the game's own list
		// and counters see it.
		Fruit fruit = fruits(game).get(0);
		set(fruit, "type", type);
		SnakePart head = game.getSnake().getHead();
		// One 20-pixel cell ahead along the head's current direction, so the next STEP lands the
		// head on it.
		fruit.setPosition(head.getX() + 20 * head.getDirectionX(), head.getY() + 20 * head.getDirectionY());
		game.act(STEP);
		return fruit;
	}

	/** The next update takes the last point of a fruit. */
	private static void letAFruitFall(Game game) {
		set(fruits(game).get(0), "score", 1);
		// With one point left, 0.9 s is enough for an update to take it, and a fruit reaching zero
		// ends the game.
		game.act(0.9f);
	}

	private static EndFrame endFrame(Game game) {
		for (Actor actor : game.getChildren()) {
			if (actor instanceof EndFrame) {
				return (EndFrame) actor;
			}
		}
		return null;
	}

	private Game charged(FruitType type) {
		// Ten fruits of one type charge the bonus of that type, as the apple test checks on the
		// tenth.
		Game game = running(1);
		for (int i = 0; i < 10; i++) {
			feed(game, type);
		}
		return game;
	}

	private void fireBonus(Game game) {
		Vector2 point = at(this.<Sprite>get(game, "bonusButton"));
		game.tap(point.x, point.y, 1, 0);
	}

	private void press(EndFrame frame, String button) {
		// The frame is rendered first so the panel's rectangles and the camera are in place before
		// the touch.
		main.render();
		Rectangle rectangle = get(frame, button);
		// The touch lands 5 pixels inside the rectangle's lower-left corner, with y turned to a
		// downward screen value: 479 - (y + 5) = 474 - y.
		frame.touchDown((int) rectangle.x + 5, 474 - (int) rectangle.y, 0, 0);
	}

	@Test
	public void firstGameShowsTheTutorialThenSubmitsItsScore() {
		services.loginGPGS();
		Game game = play();
		Sprite tuto = get(game, "tuto");
		Vector2 point = at(tuto);
		// Three taps leave the tutorial on the stage and the state null. The fourth removes it and
		// sets the state to Running.
		for (int i = 0; i < 3; i++) {
			game.tap(point.x, point.y, 1, 0);
		}
		assertSame(stage, tuto.getStage());
		assertNull(get(game, "state"));
		game.tap(point.x, point.y, 1, 0);
		assertNull(tuto.getStage());
		assertEquals(GameState.Running, get(game, "state"));

		letAFruitFall(game);
		assertNotNull(endFrame(game));
		// A signed-in game that ends on a fallen fruit submits its score even when that score is
		// 0.
		verify(services).submitScoreGPGS(0);
	}

	@Test
	public void theSnakeStepsOneCellAndTurnsByKeyFlingAndPad() {
		data.putValue("PAD", "left");
		Game game = running(1);
		SnakePart head = game.getSnake().getHead();
		step(game);
		// One step right from the start position puts the head at (100, 0).
		assertEquals(new Vector2(100, 0), new Vector2(head.getX(), head.getY()));
		// The key reads as pressed only once, so only the next step turns the snake up.
		when(input.isKeyJustPressed(Input.Keys.UP)).thenReturn(true, false);
		step(game);
		assertEquals(new Vector2(100, 20), new Vector2(head.getX(), head.getY()));
		// The strong negative x velocity turns the snake left, and the small y velocity is
		// ignored.
		game.fling(-500, 10, 0);
		step(game);
		assertEquals(new Vector2(80, 20), new Vector2(head.getX(), head.getY()));
		// PAD is "left", so the left pad's down button is the one on screen.
		Vector2 down = at(this.<Sprite>get(this.<VirtualPad>get(game, "leftPad"), "down"));
		game.tap(down.x, down.y, 1, 0);
		step(game);
		assertEquals(new Vector2(80, 0), new Vector2(head.getX(), head.getY()));
	}

	@Test
	public void eatingAFruitAddsItsScoreGrowsTheSnakeAndCountsIt() {
		Game game = running(1);
		Fruit fruit = feed(game, FruitType.Apple);
		assertFalse(fruits(game).contains(fruit));
		// The eaten fruit leaves the list, which drops to seven. The full-score apple gives 50,
		// and the snake grows from five parts to six.
		assertEquals(7, fruits(game).size());
		assertEquals(50, game.getScore());
		assertEquals(6, game.getSnake().getSize());
		assertEquals(1, game.getFruitsGathered());
	}

	@Test
	public void aFruitAtZeroEndsTheGameAndARecordIsSaved() {
		services.loginGPGS();
		Game game = running(1);
		feed(game, FruitType.Apple);
		step(game);
		// After one more step the 50 points beat the fresh save's best score of 0.
		assertTrue(game.isHighscoreBeaten());
		letAFruitFall(game);
		assertNotNull(endFrame(game));
		assertEquals(50, data.getIntValue("MEILLEUR SCORE"));
		// The end of a game writes the stats: games played go from 1 to 2, and one fruit and one
		// apple are counted.
		assertEquals(2, data.getIntValue("PARTIES JOUEES"));
		assertEquals(1, data.getIntValue("TOTAL FRUITS MANGES"));
		assertEquals(1, data.getIntValue("TOTAL POMMES MANGES"));
		assertEquals(1, data.getIntValue("ARGENT"));
		verify(services).submitScoreGPGS(50);
		// In the second game no interstitial ad is shown; the next test expects one in the fifth.
		verify(ads, never()).showInterstitialAd(any(Runnable.class));
	}

	@Test
	public void runningIntoItselfEndsTheGameAndTheFifthGameShowsAnAd() {
		services.loginGPGS();
		// A best score of 1000 keeps this game from being a record, so nothing is submitted.
		data.putValue("MEILLEUR SCORE", 1000);
		Game game = running(5);
		step(game);
		// Going right, then turning at every step through the other three directions, closes a
		// loop. On the fourth step the head meets a cell its own body still covers.
		game.fling(0, -500, 0);
		step(game);
		game.fling(-500, 0, 0);
		step(game);
		assertNull(endFrame(game));
		game.fling(0, 500, 0);
		step(game);
		assertNotNull(endFrame(game));
		// The fifth game raises the count to 6 and shows the interstitial ad.
		assertEquals(6, data.getIntValue("PARTIES JOUEES"));
		verify(ads).showInterstitialAd(any(Runnable.class));
		verify(services, never()).submitScoreGPGS(anyInt());
	}

	@Test
	public void tenApplesShowTheBonusThatExplodesTheFruitsInRange() {
		Game game = running(1);
		for (int i = 0; i < 9; i++) {
			feed(game, FruitType.Apple);
		}
		assertFalse(game.getSnake().isBonusReady());
		feed(game, FruitType.Apple);
		assertTrue(game.getSnake().isBonusReady());
		clearFruits(game);
		// A quarter of a second lets the bonus button reach full alpha.
		game.act(0.25f);
		assertEquals(1, this.<Sprite>get(game, "bonusButton").getAlpha(), 0);

		clearFruits(game);
		Fruit near = fruits(game).get(0);
		Fruit far = fruits(game).get(1);
		// The near fruit sits two cells above the snake, inside the blast; the far one stays at
		// its cleared place.
		near.setPosition(game.getSnake().getX(), game.getSnake().getY() + 40);
		// Taken before firing: the test expects the bonus to be worth the near fruit's score
		// tripled, and at least that much to be added to the game score.
		int tripled = near.getScore() * 3;
		int score = game.getScore();
		fireBonus(game);
		// The particle texture is kept so the test can check that its handle reads 0 once the
		// effect has ended and been disposed.
		Texture particle = get(get(game, "particulesExplosion"), "texture1");
		assertFalse(fruits(game).contains(near));
		assertTrue(fruits(game).contains(far));
		// Ten apples eaten plus the one exploded fruit make 11.
		assertEquals(11, game.getFruitsGathered());
		assertEquals(tripled, game.getBestBonusScore());
		assertTrue(game.getScore() - score >= tripled);
		assertFalse(game.getSnake().isBonusReady());
		clearFruits(game);
		game.act(1.1f);
		step(game);
		assertEquals(0, particle.getTextureObjectHandle());
		letAFruitFall(game);
		// The explosion is written to TOTAL EXPLOSIONS when the game ends.
		assertEquals("1", data.getStringValue("TOTAL EXPLOSIONS"));
	}

	@Test
	public void blueberriesFreezeGrapesMakeInvincibleAndOrangesSteer() {
		Game game = charged(FruitType.Blueberry);
		fireBonus(game);
		for (Fruit fruit : fruits(game)) {
			assertTrue(fruit.isFrozen());
		}
		int score = fruits(game).get(0).getScore();
		clearFruits(game);
		game.act(2);
		// A frozen fruit loses nothing over two seconds.
		assertEquals(score, fruits(game).get(0).getScore());

		game = charged(FruitType.Grapes);
		fireBonus(game);
		assertTrue(game.getSnake().isInvincible());

		game = charged(FruitType.Orange);
		fireBonus(game);
		assertTrue(game.getSnake().isAutoPiloted());
	}

	@Test
	public void theAutoPilotHeadsForALowFruitBeforeANearerOne() {
		Game game = charged(FruitType.Orange);
		fireBonus(game);
		clearFruits(game);
		SnakePart head = game.getSnake().getHead();
		// Two fruits compete: one at full score three cells ahead, and one at score 2 one cell
		// right and five cells up. Heading up shows that the low fruit wins.
		fruits(game).get(0).setPosition(head.getX() + 60, head.getY());
		Fruit low = fruits(game).get(1);
		low.setPosition(head.getX() + 20, head.getY() + 100);
		set(low, "score", 2);
		game.act(STEP);
		assertEquals(1, head.getDirectionY());
	}

	@Test
	public void aPearChargeCutsTheSnakeWhenAPearIsEaten() {
		Game game = charged(FruitType.Perry);
		int cut = 0;
		feed(game, FruitType.Perry);
		for (SnakePart part : game.getSnake().getParts()) {
			if ("TO DELETE".equals(part.getName())) {
				cut++;
			}
		}
		// With the pear bonus charged, eating one more pear marks three parts as TO DELETE.
		assertEquals(3, cut);
	}

	@Test
	public void favouritesPassTiesToTheNextType() {
		Game game = running(1);
		// With nothing eaten or fired, both favourites are Null.
		assertEquals(FruitType.Null, game.getFavouriteFruit());
		assertEquals(BonusType.Null, game.getFavouriteBonus());
		set(game, "applesEaten", 2);
		set(game, "grapesEaten", 2);
		// On a tie the later type wins: two apples and two grapes give Grapes, and one explosion
		// and one freeze give Freeze.
		assertEquals(FruitType.Grapes, game.getFavouriteFruit());
		set(game, "perrysEaten", 3);
		assertEquals(FruitType.Perry, game.getFavouriteFruit());
		set(game, "explosionsPowered", 1);
		set(game, "freezesPowered", 1);
		assertEquals(BonusType.Freeze, game.getFavouriteBonus());
	}

	@Test
	public void theEndPanelReplaysGoesHomeAndWritesAScreenshot() {
		Game game = running(1);
		letAFruitFall(game);
		// Texture count after the first game ends. The same count after the replayed game ends
		// shows that a replay leaves no extra live texture.
		int textures = Texture.getNumManagedTextures();
		EndFrame frame = endFrame(game);
		FileHandle home = Gdx.files.external("");
		// The png files in the external root are removed first, so the screenshot is the only one
		// and its name can be checked.
		for (FileHandle png : home.list(".png")) {
			png.delete();
		}
		press(frame, "screenRect");
		assertEquals(1, home.list(".png").length);
		assertTrue(home.list(".png")[0].name().endsWith("0.png"));

		press(frame, "replayRect");
		// Replay removes the end panel and sets the state back to Running.
		assertNull(frame.getStage());
		assertEquals(GameState.Running, get(game, "state"));
		letAFruitFall(game);
		assertEquals(textures, Texture.getNumManagedTextures());
		press(endFrame(game), "homeRect");
		assertTrue(stage instanceof HomeStage);
	}
}
