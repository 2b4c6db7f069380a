/*
 * Runs one round of a grid snake game as a scene2d Group that owns every on-screen actor of the
 * round. init rebuilds the actors, resets the round counters and reads upgrade levels and settings
 * from Data, and it can run again on the same object to start a new round. Each frame, act polls
 * the keyboard, ages the fruits, closes finished bonuses and moves the snake one cell whenever
 * enough time has built up for the current fps. The gesture callbacks steer the snake, fire the
 * bonus and toggle pause. Eating goes through fruitKilled, which scores, updates achievements and
 * swaps in a new fruit from generateFruit; a fruit reaching zero score or a self-bite calls lose,
 * which saves stats and adds an EndFrame.
 */
package com.daldario.gentlesnake;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.daldario.actors.EndFrame;
import com.daldario.actors.Fruit;
import com.daldario.actors.ParticulesExplosion;
import com.daldario.actors.Snake;
import com.daldario.actors.SnakePart;
import com.daldario.actors.Sprite;
import com.daldario.actors.VirtualPad;
import com.daldario.superactors.AnimableLabel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Also serves as its own GestureListener: init installs a GestureDetector wrapping this object, so
 * tap, fling and longPress below receive the touch input.
 */
public class Game extends Group implements GestureDetector.GestureListener {

	private Snake snake;
	/**
	 * After init the list holds nbFruits fruits, and each eaten fruit is swapped for a new one, so
	 * the count stays fixed for the whole round.
	 */
	private ArrayList<Fruit> fruits;
	/**
	 * Bonus banners and fruit score labels are kept in these lists so act can detach each one once
	 * its actions have run out.
	 */
	private ArrayList<AnimableLabel> animationBonusTexts;
	private ArrayList<Label> animationFruitTexts;
	private Label scoreText;
	private Label fruitText;
	private Sprite fruitCountIcon;
	private Sprite gameBackground;
	private GlyphLayout layout;

	/**
	 * A square explosionRadius cells wide, turned 45 degrees around its centre into a diamond,
	 * which explodeFruits moves under the snake's head.
	 */
	private Polygon explosionArea;

	/**
	 * Picks the bonus the button or space key fires. It is only updated while the bonus isn't
	 * ready, so fruits eaten after the bonus becomes ready don't change it.
	 */
	private FruitType lastFruitEatenType;
	/**
	 * act advances the round only while this is Running. After init it stays unset on a first game
	 * until the last tutorial page is tapped away.
	 */
	private GameState state;

	private VirtualPad leftPad;
	private VirtualPad rightPad;

	private Sprite bonusButton;
	private Sprite bonusType;

	private Data data;

	private Main main;

	private Sprite tuto;

	private float time;

	private int nbFruits = 7;
	/**
	 * Snake steps per second. init sets 13, autopilot multiplies it by 1.4, and the int compound
	 * assignment truncates 18.2 to 18. act sets it back to 13 once the snake reports blinking.
	 */
	private int fps = 11;

	/**
	 * Base score of a new fruit: 50 times the stored multiplier level, so level 3 gives 150.
	 */
	private int fruitScore;
	private float freezeTime;
	private float invincibleTime;
	private float autoPilotTime;
	/**
	 * The bonus strengths on the next four lines are set by loadData from the stored upgrade
	 * levels.
	 */
	private int partsToCut;

	private int explosionRadius;
	private int score = 0;
	/**
	 * The score on screen, which climbs toward score by scoreAdd each frame rather than jumping.
	 */
	private int displayedScore = score;
	/**
	 * Time left on the current freeze. generateFruit freezes new fruits for this remainder, so
	 * fruits that spawn during a freeze match the others.
	 */
	private float freezeTimer = 0;

	private int explosionParticules;
	private float explosionTime;

	private boolean sound;
	
	private boolean fruitLow = false;
	/**
	 * Together with fruitLow, this makes the red background pulse get queued only once for each
	 * stretch in which some fruit is low.
	 */
	private boolean lowAnimationRunning = false;
	
	private int tutoIndex = 0;

	private ParticulesExplosion particulesExplosion;

	// Data
	private int fruitsGathered;
	/**
	 * The counters from here to gameLength hold this round only. init zeroes them and save writes
	 * them out.
	 */
	private int explosionsPowered;
	private int partsCutPowered;
	private int freezesPowered;
	private int autoPilotsPowered;
	private int invincibilitysPowered;
	private int partsCut;

	private float totalFreezeTime;
	private float totalInvincibleTime;
	private float totalAutoPilotTime;


	
	private int bestBonusScore;
	/**
	 * Points earned while currentBonus is non-null. Firing a bonus resets it to 0, and act or
	 * explodeFruits compares it with the best bonus figures when the bonus ends.
	 */
	private int currentBonusScore;

	private int applesEaten;
	private int perrysEaten;
	private int grapesEaten;
	private int blueberrysEaten;
	private int orangesEaten;

	private int bestExplosion;
	private int bestAutoPilot;
	private int bestInvincibility;
	private int bestFreeze;
	private int fruitsEatenFrozen;
	private int fruitsEatenWithoutChangingDirection;
	private int perfectSuit;
	private int sameFruitsSuit;
	private int sameBonusSuit;
	/**
	 * Not reset by init, only incremented there, so it counts the rounds started on this Game
	 * object.
	 */
	private int gameInARow;

	private float gameLength = 0;

	// ~Data

	private BonusType currentBonus;
	private BonusType bestBonus = BonusType.Null;

	private int highScore;
	/**
	 * Per-frame step of displayedScore, equal to fruitScore / 15 with integer division. For
	 * example, a fruitScore of 150 gives 10.
	 */
	private int scoreAdd;

	private boolean highScoreBeat = false;
	private int gamesPlayed;

	/**
	 * Reused vector for touch points after they are converted into stage coordinates.
	 */
	private Vector2 pos;
	
	private Sprite blackFade;
	
	ShapeRenderer renderer;

	/**
	 * The constructor runs init at once, so a new Game already holds a full round with its actors.
	 */
	public Game(Main main) {
		this.main = main;
		renderer = new ShapeRenderer();
		init();
	}

