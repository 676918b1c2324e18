/*
 * Names the supported push services.
 */
package com.android.sdk.ent.utils.push

enum class PushPlatform {
    /**
     * Ordinals are sent in click data, so order matters.
     */
    GT,HUAWEI,XIAOMI,OPPO,VIVO,FIREBASE //拓展消息推送平台
}
