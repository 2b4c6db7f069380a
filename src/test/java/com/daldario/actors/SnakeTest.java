/*
 * Tests Snake's turning rules, where its faded parts are drawn, wrapping at the screen edges,
 * cutting and self collision. Each test starts from a freshly built five-part snake.
 */
package com.daldario.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.daldario.gentlesnake.GdxHarness;

import org.junit.Test;

public class SnakeTest extends GdxHarness {

	@Test
	public void noHalfTurnAndOneTurnAStep() {
		Snake snake = new Snake();
		SnakePart head = snake.getHead();
		snake.update(0);
		// The head starts out moving right, so goLeft would be a half turn and is refused.
		snake.goLeft();
		assertEquals(1, head.getDirectionX());
		snake.goUp();
		// Only one turn is taken between updates, so this second request is ignored and the head
		// keeps the upward direction it just took.
		snake.goLeft();
		assertEquals(0, head.getDirectionX());
		assertEquals(1, head.getDirectionY());
		snake.update(0);
		// After a step the head is moving up, so left is a quarter turn and is accepted.
		snake.goLeft();
		assertEquals(-1, head.getDirectionX());
	}

	@Test
	public void fadedPartsAreDrawnOnTheCellsTheTailLeft() {
		Snake snake = new Snake();
		// Part 4 is the last of the five. The test expects the first faded part to sit where that
		// tail was before the step.
		float tailX = snake.getParts().get(4).getX();
		snake.update(0);
		SnakePart[] faded = get(snake, "fadedParts");
		assertEquals(tailX, faded[0].getX(), 0);
		for (SnakePart part : faded) {
			assertSame(snake, part.getParent());
		}
	}

	@Test
	public void theHeadWrapsAroundEachEdge() {
		Snake snake = new Snake();
		SnakePart head = snake.getHead();
		// 780 is the last 20-pixel cell of the 800-pixel width, so one step right wraps the head
		// to 0 and one step left from 0 brings it back to 780. 460 does the same on the 480-pixel
		// height.
		head.setPosition(780, 100);
		snake.update(0);
		assertEquals(0, head.getX(), 0);
		head.setDirection(-1, 0);
		snake.update(0);
		assertEquals(780, head.getX(), 0);
		head.setDirection(0, 1);
		head.setPosition(100, 460);
		snake.update(0);
		assertEquals(0, head.getY(), 0);
		head.setDirection(0, -1);
		snake.update(0);
		assertEquals(460, head.getY(), 0);
	}

	@Test
	public void cutKeepsTwoParts() {
		Snake snake = new Snake();
		// The cut asks for more parts than the snake has. After four one-second acts the test
		// expects two parts to be left.
		snake.cut(10);
		for (int i = 0; i < 4; i++) {
			snake.act(1);
		}
		assertEquals(2, snake.getSize());
	}

	@Test
	public void noSelfCollisionWhileInvincible() {
		Snake snake = new Snake();
		// At (40, 0) the head lies on a cell its own body covers, which counts as eating itself
		// until invincible(5) switches that check off.
		snake.getHead().setPosition(40, 0);
		assertTrue(snake.isEatingHimself());
		snake.invincible(5);
		assertFalse(snake.isEatingHimself());
	}
}
