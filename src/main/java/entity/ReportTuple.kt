/*
 * Mutable code and act string pair, both null until set.
 */
package entity

class ReportTuple {
    var code: String? = null
    var act: String? = null
}
