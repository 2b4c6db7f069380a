package com.daldario.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.daldario.gentlesnake.Constantes;
import com.daldario.superactors.AnimableLabel;

import java.util.ArrayList;

/**
 * A carousel showing five items at once: the selection in the middle and two neighbours on each
 * side, wrapping around the ends of the list. Labels are not added as children, so this class
 * calls act and draw on them itself.
 */
public class SlideMenu extends Group {

	// ### Fields ###

	/**
	 * The list of names to be displayed
	 */
	private ArrayList<AnimableLabel> titles;
	private ArrayList<AnimableLabel> subTitles;
	/**
	 * The current selection of the menu
	 */
	private int currentSelection = 0;
	/**
	 * The scale factor of the selection item
	 */
	private float selectionScale = 0.5f;
	/**
	 * Font of title/subTitle and it's associated color
	 */
	private BitmapFont titleFont;
	private BitmapFont subTitleFont;
	private Color titleColor;
	private Color subTitleColor;
	/**
	 * The indexes of objects to show
	 */
	private int left2;
	private int left;
	private int right;
	private int right2;

	// ### Constructor ###

	public SlideMenu(BitmapFont titleFont, BitmapFont subTitleFont, Color titleColor, Color subTitleColor) {
		this.titleFont = titleFont;
		this.subTitleFont = subTitleFont;
		this.titleColor = titleColor;
		this.subTitleColor = subTitleColor;
		titles = new ArrayList<AnimableLabel>();
		subTitles = new ArrayList<AnimableLabel>();
		// The layout offsets in the position helpers assume this 800 by 480 area.
		setBounds(0, 0, Constantes.SCREEN_WIDTH, Constantes.SCREEN_HEIGHT);
	}

	// ### Methods ###
	/**
	 * Add all the given item to the menu. Titles and subtitles must have the same number of elements
	 * 
	 * @param titles
	 *            The titles of items
	 * @param subTitles
	 *            The subtitiles of items
	 */
	public void addItems(String[] titles, String[] subTitles) {
		// subTitles must have at least as many entries as titles or this loop throws.
		for (int i = 0; i < titles.length; i++) {
			addItem(titles[i], subTitles[i]);
		}
		// Placing runs right after filling with zero duration so items start in their slots. At
		// least one item is needed, otherwise computeIndexes produces negative indexes.
		place(0.0f);
	}

	public void next() {
		// Selection wraps from the last item to the first.
		if (currentSelection < titles.size() - 1) {
			currentSelection++;
		} else {
			currentSelection = 0;
		}
		place(0.2f);
	}

	public void prev() {
		if (currentSelection > 0) {
			currentSelection--;
		} else {
			currentSelection = titles.size() - 1;
		}
		place(0.2f);
	}

	/**
	 * Update the menu.
	 */
	@Override
	public void act(float delta) {
		// update positions
		titles.get(left2).act(delta);
		titles.get(left).act(delta);
		titles.get(currentSelection).act(delta);
		titles.get(right).act(delta);
		titles.get(right2).act(delta);

		subTitles.get(left2).act(delta);
		subTitles.get(left).act(delta);
		subTitles.get(currentSelection).act(delta);
		subTitles.get(right).act(delta);
		subTitles.get(right2).act(delta);
		super.act(delta);
	}

	/**
	 * Draw the menu
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// draw all the titles
		titles.get(left2).draw(batch, parentAlpha);
		titles.get(left).draw(batch, parentAlpha);
		titles.get(currentSelection).draw(batch, parentAlpha);
		titles.get(right).draw(batch, parentAlpha);
		titles.get(right2).draw(batch, parentAlpha);
		// draw all the subTitles
		subTitles.get(left2).draw(batch, parentAlpha);
		subTitles.get(left).draw(batch, parentAlpha);
		subTitles.get(currentSelection).draw(batch, parentAlpha);
		subTitles.get(right).draw(batch, parentAlpha);
		subTitles.get(right2).draw(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}

	/**
	 * Add a simple item to the menu
	 * 
	 * @param title
	 *            The title of the item
	 * @param subTitle
	 *            The subTitle of the item
	 */
	private void addItem(String title, String subTitle) {
		// create the labels and place them out of the screen
		AnimableLabel aTitle = new AnimableLabel(title, titleFont, titleColor);
		AnimableLabel aSubTitle = new AnimableLabel(subTitle, subTitleFont,
				subTitleColor);
		// New labels start far above the screen until place moves them into a slot.
		aTitle.setPosition(getWidth() / 2, 1600);
		aSubTitle.setPosition(getWidth() / 2, 1600);
		// cut into in the middle if the title is too big
		if (aTitle.getWidth() > 200) {
			aTitle.cutAtMiddle();
			aTitle.center();
		}
		// add the title and subTitle to the item
		titles.add(aTitle);
		subTitles.add(aSubTitle);
	}

