package com.zm.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The page dots under the walk screen's activity pager. */
class InfiniteIconPageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
