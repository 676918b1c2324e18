package com.bravavik.android.adloader;

import base.AdView;
import base.repository.AdInfo;

/**
 * Holds what one ad request produced: the matched ad info and, once shown, its AdView.
 */
public class AdViewManager {
    /**
     * Both fields may be null: requestSplash passes a null info, and the show methods may set a
     * null view.
     */
    private AdInfo adInfo;
    private AdView adView;

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * The info the request matched, the same value as getAdInfo().
     */
    public AdInfo getMatchedSSPInfo() {
        return adInfo;
    }

    public AdView getAdView() {
        return adView;
    }

    public void setAdView(AdView adView) {
        this.adView = adView;
    }
}
