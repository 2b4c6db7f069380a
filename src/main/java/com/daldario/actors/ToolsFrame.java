/*
 * Builds an options panel with a sound on/off pair and four choices for where the direction arrows
 * appear, reading and writing these settings through Data under the keys SON and PAD. The
 * constructor sizes the frame from its background and stacks each label and button under the one
 * before. It then shows the stored choice by giving the picked button its On texture and the rest
 * their Off textures. updateOnTouch hit-tests a touch, repaints the row and stores the new value;
 * the back button removes the frame from its parent, and dispose frees the textures it loaded.
 */
package com.daldario.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.daldario.gentlesnake.Constantes;
import com.daldario.gentlesnake.Data;
import com.daldario.gentlesnake.Main;
import com.daldario.superactors.AnimableLabel;

public class ToolsFrame extends Group {
	
	private Data data;
	
	private AnimableLabel title;
	private AnimableLabel soundsInfo;
	private AnimableLabel padInfos;
	
	private Sprite background;
	private Sprite left;
	private Sprite right;
	private Sprite both;
	private Sprite none;
	private Sprite soundOn;
	private Sprite soundOff;
	private Sprite back;
	
	private Texture leftOff;
	private Texture leftOn;
	private Texture rightOff;
	private Texture rightOn;
	private Texture bothOff;
	private Texture bothOn;
	private Texture noneOff;
	private Texture noneOn;
	private Texture soundOffoff;
	private Texture soundOffon;
	private Texture soundOnoff;
	private Texture soundOnon;
	
