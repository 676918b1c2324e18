/*
 * A BaseModule with priority 4, switched on by a feature flag, that stores the host from the
 * CoreSdk channel settings in DomainCache.
 */
package com.bravavik.android.dync

import com.bravavik.android.base.BaseModule
import com.bravavik.android.domain.DomainCache
import com.bravavik.android.core.CoreSdk
import com.bravavik.android.tracking.FeatureFlags
import com.bravavik.android.log.Logger

object DyncDomainManager : BaseModule() {
    override val isEnabled: Boolean
        get() = FeatureFlags.isDyncDomainEnabled()
    /**
     * The host is read again and logged on every access. A null channel or host gives an empty
     * string, and initDomain still stores it.
     */
    val domain: String
        get() {
            val channel = CoreSdk.instance.settings().channel()
            val host = channel?.host() ?: ""
            Logger.log("dync domain:$host")
            return host
        }
    override val priority: Int
        get() = 4

    override fun initDomain() {
        // Unless the retain flag is set, earlier cached domains are cleared before this host is
        // added.
        if (!FeatureFlags.isDomainCacheRetained()) {
            DomainCache.clear()
        }
        DomainCache.put(domain)
    }

    override fun release() {
    }
}
