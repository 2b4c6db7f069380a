/*
 * Declares banner show and hide and interstitial ad calls, also given to Main.
 */
package com.daldario.gentlesnake;

public interface AdsController {

	public void showBannerAd();
	public void hideBannerAd();
	public void showInterstitialAd(Runnable then);
}