	/**
	 * Place all the items around their coordinate using the given animation duration. Also set scale and chromaticity.
	 * 
	 * @param animTime
	 *            The time necessary to perform the place
	 */
	private void place(float animTime) {
		// get all the indexes of objects to show
		computeIndexes();
		// set the actions and their duration (place tile)
		titles.get(left2).addAction(Actions.moveTo(getLeft2X(titles.get(left2)),
				getLeft2Y(titles.get(left2)), animTime));
		titles.get(left).addAction(Actions.moveTo(getLeftX(titles.get(left)),
				getLeftY(titles.get(left)), animTime));
		titles.get(currentSelection).addAction(
				Actions.moveTo(getMidX(titles.get(currentSelection)),
						getMidY(titles.get(currentSelection)), animTime));
		titles.get(right).addAction(Actions.moveTo(getRightX(titles.get(right)),
				getRightY(titles.get(right)), animTime));
		titles.get(right2).addAction(
				Actions.moveTo(getRight2X(titles.get(right2)),
						getRight2Y(titles.get(right2)), animTime));
		// set the actions and their duration (place subtile)
		subTitles.get(left2).addAction(
				Actions.moveTo(getLeft2X(subTitles.get(left2)), getLeft2Y(subTitles.get(left2))-
						subTitles.get(left2).getHeight() - 15, animTime));
		subTitles.get(left).addAction(
				Actions.moveTo(getLeftX(subTitles.get(left)), getLeftY(subTitles.get(left))-
						subTitles.get(left).getHeight() - 15, animTime));
		subTitles.get(currentSelection).addAction(
				Actions.moveTo(getMidX(subTitles.get(currentSelection)),
						getMidY(subTitles.get(currentSelection)) -
								subTitles.get(currentSelection).getHeight() - 30, animTime));
		subTitles.get(right).addAction(
				Actions.moveTo(getRightX(subTitles.get(right)),
						getRightY(subTitles.get(right)) -
								subTitles.get(right).getHeight() - 15, animTime));
		subTitles.get(right2).addAction(
				Actions.moveTo(getRight2X(subTitles.get(right2)),
						getRight2Y(subTitles.get(right2)) -
								subTitles.get(right2).getHeight() - 15, animTime));
		// set the action duration (scale - alpha tile)
		titles.get(left2).addAction(Actions.scaleTo(1f, 1f, animTime));
		titles.get(left2).addAction(Actions.alpha(0.5f, animTime));
		titles.get(left).addAction(Actions.scaleTo(1f, 1f, animTime));
		titles.get(left).addAction(Actions.alpha(0.5f, animTime));
		// scaleBy is relative, so the selected item grows again on each place call that keeps it
		// selected, and items leaving the middle are reset by scaleTo(1) in their new slot.
		titles.get(currentSelection).addAction(
				Actions.scaleBy(selectionScale, selectionScale, animTime));
		titles.get(currentSelection).addAction(Actions.alpha(1f, animTime));
		titles.get(right).addAction(Actions.scaleTo(1f, 1f, animTime));
		titles.get(right).addAction(Actions.alpha(0.5f, animTime));
		titles.get(right2).addAction(Actions.scaleTo(1f, 1f, animTime));
		titles.get(right2).addAction(Actions.alpha(0.5f, animTime));
		// set the action duration (scale - alpha subTile)
		subTitles.get(left2).addAction(Actions.scaleTo(1f, 1f, animTime));
		subTitles.get(left2).addAction(Actions.alpha(0.5f, animTime));
		subTitles.get(left).addAction(Actions.scaleTo(1f, 1f, animTime));
		subTitles.get(left).addAction(Actions.alpha(0.5f, animTime));
		// This scaleBy has no duration, so the subtitle grows at once while the title animates.
		subTitles.get(currentSelection).addAction(
				Actions.scaleBy(selectionScale, selectionScale));
		subTitles.get(currentSelection).addAction(Actions.alpha(1f, animTime));
		subTitles.get(right).addAction(Actions.scaleTo(1f, 1f, animTime));
		subTitles.get(right).addAction(Actions.alpha(0.5f, animTime));
		subTitles.get(right2).addAction(Actions.scaleTo(1f, 1f, animTime));
		subTitles.get(right2).addAction(Actions.alpha(0.5f, animTime));
	}

