package com.zm.module.walk.data

import android.view.View

/**
 * Ad slot row; adView is set once the ad has filled.
 */
class AdViewEntity : NewsAdBaseEntity() {
    /**
     * While this is null, NewsAdapter shows an empty row.
     */
    var adView: View? = null
}
