/*
 * Builds one shared banner ad view and hands it out. prepareAdView must run before getAdView,
 * since getAdView uses the static view that prepareAdView creates.
 */
package jp.gr.java_conf.mysoft.android.simplestudy;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdManager {
	public static String BANNER_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    private static AdView adView;


    /**
     * Replaces any earlier view with a medium-rectangle banner and starts loading an ad into it at
     * once, so the ad may arrive before or after the view is shown.
     */
    public static void prepareAdView(Activity activity){

        adView = new AdView(activity);
        adView.setAdUnitId(BANNER_ID);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        /* 広告を読み込む */
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    public static AdView getAdView(){
        adView.setVisibility(View.VISIBLE);
        return adView;
    }

}
