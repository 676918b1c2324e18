// Stand-in for the ad package's app-download listener type.
package com.bravavik.android.apk

interface ApkListener
