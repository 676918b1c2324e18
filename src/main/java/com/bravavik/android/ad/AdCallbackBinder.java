/*
 * Wires an AdView's event callbacks to overridable hook methods and to an optional
 * AdManager.AdListener, logging each event under the tag AdCallback with the ad name. All wiring
 * happens in the constructor. For each of the eight events, the binder's own hook runs first, then
 * the matching listener method. The timeout event alone is re-posted to the main looper before
 * either is called. With a null AdView nothing is registered and only onLoadFailed runs.
 */
package com.bravavik.android.ad;

import android.os.Handler;
import android.os.Looper;

import base.AdView;

import com.bravavik.android.adloader.AdManager;
import com.zm.common.utils.LogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AdCallbackBinder {
    /**
     * With a null AdView, onLoadFailed runs synchronously inside this constructor, before any
     * subclass field initializers have run, so an override of it must not depend on subclass
     * fields.
     */
    public AdCallbackBinder(AdView adView, int type, final String adName, final AdManager.AdListener adListener) {
        if(adView != null) {
            adView.onAdShow(new Function0<Unit>() {
                @Override public Unit invoke() {
                    LogUtils.INSTANCE.debug("AdCallback", "展示广告:"+adName);
                    // The hook always runs before the listener, so a subclass sees each event
                    // first.
                    onShow();
                    // The listener is optional; when it is null, forwarding is skipped and the
                    // hook still runs.
                    if(adListener != null){
                        adListener.onAdShow();}
                    return null;
                }
            });
            adView.onAdClick(new Function0<Unit>() {
                @Override public Unit invoke() {
                    LogUtils.INSTANCE.debug("AdCallback", "点击广告:"+adName);
                    onClick();
                    if(adListener != null){
                        adListener.onAdClick();}
                    return null;
                }
            });
            adView.onAdClose(new Function0<Unit>() {
                @Override public Unit invoke() {
                    LogUtils.INSTANCE.debug("AdCallback", "关闭广告:"+adName);
                    onClose();
                    if(adListener != null){
                        adListener.onAdClose();}
                    return null;
                }
            });
            adView.onNoAD(new Function0<Unit>() {
                @Override public Unit invoke() {
                    LogUtils.INSTANCE.debug("AdCallback", "没有广告:"+adName);
                    onNoAd();
                    if(adListener != null){
                        adListener.onNoAD();}
                    return null;
                }
            });
            adView.onTimeOut(new Function0<Unit>() {
                @Override public Unit invoke() {
                    LogUtils.INSTANCE.debug("AdCallback", "广告超时:"+adName);
                    // Only the timeout path is posted to the main thread's queue, so its hook and
                    // listener run later on the UI thread even if the timeout is reported from
                    // another thread. The log line still runs on the caller's thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override public void run() {
                            onTimeOut();
                            if(adListener != null){
                                adListener.onTimeOut();}
                        }
                    });
                    return null;
                }
            });
            adView.onVideoComplete(new Function0<Unit>() {
                @Override public Unit invoke() {
                    LogUtils.INSTANCE.debug("AdCallback", "视频广告播放完成:"+adName);
                    onVideoComplete();
                    if(adListener != null){
                        adListener.onVideoComplete();}
                    return null;
                }
            });
            adView.onSplashAdSkip(new Function0<Unit>() {
                @Override public Unit invoke() {
                    LogUtils.INSTANCE.debug("AdCallback", "开屏页跳过广告:"+adName);
                    onSkipSplash();
                    if(adListener != null){
                        adListener.onSkipSplashAd();}
                    return null;
                }
            });
            adView.onReward(new Function0<Unit>() {
                @Override public Unit invoke() {
                    LogUtils.INSTANCE.debug("AdCallback", "onReward:"+adName);
                    onReward();
                    if(adListener != null){
                        adListener.onReward();}
                    return null;
                }
            });
        }else {
            // Without an AdView no callback can fire, so failure is reported at once and the
            // listener gets nothing.
            onLoadFailed();
        }
    }
    /**
     * Each default hook is empty; subclasses override only what they need.
     */
    public void onLoadFailed(){}
    public void onShow(){}
    public void onClick(){}
    public void onClose(){}
    public void onNoAd(){}
    public void onTimeOut(){}
    public void onVideoComplete(){}
    public void onSkipSplash(){}
    public void onReward(){}

}
