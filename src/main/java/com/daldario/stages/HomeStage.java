package com.daldario.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.daldario.actors.SlideMenu;
import com.daldario.actors.Sprite;
import com.daldario.actors.Stars;
import com.daldario.actors.ToolsFrame;
import com.daldario.gentlesnake.Constantes;
import com.daldario.gentlesnake.Data;
import com.daldario.gentlesnake.Main;
import com.daldario.gentlesnake.Success;
import com.daldario.gentlesnake.Utils;

public class HomeStage extends Stage implements GestureDetector.GestureListener
{
	private Main main;
	
	private Data data;
			
	private Sprite background;
	
	private Sprite title;
	
	private Sprite play;
	
	private Sprite ladder;
	
	private Sprite shop;
	
	private Sprite success;
	
	private Sprite credits;
	
	private Sprite tools;
	
	private Stars stars;
	
	private SlideMenu stats;
	
	private ToolsFrame toolsFrame;
	
	private Vector2 pos;
	
	public HomeStage(Main main)
	{
		super(new StretchViewport(Constantes.SCREEN_WIDTH, Constantes.SCREEN_HEIGHT));
		
		/** On récupère main*/
		this.main = main;
		
		/** La base de donnée*/
		this.data = new Data();
		
		/** Position du tap*/
		this.pos = new Vector2();
		
		/** Background*/
		this.background = new Sprite(new Texture("sprites/menubackground.png"));
		this.addActor(this.background);
		
		/** Les étoiles*/
		this.stars = new Stars(40);
		this.addActor(this.stars);
		
		/** Les outils*/
		this.tools = new Sprite(new Texture("sprites/tools.png"));
		this.tools.setPosition(Constantes.SCREEN_WIDTH - this.tools.getWidth() - 20, Constantes.SCREEN_HEIGHT - this.tools.getHeight() - 20);
		this.tools.addAction(Actions.alpha(0.5f));
		this.addActor(this.tools);
		
		/** Titre*/
		this.title = new Sprite(new Texture("sprites/title.png"));
		this.title.centerXFrom(this.background);
		this.title.setY(this.getHeight() - this.title.getHeight() - 30);
		this.title.setOriginCenter();
		this.title.addAction(Actions.sequence(Actions.scaleTo(0.75f, 0.75f),Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1f, 1f, 0.1f)));
		this.addActor(this.title);
		
