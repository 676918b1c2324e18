/*
 * Click handler for the exchange dialog that starts its video with the given type and then logs an
 * extra-coins report event.
 */
package com.zm.module.task.component.helper

import helpers.DataReportHelper

class X5ExchangeDialogClickAction(private val type: Int) : () -> Unit {
    override fun invoke() {
        ZmX5WebViewHelper.exchangeDialog.playVideo(type)
        DataReportHelper.reportEvent("extra_gold_coins", mapOf("campaign_id" to "lottery"))
    }
}
