/*
 * Shows a scrolling credits screen that hands control back to the home stage after 20 seconds or
 * on a tap. The title sprite starts below the screen, and the labels are chained under it and
 * under each other. Every one of them moves up 600 units over 15 seconds, so their spacing stays
 * fixed while they scroll. act() keeps the elapsed time, drives the return to HomeStage and, once
 * past 15 seconds, records the "Gentil garcon" success.
 */
package com.daldario.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.daldario.actors.Sprite;
import com.daldario.actors.Stars;
import com.daldario.gentlesnake.Constantes;
import com.daldario.gentlesnake.Data;
import com.daldario.gentlesnake.Main;
import com.daldario.gentlesnake.Success;
import com.daldario.superactors.AnimableLabel;

public class CreditsStage extends Stage
{
	private Main main;
	
	/** Temps écoulé depuis l'ouverture des crédits*/
	private float time = 0;
	
	/** Si le succès des crédits a déjà été traité*/
	private boolean succes = false;
	
	/** Le fond et le titre, dont les textures sont libérées en quittant*/
	private Sprite background, title;
	
	public CreditsStage(Main main)
	{
		// The scene is laid out in a fixed virtual size of SCREEN_WIDTH by SCREEN_HEIGHT, which is
		// stretched to fill the real screen.
		super(new StretchViewport(Constantes.SCREEN_WIDTH, Constantes.SCREEN_HEIGHT));
		
		/** On récupère main*/
		this.main = main;
		
		/** Background*/
		this.background = new Sprite(new Texture("sprites/background.png"));
		// The background only fades, starting after the 15 second scroll; the stars below use the
		// same timing.
		background.addAction(Actions.sequence(Actions.delay(15), Actions.fadeOut(5.0f)));
		this.addActor(background);
		
		/** Les étoiles*/
		Stars stars = new Stars(40);
		stars.addAction(Actions.sequence(Actions.delay(15), Actions.fadeOut(5.0f)));
		this.addActor(stars);
		
		/** Titre*/
		this.title = new Sprite(new Texture("sprites/title.png"));
		title.centerXFrom(background);
		// The title starts just under the bottom edge, so after moving 600 units it ends at y =
		// 600 - height.
		title.setY(-title.getHeight());
		title.setOriginCenter();
		// 600 units over 15 seconds is 40 units per second; every label below uses the same move
		// so none drift apart.
		title.addAction(Actions.moveBy(0, 600, 15.0f));
		this.addActor(title);
		
		/** Titre développement */
		AnimableLabel authorInfo = new AnimableLabel("Developpement", Main.mahawa25, Constantes.orange2);
		authorInfo.centerXFrom(background);
		// placeUnder reads the previous actor's current position, so each label must be placed
		// before its own move starts and in this order.
		authorInfo.placeUnder(title, 30);
		authorInfo.addAction(Actions.moveBy(0, 600, 15.0f));
		this.addActor(authorInfo);
		
		/** Author*/
		AnimableLabel author = new AnimableLabel("Julien Moreau", Main.mahawa15, Color.WHITE);
		author.centerXFrom(background);
		author.placeUnder(authorInfo, 10);
		author.addAction(Actions.moveBy(0, 600, 15f));
		this.addActor(author);
		
		/** Titre graphismes */
		AnimableLabel graphicsInfo = new AnimableLabel("Graphismes", Main.mahawa25, Constantes.orange2);
		graphicsInfo.centerXFrom(background);
		graphicsInfo.placeUnder(author, 30);
		graphicsInfo.addAction(Actions.moveBy(0, 600, 15.0f));
		this.addActor(graphicsInfo);
		
		/** Graphics*/
		AnimableLabel graphics = new AnimableLabel("Julien Moreau", Main.mahawa15, Color.WHITE);
		graphics.centerXFrom(background);
		graphics.placeUnder(graphicsInfo, 10);
		graphics.addAction(Actions.moveBy(0, 600, 15.0f));
		this.addActor(graphics);
		
		/** Titre testeurs */
		AnimableLabel testorsInfo = new AnimableLabel("Tests", Main.mahawa25, Constantes.orange2);
		testorsInfo.centerXFrom(background);
		testorsInfo.placeUnder(graphics, 30);
		testorsInfo.addAction(Actions.moveBy(0, 600, 15.0f));
		this.addActor(testorsInfo);
		
		/** Premier testeur*/
		AnimableLabel firstTestor = new AnimableLabel("Paul Girard", Main.mahawa15, Color.WHITE);
		firstTestor.centerXFrom(background);
		firstTestor.placeUnder(testorsInfo, 10);
		firstTestor.addAction(Actions.moveBy(0, 600, 15f));
		this.addActor(firstTestor);

		/** Second testeur*/
		AnimableLabel secondTestor = new AnimableLabel("Hugo Lambert", Main.mahawa15, Color.WHITE);
		secondTestor.centerXFrom(background);
		secondTestor.placeUnder(firstTestor, 10);
		secondTestor.addAction(Actions.moveBy(0, 600, 15f));
		this.addActor(secondTestor);

		/** Remerciments particuliers*/
		AnimableLabel thanks = new AnimableLabel("Remerciments particuliers", Main.mahawa25, Constantes.orange2);
		thanks.centerXFrom(background);
		thanks.placeUnder(secondTestor, 30);
		thanks.addAction(Actions.moveBy(0, 600, 15f));
		this.addActor(thanks);

		/** Remerciment 1 */
		AnimableLabel thanksOne = new AnimableLabel("CEFIM Tours - Pour le temps", Main.mahawa15, Color.WHITE);
		thanksOne.centerXFrom(background);
		thanksOne.placeUnder(thanks, 10);
		thanksOne.addAction(Actions.moveBy(0, 600, 15f));
		this.addActor(thanksOne);
		
		/** Remerciment 2 */
		AnimableLabel thanksTwo = new AnimableLabel("Pierre Moreau et Claire Moreau - Pour le joli ordinateur", Main.mahawa15, Color.WHITE);
		thanksTwo.centerXFrom(background);
		thanksTwo.placeUnder(thanksOne, 10);
		thanksTwo.addAction(Actions.moveBy(0, 600, 15f));
		this.addActor(thanksTwo);
		
		/** Remerciment 3 */
		AnimableLabel thanksThree = new AnimableLabel("Stackoverflow - Pour la motivation, d'une certaine maniere", Main.mahawa15, Color.WHITE);
		thanksThree.centerXFrom(background);
		thanksThree.placeUnder(thanksTwo, 10);
		thanksThree.addAction(Actions.moveBy(0, 600, 15f));
		this.addActor(thanksThree);
		
		/** Remerciment 4 */
		AnimableLabel thanksFour = new AnimableLabel("The Hidden Codders - <3", Main.mahawa15, Color.WHITE);
		thanksFour.centerXFrom(background);
		thanksFour.placeUnder(thanksThree, 10);
		thanksFour.addAction(Actions.moveBy(0, 600, 15f));
		this.addActor(thanksFour);
		
		// An action on the stage runs on its root group, so every actor fades over 5 seconds after
		// the 15 second delay, including the labels that have no fade of their own.
		this.addAction(Actions.sequence(Actions.delay(15), Actions.fadeOut(5.0f)));
		
		/** On donne le contrôle */
		Gdx.input.setInputProcessor(this);
	}

