/*
 * Lists four movement directions plus a Next constant.
 */
package com.daldario.gentlesnake;

public enum Direction {

	Left, Down, Right, Up, Next
}
