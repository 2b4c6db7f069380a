/*
 * Shows the achievements screen: one SuccessItem per entry returned by Success.getSuccess(),
 * stacked in a table inside a scroll pane, with a done/total counter, an animated title and a back
 * button. The stage itself is the input processor so the scroll pane gets drags. The back button
 * is polled in act through Gdx.input.justTouched rather than through an actor listener.
 */
package com.daldario.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.daldario.actors.Sprite;
import com.daldario.actors.Stars;
import com.daldario.gentlesnake.Constantes;
import com.daldario.gentlesnake.Main;
import com.daldario.gentlesnake.Success;
import com.daldario.superactors.AnimableLabel;
import com.daldario.superactors.SuccessItem;

public class SuccessStage extends Stage{

	private ScrollPane scrollPane;
	
	private Sprite background;
	private Sprite title;
	private Sprite back;
	
	private Stars stars;
	
	private Vector2 pos;
	
	private Main main;
	
	public SuccessStage(Main main){
		super(new StretchViewport(Constantes.SCREEN_WIDTH, Constantes.SCREEN_HEIGHT));
		this.main = main;
		pos = new Vector2();
		Success[] success = Success.getSuccess();
		
		background = new Sprite(new Texture("sprites/background.png"));
		addActor(background);
		
		stars = new Stars(40);
		addActor(stars);
		
		title = new Sprite(new Texture("sprites/successtitle.png"));
		title.centerXFrom(background);
		title.setY(Constantes.SCREEN_HEIGHT-title.getHeight()-20f);
		title.setOriginCenter();
		title.addAction(Actions.sequence(Actions.scaleTo(0.1f, 0.1f), Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1, 1, 0.1f)));
		addActor(title);
		
		Table content = new Table();
		int successDone = 0;
		SuccessItem[] items = new SuccessItem[success.length];
		// One padded row per success; done entries are counted in the same loop for the score, so
		// 3 done out of 12 reads "3/12".
		for(int i=0;i<items.length;i++){
			if(success[i].isDone())successDone++;
			items[i]=new SuccessItem(success[i]);
			content.add(items[i]).pad(10, 0, 0, 10);
			content.row();
		}
		content.align(Align.center);
		content.setFillParent(false);
		scrollPane = new ScrollPane(content);
		scrollPane.layout();
		
		Table container = new Table();
		// Limits the visible list to the full screen width and 330 units of height; taller content
		// scrolls.
		container.add(scrollPane).width(Constantes.SCREEN_WIDTH).height(330);
		container.align(Align.center);
		container.setPosition(400-container.getWidth()/2, 235);
		addActor(container);
		
		// Takes the big font from the first item, so at least one success must exist; the label's
		// right edge sits 130 from the screen's right side.
		AnimableLabel successScore = new AnimableLabel(String.format("%d/%d", successDone, items.length), items[0].getBigFont(), Constantes.orange2);
		successScore.setY(405f);
		successScore.setX(Constantes.SCREEN_WIDTH-successScore.getWidth()-130);
		addActor(successScore);
		
		back = new Sprite(new Texture("sprites/back.png"));
		back.centerXFrom(background);
		back.setY(10);
		addActor(back);
		
		// Registering the stage lets scene2d input reach the scroll pane.
		Gdx.input.setInputProcessor(this);
	}
	
	/**
	 * Releases the textures loaded by this screen; the items share theirs.
	 */
	@Override
	public void dispose(){
		background.getTexture().dispose();
		title.getTexture().dispose();
		back.getTexture().dispose();
		super.dispose();
	}
	
	@Override
	public void act(float delta){
		// justTouched is true only on the frame a touch starts; the raw pointer position is
		// unprojected into world units before the back sprite is tested.
		if(Gdx.input.justTouched()){
			pos.set(Gdx.input.getX(), Gdx.input.getY());
			pos = getViewport().unproject(pos);
			if(back.contain(pos.x, pos.y))main.setStage(new HomeStage(main));
		}
		
		super.act(delta);
	}

}
