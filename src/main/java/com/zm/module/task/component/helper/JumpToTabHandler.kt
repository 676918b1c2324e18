/*
 * Routes a web page request either to a tab of the main screen or, for any other route, to a page
 * pushed by URI. Five tab routes are matched exactly. Each of them brings up the main screen first
 * and then switches its bottom navigation to that same route.
 */
package com.zm.module.task.component.helper

import com.zm.common.router.KueRouter
import configs.APP_MAIN
import org.json.JSONObject
import service.OnBottomNavigationSelected
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * H5页面跳转到首页的各个页面
 */
object JumpToTabHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(o: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val jsonObject = JSONObject(o.toString())
            if (jsonObject.has("url")) {
                val url = jsonObject.getString("url")
                // This lookup runs before the route is matched, so a failed cast here gives "0"
                // even for URLs that are not tabs.
                val selected = KueRouter.service("/main/service") as OnBottomNavigationSelected
                when(url){
                    "/module_news/index" -> {
                        KueRouter.forward(APP_MAIN)
                        selected.switchFragment("/module_news/index")
                    }
                    "/module_game/index" -> {
                        KueRouter.forward(APP_MAIN)
                        selected.switchFragment("/module_game/index")
                    }
                    "/module_walk/index" -> {
                        KueRouter.forward(APP_MAIN)
                        selected.switchFragment("/module_walk/index")
                    }
                    "/module_task/index" -> {
                        KueRouter.forward(APP_MAIN)
                        selected.switchFragment("/module_task/index")
                    }
                    "/module_mine/index" -> {
                        KueRouter.forward(APP_MAIN)
                        selected.switchFragment("/module_mine/index")
                    }
                    else -> {
                        KueRouter.pushUri(url)
                    }
                }
                // Sent for every url once routing returns, including the pushUri fallback.
                callback.onResult("1")
            } else {
                callback.onResult("0")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
