/*
 * Builds the end-of-round summary panel as a scene2d Group. It reads the finished round's
 * statistics from the Game and turns the favourite fruit, the favourite bonus and the best bonus
 * into a display name and colour each. It lays out labels and icons relative to the group, then
 * centres the group. The constructor makes the panel the application's input processor, so
 * touchDown alone drives it: taps are tested against home, screenshot and replay rectangles fixed
 * in stage coordinates once the group is placed. Home and replay release the panel's textures
 * through dispose; the screenshot button saves the back buffer and may update success entries.
 */
package com.daldario.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.daldario.gentlesnake.BonusType;
import com.daldario.gentlesnake.Constantes;
import com.daldario.gentlesnake.Data;
import com.daldario.gentlesnake.FruitType;
import com.daldario.gentlesnake.Game;
import com.daldario.gentlesnake.Main;
import com.daldario.gentlesnake.Success;
import com.daldario.stages.HomeStage;

import java.text.NumberFormat;
import java.util.Locale;

public class EndFrame extends Group implements InputProcessor{
	
	/**
	 * Round whose statistics are shown; also used to stop the music, restart through init and
	 * reach Main for stage changes.
	 */
	private Game game;
	private Sprite background;
	private Label scoreInfo;
	private Label score;
	private Label fruitsGathered;
	private Sprite fruitsIcon;
	private Sprite snakeIcon;
	private Label snakeSize;
	private Sprite xFruits;
	private Sprite xSnake;
	private Label favFruitInfo;
	private Label favBonusInfo;
	private Label maxBonusPointInfo;
	private Label favFruit;
	private Label favBonus;
	private Label maxBonusPoints;
	private Label favFruitName;
	private Label favBonusName;
	private Label maxBonusPointName;
	private Sprite home;
	private Sprite screen;
	private Sprite replay;
	/**
	 * Hit areas of the three bottom buttons in stage coordinates; computed once after setPosition,
	 * so they go stale if the group is moved later.
	 */
	private Rectangle homeRect;
	private Rectangle screenRect;
	private Rectangle replayRect;
	
	/**
	 * Full-screen overlay kept transparent until the screenshot button fades it in and out.
	 */
	private Sprite whiteFade;
	
	/**
	 * Reused for each touch to hold the unprojected point instead of allocating a new vector per
	 * event.
	 */
	private Vector2 pos;
	
