/*
 * Fills a group with a fixed number of star sprites that drift down the 800x480 screen and come
 * back at the top, bigger ones moving faster for a sense of depth. The constructor and act sort
 * stars into the same four tiers by index, so each star's texture and speed always match.
 */
package com.daldario.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.Random;

public class Stars extends Group{
	
	private Sprite[] stars;
	private Random random;
	
	private float smallPercentage = 0.6f;
	private float mediumPercentage = 0.9f;
	private float bigPercentage = 0.95f;
	
	/** Shared textures loaded once when the class is first used, for every star field. */
	private static Texture littleStarTexture = new Texture("sprites/littlestar.png");
	private static Texture mediumStarTexture = new Texture("sprites/mediumstar.png");
	private static Texture bigStarTexture = new Texture("sprites/bigstar.png");
	private static Texture veryBigStarTexture = new Texture("sprites/verybigstar.png");
	
	public Stars(int nbStars){
		stars = new Sprite[nbStars];
		random = new Random();
		
		for(int i = 0; i < stars.length; i++){
			Texture texture;
			
			// With 20 stars, indices 0 to 11 are little, 12 to 17 medium, 18 big and 19 very big.
			if(i < nbStars * smallPercentage){
				texture = littleStarTexture;
			}
			else if(i < nbStars * mediumPercentage){
				texture = mediumStarTexture;
			}
			else if(i < nbStars * bigPercentage){
				texture = bigStarTexture;
			}
			else{
				texture = veryBigStarTexture;
			}
			
			stars[i] = new Sprite(texture);
			// For a sprite w wide, x lands in [w, 800 + w/2); y is picked the same way against 480
			// and the height.
			stars[i].setPosition(random.nextInt(800 - (int)stars[i].getWidth()/2) + stars[i].getWidth(), random.nextInt(480 - (int)stars[i].getHeight()/2) + stars[i].getHeight());
			addActor(stars[i]);
		}
	}
	
	@Override
	public void act(float delta) {
		for(int i = 0; i < stars.length; i++){
			if(i < stars.length * smallPercentage){
				// Tier speeds are 2, 4, 6 and 8 pixels per second.
				stars[i].moveBy(0, -2f*delta);
			}
			else if(i < stars.length * mediumPercentage){
				stars[i].moveBy(0, -4f*delta);
			}
			else if(i < stars.length * bigPercentage){
				stars[i].moveBy(0, -6f*delta);
			}
			else{
				stars[i].moveBy(0, -8f*delta);
			}
			
			//Star left the bottom of the screen: put it back on top
			if(stars[i].getY() < -stars[i].getHeight()){
				// The star goes one height above the top edge at a new random x, so it slides back
				// into view.
				stars[i].setY(480 + stars[i].getHeight());
				stars[i].setX(random.nextInt(800 - (int)stars[i].getWidth()/2) + stars[i].getWidth());
			}
		}
		
		super.act(delta);
	}
}
