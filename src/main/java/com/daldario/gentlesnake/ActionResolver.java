/*
 * Declares the sign-in, score, achievement and leaderboard calls that Main stores at construction.
 */
package com.daldario.gentlesnake;

public interface ActionResolver {

	public boolean getSignedInGPGS();
	public void loginGPGS();
	public void submitScoreGPGS(int score);
	public void unlockAchievementGPGS(String achievementId);
	public void getLeaderboardGPGS();
	public void getAchievementsGPGS();
}
