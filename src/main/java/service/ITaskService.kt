package service

import com.zm.common.router.KueRouterService

/** The "/task/service" provider. */
interface ITaskService : KueRouterService {
    fun refresh(force: Boolean)
    fun getInviteCode(): String?
}
