package utils

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bravavik.android.adloader.AdManager
import component.GetCoinDialogFragment

/**
 * The app's short forms for showing an ad and then going on. After an interstitial the action
 * runs once it closes, or at once when no ad can be shown; after a reward video it runs only on
 * the reward.
 */
object NormalAdDialogUtils {

    fun showInterstitial(owner: LifecycleOwner, root: ViewGroup, adPosId: String, callback: () -> Unit = {}) {
        if (AdManager.hasBlackConfig() || !AdManager.isSspValid(adPosId)) {
            callback()
            return
        }
        var done = false
        val once = {
            if (!done) {
                done = true
                callback()
            }
        }
        AdManager.loadAdInto(owner, adPosId, root, object : AdManager.AdListener() {
            override fun onAdClose() {
                once()
            }

            override fun onNoAD() {
                once()
            }
        }, false)
    }

    fun showInterstitialThen(owner: LifecycleOwner, root: ViewGroup, adPosId: String, callback: () -> Unit) =
        showInterstitial(owner, root, adPosId, callback)

    fun showChapingAd(owner: LifecycleOwner, root: ViewGroup, adPosId: String, callback: () -> Unit) =
        showInterstitial(owner, root, adPosId, callback)

    fun showInterstitialAd(fragment: Fragment, root: ViewGroup, adPosId: String) =
        showInterstitial(fragment, root, adPosId)

    fun showRewardVideo(owner: LifecycleOwner, root: ViewGroup, adPosId: String, callback: () -> Unit) {
        if (AdManager.hasBlackConfig()) return
        AdManager.loadAdInto(owner, adPosId, root, object : AdManager.AdListener() {
            override fun onReward() {
                callback()
            }
        }, false)
    }

    fun showVideoAd(owner: LifecycleOwner, root: ViewGroup, adPosId: String, callback: () -> Unit) =
        showRewardVideo(owner, root, adPosId, callback)

    /**
     * Shows the coin dialog for [count] coins with the ad [adTypeId] in it. Once it closes,
     * [callback] runs; with tagCode 1 the reward video [videoAdId] plays first and [callback]
     * runs on its reward.
     */
    fun showCoinDialog(fragment: Fragment, count: Int, tagCode: Int = 0, title: String = "", buttonText: String = "",
                       videoAdId: String = "", adTypeId: String = "", callback: () -> Unit = {}) {
        val activity = fragment.activity ?: return
        GetCoinDialogFragment(activity, count, adTypeId, 2) {
            val root = fragment.view as? ViewGroup
            if (tagCode == 1 && videoAdId.isNotEmpty() && root != null) {
                showRewardVideo(fragment.viewLifecycleOwner, root, videoAdId, callback)
            } else {
                callback()
            }
        }.show()
    }
}