	public EndFrame(Game game)
	{ 
		this.game = game;
		pos = new Vector2();
		
		// The background's size becomes the group's size, which every later centring and
		// right-alignment step reads through getWidth and getHeight.
		background = new Sprite (new Texture(Gdx.files.internal("sprites/endbackground.png")));
		addActor(background);
		this.setBounds(getX(), getY(), background.getWidth(),background.getHeight());
		
		// These defaults stay white and "---" when the favourite fruit matches none of the five
		// cases, since the default branch changes nothing.
		Color finalFruitcolor = Color.WHITE;
		String finalFruitName = "---";
		
		switch(game.getFavouriteFruit())
		{
		case Apple:
			finalFruitcolor = Constantes.red;
			finalFruitName = "Pommes";
			break;
		case Grapes:
			finalFruitcolor = Constantes.purple;
			finalFruitName = "Raisins";
			break;
		case Orange:
			finalFruitcolor = Constantes.orange;
			finalFruitName = "Oranges";
			break;
		case Perry:
			finalFruitcolor = Constantes.green;
			finalFruitName = "Poires";
			break;
		case Blueberry:
			finalFruitcolor = Constantes.cyan;
			finalFruitName = "Myrtilles";
			break;
		default:
			break;
		}
		
		// The most used bonus gets the same name and colour mapping, with the same fallback.
		Color finalBonuscolor = Color.WHITE;
		String finalBonusName = "---";
		
		switch(game.getFavouriteBonus())
		{
		case Explosion:
			finalBonuscolor = Constantes.red;
			finalBonusName = "Explosion";

			break;
		case Freeze:
			finalBonuscolor = Constantes.cyan;
			finalBonusName = "Gel";
			break;
		case Invincibility:
			finalBonuscolor = Constantes.purple;
			finalBonusName = "Invincibilite";
			break;
		case AutoPilot:
			finalBonuscolor = Constantes.orange;
			finalBonusName = "Pilote auto";
			break;
		case Cut:
			finalBonuscolor = Constantes.green;
			finalBonusName = "Couteau";
			break;
		default:
			break;
		}
		
		// Mapped a third time for the bonus that scored the most points in one use, shown in the
		// third column.
		Color bestBonusColor = Color.WHITE;
		String bestBonusName = "---";
		
		switch(game.getBestBonus())
		{
		case Explosion:
			bestBonusColor = Constantes.red;
			bestBonusName = "Explosion";

			break;
		case Freeze:
			bestBonusColor = Constantes.cyan;
			bestBonusName = "Gel";
			break;
		case Invincibility:
			bestBonusColor = Constantes.purple;
			bestBonusName = "Invincibilite";
			break;
		case AutoPilot:
			bestBonusColor = Constantes.orange;
			bestBonusName = "Pilote auto";
			break;
		case Cut:
			bestBonusColor = Constantes.green;
			bestBonusName = "Couteau";
			break;
		default:
			break;
		}
		
		
		
		// Replaces whatever input processor was installed before, so from here on taps reach this
		// panel's touchDown rather than any earlier handler.
		Gdx.input.setInputProcessor(this);
		scoreInfo = new Label ("Score", new Label.LabelStyle(Main.mahawa30, Color.WHITE));
		addActor(scoreInfo);
		
		// US grouping puts commas in the score, for example 1234567 becomes "1,234,567".
		score = new Label (NumberFormat.getNumberInstance(Locale.US).format(game.getScore()), new Label.LabelStyle(Main.mahawa30, Constantes.orange));
		addActor(score);
		
		// Children start at the group's origin, so moveBy acts as an absolute placement. With
		// width 500 and label widths 80 and 60, scoreInfo goes to x = 250 - 40 - 30 - 10 = 170 and
		// score to 170 + 80 + 15 = 265, roughly centring the pair.
		scoreInfo.moveBy((getWidth() / 2f ) - (scoreInfo.getWidth() / 2f) - (score.getWidth() /2f) - 10, getHeight() - 95f - scoreInfo.getHeight());
		score.moveBy(scoreInfo.getX() + scoreInfo.getWidth() + 15, scoreInfo.getY());
		
		fruitsGathered = new Label (String.valueOf(game.getFruitsGathered()), new Label.LabelStyle(Main.mahawa25, Constantes.orange));
		addActor(fruitsGathered);
		
		snakeSize = new Label (String.valueOf(game.getSnake().getSize()), new Label.LabelStyle(Main.mahawa25, Constantes.orange));
		addActor(snakeSize);
		
		// First of three stat columns; each header is two centred lines, and each later column
		// starts from the previous header's right edge.
		favFruitInfo = new Label ("Fruit\nprefere", new Label.LabelStyle(Main.mahawa17, Color.WHITE));
		favFruitInfo.setAlignment(Align.center);
		favFruitInfo.moveBy(37 ,scoreInfo.getY() - favFruitInfo.getHeight() - 70);
		addActor(favFruitInfo);


		favFruitName = new Label (finalFruitName, new Label.LabelStyle(Main.mahawa15, finalFruitcolor));
		favFruitName.setAlignment(Align.center);
		// Centred on the header's midpoint, 35 units below it; the count under it is centred the
		// same way, 10 units further down.
		favFruitName.moveBy(favFruitInfo.getX() + (favFruitInfo.getWidth()/2f) - (favFruitName.getWidth()/2f), favFruitInfo.getY() - 35 - favFruitName.getHeight());
		addActor(favFruitName);
		
		favFruit =	new Label (String.valueOf(game.getFavouriteFruitCount()), new Label.LabelStyle(Main.mahawa25, finalFruitcolor));
		favFruit.moveBy(favFruitInfo.getX() + (favFruitInfo.getWidth()/2f) - (favFruit.getWidth()/2f), favFruitName.getY() - 10 - favFruit.getHeight());
		addActor(favFruit);
		
		

		
		
		
		favBonusInfo = new Label ("Bonus\nprefere", new Label.LabelStyle(Main.mahawa17, Color.WHITE));
		favBonusInfo.setAlignment(Align.center);
		favBonusInfo.moveBy(favFruitInfo.getX() + favFruitInfo.getWidth() + 57,favFruitInfo.getY() );
		addActor(favBonusInfo);
		
		
		favBonusName = new Label (finalBonusName, new Label.LabelStyle(Main.mahawa15, finalBonuscolor));
		favBonusName.setAlignment(Align.center);
		// This y puts the name's vertical centre on favFruitName's centre, so the three name rows
		// line up even if their heights differ.
		favBonusName.moveBy(favBonusInfo.getX() + (favBonusInfo.getWidth()/2f) - (favBonusName.getWidth()/2f), favFruitName.getY() + (favFruitName.getHeight() / 2f) - (favBonusName.getHeight() / 2f));
		addActor(favBonusName);
		
		
		favBonus =	new Label (String.valueOf(game.getFavouriteBonusCount()), new Label.LabelStyle(Main.mahawa25, finalBonuscolor));
		// Counts reuse favFruit's y, so all three columns end on one row.
		favBonus.moveBy(favBonusInfo.getX() + (favBonusInfo.getWidth()/2f) - (favBonus.getWidth()/2f), favFruit.getY());
		addActor(favBonus);

		
		
		
		maxBonusPointInfo = new Label ("Points max\nen 1 bonus", new Label.LabelStyle(Main.mahawa17, Color.WHITE));
		maxBonusPointInfo.setAlignment(Align.center);
		maxBonusPointInfo.moveBy(favBonusInfo.getX() + favBonusInfo.getWidth() + 46,favFruitInfo.getY() );
		addActor(maxBonusPointInfo);
		
		maxBonusPointName = new Label (bestBonusName, new Label.LabelStyle(Main.mahawa15, bestBonusColor));
		maxBonusPointName.setAlignment(Align.center);
		maxBonusPointName.moveBy(maxBonusPointInfo.getX() + (maxBonusPointInfo.getWidth()/2f) - (maxBonusPointName.getWidth()/2f), favFruitName.getY() + (favFruitName.getHeight() / 2f) - (maxBonusPointName.getHeight() / 2f));
		addActor(maxBonusPointName);

		maxBonusPoints =	new Label (String.valueOf(game.getBestBonusScore()), new Label.LabelStyle(Main.mahawa25, bestBonusColor));
		maxBonusPoints.moveBy(maxBonusPointInfo.getX() + (maxBonusPointInfo.getWidth()/2f) - (maxBonusPoints.getWidth()/2f), favFruit.getY());
		addActor(maxBonusPoints);

		
		

		
		
		
		
		
		// The icon row sits 20 units under the score; each icon gets an x sign to its left and its
		// number left of that, with 7-unit gaps.
		fruitsIcon = new Sprite(new Texture(Gdx.files.internal("sprites/bigpart.png")));
		fruitsIcon.moveBy(170, scoreInfo.getY() - fruitsIcon.getHeight() - 20);
		addActor(fruitsIcon);
		
		xFruits = new Sprite (new Texture(Gdx.files.internal("sprites/x.png")));
		xFruits.moveBy(fruitsIcon.getX() - xFruits.getWidth() - 7,fruitsIcon.getY()+2);
		addActor(xFruits);
		
		
		// Placed only now because its x depends on xFruits; the number sits 3 units below the icon
		// while the x sign sits 2 above.
		fruitsGathered.moveBy(xFruits.getX() - fruitsGathered.getWidth() - 7, fruitsIcon.getY() - 3);
		
		
		
		snakeIcon = new Sprite(new Texture(Gdx.files.internal("sprites/snake.png")));
		snakeIcon.moveBy(340, scoreInfo.getY() - snakeIcon.getHeight() - 20);
		addActor(snakeIcon);
		
		xSnake = new Sprite (new Texture(Gdx.files.internal("sprites/x.png")));
		xSnake.moveBy(snakeIcon.getX() - xSnake.getWidth() - 7,snakeIcon.getY()+2);
		addActor(xSnake);
		
		snakeSize.moveBy(xSnake.getX() - snakeSize.getWidth() - 7, snakeIcon.getY() - 3);
		
		home = new Sprite (new Texture(Gdx.files.internal("sprites/home.png")));
		// A negative y puts the buttons 10 units below the background's bottom edge: home flush
		// left, screen centred, replay flush right.
		home.moveBy(0,-10 - home.getHeight());
		addActor(home);
		
		screen =  new Sprite (new Texture(Gdx.files.internal("sprites/screen.png")));
		screen.moveBy((getWidth()/2f) -  (screen.getWidth()/2f), -10- screen.getHeight());
		addActor(screen);
		
		
		replay = new Sprite (new Texture(Gdx.files.internal("sprites/replay.png")));
		replay.moveBy( getWidth() - replay.getWidth(), -10 - replay.getHeight());
		addActor(replay);
		
		
		// Centres the group on x = 400 with its bottom at y = 87. This must come before the
		// rectangles below, which add the group's position to each button's local position.
		setPosition(400f - (getWidth() / 2f), 87f);
		homeRect = new Rectangle(getX()+home.getX(), getY()+home.getY(), home.getWidth(), home.getHeight());
		
		replayRect = new Rectangle(getX()+replay.getX(), getY()+replay.getY(), replay.getWidth(), replay.getHeight());
	
		screenRect = new Rectangle(getX()+screen.getX(), getY()+screen.getY(), screen.getWidth(), screen.getHeight());

		
		
		whiteFade = new Sprite(new Texture("sprites/whitefade.png"));
		// Cancels the group offset so the overlay's lower-left corner sits at the stage origin
		// rather than at the panel.
		whiteFade.moveBy(-getX(), -getY());
		// Queued as an action, so the overlay turns transparent on the first act call, not at
		// once.
		whiteFade.addAction(Actions.alpha(0f));
		addActor(whiteFade);
		
		}
	

