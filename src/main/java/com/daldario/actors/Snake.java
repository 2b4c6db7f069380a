/*
 * Keeps a snake as a list of grid-sized parts whose index 0 is the head, plus a fixed trail of
 * five faded parts behind the tail, all drawn as children of one group. Each update call moves the
 * head one part-width along its direction, wraps it at the screen edges and shifts every body
 * part, then every faded part, into the old spot of the one ahead. The go methods turn the head at
 * most once per update. eat grows the tail and fills a bonus counter. invincible and autoPilot
 * share one countdown that act runs down, blinking the snake in the last two seconds before normal
 * play returns.
 */
package com.daldario.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.daldario.gentlesnake.Constantes;

import java.util.ArrayList;

public class Snake extends Group{
	
	private final int INIT_LENGTH = 5;
	
	private ArrayList<SnakePart> parts;
	private SnakePart[] fadedParts;
	private Texture baseTexture;
	private TextureRegion eyes;
	
	private boolean invincible, autoPilot;
	private float timer;
	private boolean allowDirectionChange = true;
	private int bonusCount;
	private int bonusCountNeed = 10;
	
	/** Shared textures loaded once when the class is first used, for every snake. */
	private static Texture fadedTexture = new Texture("sprites/fadedpart.png");
	private static Texture fadedTailTexture = new Texture("sprites/fadedtail.png");
	private static Texture eyesTexture = new Texture(Gdx.files.internal("sprites/yeux0.png"));
	
	private boolean blinkLaunched = false;
	private boolean autoPilotEndInvincibility = false;
	
	public Snake(){
		parts = new ArrayList<SnakePart>();
		
		for(int i = 0; i < INIT_LENGTH; i++){
			
			SnakePart part = new SnakePart();
			// Part i goes (INIT_LENGTH-1-i) widths from the left, so with parts 20 wide the head
			// (i 0) starts at x 80 and the last part at x 0, with the body to the head's left.
			part.setPosition((INIT_LENGTH-1) * part.getWidth() - i*part.getWidth(), 0);
			parts.add(part);
			addActor(part);
		}
		
		// Faded parts trail behind the last real part; the last slot gets the tail texture, the
		// others the faded body texture. They go under the real parts, which are drawn over them.
		fadedParts = new SnakePart[INIT_LENGTH];
		for(int i = 0; i < fadedParts.length-1; i++){
			fadedParts[i] = new SnakePart();
			fadedParts[i].setTexture(fadedTexture);
			addActorAt(0, fadedParts[i]);
		}
		
		fadedParts[fadedParts.length-1] = new SnakePart();
		fadedParts[fadedParts.length-1].setTexture(fadedTailTexture);
		// Each insert at index 0 pushes earlier children up, so this tail piece, added last, is
		// drawn beneath all faded body pieces and real parts.
		addActorAt(0, fadedParts[fadedParts.length-1]);
		
		// The head's starting texture is kept as the plain look that resetBonusCount paints back
		// over every part.
		baseTexture = parts.get(0).getTexture();
		eyes = new TextureRegion(eyesTexture);
		
		// Asks for a rightward start; the guard in goRight lets it through only if the new head's
		// horizontal direction is still zero, and it then blocks further turns until the first
		// update.
		goRight();
	}
		
