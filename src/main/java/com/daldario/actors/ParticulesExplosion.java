package com.daldario.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.Random;

/**
 * A group of small square sprites that fly outward, shrink, spin and fade over 'length' seconds.
 */
public class ParticulesExplosion extends Group {

	// ### Fields ###

	/**
	 * Particules of the explosion
	 */
	private ArrayList<Sprite> particules;
	private int size;
	/**
	 * The two particule textures, made for this explosion only
	 */
	private Texture texture1, texture2;

	// ### Constructor ###

	/**
	 * Create an explosion of 'nbParticules' particules spreading over 'size' with two different colors. The explosion last 'length' seconds.
	 * 
	 * @param length
	 *            Duration of the explosion
	 * @param nbParticules
	 *            Number of particules on the screen
	 * @param size
	 *            Spread of the explosion
	 * @param color1
	 *            The first color for particules
	 * @param color2
	 *            The second color for particules
	 */
	public ParticulesExplosion(float length, int nbParticules, int size, Color color1, Color color2) {
		// set the size of the explosion
		this.size = size;
		// Transform is on so the group's own position, scale and rotation apply to its particles.
		setTransform(true);
		
		Random random = new Random();
		// pixmap is used to generate particule texture
		Pixmap pixmap = new Pixmap(3, 3, Pixmap.Format.RGBA8888);
		// generate the first particule texture
		pixmap.setColor(color1);
		pixmap.fillRectangle(0, 0, 3, 3);
		texture1 = new Texture(pixmap);
		// generate the second particule texture
		pixmap.setColor(color2);
		pixmap.fillRectangle(0, 0, 3, 3);
		texture2 = new Texture(pixmap);
		// we don't need pixmap anymore
		pixmap.dispose();

		// generate particules
		particules = new ArrayList<Sprite>();

		
		// Every fourth particle, starting with the first, uses color2; the rest use color1.
		for (int i = 0; i < nbParticules; i++) {
			Texture pTexture;
			if (i % 4 == 0) {
				pTexture = texture2;
			} else {
				pTexture = texture1;
			}
			// create the sprite using the placed texture
			Sprite particule = new Sprite(pTexture);
			// randomize the size
			particule.scaleBy(random.nextFloat() * 7);
			// set the origin (for rotation)
			particule.setOrigin(pTexture.getWidth() / 2, pTexture.getHeight() / 2);
			// randomize the destination of the particule
			float moveByX = ((random.nextInt(3) + 7) / 10f * (random.nextFloat() - 0.5f)) * size;
			// Each offset is a factor of 0.7 to 0.9 times a value in [-0.5, 0.5) times size, so
			// with size 100 a particle moves at most 45 units along each axis from the start
			// point.
			float moveByY = ((random.nextInt(3) + 7) / 10f * (random.nextFloat() - 0.5f)) * size;
			// randomize final scale
			float scaleTo = random.nextFloat()*0.2f;
			// create and set the action
			particule.addAction(Actions.sequence(Actions.moveBy(moveByX, moveByY, length * 0.25f, Interpolation.pow4),
					Actions.delay(length*0.2f), Actions.fadeOut(length * 0.3f)));
			// Shrinking, moving and rotating run at the same time because they are separate
			// actions; only the move, delay and fade are chained. Move 25 %, delay 20 % and fade
			// 30 % end at 75 % of length.
			particule.addAction(Actions.scaleTo(scaleTo, scaleTo, length * 0.5f));
			particule.addAction(Actions.rotateBy(random.nextFloat() * 360, length));
			// add the particule to the list
			particules.add(particule);
			// add the particule to the group, this is needed for actions
			addActor(particules.get(particules.size() - 1));
		}
		// launch last action
		addAction(Actions.alpha(1f, length));
	}

	// ### Methods ###

	/**
	 * Set the position of all the particules to start at the given coordinate.
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void setPosition(float x, float y) {
		// Only the particles are moved, not the group itself, so the explosion starts from (x, y)
		// in group coordinates. Calling this after the move actions have begun restarts them from
		// the new point.
		for (Sprite s : particules) {
			s.setPosition(x, y);
		}
	}
	
	/**
	 * Release the two particule textures once the explosion is over.
	 */
	public void dispose() {
		texture1.dispose();
		texture2.dispose();
	}
	
	public float getSize(){
		return size;
	}
}
