// Stand-in for the ad package loaded at run time ("zdc" ad), which ad.AdViewFactory calls by reflection.
package selviria.ad

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ad.repository.AdConfigManager
import base.data.AdStatus
import base.data.MutableAdStatus
import base.repository.AdInfo
import base.repository.MutableAdInfo
import com.bravavik.android.sdk.AdConfig
import java.util.UUID

object AdViewFactory {
    /** The started app; until init has run every request comes back unsuccessful. */
    @JvmStatic
    var app: Application? = null

    /** Set by a test to make every ad load report no fill. */
    @JvmStatic
    var noFill = false

    @JvmStatic
    fun init(context: Application, config: AdConfig) {
        app = context
    }

    @JvmStatic
    fun hasBlackConfig(): Boolean = AdConfigManager.hasBlackConfig()

    @JvmStatic
    fun requestAd(sspName: String): LiveData<AdInfo> = MutableLiveData<AdInfo>(match(sspName))

    @JvmStatic
    fun requestSplash(sspName: String): AdStatus<AdInfo> = MutableAdStatus<AdInfo>().apply { postValue(match(sspName)) }

    private fun match(sspName: String) = MutableAdInfo().apply {
        this.sspName = sspName
        session = UUID.randomUUID().toString()
        success = app != null
    }
}
