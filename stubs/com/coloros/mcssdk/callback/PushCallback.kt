// Stand-in for OPPO (ColorOS) push's callback interface (the members the app implements).
package com.coloros.mcssdk.callback

import com.coloros.mcssdk.mode.SubscribeResult

interface PushCallback {
    fun onRegister(i: Int, registerID: String?)
    fun onUnRegister(i: Int)
    fun onGetPushStatus(i: Int, i1: Int)
    fun onGetNotificationStatus(i: Int, i1: Int)
    fun onSetPushTime(i: Int, s: String?)
    fun onGetUserAccounts(i: Int, list: List<SubscribeResult>?)
    fun onSetUserAccounts(i: Int, list: List<SubscribeResult>?)
    fun onUnsetUserAccounts(i: Int, list: List<SubscribeResult>?)
    fun onGetTags(i: Int, list: List<SubscribeResult>?)
    fun onSetTags(i: Int, list: List<SubscribeResult>?)
    fun onUnsetTags(i: Int, list: List<SubscribeResult>?)
    fun onGetAliases(i: Int, list: List<SubscribeResult>?)
    fun onSetAliases(i: Int, list: List<SubscribeResult>?)
    fun onUnsetAliases(i: Int, list: List<SubscribeResult>?)
}