	/**
	 * Rebuilds the round from scratch. The order matters: loadData must run before scoreAdd is
	 * derived, and the snake must exist before the fruits, because generateFruit checks snake
	 * collisions.
	 */
	public void init() {
		// ----- Init -----\
		long initTime = System.currentTimeMillis();
		// A new game on this object first releases the textures the previous one loaded.
		if (gameBackground != null) {
			dispose();
		}
		// Removes every child actor left from a previous round, so no old fruit, label or end
		// frame survives.
		clear();

		data = new Data();
		// Also undoes any autopilot speed-up carried over from the previous round.
		fps = 13;
		time = 0;
		score = 0;
		displayedScore = 0;
		fruitsGathered = 0;
		explosionsPowered = 0;
		partsCutPowered = 0;
		freezesPowered = 0;
		autoPilotsPowered = 0;
		invincibilitysPowered = 0;
		totalFreezeTime = 0;
		totalInvincibleTime = 0;
		partsCut = 0;
		totalAutoPilotTime = 0;
		bestBonusScore = 0;
		currentBonusScore = 0;
		applesEaten = 0;
		perrysEaten = 0;
		grapesEaten = 0;
		blueberrysEaten = 0;
		orangesEaten = 0;
		currentBonus = BonusType.Null;
		bestBonus = BonusType.Null;
		lastFruitEatenType = FruitType.Null;
		freezeTimer = 0;
		gameLength = 0;
		bestExplosion = 0;
		bestFreeze = 0;
		bestInvincibility = 0;
		bestAutoPilot = 0;
		fruitsEatenFrozen = 0;
		perfectSuit = 0;
		fruitsEatenWithoutChangingDirection = 0;
		sameFruitsSuit = 0;
		gameInARow++;
		highScoreBeat = false;
		fruitLow = false;
		lowAnimationRunning = false;
		// Matches the tuto1 texture loaded below. tap counts up from here to 4.
		tutoIndex = 1;

		// Fills fruitScore and the bonus strengths, which the next lines and generateFruit depend
		// on.
		loadData();

		highScore = data.getIntValue("MEILLEUR SCORE");
		scoreAdd = (fruitScore / 15);
		Success.getSuccess("Addictif ce truc").updateIfBigger(gameInARow, data, main);
		Success.getSuccess("Hyper addictif ce truc").updateIfBigger(gameInARow, data, main);

		// Read before save adds this round, so 0 means this is the first round ever played. That
		// value shows the tutorial, and in lose it forces a score submission.
		gamesPlayed = data.getIntValue("PARTIES JOUEES");

		// ----- Music &Sound -----
		Main.music.setLooping(true);
		Main.music.setVolume(0.5f);
		if (sound) {
			Main.music.play();
		}

		pos = new Vector2();

		// ----- Display ----- //
		gameBackground = new Sprite(new Texture("sprites/gamebackground.png"));
		gameBackground.setColor(Constantes.gameBackground);
		addActor(gameBackground);

		scoreText = new Label(NumberFormat.getNumberInstance(Locale.US).format(score), new Label.LabelStyle(Main.mahawa40, Color.WHITE));
		layout = new GlyphLayout();
		layout.setText(Main.mahawa40, scoreText.getText());
		// Centres the label on the point 400,240 using the measured text size. act repeats this
		// each time the text changes.
		scoreText.setPosition(400 - layout.width / 2, 240 - layout.height / 2);
		addActor(scoreText);

		blackFade = new Sprite(new Texture("sprites/blackfade.png"));
		// The fade starts fully transparent. It is added before any bonus banner, so the banners
		// draw above it.
		blackFade.addAction(Actions.alpha(0));
		addActor(blackFade);
		
		fruitText = new Label(String.valueOf(fruitsGathered), new Label.LabelStyle(Main.mahawa20, Color.WHITE));
		layout.setText(Main.mahawa20, fruitText.getText());
		addActor(fruitText);

		fruitCountIcon = new Sprite(SnakePart.partTexture);
		fruitCountIcon.setPosition(Constantes.SCREEN_WIDTH - fruitCountIcon.getWidth() - 8, Constantes.SCREEN_HEIGHT - fruitCountIcon.getHeight() - 9);
		addActor(fruitCountIcon);

		// Places the counter text just left of the icon in the top-right corner, using the width
		// of "0" measured two lines above.
		fruitText.setPosition(Constantes.SCREEN_WIDTH - layout.width - 5 - fruitCountIcon.getWidth() - 13, Constantes.SCREEN_HEIGHT - layout.height - 10);

		snake = new Snake();
		addActor(snake);

		fruits = new ArrayList<Fruit>();
		// Fruits are added one at a time, so each generateFruit call already sees the earlier
		// fruits and avoids overlapping them.
		for (int i = 0; i < nbFruits; i++) {
			fruits.add(generateFruit(fruitScore));
			addActor(fruits.get(i));
		}

		animationBonusTexts = new ArrayList<AnimableLabel>();
		animationFruitTexts = new ArrayList<Label>();

		// The square's side is explosionRadius times a snake part's size. Level 2 gives radius 12,
		// a square 12 cells wide.
		explosionArea = new Polygon(new float[] { 0, 0, explosionRadius * snake.getParts().get(0).getWidth(), 0, explosionRadius * snake.getParts().get(0).getWidth(),
				explosionRadius * snake.getParts().get(0).getHeight(), 0, explosionRadius * snake.getParts().get(0).getHeight() });

		// The origin sits at the square's centre, so the rotation turns the square into a diamond
		// about that point and explodeFruits can centre it on the head.
		explosionArea.setOrigin(explosionRadius * snake.getHead().getWidth() / 2, explosionRadius * snake.getHead().getHeight() / 2);
		explosionArea.rotate(45);
		
		// ----- Move and Bonus -----\

		String pad = data.getStringValue("PAD");

		leftPad = new VirtualPad(new Texture("sprites/dirnormal.png"));
		leftPad.setPosition(20, 20);
		if (pad.equals("left") || pad.equals("both")) {
			addActor(leftPad);
		}


		rightPad = new VirtualPad(new Texture("sprites/dirnormal.png"));
		rightPad.setPosition(Constantes.SCREEN_WIDTH - rightPad.getWidth() - 20, 20);
		if (pad.equals("right") || pad.equals("both")) {
			addActor(rightPad);
		}

		bonusButton = new Sprite(new Texture("sprites/bonusbutton.png"));

		// The button goes on the side away from the single pad. With both pads it sits above the
		// left pad, and any other value leaves its position unset.
		if (pad.equals("right")) {
			bonusButton.setPosition(10, 10);
		} else if (pad.equals("left")) {
			bonusButton.setPosition(Constantes.SCREEN_WIDTH - bonusButton.getWidth() - 10, 10);
		} else if (pad.equals("none")) {
			bonusButton.setPosition(10, 10);
		} else if (pad.equals("both")) {
			bonusButton.setPosition(10, leftPad.getY() + leftPad.getHeight() + 20);
		}

		// Hidden until act sees the bonus become ready.
		bonusButton.addAction(Actions.alpha(0));
		addActor(bonusButton);

		// A small icon centred in the bonus button. Its texture is swapped to the eaten fruit's
		// when the bonus becomes ready.
		bonusType = new Sprite(SnakePart.partTexture);
		bonusType.setSize(30, 30);
		bonusType.centerFrom(bonusButton);
		bonusType.setOriginCenter();

		bonusType.setY(bonusButton.getY() + bonusButton.getHeight() / 2 - bonusType.getHeight() / 2);

		bonusType.addAction(Actions.alpha(0));
		addActor(bonusType);

		// Touches reach the listener methods below through this detector, while act still polls
		// the keyboard directly through Gdx.input.
		Gdx.input.setInputProcessor(new GestureDetector(this));

		tuto = new Sprite(new Texture("sprites/tuto1.png"));
		tuto.centerXFrom(gameBackground);
		tuto.setY(240-tuto.getHeight()/2);

		// Only the very first round shows the tutorial overlay, and it leaves the round stopped
		// until tap reaches the last page.
		if (gamesPlayed == 0) {
			addActor(tuto);
		} else {
			state = GameState.Running;
		}

		System.out.println("Initialisation de la partie : " + (System.currentTimeMillis() - initTime) + "ms");
	}

	/**
	 * Releases the textures that init loaded. Fruits, snake parts and the two counter icons use
	 * shared textures, which stay loaded, and the end frame releases its own.
	 */
	public void dispose() {
		gameBackground.getTexture().dispose();
		blackFade.getTexture().dispose();
		leftPad.dispose();
		rightPad.dispose();
		bonusButton.getTexture().dispose();
		tuto.getTexture().dispose();
		// Particles may still be alive if the round ended mid-explosion. Nulling the field keeps
		// act from disposing them a second time.
		if (particulesExplosion != null) {
			particulesExplosion.dispose();
			particulesExplosion = null;
		}
	}

