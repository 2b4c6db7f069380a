/*
 * Shows a playing session: the whole game is a single Game actor placed on a stretched fixed-size
 * stage.
 */
package com.daldario.stages;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.daldario.gentlesnake.Constantes;
import com.daldario.gentlesnake.Game;
import com.daldario.gentlesnake.Main;

public class GameStage extends Stage
{
	private Main main;
	
	private Game game;

	public GameStage(Main main)
	{	
		super(new StretchViewport(Constantes.SCREEN_WIDTH, Constantes.SCREEN_HEIGHT));

		/** Récupération de main*/
		this.main = main;
		
		/** Création du jeu*/
		this.game = new Game(main);
		this.addActor(this.game);
	}
	
	@Override
	public void dispose()
	{
		/** Libération des textures du jeu*/
		this.game.dispose();
		// The game's own resources are released first, then the stage's.
		super.dispose();
	}
}
