package com.zm.module.task.component.helper

import com.zm.common.router.KueRouter
import com.zm.module.task.component.view.ZmX5WebView
import configs.APP_MAIN
import org.json.JSONObject
import service.OnBottomNavigationSelected

/**
* @Description: 按地址跳转页面，主页标签页切换到对应标签
*/
object X5JumpToTabHandler : ZmX5WebView.WVJBHandler<Any, Any?> {
    override fun handler(o: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        try {
            val jsonObject = JSONObject(o.toString())
            if (jsonObject.has("url")) {
                val url = jsonObject.getString("url")
                // The service is looked up before the url is matched. A failing lookup or cast is
                // answered "0".
                val manager =
                    KueRouter.service("/main/service") as OnBottomNavigationSelected

                // These five paths open the main screen and then switch its tab. Each returns
                // early, so it is not also pushed as a uri.
                when (url) {
                    "/module_mine/index" -> {
                        KueRouter.forward(APP_MAIN)
                        manager.switchFragment("/module_mine/index")
                        callback.onResult("1")
                        return
                    }
                    "/module_news/index" -> {
                        KueRouter.forward(APP_MAIN)
                        manager.switchFragment("/module_news/index")
                        callback.onResult("1")
                        return
                    }
                    "/module_game/index" -> {
                        KueRouter.forward(APP_MAIN)
                        manager.switchFragment("/module_game/index")
                        callback.onResult("1")
                        return
                    }

                    "/module_task/index" -> {
                        KueRouter.forward(APP_MAIN)
                        manager.switchFragment("/module_task/index")
                        callback.onResult("1")
                        return
                    }

                    "/module_walk/index" -> {
                        KueRouter.forward(APP_MAIN)
                        manager.switchFragment("/module_walk/index")
                        callback.onResult("1")
                        return
                    }
                }

                // Any other url is pushed through the router and still answered "1".
                KueRouter.pushUri(url)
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
