/*
 * Forwards ad loading by class and method name through MultiDexExtra.invoke and returns whatever
 * AdView comes back, possibly null.
 */
package ad

import ad.utils.MultiDexExtra
import android.view.ViewGroup
import base.AdView
import base.repository.AdInfo

object AdPoolFactory {
    fun loadAd(info: AdInfo, container: ViewGroup): AdView? {
        return MultiDexExtra.invoke<AdView>("selviria.ad.AdPoolFactory", "loadAd", arrayOf(AdInfo::class.java, ViewGroup::class.java), arrayOf(info, container))
    }
}
