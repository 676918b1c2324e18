/*
 * Function object that receives the reward returned for a notice after the coin-double dialog and
 * shows a coin dialog for it when it is positive; null or non-positive values do nothing.
 */
package com.ys.peaswalk.component

import utils.NormalAdDialogUtils

class DelayRouterPushDoubleStepCallback(private val fragment: MainFragment): (@ParameterName(name = "callbackReward") Int?) -> Unit {
    override fun invoke(callbackReward: Int?) {
        if (callbackReward != null && callbackReward > 0) {
            NormalAdDialogUtils.showCoinDialog(
                    fragment = fragment,
                    count = callbackReward,
                    adTypeId = "in_notice_dialog"
            )
        }
    }
}
