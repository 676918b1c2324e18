package com.bravavik.android.devicecache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import java.net.URLEncoder;

public class DeviceCache {

    public static final String PREFS_NAME = "CACHE_DEVICE";
    public static final String KEY_DETECT_VALUE = "DETECT_VALUE";
    public static final String KEY_CREATE_DATA = "create_data";
    /**
     * The in-memory caches use empty as "not loaded", so an empty result is fetched again on each
     * call.
     */
    private static String userAgent = "";
    private static String encodedUserAgent = "";
    private static String encodedHttpAgent = "";
    private static String httpAgent = "";

    public static String setUserAgent(String userAgent) {
        DeviceCache.userAgent = userAgent;
        return userAgent;
    }

    public static String getCreateData(Context context){
        if (context == null) return "";
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_CREATE_DATA, "");
    }

    public static void setCreateData(Context context,String data){
        if (context == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_CREATE_DATA,data).apply();
    }


    public static float getDetectValue(Context context){
        if (context == null) return -1f;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getFloat(KEY_DETECT_VALUE, -1f);
    }

    public static void setDetectValue(Context context,String value){
        if (context == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        float realValue = -1f;
        try {
            // Unparsable text leaves -1, the same value getDetectValue returns when nothing is
            // stored.
            realValue = Float.valueOf(value);
        }catch (Throwable e){
            e.printStackTrace();
        }
        sharedPreferences.edit().putFloat(KEY_DETECT_VALUE,realValue).apply();
    }

    public static String getEncodedHttpAgent() {
        // System.getProperty may return null, which isEmpty treats as unset, so encoding is
        // retried next time.
        if (TextUtils.isEmpty(encodedHttpAgent)) {
            try {

                encodedHttpAgent = URLEncoder.encode(getHttpAgent(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encodedHttpAgent;
    }

    public static String getEncodedUserAgent(Context context) {
        // If the user agent is still empty, for example while the posted task below is pending,
        // the empty encoding is not cached and is retried later.
        if (TextUtils.isEmpty(encodedUserAgent)) {
            try {
                encodedUserAgent = URLEncoder.encode(getUserAgent(context), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encodedUserAgent;
    }

    public static String getHttpAgent() {
        if (TextUtils.isEmpty(httpAgent)) {
            try {
                httpAgent = System.getProperty("http.agent");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return httpAgent;
    }

    public static String getUserAgent(final Context context) {
        if (TextUtils.isEmpty(userAgent)) {
            try {
                int sdkVersion = Build.VERSION.SDK_INT;
                // On Android 8.0 and 8.1 the WebView is created on the main thread via post, so
                // this call returns empty the first time and the value arrives later through
                // setUserAgent.
                if (sdkVersion == Build.VERSION_CODES.O || sdkVersion == Build.VERSION_CODES.O_MR1) {

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                setUserAgent(new WebView(context).getSettings().getUserAgentString());
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {

                    // Other versions build the WebView on the calling thread, which must then be
                    // allowed to create one.
                    userAgent = new WebView(context).getSettings().getUserAgentString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userAgent;
    }


}
