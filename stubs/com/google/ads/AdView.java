// Stand-in for the ad SDK's banner view: ad services are not rebuilt here. It is an empty view
// that takes its place in the layout and loads nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    /**
     * Drops adSize and adUnitId, which the SDK view keeps to size and request its banner.
     */
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void loadAd(AdRequest request) {
    }
}