	public void update(float delta){
		
		// The head's position and rotation from before the move are what the second part takes
		// over, so they are saved first.
		float prevX = parts.get(0).getX();
		float prevY = parts.get(0).getY();
		float prevRotation = parts.get(0).getRotation();
		
		// The step is one part width, truncated to an int, times each of the head's direction
		// components.
		int size = (int) parts.get(0).getWidth();
		parts.get(0).moveBy(size * parts.get(0).getDirectionX(), size * parts.get(0).getDirectionY());
		
		//Wrap around the 800x480 screen
		if(parts.get(0).getX() >= Constantes.SCREEN_WIDTH){
			parts.get(0).setPosition(0, parts.get(0).getY());
		}
		else if(parts.get(0).getX() < 0){
			// Leaving past the left edge lands on the last full cell on the right: with size 20, a
			// move from x 0 to -20 puts the head at SCREEN_WIDTH-20.
			parts.get(0).setPosition(Constantes.SCREEN_WIDTH-size, parts.get(0).getY());
		}
		
		if(parts.get(0).getY() >= Constantes.SCREEN_HEIGHT){
			parts.get(0).setPosition(parts.get(0).getX(), 0);
		}
		else if(parts.get(0).getY() < 0){
			parts.get(0).setPosition(parts.get(0).getX(), Constantes.SCREEN_HEIGHT-size);
		}
		
		// Each body part takes the old position and rotation of the part ahead and hands its own
		// old values on to the next part.
		for(int i = 1; i < parts.size(); i++){
			float tempX = parts.get(i).getX();
			float tempY = parts.get(i).getY();
			float tempRotation = parts.get(i).getRotation();
			
			// The part's direction is recomputed from where the part ahead was; the vertical test
			// runs second, so it wins if both axes differ. eat reads the last part's direction to
			// place a new tail.
			if(prevX < tempX)
				parts.get(i).setDirection(-1, 0);
			else if(prevX > tempX)
				parts.get(i).setDirection(1, 0);
			
			if(prevY < tempY)
				parts.get(i).setDirection(0, 1);
			else if(prevY > tempY)
				parts.get(i).setDirection(0, -1);
			
			parts.get(i).setPosition(prevX, prevY);
			parts.get(i).setRotation(prevRotation);
			
			prevX = tempX;
			prevY = tempY;
			prevRotation = tempRotation;
			
			// Turning is allowed again only after the head has really moved, so two turn calls
			// cannot chain in one step; heading right, goUp then goLeft would otherwise reverse
			// the head onto the body.
			allowDirectionChange = true;
		}
		
		//fadedParts
		for(int i = 0; i < fadedParts.length; i++){
			float tempX = fadedParts[i].getX();
			float tempY = fadedParts[i].getY();
			float tempRotation = fadedParts[i].getRotation();
			
			fadedParts[i].setPosition(prevX, prevY);
			fadedParts[i].setRotation(prevRotation);
			
			prevX = tempX;
			prevY = tempY;
			prevRotation = tempRotation;
		}
		
	}
	
