/*
 * Supplies the GameViewModel scoped to the given fragment, so repeated calls for the same fragment
 * share one instance while it lives.
 */
package com.zm.module.task.component.helper

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.zm.module.task.viewmodel.GameViewModel

class ZmX5WebViewHelperViewModelProvider (private val fragment: Fragment) : () -> GameViewModel {
    override fun invoke(): GameViewModel {
        return ViewModelProviders.of(fragment).get(GameViewModel::class.java)
    }
}
