/*
 * Holds a Meta and a string-keyed map; the signature helper sorts the nonce, a fixed word and the
 * timestamp, joins them, then hashes.
 */
package entity

import configs.Constants
import configs.SHA1Util

data class PubParams(val meta: Meta, val data: Map<String, *>)

private fun getSignature(nonce: String): String{
    val paramsList = arrayOf(nonce, "newhead", Constants.TIME_STAMP)
    paramsList.sort()
    val sb = StringBuilder()
    for (item in paramsList) {
        sb.append(item)
    }
    return SHA1Util.stringToSHA1(sb.toString())
}
