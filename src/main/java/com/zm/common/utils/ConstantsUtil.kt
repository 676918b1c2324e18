/*
 * Holds a constant query string that sets the handler type for web-page jumps.
 */
package com.zm.common.utils

class ConstantsUtil {
    companion object {
        /**
         * web页面跳转接口类型参数
         */
        const val WebHandlerType = "jumpyket6=2"
    }
}
