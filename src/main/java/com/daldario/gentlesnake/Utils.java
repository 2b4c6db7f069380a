package com.daldario.gentlesnake;

import java.text.NumberFormat;
import java.util.Locale;

public class Utils
{
	/** Convertit une durée en secondes en texte lisible*/
	public static String secondsToFormattedTime(float time)
	{
		// Below a minute the seconds are truncated, e.g. 59.9 gives "59s".
		if(time < 60)
		{
			return String.format("%ds", (int)time);
		}
		
		int min;
		int sec;
		int hrs;
		
		// Example: 3725 s gives 1 h, 62 - 60 = 2 min, "1h02"; 125 s gives "2min05".
		hrs = (int) (time/3600);
		min = (int) (time/60) - hrs * 60;
		sec = (int) (time%60);
		
		/** Si on a des heures*/
		if(hrs >= 1)
		{
			return String.format("%dh%02d", hrs, min);
		}
		/** Si on a pas d'heure*/
		else
		{
			return String.format("%dmin%02d", min, sec);
		}
	}
	
	/** Formate un score avec séparateurs de milliers*/
	public static String scoreToFormattedScore(int score)
	{
		// Locale.US always uses a comma as the grouping separator, e.g. 1234567 gives "1,234,567".
		return NumberFormat.getNumberInstance(Locale.US).format(score);
	}
}
