package datareport

import helpers.DataReportHelper

/** The start-up and page-show reports of the main screen. */
object ReportUtils {
    fun reportStartup() {
        DataReportHelper.reportEvent("app_startup", emptyMap())
    }

    /** The main page was shown, in its review form or the user form. */
    fun reportPageShow(isReview: Boolean) {
        DataReportHelper.reportEvent("page_show", mapOf("page" to if (isReview) "review" else "user"))
    }
}
