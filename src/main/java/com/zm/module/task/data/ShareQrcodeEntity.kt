package com.zm.module.task.data

/**
 * The invite poster's sources: background and logo images, and the domain the QR code links to.
 */
data class ShareQrcodeEntity(
    var bg_img: String = "",
    var logo_img: String = "",
    var domain: String = ""
)
