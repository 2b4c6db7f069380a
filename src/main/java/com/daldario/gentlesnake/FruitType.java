/*
 * Lists five fruit kinds plus a Null constant.
 */
package com.daldario.gentlesnake;

public enum FruitType {

	Apple, Grapes, Orange, Perry, Blueberry, Null
}