		/** Play*/
		this.play = new Sprite(new Texture("sprites/play.png"));
		this.play.setPosition(this.getWidth()/5 - this.play.getWidth()/2 - 10, 40);
		this.play.setOriginCenter();
		this.play.addAction(Actions.sequence(Actions.scaleTo(0.75f, 0.75f),Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1f, 1f, 0.1f)));
		this.addActor(this.play);
		
		/** ladder*/
		this.ladder = new Sprite(new Texture("sprites/ladder.png"));
		this.ladder.setPosition(this.play.getX() + this.ladder.getWidth()/2 + 75, 40);
		this.ladder.setOriginCenter();
		this.ladder.addAction(Actions.sequence(Actions.scaleTo(0.75f, 0.75f),Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1f, 1f, 0.1f)));
		this.addActor(this.ladder);
		
		/** Shop*/
		this.shop = new Sprite(new Texture("sprites/shop.png"));
		this.shop.setPosition(this.ladder.getX() + this.shop.getWidth()/2 + 75, 40);
		this.shop.setOriginCenter();
		this.shop.addAction(Actions.sequence(Actions.scaleTo(0.75f, 0.75f),Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1f, 1f, 0.1f)));
		this.addActor(this.shop);
		
		/** Success*/
		this.success = new Sprite(new Texture("sprites/succes.png"));
		this.success.setPosition(this.shop.getX() + this.success.getWidth()/2 + 75, 40);
		this.success.setOriginCenter();
		this.success.addAction(Actions.sequence(Actions.scaleTo(0.75f, 0.75f),Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1f, 1f, 0.1f)));
		this.addActor(this.success);
		
		/** Credits*/
		this.credits = new Sprite(new Texture("sprites/credits.png"));
		this.credits.setPosition(this.success.getX() +  this.credits.getWidth()/2 + 75, 40);
		this.credits.setOriginCenter();
		this.credits.addAction(Actions.sequence(Actions.scaleTo(0.75f, 0.75f),Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1f, 1f, 0.1f)));
		this.addActor(this.credits);
		
		/** Crée les labels*/
		this.stats = new SlideMenu(Main.mahawa15, Main.mahawa25, Constantes.orange2, Color.WHITE);
		
		/** Récupération des données pour les mettre dans les labels*/
		String[] attributes = this.data.getAttributes("STATS");
		String[] values = this.data.getValuesAsStrings("STATS");
		
		// A stored STATS value with no dot is parsed as an int score and any other as a float
		// number of seconds; a value matching neither throws NumberFormatException.
		for(int i = 0; i < attributes.length; i++)
		{
			//Sans point c'est un score, sinon une durée en secondes
			if(!values[i].contains("."))
			{
				values[i] = Utils.scoreToFormattedScore(Integer.valueOf(values[i]));
			}
			else
			{
				values[i] = Utils.secondsToFormattedTime(Float.valueOf(values[i]));
			}
		}
		
		this.stats.addItems(attributes, values);
		this.addActor(this.stats);
		
		/** Cadre pour les outils*/
		this.toolsFrame = new ToolsFrame(this.data);
		
		/** On donne la prise en charge des gestes*/
		Gdx.input.setInputProcessor(new GestureDetector(this));
	}

	@Override
	public void dispose()
	{
		/** On libère les textures chargées par l'écran*/
		this.background.getTexture().dispose();
		this.tools.getTexture().dispose();
		this.title.getTexture().dispose();
		this.play.getTexture().dispose();
		this.ladder.getTexture().dispose();
		this.shop.getTexture().dispose();
		this.success.getTexture().dispose();
		this.credits.getTexture().dispose();
		this.toolsFrame.dispose();
		super.dispose();
	}

	@Override
	public boolean touchDown(float newX, float newY, int pointer, int button) 
	{
		/** On récupère la position par rapport à l'écran*/
		this.pos.set(newX, newY);
		// Screen coordinates are converted to the 800x480 stage space before hit tests, since the
		// sprites are placed in that space.
		this.pos = this.getViewport().unproject(this.pos);
		// While the tools frame is on this stage, every touch goes to it and the menu buttons
		// cannot be hit.
		if(toolsFrame.getStage() != this)
		{
			/** On test chaque sprites du menu à l'aide d'un touch du doigt sur l'écran*/
			if(this.play.contain(this.pos.x, this.pos.y))
			{
				this.main.setStage(new GameStage(this.main));
			}
			else if(shop.contain(this.pos.x, this.pos.y))
			{
				this.main.setStage(new ShopStage(this.main));
			}
			else if(success.contain(this.pos.x, this.pos.y))
			{
				this.main.setStage(new SuccessStage(this.main));
			}
			else if(credits.contain(this.pos.x, this.pos.y))
			{
				this.main.setStage(new CreditsStage(this.main));
			}
			/** Actution du ladder*/
			else if(ladder.contain(this.pos.x, this.pos.y))
			{
				/** Si on est connecté à google play game services*/
				if(this.main.actionResolver.getSignedInGPGS())
				{
					//Compte le nombre d'affichages des classements
					data.addValue("CLASSEMENTS AFFICHES", 1);
					//Débloquera le succès de classements affichés  X fois
					Success.getSuccess("Competiteur").update(data.getIntValue("CLASSEMENTS AFFICHES"), data, main);
					//Mettre à jour la ligne stockée du succès
					Success.getSuccess("Competiteur").updateData(data, main);
					//Mettre à jour le méta succès d'accomplissements
					Success.getSuccess("Plus fort que moi tu meurs").updateData(data, main);
					//Soumission du score sur GPGS
					main.actionResolver.submitScoreGPGS(data.getIntValue("MEILLEUR SCORE"));
					//Affichage des classement
					main.actionResolver.getLeaderboardGPGS();
				}
			}
			/** Affichage des outils*/
			else if(this.tools.contain(this.pos.x, this.pos.y))
			{
				this.toolsFrame.setPosition(400f - this.toolsFrame.getWidth()/2f, 240f - this.toolsFrame.getHeight()/2f);
				this.addActor(this.toolsFrame);
			}
		}
		else
		{
			this.toolsFrame.updateOnTouch(this.pos.x, this.pos.y);
		}
		// Returns false so the gesture detector keeps processing the touch and tap and fling still
		// fire.
		return false;
	}

	@Override
	public boolean longPress(float x, float y) 
	{
		return false;
	}
	
	@Override
	public boolean tap(float newX, float newY, int count, int button) 
	{
		/** On récupère la position par rapport à l'écran*/
		this.pos.set(newX, newY);
		this.pos = this.getViewport().unproject(this.pos);
		
		/** Si on a cliqué sur le titre*/
		if(title.contain(this.pos.x, this.pos.y))
		{
			/** On met à jour le statut de l'action*/
			this.title.addAction(Actions.scaleTo(1 + count * 0.1f, 1 + count * 0.1f, 0.1f));
			
			/** Au dixième tap, si le succès n'est pas terminé*/
			if(count >= 10 && !Success.getSuccess("Easter egg").isDone())
			{
				/** Mise à jour du succès*/
				Success.getSuccess("Easter egg").update(1, data, this.main);
				Success.getSuccess("Easter egg").updateData(data, this.main);
				/** On met à jour le succès "Plus fort que moi tu meurs" */
				Success.getSuccess("Plus fort que moi tu meurs").updateData(this.data, this.main);
				/** On met à jour le succès "Curieux" */
				Success.getSuccess("Curieux").updateData(this.data, this.main);
				
				/** On met à jour le statut de l'action*/
				this.title.addAction(Actions.sequence(Actions.scaleTo(1,1,1.0f)));
			}
		}
		
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) 
	{
		// Only flings that are mostly horizontal change the stats page: a left fling goes to the
		// next page and a right fling to the previous one.
		if(Math.abs(velocityX) > Math.abs(velocityY))
		{
			if(velocityX < 0)
			{
				this.stats.next();
			}
			else
			{
				this.stats.prev();
			}
		}
		
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) 
	{
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button)
	{
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) 
	{
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) 
	{
		return false;
	}
	
	
	@Override
	public void pinchStop()
	{
		
	}
}
