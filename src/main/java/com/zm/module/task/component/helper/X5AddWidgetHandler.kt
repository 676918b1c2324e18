package com.zm.module.task.component.helper

import app.MyApplication
import com.bravavik.android.sound.HuaweiPushChecker
import com.zm.common.BaseApplication
import com.zm.common.router.KueRouter
import com.zm.common.utils.WidgetProviderUtils
import com.zm.module.task.component.view.ZmX5WebView
import com.zm.module.task.viewmodel.GameViewModel
import configs.H5

class X5AddWidgetHandler(private val viewModel: Lazy<GameViewModel>) : ZmX5WebView.WVJBHandler<Any, Any> {
    /**
     * If a widget already exists, only the data is refreshed. Otherwise the guide page opens when
     * isHuaweiPushSupported() is false or setWidgetToHome returns false. callback is never
     * answered.
     */
    override fun handler(requestData: Any, callback: ZmX5WebView.WVJBResponseCallback<Any>) {
        if (WidgetProviderUtils.checkHasWidgetProvider(MyApplication.getContext())) {
            viewModel.value.refreshData()
        } else {
            if (HuaweiPushChecker.isHuaweiPushSupported()) {
                if (!WidgetProviderUtils.setWidgetToHome(BaseApplication.app)) {
                    KueRouter.push("/module_task/page", mapOf("url" to H5.WIDGEGUIDE_URL))

                }
            } else {
                KueRouter.push("/module_task/page", mapOf("url" to H5.WIDGEGUIDE_URL))

            }

        }
    }
}