	/**
	 * Compute the indexes of items to show around the selection
	 */
	private void computeIndexes() {
		// Wrapping near both ends of the list. With fewer than five items, indexes repeat and some
		// labels get conflicting move actions; with fewer than three, right2 or left2 falls
		// outside the list.
		if (currentSelection == 0) {
			left2 = titles.size() - 2;
			left = titles.size() - 1;
			right = currentSelection + 1;
			right2 = currentSelection + 2;
		} else if (currentSelection == 1) {
			left2 = titles.size() - 1;
			left = 0;
			right = currentSelection + 1;
			right2 = currentSelection + 2;
		} else if (currentSelection == titles.size() - 1) {
			left2 = currentSelection - 2;
			left = currentSelection - 1;
			right = 0;
			right2 = 1;
		} else if (currentSelection == titles.size() - 2) {
			left2 = currentSelection - 2;
			left = currentSelection - 1;
			right = titles.size() - 1;
			right2 = 0;
		} else {
			left2 = currentSelection - 2;
			left = currentSelection - 1;
			right = currentSelection + 1;
			right2 = currentSelection + 2;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addAction(Action action) {
		// The same action instance is added to every child and to the group itself.
		for (int i = 0; i < getChildren().size; i++) {
			Actor a = getChildren().get(i);
			a.addAction(action);
		}
		super.addAction(action);
	}

	/**
	 * Return the X Position for the leftest item
	 * 
	 * @return The absolute X position for the leftes item
	 */
	private float getLeft2X(AnimableLabel label) {
		// Far left and far right slots sit outside the 800-wide area, so those items are hidden
		// off screen and can slide in on the next move.
		return -280 - label.getWidth() / 2;
	}

	/**
	 * Return the Y Position for the leftest item
	 * 
	 * @return The absolute Y position for the leftes item
	 */
	private float getLeft2Y(AnimableLabel label) {
		return 280 + label.getHeight() / 2;
	}

	/**
	 * Return the X Position for left item
	 * 
	 * @return The absolute X position for the left item
	 */
	private float getLeftX(AnimableLabel label) {
		return 130 - label.getWidth() / 2;
	}

	/**
	 * Return the Y Position for left item
	 * 
	 * @return The absolute Y position for the left item
	 */
	private float getLeftY(AnimableLabel label) {
		return 280 - label.getHeight() / 2;
	}

	/**
	 * Return the X Position for the selected item
	 * 
	 * @return The absolute X position for the selected item
	 */
	private float getMidX(AnimableLabel label) {
		return getWidth() / 2 - label.getWidth() / 2;
	}

	/**
	 * Return the Y Position for the selected item
	 * 
	 * @return The absolute Y position for the selected item
	 */
	private float getMidY(AnimableLabel label) {
		return 260 - label.getHeight() / 2;
	}

	/**
	 * Return the X Position for right item
	 * 
	 * @return The absolute X position for the right item
	 */
	private float getRightX(AnimableLabel label) {
		return getWidth() - 130 - label.getWidth() / 2;
	}

	/**
	 * Return the Y Position for right item
	 * 
	 * @return The absolute Y position for the right item
	 */
	private float getRightY(AnimableLabel label) {
		return 280 - label.getHeight() / 2;
	}

	/**
	 * Return the X Position for the rightest item
	 * 
	 * @return The absolute X position for the rightes item
	 */
	private float getRight2X(AnimableLabel label) {
		return getWidth() + 280 - label.getWidth() / 2;
	}

	/**
	 * Return the Y Position for the rightest item
	 * 
	 * @return The absolute Y position for the rightes item
	 */
	private float getRight2Y(AnimableLabel label) {
		return 280 - label.getHeight() / 2;
	}
}
