/*
 * Stand-in for the phone's game services (sign-in, leaderboard and achievements), which are not
 * rebuilt on the desktop: it keeps in memory what the game hands it and prints it.
 */
package com.daldario.gentlesnake.desktop;

import com.daldario.gentlesnake.ActionResolver;

import java.util.ArrayList;

public class GameServicesStandIn implements ActionResolver {
	
	private boolean signedIn;
	private int bestScore;
	private ArrayList<String> achievementsUnlocked = new ArrayList<String>();
	
	@Override
	public boolean getSignedInGPGS(){
		return signedIn;
	}
	
	@Override
	public void loginGPGS(){
		signedIn = true;
		System.out.println("Services de jeu : connecte");
	}
	
	@Override
	public void submitScoreGPGS(int score){
		if(score > bestScore){
			bestScore = score;
		}
		System.out.println("Services de jeu : score soumis " + score);
	}
	
	@Override
	public void unlockAchievementGPGS(String achievementId){
		if(!achievementsUnlocked.contains(achievementId)){
			achievementsUnlocked.add(achievementId);
		}
		System.out.println("Services de jeu : succes debloque " + achievementId);
	}
	
	@Override
	public void getLeaderboardGPGS(){
		System.out.println("Services de jeu : classement, meilleur score " + bestScore);
	}
	
	@Override
	public void getAchievementsGPGS(){
		System.out.println("Services de jeu : succes debloques " + achievementsUnlocked);
	}
}
