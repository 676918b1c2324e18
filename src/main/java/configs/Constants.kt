package configs

import com.zm.common.Kue

/**
 * The app's run-time values: user and device ids, the review state, flags the screens share.
 */
class Constants {
    companion object {
        var DYNC_REVIEW_STATE = false
        var UID = ""
        var UDI = ""
        var QID = ""
        var USER_NAME = ""
        var APPID = ""
        var VERSION = "1.0"
        var ANDROID_ID = ""
        var IMEI = ""
        var UUID = ""
        var PACKAGE_NAME = "com.ys.peaswalk"
        var INVITE_CODE = ""
        var TIME_STAMP = ""
        var SEX = 0
        var IS_TOURIST = true
        var KK = false
        var currentIsNormalPage = false
        var intentKey = ""
        var intentValue = ""

        fun isBgMusicClose(): Boolean = Kue.kue.sp.getBoolean("bg_music_close", false)

        fun setBgMusicClose(close: Boolean) = Kue.kue.sp.edit().putBoolean("bg_music_close", close).apply()

        fun isBtMusicClose(): Boolean = Kue.kue.sp.getBoolean("bt_music_close", false)

        fun setBtMusicClose(close: Boolean) = Kue.kue.sp.edit().putBoolean("bt_music_close", close).apply()
    }
}
