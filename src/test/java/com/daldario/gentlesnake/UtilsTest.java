/*
 * Tests the text formats for durations and grouped scores.
 */
package com.daldario.gentlesnake;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void durationsTruncateSecondsThenShowMinutesThenHours() {
		// Seconds are truncated, not rounded: 59.9 gives 59s. Minutes carry two-digit seconds (125
		// gives 2min05), and 3725 s gives 1h02 with the seconds dropped.
		assertEquals("59s", Utils.secondsToFormattedTime(59.9f));
		assertEquals("1min00", Utils.secondsToFormattedTime(60));
		assertEquals("2min05", Utils.secondsToFormattedTime(125));
		assertEquals("1h02", Utils.secondsToFormattedTime(3725));
	}

	@Test
	public void scoresGroupThousandsWithCommas() {
		assertEquals("999", Utils.scoreToFormattedScore(999));
		assertEquals("1,234,567", Utils.scoreToFormattedScore(1234567));
	}
}