	public ToolsFrame(Data data){
		this.data = data;
		
		background = new Sprite(new Texture("sprites/toolsframe.png"));
		addActor(background);
		// The frame takes the background's size before anything is laid out, since the title's
		// centring and its height-based y need it.
		setBounds(getX(), getY(), background.getWidth(), background.getHeight());
		
		//Texture off et on
		leftOff = new Texture("sprites/gaucheOff.png");
		leftOn = new Texture("sprites/gaucheOn.png");
		rightOff = new Texture("sprites/droiteOff.png");
		rightOn = new Texture("sprites/droiteOn.png");
		bothOff = new Texture("sprites/bothOff.png");
		bothOn = new Texture("sprites/bothOn.png");
		noneOff = new Texture("sprites/noneOff.png");
		noneOn = new Texture("sprites/noneOn.png");
		soundOffoff = new Texture("sprites/soundOffoff.png");
		soundOffon = new Texture("sprites/soundOffon.png");
		soundOnoff = new Texture("sprites/soundOnoff.png");
		soundOnon = new Texture("sprites/soundOnon.png");
		
		//Titre
		title = new AnimableLabel("Options", Main.mahawa40, Constantes.orange2);
		title.centerXFrom(this);
		// The title sits 20 below the top edge; every later widget is placed under the one before,
		// so moving one row shifts all rows beneath it.
		title.setY(getHeight() - title.getHeight() - 20);
		addActor(title);
		
		//Audio
		soundsInfo = new AnimableLabel("Son", Main.mahawa30, Color.WHITE);
		soundsInfo.centerXFrom(this);
		soundsInfo.placeUnder(title, 20);
		addActor(soundsInfo);
		
		soundOn = new Sprite(soundOnon);
		// The sound pair starts at x 205 and the pad row at x 30, with 5 pixels between buttons of
		// a row.
		soundOn.setX(205);
		soundOn.placeUnder(soundsInfo, 15);
		addActor(soundOn);
		
		soundOff = new Sprite(soundOffoff);
		soundOff.setY(soundOn.getY());
		soundOff.placeOnRightOf(soundOn, 5);
		addActor(soundOff);
		
		//Pad
		padInfos = new AnimableLabel("Fleches directionnelles", Main.mahawa25, Color.WHITE);
		padInfos.centerXFrom(this);
		padInfos.placeUnder(soundOn, 20);
		addActor(padInfos);
		
		left = new Sprite(leftOff);
		left.setX(30);
		left.placeUnder(padInfos, 15);
		addActor(left);
		
		right = new Sprite(rightOff);
		right.setY(left.getY());
		right.placeOnRightOf(left, 5);
		addActor(right);
		
		// both starts selected, and that stays shown if the stored PAD value matches none of the
		// four choices.
		both = new Sprite(bothOn);
		both.setY(left.getY());
		both.placeOnRightOf(right, 5);
		addActor(both);
		
		none = new Sprite(noneOff);
		none.setY(left.getY());
		none.placeOnRightOf(both, 5);
		addActor(none);
		
		//Retour
		back = new Sprite(new Texture("sprites/valid.png"));
		back.centerXFrom(this);
		back.placeUnder(none, 20);
		addActor(back);
		
		//Data
		
		boolean sound = Boolean.valueOf(data.getStringValue("SON"));
		String pad = data.getStringValue("PAD");
		
		if(!sound){
			soundOn.setTexture(soundOnoff);
			soundOff.setTexture(soundOffon);
		}
		else{
			soundOn.setTexture(soundOnon);
			soundOff.setTexture(soundOffoff);
		}


		if(pad.equals("left")){
			left.setTexture(leftOn);
			right.setTexture(rightOff);
			both.setTexture(bothOff);
			none.setTexture(noneOff);
		}
		else if(pad.equals("right")){
			left.setTexture(leftOff);
			right.setTexture(rightOn);
			both.setTexture(bothOff);
			none.setTexture(noneOff);
		}
		else if(pad.equals("both")){
			left.setTexture(leftOff);
			right.setTexture(rightOff);
			both.setTexture(bothOn);
			none.setTexture(noneOff);
		}
		else if(pad.equals("none")){
			left.setTexture(leftOff);
			right.setTexture(rightOff);
			both.setTexture(bothOff);
			none.setTexture(noneOn);
		}
	}
		
	
	public void updateOnTouch(float x, float y){
		// The touch is moved into the frame's own coordinates, which the buttons' positions are
		// in.
		x -= getX();
		y -= getY();
		
		// Only the first button hit is handled; each branch lights its button, dims the rest of
		// its row and stores the matching string, which the constructor reads back the next time a
		// frame is built.
		if(soundOn.contain(x, y)){
			soundOn.setTexture(soundOnon);
			soundOff.setTexture(soundOffoff);
			
			data.putValue("SON", "true");
		}
		else if(soundOff.contain(x, y)){
			soundOff.setTexture(soundOffon);
			soundOn.setTexture(soundOnoff);
			
			data.putValue("SON", "false");
		}
		else if(left.contain(x, y)){
			left.setTexture(leftOn);
			right.setTexture(rightOff);
			both.setTexture(bothOff);
			none.setTexture(noneOff);
			
			data.putValue("PAD", "left");
		}
		else if(right.contain(x, y)){
			left.setTexture(leftOff);
			right.setTexture(rightOn);
			both.setTexture(bothOff);
			none.setTexture(noneOff);
			
			data.putValue("PAD", "right");
		}
		else if(both.contain(x, y)){
			left.setTexture(leftOff);
			right.setTexture(rightOff);
			both.setTexture(bothOn);
			none.setTexture(noneOff);
			
			data.putValue("PAD", "both");
		}
		else if(none.contain(x, y)){
			left.setTexture(leftOff);
			right.setTexture(rightOff);
			both.setTexture(bothOff);
			none.setTexture(noneOn);
			
			data.putValue("PAD", "none");
		}
		
		else if(back.contain(x, y)){
			// Removes the frame from its parent but keeps its textures; dispose must still be
			// called to free them.
			remove();
		}
	}
	
	/**
	 * Releases every texture the frame loaded, once the home screen that holds it is left.
	 */
	public void dispose(){
		background.getTexture().dispose();
		leftOff.dispose();
		leftOn.dispose();
		rightOff.dispose();
		rightOn.dispose();
		bothOff.dispose();
		bothOn.dispose();
		noneOff.dispose();
		noneOn.dispose();
		soundOffoff.dispose();
		soundOffon.dispose();
		soundOnoff.dispose();
		soundOnon.dispose();
		back.getTexture().dispose();
	}
}
