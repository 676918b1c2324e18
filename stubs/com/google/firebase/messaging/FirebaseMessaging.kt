// Stand-in for Firebase messaging's switch for automatic token registration.
package com.google.firebase.messaging

class FirebaseMessaging private constructor() {
    var isAutoInitEnabled = false

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