	@Override
	public void act(float delta) {
		
		//LISTES DE PARTIES DE SERPENT A SUPPRIMER
		for(int i = 0; i < parts.size(); i++){
			// Parts marked by cut leave the group and the list only once their fade and shrink
			// actions have run out.
			if(parts.get(i).getName() == "TO DELETE" && parts.get(i).getActions().size == 0){			
				parts.get(i).remove();
				parts.remove(i);
			}
		}
		
		// invincible and autoPilot share timer; autoPilotEndInvincibility keeps the countdown and
		// the protection going after the blink starts, until timer reaches zero.
		if(invincible || autoPilot || autoPilotEndInvincibility){
				
			timer-=delta;
			
			// At zero the power flags are cleared, the half transparency set when the power began
			// is undone and the bonus is reset.
			if(timer <= 0){
				//Reset
				if(invincible){
					invincible = false;
				}
				if(autoPilotEndInvincibility){
					blinkLaunched = false;
					autoPilotEndInvincibility = false;
				}
				
				for(SnakePart snakePart : parts){
					snakePart.setColor(snakePart.getColor().r, snakePart.getColor().g, snakePart.getColor().b, 1); //Remettre l'Alpha à 1 !
				}
				
				resetBonusCount();
			}
			else if(timer <= 2 && !blinkLaunched){
				//Effet de cligtoment
				blinkLaunched = true;
				// Four half-second fades fill the final two seconds. From here autopilot stops
				// steering, but autoPilotEndInvincibility still keeps the snake from dying until
				// timer hits zero, and blinkLaunched keeps this branch from running twice in one
				// power.
				for(int i = 0; i < parts.size(); i++){
					parts.get(i).addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.fadeIn(0.5f), Actions.fadeOut(0.5f), Actions.fadeIn(0.5f)));
				}
				
				autoPilot = false;
				autoPilotEndInvincibility = true;
				
				resetBonusCount();
			}

			
		}
		
		// Runs the parts' own actions, such as fades and scales, once the state above is settled.
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Children are drawn first so the eyes land on top of the head; getX and getY return the
		// head's coordinates, and the eyes rotate about the head's centre with its rotation.
		super.draw(batch, parentAlpha);
		
		//Draw yeux
		batch.draw(eyes, getX(), getY(), getHead().getWidth()/2, getHead().getHeight()/2, getHead().getWidth(), getHead().getHeight(), 1, 1, getHead().getRotation());
	}
	
	/**
	 * Grows the snake by one part behind the tail and, while no power runs and the bonus is not
	 * yet full, advances the bonus and recolours the front of the body with the fruit's texture.
	 */
	public void eat(Fruit fruit){
		//Ajouter une partie au serpent
		SnakePart part = new SnakePart();
		// The new part goes one width behind the tail, opposite the tail's direction: a tail at x
		// 100 moving right (1, 0) with width 20 gets a new part at x 80.
		part.setPosition(parts.get(parts.size()-1).getX() - part.getWidth() * parts.get(parts.size()-1).getDirectionX(), 
				parts.get(parts.size()-1).getY() - part.getHeight() * parts.get(parts.size()-1).getDirectionY());
		
		part.setDirection(parts.get(parts.size()-1).getDirectionX(), parts.get(parts.size()-1).getDirectionY());
		part.setTexture(parts.get(parts.size()-1).getTexture());
		// Alpha is forced to 1, so a part added while a power has the snake half transparent still
		// shows solid.
		part.setColor(parts.get(parts.size()-1).getColor().r, parts.get(parts.size()-1).getColor().g, parts.get(parts.size()-1).getColor().b, 1);
		
		// The new part grows in from a tenth of its size to full size over half a second.
		part.addAction(Actions.sequence(Actions.scaleTo(0.1f, 0.1f), Actions.scaleTo(1, 1, 0.5f)));
		
		parts.add(part);
		addActor(part);
		
		//PARTIE BONUS
		
		if(!invincible && !autoPilot && !isBonusReady() && !autoPilotEndInvincibility){
			bonusCount++;
			
			// Example: the third counted fruit on a 12-part snake gives 3 / 10 = 0.3 and 12 * 0.3
			// = 3.6, truncated to 3 recoloured parts from the head; at 10 / 10 the whole snake is
			// recoloured and isBonusReady turns true, which stops further counting.
			float percentageOfSnakeToRecolor = (float) bonusCount / bonusCountNeed;
			int partsToRecolor = (int) (parts.size() * percentageOfSnakeToRecolor);
				
			for(int i = 0; i < partsToRecolor; i++){
				if(i < parts.size()){
					parts.get(i).setTexture(fruit.getTexture());
				}
			}
		}
		
		// A short head pulse to 1.4 times its size and back, 0.1 seconds each way.
		getHead().addAction(Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));
	}
	
	//GOS TOUTES LES PUTAINS DE DIRECTIONS
	
	public void goLeft(){
		
		// A turn is taken only if one is still allowed this step and the head moves along the
		// other axis, so the snake can neither reverse nor repeat its direction; rotations are 180
		// left, 0 right, 90 up and -90 down.
		if(allowDirectionChange)
			if(parts.get(0).getDirectionX() == 0){
		
					parts.get(0).setRotation(180);
					parts.get(0).setDirection(-1, 0);
					allowDirectionChange = false;
			}
	}
	
	public void goRight(){
		if(allowDirectionChange)
			if(parts.get(0).getDirectionX() == 0){
			
					parts.get(0).setRotation(0);
					parts.get(0).setDirection(1, 0);
					allowDirectionChange = false;
			}
	}
	
	public void goUp(){
		if(allowDirectionChange)
			if(parts.get(0).getDirectionY() == 0){
					
				parts.get(0).setRotation(90);
				parts.get(0).setDirection(0, 1);
				allowDirectionChange = false;
			}
	}
	
	public void goDown(){
		if(allowDirectionChange)
			if(parts.get(0).getDirectionY() == 0){
					
				parts.get(0).setRotation(-90);
				parts.get(0).setDirection(0, -1);
				allowDirectionChange = false;
			}
	}
	
	public void invincible(float time){
		// In the last two seconds act blinks the snake, and it stays protected until zero; with a
		// time of 2 or less the blink starts on the next act.
		timer = time;
		
		for(SnakePart snakePart : parts){
			// Parts fade to half alpha over half a second; act brings them back to full alpha when
			// the countdown ends.
			snakePart.addAction(Actions.alpha(0.5f, 0.5f));
		}
		
		invincible = true;
	}
	
	public void autoPilot(float time){
		// Two seconds are added so autopilot steers for the full time and the blink phase comes
		// after it: autoPilot(5) gives a timer of 7, steering stops at 2 and protection at 0.
		timer = time + 2f;
		
		for(SnakePart snakePart : parts){
			snakePart.addAction(Actions.alpha(0.5f, 0.5f));
		}
		
		autoPilot = true;
	}
	
	public void cut(int nbParts){
		// The count is capped at size-2, so with 6 parts cut(10) becomes 4, leaving the head and
		// one part behind it.
		if(nbParts > parts.size()-2){
			nbParts = parts.size()-2;
		}
		
		// Parts are only marked here, counting back from the tail; act removes them after their
		// half-second shrink and fade, so getSize still counts them until then.
		for(int i = 0; i < nbParts; i++){
			parts.get(parts.size()-1-i).addAction(Actions.scaleTo(0.5f, 0.5f, 0.5f));
			parts.get(parts.size()-1-i).addAction(Actions.fadeOut(0.5f));
			parts.get(parts.size()-1-i).setName("TO DELETE");
		}
	}
	
	public boolean isEatingHimself(){
		// Self-collision is ignored while any power or its blink phase runs; otherwise the head is
		// tested against every other part.
		if(!invincible && !autoPilot && !autoPilotEndInvincibility){
			for(int i = 1; i < parts.size(); i++){
				if(parts.get(0).collidWith(parts.get(i).getX(), parts.get(i).getY(), parts.get(i).getWidth(), parts.get(i).getHeight())){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean headCollidWith(Fruit fruit){
		// Fruit bounds are truncated to ints before the test.
		return headCollidWith((int)fruit.getX(), (int)fruit.getY(), (int)fruit.getWidth(), (int)fruit.getHeight());
	}
	
	public boolean headCollidWith(int x, int y, int w, int h){
		return parts.get(0).collidWith(x, y, w, h);
	}
	
	public boolean collidWith(Fruit fruit){
		return collidWith((int)fruit.getX(), (int)fruit.getY(), (int)fruit.getWidth(), (int)fruit.getHeight());
	}
	
	/**
	 * True when any part, head included, overlaps the rectangle.
	 */
	public boolean collidWith(int x, int y, int w, int h){
		for(int i = 0; i < parts.size(); i++){
			if(parts.get(i).collidWith(x, y, w, h)){
				return true;
			}
		}
		
		return false;

	}
	
	/**
	 * Steers toward the fruit by the head's position, horizontal axis first. A turn the go guards
	 * reject, such as going right while heading left, is skipped, and when both coordinates match,
	 * goDown is asked for.
	 */
	public void goToFruit(Fruit fruit){
		if(getX() - fruit.getX() < 0){
			goRight();
		}
		else if(getX() - fruit.getX() > 0){
			goLeft();
		}
		else if(getY() - fruit.getY() < 0){
			goUp();
		}
		else{
			goDown();
		}
	}
	
	/**
	 * Puts the plain texture saved by the constructor back on every part, including those
	 * recoloured by eat.
	 */
	public void resetBonusCount(){
		bonusCount = 0;
		for(int i = 0; i < parts.size(); i++){
			parts.get(i).setTexture(baseTexture);
		}
	}
	
	public boolean isBonusReady(){
		// Ready only on an exact count of 10 and while neither invincibility nor autopilot is on.
		if(bonusCount == bonusCountNeed && !autoPilot && !invincible){
			return true;
		}
		
		return false;
	}
	
	//-----GETTERS && SETTERS-----
	
	public boolean isInvincible() {
		return invincible;
	}
	
	public boolean isAutoPiloted(){
		return autoPilot;
	}
	
	@Override
	public float getX() {
		return parts.get(0).getX();
	}
	
	@Override
	public float getY() {
		return parts.get(0).getY();
	}
	
	public SnakePart getHead(){
		return parts.get(0);
	}
	
	/**
	 * Returns the list itself, so changes made through it act on the snake directly.
	 */
	public ArrayList<SnakePart> getParts(){
		return parts;
	}
	
	public int getSize(){
		return parts.size();
	}
	
	/**
	 * True from the start of the blink phase until the countdown ends.
	 */
	public boolean isBlinking(){
		return blinkLaunched;
	}
}
