// Stand-in for the GDT SDK's downloaded-app type.
package com.qq.e.ads.dfa

class GDTApk
