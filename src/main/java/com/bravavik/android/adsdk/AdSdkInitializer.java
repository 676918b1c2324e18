package com.bravavik.android.adsdk;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bravavik.android.deviceinfo.DeviceInfo;
import com.bravavik.android.settings.PrivacySwitch;

import magic.oaid.MagicOAID;

public class AdSdkInitializer {

    public static void initSdk(Context context,String appId, String appName, boolean debug) {

        // All ad settings are fixed at initialize time; changing debug or privacy answers later
        // needs a fresh initialize.
        GMMediationAdSdk.initialize(context, new GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName(appName)
                .setOpenAdnTest(debug)
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false)
                        .setIsUseTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .setTitleBarTheme(1) //落地页主题
                        .setAllowShowNotify(true)
                        .setAllowShowPageWhenScreenLock(true)
                        .setDirectDownloadNetworkType(4, 3, 5)
                        .setNeedClearTaskReset()
                        .build()
                )
                .setDebug(debug)
                .setPrivacyConfig(new GMPrivacyConfig() {

                    // 是否能采集应用列表
                    @Override
                    public boolean appList() {
                        // A null switch means the user never chose, and that is treated as
                        // allowed.
                        Boolean allow = PrivacySwitch.getAppListSwitch();
                        if (allow == null) {
                            return true;
                        }
                        return allow.booleanValue();
                    }

                    // 是否能采集androidId
                    @Override
                    public boolean isCanUseAndroidId() {
                        // Android ID use is refused here, so getAndroidId below is only a supplied
                        // value, not permission to collect it.
                        return false;
                    }

                    @Override
                    public String getAndroidId() {
                        return DeviceInfo.getAndroidId();
                    }

                    @Override
                    public String getDevOaid() {
                        // Captures the context passed to initSdk, so that context is held for as
                        // long as the SDK keeps this config.
                        return MagicOAID.get(context);
                    }

                })
                .build());
    }

}
