package com.bravavik.android.adsdk;

public class AdTypeIds {


    /**
     * A fresh array on each call, so callers can't alter the shared list. These ids must match the
     * cases in AdProviderFactory.
     */
    public static int[] getAdTypeIds() {
        return new int[]{70, 71, 72, 73, 74, 75};
    }
}
