package com.zm.common.router

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/** A service found by its route path through KueRouter.service. */
interface KueRouterService : IProvider {
    /**
     * Empty, so services need not implement ARouter's init.
     */
    override fun init(context: Context?) {
    }
}
