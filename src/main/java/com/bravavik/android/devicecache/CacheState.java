package com.bravavik.android.devicecache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 缓存的设备状态数据
 */
public class CacheState {

    public static final String PREFS_NAME = "CACHE_STATE";
    public static final String KEY_CURRENT_ANCHOR_CODE = "CURRENT_ANCHOR_CODE";
    public static final String KEY_LAST_ANCHOR_CODE = "LAST_ANCHOR_CODE";
    public static final String KEY_STATE = "state";
    public static final String KEY_START_APP_STATE = "start_app_state";



    /**
     * A null context gives 0 while an unset value gives 100, so the two cases are distinguishable.
     */
    public static int getLastAnchorCode(Context context){
        if (context == null) return 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_LAST_ANCHOR_CODE, 100);
    }

    public static int getCurrentAnchorCode(Context context){

        if (context == null) return 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_CURRENT_ANCHOR_CODE, 0);
    }

    /**
     * 0表示第一次启动
     */
    public static int getStartAppState(Context context){

        if (context == null) return 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_START_APP_STATE, 0);
    }


    public static int getState(Context context){

        // A null context and an unset value both give 1, which isStateNormal treats as normal.
        if (context == null) return 1;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_STATE, 1);
    }


    public static boolean isStateNormal(Context context){

        // Checked separately so a null context reports false, even though getState would give 1.
        if (context == null) return false;
        return getState(context) == 1;
    }

    /**
     * True only when the stored start state is still 0; a null context gives false.
     */
    public static boolean isFirstStart(Context context) {

        if (context == null) return false;
        return getStartAppState(context) == 0;
    }


    /**
     * apply writes asynchronously, so a reader in another process may briefly see the old value.
     */
    public static void setLastAnchorCode(Context context,int value){
        if (context == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(KEY_LAST_ANCHOR_CODE,value).apply();
    }

    public static void setCurrentAnchorCode(Context context,int value){
        if (context == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(KEY_CURRENT_ANCHOR_CODE,value).apply();
    }


    public static void setState(Context context,int value){
        if (context == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(KEY_STATE,value).apply();
    }


    public static void setStartAppState(Context context,int value){
        if (context == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(KEY_START_APP_STATE,value).apply();
    }



}
