package com.zm.module.share.data

/** The invite share: its code and page. */
data class NewShareQrcodeEntity(val code: String = "", val url: String = "")
