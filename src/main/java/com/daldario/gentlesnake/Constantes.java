/*
 * Holds shared constants: the 800 by 480 screen size that Main's camera uses, and a set of named
 * colours.
 */
package com.daldario.gentlesnake;

import com.badlogic.gdx.graphics.Color;

public class Constantes {

	public static final float SCREEN_WIDTH = 800;
	public static final float SCREEN_HEIGHT = 480;
	
	/**
	 * Each colour gives red, green, blue and alpha between 0 and 1, all opaque; final fixes only
	 * the reference, so changing a Color's fields changes it for every user.
	 */
	public static final Color red = new Color(0.9490196f, 0.19607843f, 0.19607843f, 1);
	public static final Color orange = new Color(1, 0.61960787f, 0.19215687f, 1);
	public static final Color green = new Color(0.10980392f, 0.9843137f, 0.6f, 1);
	public static final Color cyan = new Color(0.25882354f, 0.60784316f, 1, 1);
	public static final Color purple = new Color(0.38039216f, 0.19215687f, 1, 1);
	public static final Color orange2 = new Color(1, 0.77254903f, 0.16470589f, 1);
	public static final Color gameBackground = new Color(0.21176471f, 0.27058825f, 0.4f, 1);
	public static final Color redAlert = new Color(0.7058824f, 0.19607843f, 0.19607843f, 1);
}
