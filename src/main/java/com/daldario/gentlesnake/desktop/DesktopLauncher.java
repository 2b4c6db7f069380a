package com.daldario.gentlesnake.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.daldario.gentlesnake.ActionResolver;
import com.daldario.gentlesnake.Main;

/**
 * Desktop start: runs the game in an 800x480 window, with stand-ins for the phone's game and ad
 * services.
 */
public class DesktopLauncher {
	
	public static void main(String[] args){
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Snake");
		// The same 800x480 screen that the test harness gives the game.
		config.setWindowedMode(800, 480);
		
		// Signed in once at start, as on the phone, so the ladder and the achievement unlocks
		// reach the game services.
		ActionResolver gameServices = new GameServicesStandIn();
		gameServices.loginGPGS();
		
		new Lwjgl3Application(new Main(gameServices, new AdsStandIn()), config);
	}
}
