/*
 * An empty scene2d Actor subclass with no fields or behaviour of its own.
 */
package com.daldario.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Eatable extends Actor{

}