	/**
	 * Records per-round bests with replaceIfBigger, then adds this round's totals into the STATS
	 * table and refreshes the achievements that depend on the saved totals.
	 */
	public void save() {
		long time = System.currentTimeMillis();
		// Game
		data.replaceIfBigger("MEILLEUR SCORE", score);
		data.replaceIfBigger("MAX FRUITS MANGES EN UNE PARTIE", fruitsGathered);
		data.replaceIfBigger("PARTIE LA PLUS LONGUE", gameLength);
		data.replaceIfBigger("POMMES MANGES EN UNE PARTIE", applesEaten);
		data.replaceIfBigger("ORANGES MANGES EN UNE PARTIE", orangesEaten);
		data.replaceIfBigger("RAISINS MANGES EN UNE PARTIE", grapesEaten);
		data.replaceIfBigger("MYRTILLES MANGES EN UNE PARTIE", blueberrysEaten);
		data.replaceIfBigger("POIRES MANGES EN UNE PARTIE", perrysEaten);
		// Bonus
		data.replaceIfBigger("MEILLEURE EXPLOSION", bestExplosion);
		data.replaceIfBigger("MEILLEUR PILOTE AUTO", bestAutoPilot);
		data.replaceIfBigger("MEILLEUR INVINCIBILITE", bestInvincibility);
		data.replaceIfBigger("MEILLEUR GEL", bestFreeze);

		data.replaceIfBigger("EXPLOSIONS MAX EN UNE PARTIE", explosionsPowered);
		data.replaceIfBigger("PILOTE AUTO MAX EN UNE PARTIE", totalAutoPilotTime);
		data.replaceIfBigger("INVINCIBILITES MAX EN UNE PARTIE", totalInvincibleTime);
		data.replaceIfBigger("GELS MAX EN UNE PARTIE", totalFreezeTime);
		data.replaceIfBigger("PARTIES COUPEES MAX EN UNE PARTIE", partsCut);
		// Data
		String[] tableKeys = { "ARGENT", "PARTIES JOUEES", "TOTAL FRUITS MANGES", "TOTAL POMMES MANGES", "TOTAL ORANGES MANGES",
				"TOTAL RAISINS MANGES", "TOTAL MYRTILLES MANGES", "TOTAL POIRES MANGES", "TOTAL EXPLOSIONS", "TOTAL PILOTE AUTO",
				"TOTAL INVINCIBILITES", "TOTAL GELS", "TOTAL COUTEAUX", "TEMPS JOUE" };
		// Entry i of the keys, values and types arrays describes the same stat, so the three
		// arrays must keep the same length and order. ARGENT receives one unit per fruit gathered,
		// and PARTIES JOUEES receives 1 for this round.
		String[] tableValues = { String.valueOf(fruitsGathered), "1", String.valueOf(fruitsGathered), String.valueOf(applesEaten), String.valueOf(orangesEaten),
				String.valueOf(grapesEaten), String.valueOf(blueberrysEaten), String.valueOf(perrysEaten), String.valueOf(explosionsPowered), String.valueOf(totalAutoPilotTime),
				String.valueOf(totalInvincibleTime), String.valueOf(totalFreezeTime), String.valueOf(partsCutPowered), String.valueOf(gameLength) };
		Class<?>[] tableTypes = { int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, float.class, float.class, float.class,
				int.class, float.class };
		data.addValues("STATS", tableKeys, tableValues, tableTypes);
		// Success
		Success.getSuccess("42").update(data.getIntValue("PARTIES JOUEES"), data, main);
		Success.getSuccess("420").update(data.getIntValue("PARTIES JOUEES"), data, main);
		Success.getSuccess("Le temps d'un brossage de dent correct").updateIfBigger((int) gameLength, data, main);
		Success.updateAllSuccessData(data);
		System.out.println("Sauvegarde de la partie : " + (System.currentTimeMillis() - time) + "ms");
	}

	/**
	 * Turns stored upgrade levels into bonus strengths. Each strength grows linearly below level 5
	 * and is fixed from level 5 up.
	 */
	private void loadData() {
		// Load data
		fruitScore = data.getIntValue("MULTIPLICATEUR") * 50;
		int explosionLevel = data.getIntValue("EXPLOSION");
		int autoPilotLevel = data.getIntValue("PILOTE AUTOMATIQUE");
		int invincibleLevel = data.getIntValue("INVINCIBILITE");
		int freezeLevel = data.getIntValue("GEL");
		int cutLevel = data.getIntValue("COUTEAU");
		// - - - - - - - -\
		if (explosionLevel < 5) {
			// Level 4 gives radius 16 and level 5 jumps to 20. Particle count and duration below
			// keep growing with level, so level 6 gives 120 particles over 3.5 seconds.
			explosionRadius = 8 + explosionLevel * 2;
		} else {
			explosionRadius = 20;
		}
		explosionParticules = explosionLevel * 20;
		explosionTime = 0.5f + explosionLevel * 0.5f;

		if (autoPilotLevel < 5) {
			// Level 4 gives 10 seconds of autopilot, and levels of 5 or more give 12.
			autoPilotTime = 2 + autoPilotLevel * 2;
		} else {
			autoPilotTime = 12;
		}

		if (invincibleLevel < 5) {
			// Level 4 gives 17 seconds of invincibility, and levels of 5 or more give 22.
			invincibleTime = 5 + invincibleLevel * 3;
		} else {
			invincibleTime = 22;
		}

		if (freezeLevel < 5) {
			// Level 4 gives a 15 second freeze, and levels of 5 or more give 20.
			freezeTime = 3 + freezeLevel * 3;
		} else {
			freezeTime = 20;
		}

		if (cutLevel < 5) {
			// Level 4 cuts 9 parts, and levels of 5 or more cut 12.
			partsToCut = 1 + cutLevel * 2;
		} else {
			partsToCut = 12;
		}

		// Boolean.valueOf yields true only for the text "true", ignoring case. Anything else, null
		// included, turns sound off.
		sound = Boolean.valueOf(data.getStringValue("SON"));

		// - - - - - - - -//
		Success.loadSuccess(data);
	}

