// Stand-in for Firebase Crashlytics, a crash-reporting service that can't be had here:
// log() writes the message to the app's log instead of sending it.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    fun log(message: String) {
        Log.e("Crashlytics", message)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        /**
         * Works without a FirebaseApp; Crashlytics throws if none is initialized.
         */
        @JvmStatic
        fun getInstance() = instance
    }
}
