/*
 * Lists the bonus kinds a game can use, plus a Null constant.
 */
package com.daldario.gentlesnake;

public enum BonusType {

	Explosion, Freeze, Invincibility, AutoPilot, Cut, Null
}
