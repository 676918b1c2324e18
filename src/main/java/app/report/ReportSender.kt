/*
 * Sends detection results as events. Each call is dropped unless DetectionEntry.isValid();
 * otherwise quality, funcName and the result strings become one list sent under clzName, and any
 * failure is swallowed.
 */
package app.report

import com.geek.detection.DetectionEntry
import com.bravavik.android.report.EventReporter

object ReportSender {

    fun reportDefault(clzName: String, funcName: Int, vararg result: String) {
        if (!DetectionEntry.isValid()) {
            return
        }
        report(DetectionEntry.getQuality(), clzName, funcName, *result)
    }

    fun report(quality: Float, clzName: String, funcName: Int, vararg result: String) {
        if (!DetectionEntry.isValid()) {
            return
        }
        try {
            // For example, quality 0.5, funcName 3 and result "a" give the list ["0.5", "3", "a"].
            val list = arrayListOf(quality.toString(), funcName.toString())
            list.addAll(result)
            if (DetectionEntry.isValid()) {
                EventReporter.sendEvent(
                    "nb",
                    clzName,
                    list
                )
            }
        } catch (ignore: Throwable) {
        }
    }

}
