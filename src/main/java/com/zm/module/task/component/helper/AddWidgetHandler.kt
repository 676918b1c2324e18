/*
 * Bridge handler the page calls to put the home-screen widget in place. It picks one of three
 * outcomes: refresh game data when a widget already exists, try a direct add where
 * HuaweiPushChecker reports support, or open the widget guide page. It never calls the response
 * callback.
 */
package com.zm.module.task.component.helper

import app.MyApplication
import com.bravavik.android.sound.HuaweiPushChecker
import com.zm.common.BaseApplication
import com.zm.common.router.KueRouter
import com.zm.common.utils.WidgetProviderUtils
import com.zm.module.task.viewmodel.GameViewModel
import configs.H5
import wendu.webviewjavascriptbridge.WVJBWebView

//保存互动桌面控件
class AddWidgetHandler(
    private val viewModel: Lazy<GameViewModel>
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, function: WVJBWebView.WVJBResponseCallback<Any>) {
//如果已经添加了 刷新数据
        if (WidgetProviderUtils.checkHasWidgetProvider(MyApplication.getAppContext())) {
            // viewModel is a Lazy, so GameViewModel is resolved only in this branch.
            viewModel.value.refreshData()
        } else if (HuaweiPushChecker.isHuaweiPushSupported()) {
            val b = WidgetProviderUtils.setWidgetToHome(BaseApplication.app)
            // A false result from the direct add falls back to the same guide page that the last
            // branch opens.
            if (!b) {
                KueRouter.push(
                    "/module_task/page",
                    mapOf("url" to H5.WIDGEGUIDE_URL)
                )
            }
        } else {
            KueRouter.push(
                "/module_task/page",
                mapOf("url" to H5.WIDGEGUIDE_URL)
            )
        }


    }
}
