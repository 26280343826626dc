package com.midedor.tma.Ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;

/**
 * The app's ad helper. The ad network's SDK is not served here, so the banner and interstitial
 * calls are a plain stand-in that shows no ad. rateMe and moreapps open the store for real.
 */
public class AdClass {

    /** The strip that a banner would fill; it stays empty. */
    public LinearLayout layout_strip(Activity activity) {
        return new LinearLayout(activity);
    }

    public void AdMobBanner1(Activity activity) {
    }

    public void AdMobBanner2(Activity activity) {
    }

    public void AdMobInterstitial(Activity activity) {
    }

    public void AdMobInterstitial1(Activity activity) {
    }

    public void rateMe(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public void moreapps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Midedor")));
    }
}
