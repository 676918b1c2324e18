package com.zm.module.walk.data

/**
 * A row of the news list: an article or an ad slot.
 */
open class NewsAdBaseEntity
