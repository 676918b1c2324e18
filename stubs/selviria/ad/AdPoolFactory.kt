// Stand-in for the ad package's view pool: fills each slot with a plain placeholder labelled "Ad".
package selviria.ad

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import base.AdView
import base.repository.AdInfo

object AdPoolFactory {
    @JvmStatic
    fun loadAd(info: AdInfo, container: ViewGroup): AdView? {
        if (!info.success) return null
        val view = PlaceholderAdView(info.sspName ?: "")
        view.loadAD(container)
        return view
    }
}

/**
 * Reports the events of a real ad, each posted to the main thread after the caller has bound its
 * callbacks: shown, then for a video completed and rewarded, then closed for full-screen kinds
 * (video, interstitial "chaping", splash "kaiping") after SHOW_MS; a feed or banner stays. With no fill only
 * onNoAD is reported.
 */
class PlaceholderAdView(private val sspName: String) : AdView {
    private val handler = Handler(Looper.getMainLooper())
    private var adType = 0
    private var show: () -> Unit = {}
    private var close: () -> Unit = {}
    private var click: () -> Unit = {}
    private var complete: () -> Unit = {}
    private var reward: () -> Unit = {}
    private var noAd: () -> Unit = {}
    var view: TextView? = null
        private set

    companion object {
        /** How long a full-screen placeholder stays before it closes. */
        const val SHOW_MS = 1000L
    }

    override fun setAdType(adType: Int) {
        this.adType = adType
    }

    override fun getAdType(): Int = adType

    override fun configure(posId: String, sspName: String, strategyId: Int): AdView = this

    override fun loadAD(container: ViewGroup, lazyLoad: Boolean) {
        if (AdViewFactory.noFill) {
            handler.post { noAd() }
            return
        }
        val isVideo = sspName.contains("video")
        val fullScreen = isVideo || sspName.contains("chaping") || sspName.contains("kaiping")
        val ad = TextView(container.context).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.rgb(63, 81, 181))
            setOnClickListener { click() }
        }
        view = ad
        val height = if (fullScreen) ViewGroup.LayoutParams.MATCH_PARENT else (container.resources.displayMetrics.density * 120).toInt()
        container.addView(ad, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        handler.post { show() }
        if (isVideo) {
            handler.postDelayed({ complete(); reward() }, SHOW_MS)
        }
        if (fullScreen) {
            handler.postDelayed({ destroy(); close() }, SHOW_MS)
        }
    }

    override fun pause() {}

    override fun resume() {}

    override fun destroy() {
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
        view = null
    }

    override fun onAdShow2(callback: (Map<String, String?>?) -> Unit) {}

    override fun onAdClick(callback: () -> Unit) {
        click = callback
    }

    override fun onAdShow(callback: () -> Unit) {
        show = callback
    }

    override fun onAdClose(callback: () -> Unit) {
        close = callback
    }

    override fun onVideoComplete(callback: () -> Unit) {
        complete = callback
    }

    override fun onReward(callback: () -> Unit) {
        reward = callback
    }

    override fun onSplashAdSkip(callback: () -> Unit) {}

    override fun onAdVideoSkip(callback: () -> Unit) {}

    override fun onNoAD(callback: () -> Unit) {
        noAd = callback
    }

    override fun onTimeOut(callback: () -> Unit) {}
}
