/*
 * Runs the game under libGDX: create() loads the skin, fonts and sounds, sets up one 800 by 480
 * orthographic camera and opens HomeStage, after which render() clears the screen and advances and
 * draws whichever stage is current. Stages are switched through setStage, which disposes the old
 * one. Fonts and sounds live in static fields that dispose() releases. The ActionResolver and
 * AdsController passed in are kept in public fields for other code to reach.
 */
package com.daldario.gentlesnake;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.daldario.stages.HomeStage;

public class Main extends ApplicationAdapter{

	public ActionResolver actionResolver;
	public AdsController adsController;
	
	private Stage stage;
	private OrthographicCamera cam;
	private Skin skin;
	
	public static BitmapFont mahawa15, mahawa17, mahawa20, mahawa25, mahawa30, mahawa40;
	public static Music music;
	public static Sound eat, bonusSound;
		
	/**
	 * Main only stores the two services it is given.
	 */
	public Main(ActionResolver actionResolver, AdsController adsController){
		this.actionResolver = actionResolver;
		this.adsController = adsController;
	}
	
	@Override
	public void create(){
		skin = new Skin(Gdx.files.internal("ui/uiskin.json"));
		
		cam = new OrthographicCamera(Constantes.SCREEN_WIDTH, Constantes.SCREEN_HEIGHT);
		// Moves the camera centre to (400, 240), so world point (0, 0) is the screen's bottom-left
		// corner.
		cam.translate(cam.viewportWidth/2, cam.viewportHeight/2);
	
		mahawa15 = new BitmapFont(Gdx.files.internal("ui/mahawa15.fnt"), Gdx.files.internal("ui/mahawa15.png"), false);
		mahawa17 = new BitmapFont(Gdx.files.internal("ui/mahawa17.fnt"), Gdx.files.internal("ui/mahawa17.png"), false);
		mahawa20 = new BitmapFont(Gdx.files.internal("ui/mahawa20.fnt"), Gdx.files.internal("ui/mahawa20.png"), false);
		mahawa25 = new BitmapFont(Gdx.files.internal("ui/mahawa25.fnt"), Gdx.files.internal("ui/mahawa25.png"), false);
		mahawa30 = new BitmapFont(Gdx.files.internal("ui/mahawa30.fnt"), Gdx.files.internal("ui/mahawa30.png"), false);
		mahawa40 = new BitmapFont(Gdx.files.internal("ui/mahawa40.fnt"), Gdx.files.internal("ui/mahawa40.png"), false);
		music = Gdx.audio.newMusic(Gdx.files.internal("sounds/background.mp3"));
		eat = Gdx.audio.newSound(Gdx.files.internal("sounds/eat.mp3"));
		bonusSound = Gdx.audio.newSound(Gdx.files.internal("sounds/bonus.wav"));
		
		// render() calls act and draw on the stage, so one must be set before the first frame.
		setStage(new HomeStage(this));
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0.09411765f, 0.15294118f, 0.24705882f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	/**
	 * The previous stage is disposed when it is replaced, and every stage is given the shared
	 * camera.
	 */
	public void setStage(Stage stage){
		if(this.stage != null){
			System.out.println("Going to " + stage.getClass().getSimpleName() + " from " + this.stage.getClass().getSimpleName());
			this.stage.dispose();
		}
		else
			System.out.println("Going to " + stage.getClass().getSimpleName());
		this.stage = stage;
		// Every stage draws through this one shared camera.
		this.stage.getViewport().setCamera(cam);
	}
	
	/**
	 * Releases the current stage and the assets loaded in create().
	 */
	@Override
	public void dispose(){
		// Only the current stage is disposed here, since setStage disposed each earlier one.
		stage.dispose();
		skin.dispose();
		mahawa15.dispose();
		mahawa17.dispose();
		mahawa20.dispose();
		mahawa25.dispose();
		mahawa30.dispose();
		mahawa40.dispose();
		music.dispose();
		eat.dispose();
		bonusSound.dispose();
	}
	
	public Skin getSkin(){
		return skin;
	}

}
