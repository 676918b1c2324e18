package service

import com.zm.common.router.KueRouterService

/** The "/mine/service" provider. */
interface IMineService : KueRouterService {
    fun wechatBind(code: String)
}
