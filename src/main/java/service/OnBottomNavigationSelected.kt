package service

import com.zm.common.router.KueRouterService

/** The "/main/service" provider: switches the main screen to a tab's path. */
interface OnBottomNavigationSelected : KueRouterService {
    fun switchFragment(path: String)
}