	/**
	 * Only the two textures built here are freed; the labels and stars create no texture in this
	 * class.
	 */
	@Override
	public void dispose()
	{
		/** On libère les textures chargées par l'écran*/
		this.background.getTexture().dispose();
		this.title.getTexture().dispose();
		super.dispose();
	}

	@Override
	public void act(float delta)
	{
		// time stops growing once it reaches 20, and each act from then on asks Main for a new
		// HomeStage.
		if(this.time < 20f)
		{
			this.time += delta;
		}
		else
		{
			this.main.setStage(new HomeStage(this.main));
		}
		
		// The succes flag limits this block to a single run, somewhere in the 15 to 20 second
		// fade.
		if(this.time > 15f && !this.succes)
		{
			/** Les données */
			Data data = new Data();

			/** Débloquage du succès "Gentil garçon" */
			Success.getSuccess("Gentil garcon").update(1, data, this.main);
			// update runs first because unlocking can also change "Plus fort que moi tu meurs" and
			// "Curieux". Each updateData call then stores a success's row only if that success has
			// changed.
			Success.getSuccess("Gentil garcon").updateData(data, this.main);
			Success.getSuccess("Plus fort que moi tu meurs").updateData(data, this.main);
			Success.getSuccess("Curieux").updateData(data, this.main);
			
			this.succes = true;
		}
		
		/** On test le clic */
		if(this.time > 2f && Gdx.input.justTouched())
		{
			this.main.setStage(new HomeStage(this.main));
		}
		
		// Running the actors' actions after the checks keeps the scroll and fades going on this
		// frame.
		super.act(delta);
	}
}
