/*
 * Click action for the exchange dialog: plays its video ad of the given type and reports the
 * extra-coins event tagged as lottery.
 */
package com.zm.module.task.component.helper

import helpers.DataReportHelper

class ExchangeDialogClickAction(private val type: Int) : () -> Unit {
    override fun invoke() {
        WVJBWebViewHelper.exchangeDialog.playVideo(type)
        DataReportHelper.report(
            "extra_gold_coins",
            mapOf("campaign_id" to "lottery")
        )
    }
}