	/**
	 * One frame of the round. Outside Running, meaning paused, ended or during the tutorial, only
	 * the children's actions advance, through super.act.
	 */
	public void act(float delta) {

		if (state == GameState.Running) {
			// Builds up frame time until it is enough for one snake step at the current fps.
			time += delta;

			gameLength += delta;

			if (freezeTimer > 0) {
				freezeTimer -= delta;
			}

			if (Gdx.input.justTouched() && !snake.isAutoPiloted()) {
				pos.set(Gdx.input.getX(), Gdx.input.getY());
				pos = getStage().getViewport().unproject(pos);

			}

			// Only one arrow key is handled per frame, and arrow keys are ignored while the
			// autopilot steers.
			if (Gdx.input.isKeyJustPressed(Input.Keys.LEFT) && !snake.isAutoPiloted()) {
				snake.goLeft();
			} else if (Gdx.input.isKeyJustPressed(Input.Keys.RIGHT) && !snake.isAutoPiloted()) {
				snake.goRight();
			} else if (Gdx.input.isKeyJustPressed(Input.Keys.UP) && !snake.isAutoPiloted()) {
				snake.goUp();
			} else if (Gdx.input.isKeyJustPressed(Input.Keys.DOWN) && !snake.isAutoPiloted()) {
				snake.goDown();
			}

			// Recomputed every frame: any fruit in the "TO BAD" state sets the flag.
			fruitLow = false;
			for (int i = 0; i < fruits.size(); i++) {
				fruits.get(i).update(delta);

				if (fruits.get(i).getState() == "TO BAD") {
					fruitLow = true;
				}

				// A fruit whose score has dropped to zero ends the round at once. The return also
				// skips the rest of this frame, super.act included.
				if (fruits.get(i).getScore() <= 0) {
					lose();
					return;
				}
			}
			
			// While any fruit is low, the five-step red pulse is queued only once. When none is
			// low, the flag is cleared and the background eases back to its normal colour.
			if (fruitLow && !lowAnimationRunning) {
				gameBackground.addAction(Actions.sequence(Actions.color(Constantes.redAlert, 1),Actions.color(Constantes.gameBackground, 1),Actions.color(Constantes.redAlert, 1),Actions.color(Constantes.gameBackground, 1),Actions.color(Constantes.redAlert, 1)));
				lowAnimationRunning = true;
			} else if (!fruitLow) {
				lowAnimationRunning = false;
				gameBackground.addAction(Actions.color(Constantes.gameBackground, 0.25f));
			}
			

			for (int i = 0; i < animationBonusTexts.size(); i++) {
				// A label with no actions left has finished moving and fading, so it is detached
				// from the group and dropped from the list.
				if (animationBonusTexts.get(i).getActions().size == 0) {
					animationBonusTexts.get(i).remove();
					animationBonusTexts.remove(i);
				}
			}
			for (int i = 0; i < animationFruitTexts.size(); i++) {
				if (animationFruitTexts.get(i).getActions().size == 0) {
					animationFruitTexts.get(i).remove();
					animationFruitTexts.remove(i);
				}
			}

			if (particulesExplosion != null && particulesExplosion.getActions().size == 0) {
				particulesExplosion.remove();
				particulesExplosion.dispose();
				particulesExplosion = null;
			}

			// Example: with scoreAdd 10, score 300 and displayedScore 295, the next step gives
			// 305. Because 305 overshoots, the text is set to exactly "300" and the counting
			// stops.
			if (displayedScore < score) {
				displayedScore += scoreAdd;
				scoreText.setText(Utils.scoreToFormattedScore(displayedScore));
				layout.setText(Main.mahawa40, scoreText.getText());
				scoreText.setPosition(400 - layout.width / 2, 240 - layout.height / 2);
				if (displayedScore > score) {
					scoreText.setText(NumberFormat.getNumberInstance(Locale.US).format(score));
				}

				// The orange colour marks a new high score, but never on the first round, where
				// any score would beat the stored best.
				if (displayedScore > highScore && !highScoreBeat && gamesPlayed > 0) {
					scoreText.getStyle().fontColor = Constantes.orange;
					highScoreBeat = true;
				}

			}

			if (snake.isBlinking() && fps != 13) {
				fps = 13;
			}

			// Closes the autopilot bonus once the snake stops autopiloting and records its tally.
			// Setting currentBonus to null stops fruitKilled from adding to currentBonusScore.
			if (!snake.isAutoPiloted() && currentBonus == BonusType.AutoPilot) {
				if (currentBonusScore > bestAutoPilot) {
					bestAutoPilot = currentBonusScore;
					Success.getSuccess("Easy").updateIfBigger(bestAutoPilot, data, main);
				}
				if (bestBonusScore < currentBonusScore) {
					bestBonusScore = currentBonusScore;
					bestBonus = BonusType.AutoPilot;

					if (bestBonusScore > bestAutoPilot) {
						bestAutoPilot = bestBonusScore;
					}
				}
				currentBonus = null;
			}

			if (!snake.isInvincible() && currentBonus == BonusType.Invincibility) {
				if (currentBonusScore > bestInvincibility) {
					bestInvincibility = currentBonusScore;
					Success.getSuccess("On me voit. On me voit plus.").updateIfBigger(bestInvincibility, data, main);
				}

				if (bestBonusScore < currentBonusScore) {
					bestBonusScore = currentBonusScore;
					bestBonus = BonusType.Invincibility;
					if (bestBonusScore > bestInvincibility) {
						bestInvincibility = bestBonusScore;
					}
				}
				currentBonus = null;
			}

			// A freeze counts as over only when no fruit is still frozen. Until then the bonus
			// stays open and its tally keeps growing.
			if (currentBonus == BonusType.Freeze) {
				boolean fruitsFrozen = false;
				for (int i = 0; i < fruits.size(); i++) {
					if (fruits.get(i).isFrozen()) {
						fruitsFrozen = true;
						break;
					}
				}

				if (!fruitsFrozen) {
					if (currentBonusScore > bestFreeze) {
						bestFreeze = currentBonusScore;
						Success.getSuccess("Bien equipe").updateIfBigger(bestFreeze, data, main);
					}

					if (bestBonusScore < currentBonusScore) {
						bestBonusScore = currentBonusScore;
						bestBonus = BonusType.Freeze;
					}

					fruitsEatenFrozen = 0;
					currentBonus = null;
				}
			}

			// Fixed-step movement: at 13 fps a step is due every 0.0769 seconds. Subtracting one
			// period rather than zeroing carries the leftover time forward. A frame moves the
			// snake at most one step.
			if (time > 1 / (float) fps) {
				snake.update(delta);
				if (snake.isAutoPiloted()) {
					// While autopiloting, the snake is aimed again after every step at the fruit
					// picked by getClosestFruit.
					snake.goToFruit(getClosestFruit());
				}

				// Like a fallen fruit, a bite ends the frame at once, so no fruit is eaten after it.
				if (snake.isEatingHimself()) {
					lose();
					return;
				}

				for (int i = 0; i < fruits.size(); i++) {
					if (snake.headCollidWith(fruits.get(i))) {

						if (lastFruitEatenType == fruits.get(i).getType()) {
							sameFruitsSuit += 1;
							Success.getSuccess("Je mange pas de ton truc").updateIfBigger(sameFruitsSuit, data, main);
						} else {
							sameFruitsSuit = 0;
						}

						// Checked before eat, so the fruit that makes the bonus ready still sets
						// the type, and later fruits don't.
						if (!snake.isBonusReady()) {
							lastFruitEatenType = fruits.get(i).getType();
						}
						snake.eat(fruits.get(i));
						if (sound) {
							Main.eat.play(0.5f);
						}
						fruitKilled(fruits.get(i));

						// The alpha check runs the fade-in and spin only once per ready bonus.
						// fruitCountIcon holds the texture fruitKilled just gave it, so the icon
						// shows the fruit that was eaten.
						if (snake.isBonusReady() && bonusButton.getAlpha() <= 0) {
							bonusButton.addAction(Actions.alpha(1, 0.2f));
							bonusType.setTexture(fruitCountIcon.getTexture());
							bonusType.addAction(Actions.alpha(1, 0.2f));
							bonusType.addAction(Actions.rotateBy(1080, 12));
						}

						// Only one fruit is eaten per step.
						break;
					}
				}

				time -= 1 / (float) fps;
			}

			// Keyboard counterpart of the bonus button in tap, running the same sequence from a
			// space key press.
			if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE)) {
				currentBonusScore = 0;

				if (sound) {
					Main.bonusSound.play(0.5f);
				}

				// currentBonus still holds the previous bonus here, so a streak counts repeated
				// bonuses of the same kind.
				if (currentBonus == fruitToBonus(lastFruitEatenType)) {
					sameBonusSuit += 1;
					Success.getSuccess("Fan de ce bonus").updateIfBigger(sameBonusSuit, data, main);
				} else {
					sameBonusSuit = 1;
				}

				// Perry has no case because its cut bonus fires inside fruitKilled, when such a
				// fruit is eaten while the bonus is ready.
				switch (lastFruitEatenType) {
				case Apple:
					explodeFruits(snake.getX(), snake.getY());
					break;
				case Grapes:
					makeSnakeInvincible(invincibleTime);
					break;
				case Orange:
					makeSnakeAutoPilot(autoPilotTime);
					break;
				case Blueberry:
					freezeFruits(freezeTime);
					break;
				default:
					break;
				}

				bonusButton.addAction(Actions.alpha(0));
				bonusType.addAction(Actions.alpha(0));
			}

		}
		super.act(delta);
	}

	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	/**
	 * Switches only between Running and Paused. An ended round or a pending tutorial is left as it
	 * is.
	 */
	public void togglePause() {
		if (state == GameState.Running) {
			state = GameState.Paused;
		} else if (state == GameState.Paused) {
			state = GameState.Running;
		}
	}

	/**
	 * Ends the round. The score label is removed and the controls are hidden before the stats are
	 * saved and the end frame is shown.
	 */
	private void lose() {
		state = GameState.Ended;
		removeActor(scoreText);
		Fruit closestFruit = getClosestFruit();
		int deltaX = (int) Math.abs(snake.getX() - closestFruit.getX());
		int deltaY = (int) Math.abs(snake.getY() - closestFruit.getY());
		// A loss within one head size of the closest fruit on both axes unlocks the near-miss
		// achievement.
		if (deltaX <= snake.getHead().getWidth() && deltaY <= snake.getHead().getHeight()) {
			Success.getSuccess("Compensation de la frustration").update(1, data, main);
		}

		bonusButton.setVisible(false);
		leftPad.setVisible(false);
		rightPad.setVisible(false);
		bonusType.addAction(Actions.alpha(0));
		bonusButton.addAction(Actions.alpha(0));
		gameBackground.addAction(Actions.color(Constantes.gameBackground));
		save();
		// The score is submitted only when signed in and the round either beat the high score or
		// was the first one played.
		if(main.actionResolver.getSignedInGPGS() && (highScoreBeat || gamesPlayed == 0)) {
			main.actionResolver.submitScoreGPGS(score);
			main.actionResolver.getLeaderboardGPGS();
		}
		// Because gamesPlayed excludes this round, an interstitial shows after rounds 6, 11, 16
		// and so on, unless the high score was beaten.
		if (!highScoreBeat && gamesPlayed%5 == 0 && gamesPlayed > 0) {
			main.adsController.showInterstitialAd(new Runnable() {
				@Override
				public void run() {
					System.out.println("Ads closed");
				}
			});
		} 
		addActor(new EndFrame(this));

	}

	/**
	 * Handles a fruit taken by the snake's head: per-type counts, the Perry cut bonus, chain
	 * scoring, achievements, the counter text and the fruit's replacement.
	 */
	private void fruitKilled(Fruit fruit) {
		// Stats
		fruitsGathered += 1;

		switch (fruit.getType()) {
		case Apple:
			applesEaten += 1;
			break;
		case Grapes:
			grapesEaten += 1;
			break;
		case Orange:
			orangesEaten += 1;
			break;
		case Perry:
			perrysEaten += 1;
			// The cut fires only when the bonus is ready and the remembered type is also Perry.
			if (snake.isBonusReady() && lastFruitEatenType == FruitType.Perry) {
				cutSnake(partsToCut);
			}
			break;
		case Blueberry:
			blueberrysEaten += 1;
			break;
		default:
			break;
		}

		if (fruit.isFrozen()) {
			fruitsEatenFrozen += 1;
			Success.getSuccess("Au suivant").updateIfBigger(fruitsEatenFrozen, data, main);
		}

		if (fruit.getState() == "PERFECT") {
			perfectSuit += 1;
			Success.getSuccess("Precis").updateIfBigger(perfectSuit, data, main);
			// From the second perfect in a row the fruit's own score is doubled before it is
			// added. For example, a 100-point fruit that is the third perfect adds 200, and the
			// floating label also shows 200.
			if (perfectSuit > 1) {
				fruit.doubleScore();
				if (currentBonus != null) {
					currentBonusScore += fruit.getScore();
				}

				score += fruit.getScore();
			} else {
				if (currentBonus != null) {
					currentBonusScore += fruit.getScore();
				}
				score += fruit.getScore();
			}
		} else {

			perfectSuit = 0;

			if (currentBonus != null) {
				currentBonusScore += fruit.getScore();
			}
			score += fruit.getScore();
		}

		// Counts fruits gathered while not under autopilot. tap and fling reset it whenever the
		// snake turns.
		if (currentBonus != BonusType.AutoPilot) {
			fruitsEatenWithoutChangingDirection += 1;
		}

		Success.getSuccess("TGV").updateIfBigger(fruitsEatenWithoutChangingDirection, data, main);

		updateScoreSuccess();
		fruitText.setText(String.valueOf(fruitsGathered));
		layout.setText(Main.mahawa20, fruitText.getText());
		fruitText.setPosition(Constantes.SCREEN_WIDTH - layout.width - 5 - fruitCountIcon.getWidth() - 10, Constantes.SCREEN_HEIGHT - layout.height - 10);
		fruitCountIcon.setTexture(fruit.getTexture());
		animationFruitTexts.add(makeAnimationText(fruit));
		addActor(animationFruitTexts.get(animationFruitTexts.size() - 1));

		updateFruitsSuccess();

		Success.getSuccess("Gros serpent").updateIfBigger(snake.getSize(), data, main);

		if (fruit.getPercentage() <= 0.01f) {
			Success.getSuccess("De justesse").update(1, data, main);
		}

		fruit.remove();
		fruits.remove(fruit);
		// The replacement is appended at the end of the list.
		fruits.add(generateFruit(fruitScore));

		// The new fruit goes just before a shown pad in draw order, so the pad stays drawn on top
		// of it.
		if (leftPad.getStage() == this.getStage()) {
			addActorBefore(leftPad, fruits.get(fruits.size() - 1));
		} else if (rightPad.getStage() == this.getStage()) {
			addActorBefore(rightPad, fruits.get(fruits.size() - 1));
		} else {
			addActor(fruits.get(fruits.size() - 1));
		}

	}

	/**
	 * Explosion version of fruitKilled, keyed by index. It skips the per-type counts and the Perry
	 * cut, and doubles a perfect chain's points arithmetically instead of changing the fruit.
	 */
	private void fruitKilled(int i) {
		Fruit fruit = fruits.get(i);
		if (fruit.isFrozen()) {
			fruitsEatenFrozen += 1;
			Success.getSuccess("Au suivant").updateIfBigger(fruitsEatenFrozen, data, main);
		}

		if (fruit.getState() == "PERFECT") {
			perfectSuit += 1;
			Success.getSuccess("Precis").updateIfBigger(perfectSuit, data, main);
			if (perfectSuit > 1) {
				if (currentBonus != null) {
					currentBonusScore += fruit.getScore() * 2;
				}

				score += fruit.getScore() * 2;
			} else {
				if (currentBonus != null) {
					currentBonusScore += fruit.getScore();
				}
				score += fruit.getScore();
			}
		} else {
			perfectSuit = 0;

			if (currentBonus != null) {
				currentBonusScore += fruit.getScore();
			}
			score += fruit.getScore();
		}

		fruitText.setText(String.valueOf(fruitsGathered));
		layout.setText(Main.mahawa20, fruitText.getText());
		fruitText.setPosition(Constantes.SCREEN_WIDTH - layout.width - 5 - fruitCountIcon.getWidth() - 10, Constantes.SCREEN_HEIGHT - layout.height - 10);
		fruitCountIcon.setTexture(fruit.getTexture());
		animationFruitTexts.add(makeAnimationText(fruit));
		addActor(animationFruitTexts.get(animationFruitTexts.size() - 1));

		// Fruits taken by an explosion add to the gathered count only when the snake isn't
		// autopiloting.
		if (!snake.isAutoPiloted()) {
			fruitsGathered += 1;
		}

		updateScoreSuccess();
		updateFruitsSuccess();

		Success.getSuccess("Gros serpent").updateIfBigger(snake.getSize(), data, main);

		fruit.remove();
		fruits.remove(fruit);
		// The replacement goes back into the same index, so explodeFruits' loop moves on to the
		// next original fruit without testing the new one.
		fruits.add(i, generateFruit(fruitScore));

		if (leftPad.getStage() == this.getStage()) {
			addActorBefore(leftPad, fruits.get(i));
		} else if (rightPad.getStage() == this.getStage()) {
			addActorBefore(rightPad, fruits.get(i));
		} else {
			addActor(fruits.get(i));
		}
	}

	/**
	 * Builds a fruit of a random type, snapped to a grid of fruit-sized cells. The random call's
	 * bound excludes the last FruitType constant. The parameter shadows the fruitScore field.
	 */
	private Fruit generateFruit(int fruitScore) {
		Random random = new Random();
		Fruit fruit = new Fruit(FruitType.values()[random.nextInt(FruitType.values().length - 1)], fruitScore);

		// This first pick is always overwritten inside the loop below.
		int caseX = random.nextInt((int) (Constantes.SCREEN_WIDTH / fruit.getWidth()));
		int caseY = random.nextInt((int) (Constantes.SCREEN_HEIGHT / fruit.getHeight()));

		int x = caseX * (int) fruit.getWidth();
		int y = caseY * (int) fruit.getHeight();

		boolean fruitWellPlaced = true;

		// Keeps drawing random cells until the cell overlaps no existing fruit and no snake part
		// and lies outside the top-right block kept free for the fruit counter. Any failed check
		// breaks out of the inner loop with the flag false, which forces another draw. The inner
		// loop runs at least once, so the snake and corner checks also hold for the first fruit.
		do {
			caseX = random.nextInt((int) (Constantes.SCREEN_WIDTH / fruit.getWidth()));
			caseY = random.nextInt((int) (Constantes.SCREEN_HEIGHT / fruit.getHeight()));

			x = caseX * (int) fruit.getWidth();
			y = caseY * (int) fruit.getHeight();

			for (int i = 0; i < fruits.size() || i == 0; i++) {
				if (i < fruits.size() && fruits.get(i).collidWith(x, y, (int) fruit.getWidth(), (int) fruit.getHeight())) {
					fruitWellPlaced = false;
					break;
				} else {
					fruitWellPlaced = true;
				}

				if (snake.collidWith(x, y, (int) fruit.getWidth(), (int) fruit.getHeight())) {
					fruitWellPlaced = false;
					break;
				} else {
					fruitWellPlaced = true;
				}

				// keep the top-right corner (fruit counter) free
				if (x >= Constantes.SCREEN_WIDTH - fruit.getWidth() * 5 && y >= Constantes.SCREEN_HEIGHT - fruit.getHeight() * 5) {
					fruitWellPlaced = false;
					break;
				} else {
					fruitWellPlaced = true;
				}

			}
		} while (!fruitWellPlaced);

		fruit.setPosition(x, y);

		// A fruit spawned during a freeze is frozen for the remaining time, so all fruits thaw
		// together.
		if (freezeTimer > 0) {
			fruit.freeze(freezeTimer);
		}

		return fruit;
	}

	/**
	 * Builds the banner for a bonus and fades in the dark backdrop behind it. value appears in the
	 * text only for Explosion and Cut.
	 */
	private AnimableLabel makeAnimationText(BonusType bonusType, float value) {
		String text = "";
		Color color = null;
		switch (bonusType) {
		case Explosion:
			color = new Color(0.9490196f, 0.14901961f, 0.07450981f, 1);
			text = "Explosion +" + (int) value;
			break;
		case Freeze:
			color = Constantes.cyan;
			text = "Gel";
			break;
		case Invincibility:
			color = Constantes.purple;
			text = "Invincible";
			break;
		case AutoPilot:
			color = Constantes.orange;
			text = "Pilote Automatique";
			break;
		case Cut:
			color = Constantes.green;
			text = (int) value + " Parties coupées";
			break;
		default:
			break;
		}
		
		blackFade.addAction(Actions.sequence(Actions.fadeIn(0.2f), Actions.delay(1.5f), Actions.fadeOut(0.2f)));

		AnimableLabel animationText = new AnimableLabel(text, Main.mahawa40, color);
		layout.setText(Main.mahawa40, animationText.getText());
		animationText.setPosition(-300, 320);
		// The banner slides in from x = -300 to near the centre in 0.3 seconds, drifts 60 to the
		// right over 1.25 seconds, then leaves past the right edge in 0.3 seconds. act removes it
		// once both sequences are done.
		animationText.addAction(Actions.sequence(Actions.moveTo(400 - layout.width / 2 - 30, animationText.getY(), 0.3f), Actions.moveBy(60, 0, 1.25f),
				Actions.moveTo(Constantes.SCREEN_WIDTH + 400, animationText.getY(), 0.3f)));

		animationText.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, 0.2f), Actions.delay(1.35f), Actions.alpha(0, 0.2f)));

		return animationText;
	}

	/**
	 * Builds the floating label above an eaten fruit. Its colour and word come from the fruit's
	 * state, and a perfect chain of 2 or more adds " xN".
	 */
	private Label makeAnimationText(Fruit fruit) {
		Label animationText;
		String suit = "";
		String name;
		Color color;
		if (fruit.getState() == "PERFECT") {
			color = new Color(0.9764706f, 0.7490196f, 0.23137255f, 1);
			name = "PARFAIT";
			if (perfectSuit > 1) {
				suit = " x" + perfectSuit;
			}

		} else if (fruit.getState() == "FINE") {
			color = new Color(0.25490198f, 0.5137255f, 0.84313726f, 1);
			name = "BIEN";
		} else if (fruit.getState() == "OK") {
			color = new Color(0.18039216f, 0.8f, 0.44313726f, 1);
			name = "OK";
		} else if (fruit.getState() == "BAD") {
			color = new Color(0.9372549f, 0.28235295f, 0.21176471f, 1);
			name = "NUL";
		} else {
			color = new Color(0.9490196f, 0.14901961f, 0.07450981f, 1);
			name = "TRES NUL";
		}

		animationText = new Label(name + suit + " +" + String.valueOf(fruit.getScore()), new Label.LabelStyle(Main.mahawa20, color));
		layout.setText(Main.mahawa20, animationText.getText());
		animationText.setPosition(fruit.getX() + fruit.getWidth() / 2 - layout.width / 2, fruit.getY() + layout.height + 18);
		// The label lasts longer in longer perfect chains: 0.6 + 0.2 × perfectSuit seconds, so a
		// chain of 3 lasts 1.2 seconds.
		animationText.addAction(Actions.moveBy(0, 25, 0.6f + perfectSuit * 0.2f));
		animationText.addAction(Actions.fadeOut(0.6f + perfectSuit * 0.2f));

		return animationText;
	}

	/**
	 * Takes every fruit whose centre lies in the diamond around the head, triples its score and
	 * eats it. The tripled scores are summed into the explosion's gain.
	 */
	private void explodeFruits(float x, float y) {
		currentBonus = BonusType.Explosion;
		explosionsPowered += 1;
		// Moves the square's corner so that its centre, which is also its rotation origin, falls
		// on the head's centre.
		explosionArea.setPosition(x + (snake.getHead().getWidth() / 2) - explosionRadius / 2 * snake.getHead().getWidth(),
				y + (snake.getHead().getHeight() / 2) - (explosionRadius / 2) * snake.getHead().getHeight());
		particulesExplosion = new ParticulesExplosion(explosionTime, explosionParticules, (int) (explosionRadius * snake.getHead().getWidth()),
				new Color(0.9490196f, 0.14901961f, 0.07450981f, 1), Constantes.orange);
		particulesExplosion.setPosition(x, y);
		int scoreGain = 0;
		int fruitsExplosedHere = 0;
		for (int i = 0; i < fruits.size(); i++) {
			if (explosionArea.contains(fruits.get(i).getX() + fruits.get(i).getWidth() / 2, fruits.get(i).getY() + fruits.get(i).getHeight() / 2)) {
				// scoreGain takes the tripled score before fruitKilled(i) applies any chain
				// doubling.
				fruits.get(i).tripleScore();
				scoreGain += fruits.get(i).getScore();
				fruitKilled(i);
				fruitsExplosedHere += 1;
			}
		}
		updateExplosionSuccess();
		Success.getSuccess("Joli feu d'artifice").updateIfBigger(scoreGain, data, main);
		Success.getSuccess("Bombe nucleaire").updateIfBigger(fruitsExplosedHere, data, main);

		if (bestBonusScore < scoreGain) {
			bestBonusScore = scoreGain;
			bestBonus = BonusType.Explosion;
		}

		if (scoreGain > bestExplosion) {
			bestExplosion = scoreGain;
		}

		animationBonusTexts.add(makeAnimationText(BonusType.Explosion, scoreGain));
		addActor(animationBonusTexts.get(animationBonusTexts.size() - 1));

		addActor(particulesExplosion);

		// Empties the snake's bonus count, so the button can only show again after more fruit.
		snake.resetBonusCount();
	}

	/**
	 * Starts invincibility for the given seconds and adds the time to the round total used by the
	 * achievements and save.
	 */
	private void makeSnakeInvincible(float time) {
		currentBonus = BonusType.Invincibility;
		totalInvincibleTime += time;
		invincibilitysPowered += 1;
		updateInvincibleSuccess();
		snake.invincible(time);

		animationBonusTexts.add(makeAnimationText(BonusType.Invincibility, time));
		addActor(animationBonusTexts.get(animationBonusTexts.size() - 1));

	}

	/**
	 * Hands steering to the snake for the given seconds and speeds up the steps. The straight-line
	 * streak is reset because fruits eaten under autopilot don't count toward it.
	 */
	private void makeSnakeAutoPilot(float time) {
		currentBonus = BonusType.AutoPilot;
		totalAutoPilotTime += time;
		autoPilotsPowered += 1;
		fruitsEatenWithoutChangingDirection = 0;
		updateAutoPilotSuccess();
		snake.autoPilot(time);
		fps *= 1.4f;
		animationBonusTexts.add(makeAnimationText(BonusType.AutoPilot, time));
		addActor(animationBonusTexts.get(animationBonusTexts.size() - 1));

	}

	/**
	 * Freezes every current fruit. freezeTimer lets fruits spawned later match them, and act
	 * closes the bonus once no fruit is frozen.
	 */
	private void freezeFruits(float time) {
		currentBonus = BonusType.Freeze;
		totalFreezeTime += time;
		freezesPowered += 1;
		animationBonusTexts.add(makeAnimationText(BonusType.Freeze, time));
		addActor(animationBonusTexts.get(animationBonusTexts.size() - 1));
		updateFreezeSuccess();
		for (Fruit fruit : fruits) {
			fruit.freeze(time);
		}

		freezeTimer = time;
		snake.resetBonusCount();
	}

	/**
	 * Called from fruitKilled rather than from the button. It shortens the snake by partsToCut
	 * parts and shows a banner with that count.
	 */
	private void cutSnake(int partsToCut) {
		currentBonus = BonusType.Cut;
		partsCut += partsToCut;
		partsCutPowered += 1;
		updateCutSuccess();
		snake.cut(partsToCut);
		animationBonusTexts.add(makeAnimationText(BonusType.Cut, partsToCut));
		addActor(animationBonusTexts.get(animationBonusTexts.size() - 1));

		snake.resetBonusCount();
	}

	/**
	 * Picks by Manhattan distance between the snake's position and each fruit's position, with
	 * ties going to the later fruit. A fruit below 15% of fruitScore is returned at once, so with
	 * fruitScore 100 any fruit under 15 points wins. If every fruit is 999 or more away, index 0
	 * is kept.
	 */
	private Fruit getClosestFruit() {
		int minDistance = 999;

		int fruitIndex = 0;
		for (int i = 0; i < fruits.size(); i++) {
			int distance = (int) (Math.abs(snake.getX() - fruits.get(i).getX()) + Math.abs(snake.getY() - fruits.get(i).getY()));
			if (distance <= minDistance) {
				fruitIndex = i;
				minDistance = distance;
			}

			if (fruits.get(i).getScore() < fruitScore * 0.15) {
				fruitIndex = i;
				break;
			}
		}
		return fruits.get(fruitIndex);
	}

	private void updateScoreSuccess() {
		// Every score achievement receives the same value, and each decides for itself whether its
		// own threshold is met.
		Success.getSuccess("Bon debut").updateIfBigger(score, data, main);
		Success.getSuccess("On progresse").updateIfBigger(score, data, main);
		Success.getSuccess("Lentement mais surement").updateIfBigger(score, data, main);
		Success.getSuccess("Les choses deviennent interessantes").updateIfBigger(score, data, main);
		Success.getSuccess("On passe un cap").updateIfBigger(score, data, main);
		Success.getSuccess("L'entrainement porte ses fruits").updateIfBigger(score, data, main);
		Success.getSuccess("Millionnaire").updateIfBigger(score, data, main);
		Success.getSuccess("C'etait pas si complique").updateIfBigger(score, data, main);
		Success.getSuccess("Dieu existe").updateIfBigger(score, data, main);
	}

	private void updateFruitsSuccess() {
		// Adds this round's fruits to the stored lifetime total, because save only adds the
		// round's figure when the round ends.
		int fruitsEaten = data.getIntValue("TOTAL FRUITS MANGES");
		Success.getSuccess("Petite cueillette").update(fruitsEaten + fruitsGathered, data, main);
		Success.getSuccess("Une bonne tarte").update(fruitsEaten + fruitsGathered, data, main);
		Success.getSuccess("Une grosse tarte").update(fruitsEaten + fruitsGathered, data, main);
		Success.getSuccess("Tarte de 50 kg").update(fruitsEaten + fruitsGathered, data, main);
		Success.getSuccess("Tarte de 100 kg").update(fruitsEaten + fruitsGathered, data, main);
		Success.getSuccess("Une tonne de fruits").update(fruitsEaten + fruitsGathered, data, main);
	}

	private void updateExplosionSuccess() {
		Success.getSuccess("Feu d'artifice").updateIfBigger(explosionsPowered, data, main);
		Success.getSuccess("Feu d'artifice du coin").updateIfBigger(explosionsPowered, data, main);
		Success.getSuccess("Fete nationale").updateIfBigger(explosionsPowered, data, main);
	}

	private void updateFreezeSuccess() {
		Success.getSuccess("C'est moi ou ca caille ?").updateIfBigger((int) totalFreezeTime, data, main);
		Success.getSuccess("On commence vraiment a se les peler").updateIfBigger((int) totalFreezeTime, data, main);
		Success.getSuccess("Bienvenu au Pole nord").updateIfBigger((int) totalFreezeTime, data, main);
	}

	private void updateAutoPilotSuccess() {
		Success.getSuccess("Sans les mains").updateIfBigger((int) totalAutoPilotTime, data, main);
		Success.getSuccess("Sans les yeux").updateIfBigger((int) totalAutoPilotTime, data, main);
		Success.getSuccess("Sans les dents").updateIfBigger((int) totalAutoPilotTime, data, main);
	}

	private void updateInvincibleSuccess() {
		Success.getSuccess("Intouchable").updateIfBigger((int) totalInvincibleTime, data, main);
		Success.getSuccess("Attrape toi si tu peux").updateIfBigger((int) totalInvincibleTime, data, main);
		Success.getSuccess("God mod").updateIfBigger((int) totalInvincibleTime, data, main);
	}

	private void updateCutSuccess() {
		Success.getSuccess("Petit petit petiiiiit").updateIfBigger(partsCut, data, main);
		Success.getSuccess("Encore plus petit").updateIfBigger(partsCut, data, main);
		Success.getSuccess("T'es ou ?").updateIfBigger(partsCut, data, main);
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	/**
	 * Converts the tap into stage coordinates, then in turn advances the tutorial, fires the bonus
	 * if the button was hit, and steers through the pads.
	 */
	@Override
	public boolean tap(float x, float y, int count, int button) {
		pos.set(x, y);
		pos = getStage().getViewport().unproject(pos);

		if (tuto.getStage() == this.getStage()) {
			// Each tap disposes the current page texture and loads the next one up to page 4. A
			// tap on page 4 removes the overlay and starts the round.
			if (tutoIndex < 4) {
				tutoIndex += 1;
				tuto.getTexture().dispose();
				tuto.setTexture(new Texture("sprites/tuto" + tutoIndex + ".png"));
			} else {
				tuto.remove();
				state = GameState.Running;
			}
		}

		// The bonus fires only when it is ready and neither autopilot nor invincibility is
		// running.
		if (bonusButton.contain(pos.x, pos.y) && bonusButton.getAlpha() >= 0 && snake.isBonusReady() && !snake.isAutoPiloted() && !snake.isInvincible()) {
			currentBonusScore = 0;

			if (sound) {
				Main.bonusSound.play(0.5f);
			}

			if (currentBonus == fruitToBonus(lastFruitEatenType)) {
				sameBonusSuit += 1;
				Success.getSuccess("Fan de ce bonus").updateIfBigger(sameBonusSuit, data, main);
			} else {
				sameBonusSuit = 1;
			}

			switch (lastFruitEatenType) {
			case Apple:
				explodeFruits(snake.getX(), snake.getY());
				break;
			case Grapes:
				makeSnakeInvincible(invincibleTime);
				break;
			case Orange:
				makeSnakeAutoPilot(autoPilotTime);
				break;
			case Blueberry:
				freezeFruits(freezeTime);
				break;
			default:
				break;
			}

			bonusButton.addAction(Actions.alpha(0));
			bonusType.addAction(Actions.alpha(0));
		}

		if (leftPad.getStage() == this.getStage()) {
			leftPad.update(pos.x, pos.y);
		}
		if (rightPad.getStage() == this.getStage()) {
			rightPad.update(pos.x, pos.y);
		}

		// Whichever pad was touched, the other is set to the same direction, so both show the same
		// choice.
		if (leftPad.hasBeenTouched()) {
			rightPad.select(leftPad.getDirection());
		} else if (rightPad.hasBeenTouched()) {
			leftPad.select(rightPad.getDirection());
		}

		// A turn happens only if the head isn't already moving that way, so tapping the current
		// direction keeps the straight-line streak alive.
		if (leftPad.getDirection() == Direction.Left) {
			if (snake.getHead().getDirectionX() != -1) {
				fruitsEatenWithoutChangingDirection = 0;
				snake.goLeft();
			}
		} else if (leftPad.getDirection() == Direction.Down) {
			if (snake.getHead().getDirectionY() != -1) {
				fruitsEatenWithoutChangingDirection = 0;
				snake.goDown();
			}
		} else if (leftPad.getDirection() == Direction.Right) {
			if (snake.getHead().getDirectionX() != 1) {
				fruitsEatenWithoutChangingDirection = 0;
				snake.goRight();
			}
		} else if (leftPad.getDirection() == Direction.Up) {
			if (snake.getHead().getDirectionY() != 1) {
				fruitsEatenWithoutChangingDirection = 0;
				snake.goUp();
			}
		}

		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		// A long press pauses or resumes the round through togglePause.
		togglePause();
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		// The larger velocity axis picks the direction. Negative y means an upward swipe in screen
		// coordinates, and equal magnitudes are ignored.
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			if (velocityX < 0) {
				snake.goLeft();
				fruitsEatenWithoutChangingDirection = 0;
			} else if (velocityX > 0) {
				snake.goRight();
				fruitsEatenWithoutChangingDirection = 0;
			}
		} else if (Math.abs(velocityX) < Math.abs(velocityY)) {
			if (velocityY < 0) {
				snake.goUp();
				fruitsEatenWithoutChangingDirection = 0;
			} else if (velocityY > 0) {
				snake.goDown();
				fruitsEatenWithoutChangingDirection = 0;
			}
		}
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
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {

	}

	public int getBestBonusScore() {
		return bestBonusScore;
	}

	public Main getMain() {
		return main;
	}

	/**
	 * Maps each fruit type to the bonus it grants. null is returned only for a type not listed
	 * here.
	 */
	public BonusType fruitToBonus(FruitType fruitType) {
		switch (fruitType) {
		case Apple:
			return BonusType.Explosion;
		case Grapes:
			return BonusType.Invincibility;
		case Orange:
			return BonusType.AutoPilot;
		case Perry:
			return BonusType.Cut;
		case Blueberry:
			return BonusType.Freeze;
		case Null:
			return BonusType.Null;
		}
		return null;
	}

	public void stopMusic() {
		Main.music.stop();
	}

	public int getScore() {
		return score;
	}

	public int getFruitsGathered() {
		return fruitsGathered;
	}

	public BonusType getBestBonus() {
		return bestBonus;
	}

	public Snake getSnake() {
		return snake;
	}

	/**
	 * Uses strict comparisons checked in the order Apple, Grapes, Blueberry, Orange, Perry, so a
	 * tie falls to the later type. For example, 3 apples and 3 grapes with nothing else gives
	 * Grapes, and all zeros give Null.
	 */
	public FruitType getFavouriteFruit() {
		if (applesEaten > grapesEaten && applesEaten > blueberrysEaten && applesEaten > orangesEaten && applesEaten > perrysEaten) {
			return FruitType.Apple;
		}
		if (grapesEaten > blueberrysEaten && grapesEaten > orangesEaten && grapesEaten > perrysEaten) {
			return FruitType.Grapes;
		}
		if (blueberrysEaten > orangesEaten && blueberrysEaten > perrysEaten) {
			return FruitType.Blueberry;
		}
		if (orangesEaten > perrysEaten) {
			return FruitType.Orange;
		}
		if (perrysEaten > 0) {
			return FruitType.Perry;
		}
		return FruitType.Null;
	}

	/**
	 * Same tie rule as the fruit version, in the order Explosion, Invincibility, Freeze,
	 * AutoPilot, Cut, giving Null when no bonus was used.
	 */
	public BonusType getFavouriteBonus() {
		if (explosionsPowered > invincibilitysPowered && explosionsPowered > freezesPowered && explosionsPowered > autoPilotsPowered && explosionsPowered > partsCutPowered) {
			return BonusType.Explosion;
		}
		if (invincibilitysPowered > freezesPowered && invincibilitysPowered > autoPilotsPowered && invincibilitysPowered > partsCutPowered) {
			return BonusType.Invincibility;
		}
		if (freezesPowered > autoPilotsPowered && freezesPowered > partsCutPowered) {
			return BonusType.Freeze;
		}
		if (autoPilotsPowered > partsCutPowered) {
			return BonusType.AutoPilot;
		}
		if (partsCutPowered > 0) {
			return BonusType.Cut;
		}

		return BonusType.Null;
	}

	/**
	 * Returns the count matching getFavouriteFruit, or 0 when that is Null.
	 */
	public int getFavouriteFruitCount() {
		switch (getFavouriteFruit()) {
		case Apple:
			return applesEaten;
		case Grapes:
			return grapesEaten;
		case Orange:
			return orangesEaten;
		case Perry:
			return perrysEaten;
		case Blueberry:
			return blueberrysEaten;
		}
		return 0;
	}

	/**
	 * Returns the use count matching getFavouriteBonus, or 0 when that is Null.
	 */
	public int getFavouriteBonusCount() {
		switch (getFavouriteBonus()) {
		case Explosion:
			return explosionsPowered;
		case Freeze:
			return freezesPowered;
		case Invincibility:
			return invincibilitysPowered;
		case AutoPilot:
			return autoPilotsPowered;
		case Cut:
			return partsCutPowered;
		}
		return 0;
	}

	public boolean isHighscoreBeaten() {
		return highScoreBeat;
	}

}
