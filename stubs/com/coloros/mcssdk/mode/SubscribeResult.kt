// Stand-in for OPPO (ColorOS) push's subscription entry.
package com.coloros.mcssdk.mode

class SubscribeResult(val content: String? = null)
