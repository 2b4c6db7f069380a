package com.daldario.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.daldario.gentlesnake.FruitType;

public class Fruit extends Actor {

	// ### Fields ###

	/**
	 * The current fruit frame
	 */
	private Texture texture;
	/**
	 * A mask texture to show freeze
	 */
	private Texture frozeMask;
	/**
	 * The type of this fruit
	 */
	private FruitType type;
	/**
	 * The total state of this fruit
	 */
	private String state = "PERFECT";
	/**
	 * The current score of this fruit
	 */
	private int score;
	/**
	 * The score it got at the beginning
	 */
	private int baseScore;
	/**
	 * Timers
	 */
	private float timer, freezeTimer;
	/**
	 * True while the fruit is frozen
	 */
	private boolean frozen;
	/**
	 * Shared textures loaded once when the class is first used, for every fruit
	 */
	private static Texture appleTexture = new Texture(Gdx.files.internal("sprites/apple.png"));
	private static Texture grapesTexture = new Texture(Gdx.files.internal("sprites/grapes.png"));
	private static Texture orangeTexture = new Texture(Gdx.files.internal("sprites/orange.png"));
	private static Texture perryTexture = new Texture(Gdx.files.internal("sprites/perry.png"));
	private static Texture blueberryTexture = new Texture(Gdx.files.internal("sprites/blueberry.png"));
	private static Texture iceTexture = new Texture(Gdx.files.internal("sprites/ice.png"));
	/**
	 * Time before the score reaches zero
	 */
	private float timeBeforeScore0 = 40;
	/**
	 * Delta in between two score updates
	 */
	private float updateTime;

	// ### Constructor ###
	/**
	 * Create a fruit of the given type
	 * 
	 * @param type
	 * @param score
	 */
	public Fruit(FruitType type, int score) {
		this.type = type;
		this.baseScore = score;
		this.score = score;
		// compute the update time
		updateTime = timeBeforeScore0 / score;
		switch (type) {
		case Apple:
			texture = appleTexture;
			break;
		case Grapes:
			texture = grapesTexture;
			break;
		case Orange:
			texture = orangeTexture;
			break;
		case Perry:
			texture = perryTexture;
			break;
		case Blueberry:
			texture = blueberryTexture;
			break;
		}
		// the shared freeze mask
		frozeMask = iceTexture;
		// set the origin
		setOrigin(texture.getWidth() / 2, texture.getHeight() / 2);
		// launch throw animation
		addAction(Actions.sequence(Actions.scaleTo(1.7f, 1.7f, 0.4f, Interpolation.pow2In),
				Actions.scaleTo(1f, 1f, 0.4f, Interpolation.pow2In)));
		// set the dimension
		setBounds(getX(), getY(), texture.getWidth(), texture.getHeight());
	}

	// ### Methods ###
	/**
	 * Main method of the class, it is the method used to control all the
	 * decrementations of time and the decrementations of the score.
	 * 
	 * @param elapsedTime
	 */
	public void update(float elapsedTime) {
		// check the state of the food
		if (!frozen) {
			// update the time passed since the last decrement of score
			timer += elapsedTime;
		} else if (frozen && freezeTimer > 0) {
			// While frozen the decay timer does not advance, so the score stays as it is until
			// freezeTimer runs out.
			freezeTimer -= elapsedTime;
		} else if (frozen && freezeTimer <= 0) {
			// reset the texture
			switch (type) {
			case Apple:
				texture = appleTexture;
				break;
			case Grapes:
				texture = grapesTexture;
				break;
			case Orange:
				texture = orangeTexture;
				break;
			case Perry:
				texture = perryTexture;
				break;
			case Blueberry:
				texture = blueberryTexture;
				break;
			}
			// Leaving the frozen state also happens on the first update after freezeTimer reaches
			// zero, so a fruit is frozen at least one extra frame.
			frozen = false;
			// clean the freezeTimer
			freezeTimer = 0;
		}
		// check if a decrement is needed
		if (timer > updateTime) {
			// Only one point is removed per call even if elapsedTime spans several update
			// intervals; the leftover stays in timer and is worked off on later frames.
			score--;
			float lifePercentage = score / (float) baseScore;
			// States only move forward one step per decrement, PERFECT to FINE to OK to BAD to TO
			// BAD, and each later step requires the one before it. The check uses == on string
			// literals, which holds only because state is always assigned from interned literals.
			if (lifePercentage < 0.85 && state == "PERFECT") {
				state = "FINE";
			} else if (lifePercentage < 0.60 && state == "FINE") {
				state = "OK";
				addAction(Actions.scaleTo(0.75f, 0.75f, 0.2f));
			} else if (lifePercentage < 0.30 && state == "OK") {
				state = "BAD";
				addAction(Actions.scaleTo(0.50f, 0.50f, 0.2f));
			} else if (lifePercentage < 0.15 && state == "BAD") {
				state = "TO BAD";
				addAction(Actions.scaleTo(0.25f, 0.25f, 0.2f));
			}
			// Subtracting instead of resetting keeps the remainder, so the average decay rate
			// matches updateTime.
			timer -= updateTime;
		}
		// Actions, including scale animations, are paused while frozen.
		if (!frozen)
			act(elapsedTime);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
				getScaleY(), getRotation(), 0, 0, texture.getWidth(), texture.getHeight(), false, false);
		if (frozen) {
			batch.draw(frozeMask, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
					getScaleY(), getRotation(), 0, 0, frozeMask.getWidth(), frozeMask.getHeight(), false, false);
		}
		super.draw(batch, parentAlpha);
	}

	public void freeze(float time) {
		frozen = true;
		freezeTimer = time;
		// The second scale returns to the scale read at call time, so a freeze during a running
		// scale action snaps back to that mid-animation value.
		addAction(Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.3f, Interpolation.pow2In),
				Actions.scaleTo(getScaleX(), getScaleY(), 0.3f, Interpolation.pow2In)));
	}

	/**
	 * Test the collision with a rectangle.
	 * 
	 * @param x
	 *            The x coordinate of the rectangle
	 * @param y
	 *            The y coordinate of the rectangle
	 * @param w
	 *            The width of the rectangle
	 * @param h
	 *            The height of the rectangle
	 * @return True if the rectangle collides the actor
	 */
	public boolean collidWith(int x, int y, int w, int h) {
		// Strict comparisons mean rectangles that only touch at an edge do not collide. Bounds
		// ignore the current scale.
		if (getX() + getWidth() > x && getX() < x + w && getY() + getHeight() > y && getY() < y + h)
			return true;
		return false;
	}

	// ### Getters/Setters ###
	public FruitType getType() {
		return type;
	}

	public int getScore() {
		return score;
	}

	public String getState() {
		return state;
	}

	public Texture getTexture() {
		return texture;
	}

	public boolean isFrozen() {
		return frozen;
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	public void tripleScore() {
		// Multiplying score without changing baseScore lets getPercentage exceed 1 and delays the
		// next state change.
		this.score *= 3;
	}

	public float getPercentage() {
		return score / (float) baseScore;
	}

	public void doubleScore() {
		this.score *= 2;
	}
}