	/**
	 * Releases the nine textures the panel loaded, once replay or home leaves it.
	 */
	public void dispose()
	{
		background.getTexture().dispose();
		fruitsIcon.getTexture().dispose();
		xFruits.getTexture().dispose();
		snakeIcon.getTexture().dispose();
		xSnake.getTexture().dispose();
		home.getTexture().dispose();
		screen.getTexture().dispose();
		replay.getTexture().dispose();
		whiteFade.getTexture().dispose();
	}

	/**
	 * Key presses and every other pointer event are ignored; each handler returns false.
	 */
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		pos.set(screenX, screenY);
		// Turns window pixels, with y counted downward, into world coordinates comparable with the
		// rectangles.
		pos = getStage().getViewport().unproject(pos);
		
		if (homeRect.contains(pos.x, pos.y))
		{
			// Textures are released and the music stopped before a new HomeStage built from the
			// same Main replaces the current stage.
			dispose();
			game.stopMusic();
			game.getMain().setStage(new HomeStage(game.getMain()));
		}
		else if (replayRect.contains(pos.x, pos.y))
		{
			// The panel is detached and its textures released before the game restarts, so it no
			// longer draws over the new round.
			dispose();
			remove();
			game.init();
		}
		else if (screenRect.contains(pos.x, pos.y))
		{
			// Flash the screen white and save the back buffer as a PNG screenshot
			whiteFade.addAction(Actions.sequence(Actions.fadeIn(0.5f),Actions.fadeOut(0.5f)));
			// Reads the whole back buffer; the true flag flips the rows so the top row comes
			// first, matching the Pixmap's layout.
			byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), true);
			Pixmap pixmap = new Pixmap(Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), Pixmap.Format.RGBA8888);
			// Copies pixels.length bytes, four per pixel in RGBA8888, into the pixmap's buffer.
			BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
			// The file name embeds the score, so a later screenshot with the same score overwrites
			// the earlier file.
			PixmapIO.writePNG(Gdx.files.external("./rainbowsnake"+game.getScore()+".png"), pixmap); 
			pixmap.dispose();
			pixels = null;
			
			// A screenshot advances these successes only when the high score was beaten; one Data
			// instance is shared by all three calls.
			if (game.isHighscoreBeaten())
			{
				Data data = new Data();
				Success.getSuccess("C'est qui le meilleur ?").update(1, data, game.getMain());
				Success.getSuccess("C'est qui le meilleur ?").updateData(data, game.getMain());
				Success.getSuccess("Plus fort que moi tu meurs").updateData(data, game.getMain());
			}
			
		}
		
		
		
		// Every branch falls through to false, so the touch is never reported as handled.
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	
	
	
}
