// Stand-in for the Kuaishou splash helper: the placeholder splash needs no wrapping.
package selviria.ad.view.ks

import android.view.ViewGroup

object KsSplashHelper {
    fun wrapper(viewGroup: ViewGroup, fragmentManager: Any) {}
}
