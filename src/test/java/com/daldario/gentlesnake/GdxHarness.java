/*
 * Starts headless libGDX once per JVM with a mocked GL on which shaders compile and link and
 * textures get a handle, and mocked graphics that report an 800x480 screen. Before each test it
 * deletes the save files, builds a fresh Data and reloads the achievements from it, and installs a
 * new input mock. It also builds Main with spied services and ads, overriding setStage so that the
 * stage field always holds the current screen. Helpers turn an actor into a screen touch point and
 * read or write private fields up the class chain by reflection.
 */
package com.daldario.gentlesnake;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.daldario.gentlesnake.desktop.AdsStandIn;
import com.daldario.gentlesnake.desktop.GameServicesStandIn;
import com.daldario.superactors.AnimableLabel;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.mockito.stubbing.Answer;

/**
 * Headless libGDX with a GL whose shaders compile, an 800x480 screen and a mocked input, fresh
 * save files before each test, and Main built with the two stand-ins.
 */
public abstract class GdxHarness {

	/**
	 * The local files Data keeps; deleting them gives each test a fresh save.
	 */
	public static final String[] SAVE_FILES = {"STATS", "UPGRADES", "SUCCESS", "OTHERS"};

	protected Main main;
	protected Stage stage;
	protected Data data;
	protected Input input;
	protected GameServicesStandIn services;
	protected AdsStandIn ads;

	@BeforeClass
	public static void startGdx() {
		// The Gdx statics are global, so later test classes reuse the first setup.
		if (Gdx.app != null) {
			return;
		}
		// The application's GL is replaced just below by the mock.
		new HeadlessApplication(new ApplicationAdapter() {});
		GL20 gl = mock(GL20.class);
		// Nonzero ids make shaders and programs count as created.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// A texture with a handle is released by dispose, so live textures can be counted.
		when(gl.glGenTexture()).thenReturn(1);
		// Puts 1 in the first slot of the IntBuffer argument, so the compile and link status
		// queries report success.
		Answer<Void> one = invocation -> {
			invocation.<IntBuffer>getArgument(2).put(0, 1);
			return null;
		};
		doAnswer(one).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(one).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		// Logical and back-buffer sizes both match the desktop window. Unstubbed calls return
		// Mockito defaults.
		when(graphics.getWidth()).thenReturn(800);
		when(graphics.getHeight()).thenReturn(480);
		when(graphics.getBackBufferWidth()).thenReturn(800);
		when(graphics.getBackBufferHeight()).thenReturn(480);
		Gdx.graphics = graphics;
	}

	@Before
	public void newSaves() {
		for (String name : SAVE_FILES) {
			Gdx.files.local(name).delete();
		}
		data = new Data();
		// Success entries are static, so they are reloaded from this fresh Data to keep one test's
		// unlocks out of the next.
		Success.loadSuccess(data);
		// A fresh mock every test: every input query returns false until a test stubs it.
		input = mock(Input.class);
		Gdx.input = input;
		// Spies keep the real behaviour while letting tests verify calls such as submitScoreGPGS.
		services = spy(new GameServicesStandIn());
		ads = spy(new AdsStandIn());
		main = new Main(services, ads) {
			@Override
			public void setStage(Stage stage) {
				super.setStage(stage);
				GdxHarness.this.stage = stage;
			}
		};
	}

	/** Screen point (y down) over the centre of the actor, after a frame has placed the camera. */
	protected Vector2 at(Actor actor) {
		main.render();
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// Stage y points up and screen y points down on a 480-pixel screen, so stage y 0 becomes
		// screen row 479.
		return point.set(point.x, 479 - point.y);
	}

	protected void touch(Actor actor) {
		Vector2 point = at(actor);
		((GestureListener) stage).touchDown(point.x, point.y, 0, 0);
	}

	/** Opens a game from the home screen's play button. */
	protected Game play() {
		main.create();
		touch(this.<Actor>get(stage, "play"));
		// After the play button, the game is the first actor on the new stage.
		return (Game) stage.getActors().first();
	}

	protected static List<String> texts(Group group) {
		List<String> texts = new ArrayList<String>();
		// Depth first, so labels inside nested groups are collected after those of their parent.
		for (Actor actor : group.getChildren()) {
			if (actor instanceof AnimableLabel) {
				texts.add(((AnimableLabel) actor).getText());
			}
			if (actor instanceof Group) {
				texts.addAll(texts((Group) actor));
			}
		}
		return texts;
	}

	@SuppressWarnings("unchecked")
	protected static <T> T get(Object object, String name) {
		try {
			// The cast is unchecked; a wrong type fails with ClassCastException where the caller
			// uses the value.
			return (T) field(object, name).get(object);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	protected static void set(Object object, String name, Object value) {
		try {
			field(object, name).set(object, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object object, String name) {
		// getDeclaredField sees only a class's own fields, so the search moves up to each
		// superclass in turn until one declares the name.
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// looked up in the superclass
			}
		}
		// A name found nowhere fails the test.
		throw new AssertionError("no field " + name);
	}
}
