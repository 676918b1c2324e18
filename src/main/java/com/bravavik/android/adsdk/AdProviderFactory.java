package com.bravavik.android.adsdk;

import com.bravavik.android.ad2.GroMoreFullVideoAdapter;
import com.bravavik.android.ad2.NativeExpressAdapter;
import com.bravavik.android.ad2.RewardVideoAd;
import com.bravavik.android.ad2.SplashAd;
import com.bravavik.android.presenter.FullVideoPresenter;
import com.bravavik.android.presenter.InterstitialFullPresenter;
import com.bravavik.android.presenter.InterstitialPresenter;
import com.bravavik.android.presenter.NativeExpressPresenter;
import com.bravavik.android.presenter.RewardVideoPresenter;
import com.bravavik.android.provider.AdProvider;
import com.bravavik.android.provider.ProviderAd;

import selviria.ad.interstitial.GmInterstitialAdapter;
import selviria.ad.interstitial.InterstitialFullAdapter;
import selviria.ad.gm.GMInit;
import selviria.ad.preload.AdPresenter;
import selviria.ad.view.BaseAdView;

/**
 * Maps numeric ad types to implementations; every id in AdTypeIds should have a case in createAd.
 */
public class AdProviderFactory implements AdProvider {

    @Override
    public BaseAdView createAd(int type) {
        // Unknown types fall through and return null, so callers should check isSupported first.
        ProviderAd ad = null;
        switch (type) {
            case 70:
                ad = new SplashAd();
                break;
            case 71:
                ad = new NativeExpressAdapter();
                break;
            case 72:
                ad = new RewardVideoAd();
                break;
            case 73:
                ad = new GmInterstitialAdapter();
                break;
            case 74:
                ad = new GroMoreFullVideoAdapter();
                break;
            case 75:
                ad = new InterstitialFullAdapter();
                break;
        }
        return ad;
    }

    @Override
    public boolean isSupported(int type) {
        // Nothing is supported until the GroMore layer reports support, whatever the type id.
        if (!GMInit.support()) {
            return false;
        }
        // Linear scan is fine for six ids; a type absent from AdTypeIds is rejected even if a case
        // exists below.
        int[] ids = AdTypeIds.getAdTypeIds();
        boolean supportType = false;
        for (int id : ids) {
            if (id == type) {
                supportType = true;
                break;
            }
        }
        return supportType;
    }

    @Override
    public AdPresenter createNativeAd(int type) {
        // Type 70 has no presenter and returns null like any unknown type, though isSupported
        // accepts it.
        AdPresenter ad = null;
        switch (type) {
            case 71:
                ad = new NativeExpressPresenter();
                break;
            case 72:
                ad = new RewardVideoPresenter();
                break;
            case 73:
                ad = new InterstitialPresenter();
                break;
            case 74:
                ad = new FullVideoPresenter();
                break;
            case 75:
                ad = new InterstitialFullPresenter();
                break;
        }
        return ad;
    }


}
