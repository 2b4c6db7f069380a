/*
 * Stand-in for the phone's ad service (banner and interstitial ads), which is not rebuilt on the
 * desktop: it prints each call, and an interstitial runs its next step at once, as a closed ad
 * would.
 */
package com.daldario.gentlesnake.desktop;

import com.daldario.gentlesnake.AdsController;

public class AdsStandIn implements AdsController {
	
	@Override
	public void showBannerAd(){
		System.out.println("Publicite : banniere affichee");
	}
	
	@Override
	public void hideBannerAd(){
		System.out.println("Publicite : banniere cachee");
	}
	
	@Override
	public void showInterstitialAd(Runnable then){
		System.out.println("Publicite : interstitielle affichee");
		then.run();
	}
}
