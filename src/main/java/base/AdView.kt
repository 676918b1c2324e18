/*
 * Declares the contract for an ad component. It is given a type and a configuration, then loads
 * into a container view and follows pause, resume and destroy. Each event hook registers a
 * callback, and each callback defaults to an empty lambda, so callers may register without passing
 * one.
 */
package base

import android.view.ViewGroup

interface AdView {

    /**
     * 设置加载的AD类型
     */
    fun setAdType(adType: Int)

    fun getAdType(): Int

    /**
     * Returns an AdView, so a loadAD call can follow directly on the result.
     */
    fun configure(posId: String, sspName: String, strategyId: Int): AdView

    /**
     * 加载广告
     * @param container 广告的容器View
     * @param lazyLoad 是否延迟加载
     */
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun loadAD(container: ViewGroup, lazyLoad: Boolean = false)

    /**
     * 暂停广告
     */
    fun pause()

    /**
     * 恢复广告的展示
     */

    fun resume()

    /**
     * 释放广告
     */
    fun destroy()

    /**
     * 根据加载广告返回对应的参数信息
     */
    fun onAdShow2(callback: (Map<String, String?>?) -> Unit = {})

    /**
     * 广告点击事件的响应
     */
    fun onAdClick(callback: () -> Unit = {})

    /**
     * 广告展示的响应
     */
    fun onAdShow(callback: () -> Unit = {})

    fun onAdClose(callback: () -> Unit = {})

    fun onVideoComplete(callback: () -> Unit = {})

    fun onReward(callback: () -> Unit = {})

    /**
     * 开屏广告skip按钮的响应
     */
    fun onSplashAdSkip(callback: () -> Unit = {})

    /**
     * 视频广告的skip按钮响应
     */
    fun onAdVideoSkip(callback: () -> Unit = {})

    fun onNoAD(callback: () -> Unit = {})

    fun onTimeOut(callback: () -> Unit = {})
}
