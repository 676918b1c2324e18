package com.bravavik.android.devicecache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UdiStore {

    public static final String PREFS_NAME = "CREATE_UDI";
    public static final String KEY_UDI_SUCCESS = "udi_succ";
    public static final String KEY_UDI_TYPE = "udi_typr";
    public static final String KEY_UUID = "uuid";


    /**
     * Stored as a string, so getUdiType returns text such as "3" and not an int. commit writes
     * synchronously.
     */
    public static void setUdiType(Context context,int type){
        context
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_UDI_TYPE, String.valueOf(type))
                .commit();
    }

    public static String getUdiType(Context context){
        // Both a null context and an unset value give "2".
        if (context == null) return "2";
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_UDI_TYPE,"2");
    }

    public static boolean isUdiSuccess(Context context){
        if (context == null) return false;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_UDI_SUCCESS,false);
    }

    public static void markUdiSuccess(Context context){
        // commit blocks until written, so the flag is on disk before this returns; context must be
        // non-null here.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_UDI_SUCCESS, true)
                .commit();
    }

    public static String getUuid(Context context) {
        // An empty string stands for "no uuid yet", which is what ensureUuid checks.
        if (context == null) return "";
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_UUID, "");
    }

    public static void ensureUuid(Context context){
        if (context == null) return;
        // Only writes when none is stored, so the uuid stays the same across calls once created.
        if (getUuid(context).isEmpty()) {
            context
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(KEY_UUID, UUID.randomUUID().toString())
                    .commit();
        }

    }


}
