/*
 * Lists the three states a game can be in.
 */
package com.daldario.gentlesnake;

public enum GameState {

	Running, Paused, Ended
}
