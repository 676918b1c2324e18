/*
 * Holds a nullable ReportTuple list, null until something assigns it.
 */
package entity

class ReportData {
    var data: List<ReportTuple>? = null
}
