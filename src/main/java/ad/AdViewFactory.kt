/*
 * Fronts an ad SDK whose real logic is reached by method name through AdViewFactoryExtra. init
 * either initializes directly or, when BuildConfig.DYNC is set, first loads a package via
 * DomainCache and initializes only when its callback names that package "ad". Calls that need a
 * ready SDK go through invokeAfterInit: it runs them at once if the init flag is set, or queues
 * them in listeners until doInit sets the flag and runs every queued callback under lock.
 * requestAd and requestSplash instead call through immediately and fall back to a local holder set
 * to null when nothing comes back.
 */
package ad

import ad.utils.AdViewFactoryExtra
import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.data.AdStatus
import base.data.MutableAdStatus
import base.repository.AdInfo
import com.bravavik.android.device.DeviceInfo
import com.bravavik.android.sdk.AdConfig
import com.bravavik.android.sdk.AdListener
import com.bravavik.android.apk.ApkListener
import com.bravavik.android.loader.DomainCache
import com.bravavik.android.loader.InitParams
import com.qq.e.ads.dfa.GDTApk
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import selviria.ad.BuildConfig

object AdViewFactory {
    /**
     * Guards both the flag change and the listener list, so a callback queued at the same time as
     * doInit is either added before the drain or run directly, never skipped.
     */
    private val lock = Any()
    private val init = AtomicBoolean(false)
    private val listeners = ArrayList<InitCallback>()

    /**
     * 初始化广告sdk(异步初始化，加载zdc)
     */
    fun init(context: Application, config: AdConfig) {
        if (BuildConfig.DYNC) {
            val initParams = InitParams()
            // The map value is cast to String?, so a missing key gives null while a non-String
            // value throws ClassCastException.
            initParams.appId = config.params()["app_id"] as String?
            initParams.qid = DeviceInfo.getQid()
            initParams.deviceId = DeviceInfo.getDeviceId()
            initParams.uid = config.params()["uid"] as String?
            val debug = config.debug()
            DomainCache.load(debug, context, initParams,
                null,
                object : DomainCache.Callback() {
                    override fun callbackInUI(
                        isSuccess: Boolean,
                        zdcName: String?,
                        globleKey: String?,
                        classLoader: Any?
                    ) {
                        try {
                            // The nullable equals returns false for a null name, so null or any
                            // other name skips initialization; isSuccess is not checked.
                            if (zdcName.equals("ad", ignoreCase = true)) {
                                doInit(context, config)
                            }
                        } catch (e: Throwable) {
                            // An exception thrown by doInit stops here, and if it came from the
                            // init call the flag stays unset, so queued calls keep waiting.
                            e.printStackTrace()
                        }
                    }
                    override fun callback(
                        ret: Boolean,
                        path: String?,
                        globleKey: String?,
                        loader: Any?
                    ) {
                        
                    }
                })
        } else {
            // Without DYNC, initialization runs synchronously on the caller's thread.
            doInit(context, config)
        }
    }

    /**
     * 注册监听器
     */
    fun registerListener(listener: AdListener) {
        invokeAfterInit {
            AdViewFactoryExtra.invokeOnly<AdListener>(
                "registerListener",
                arrayOf(AdListener::class.java),
                arrayOf(listener)
            )
        }
    }

    /**
     * Called directly rather than through invokeAfterInit; a null result counts as true.
     */
    fun hasBlackConfig(): Boolean = AdViewFactoryExtra.invoke<Boolean>(
        "hasBlackConfig",
        arrayOf(),
        arrayOf()
    ) ?: true

    @Deprecated(
        "no use",
        ReplaceWith("init"),
        DeprecationLevel.WARNING
    )
    fun preLoad() {
    }

    @Deprecated(
        "deprecated",
        level = DeprecationLevel.WARNING
    )
    fun preLoad(section_preload: String) {
    }

    fun requestAd(sspName: String): LiveData<AdInfo> {
        val data = MutableLiveData<AdInfo>()
        // Returns the LiveData from the call when there is one; otherwise it returns the local
        // holder, whose value is set to null. Setting value directly requires the main thread.
        var ret: LiveData<AdInfo> = data
        AdViewFactoryExtra.invoke<LiveData<AdInfo>>(
            "requestAd", arrayOf(String::class.java),
            arrayOf(sspName)
        )?.let {
            ret = it
        } ?: let {
            data.value = null
        }
        return ret
    }

    fun requestSplash(sspName: String): AdStatus<AdInfo> {
        val status = MutableAdStatus<AdInfo>()
        var ret: AdStatus<AdInfo> = status
        AdViewFactoryExtra.invoke<AdStatus<AdInfo>>(
            "requestSplash", arrayOf(String::class.java),
            arrayOf(sspName)
        )?.let {
            ret = it
        } ?: let {
            // Uses postValue, unlike requestAd, so this fallback works from any thread, and the
            // null arrives later on the main thread.
            status.postValue(null)
        }
        return ret
    }

    fun requestApk(listener: ApkListener) {
        invokeAfterInit {
            AdViewFactoryExtra.invokeOnly<ApkListener>(
                "requestApk",
                arrayOf(ApkListener::class.java),
                arrayOf(listener)
            )
        }
    }

    fun installApk(apk: GDTApk) {
        invokeAfterInit {
            AdViewFactoryExtra.invokeOnly<GDTApk>(
                "installApk",
                arrayOf(GDTApk::class.java),
                arrayOf(apk)
            )
        }
    }

    fun updateInfo(info: Map<String, String>) {
        invokeAfterInit {
            // The parameter type is the raw Map interface, so the lookup matches a target declared
            // with Map.
            AdViewFactoryExtra.invokeOnly<Map<String, String>>(
                "updateInfo",
                arrayOf(Map::class.java),
                arrayOf(info)
            )
        }
    }

    fun allowReadAppList(allow: Boolean) {
        invokeAfterInit {
            // Boolean::class.java is the primitive boolean class, so the target must take a
            // primitive, and the argument is boxed for the call.
            AdViewFactoryExtra.invokeOnly<Boolean>(
                "allowReadAppList",
                arrayOf(Boolean::class.java),
                arrayOf(allow)
            )
        }
    }

    fun requestPermission(context: Context) {
        invokeAfterInit {
            AdViewFactoryExtra.invokeOnly<Context>(
                "requestPermission",
                arrayOf(Context::class.java),
                arrayOf(context)
            )
        }
    }


    /**
     * 加载zdc包，会调用此方法
     */
    internal fun doInit(context: Application, config: AdConfig) {
        // Runs outside the lock. The flag is set only after this returns, and it is set before the
        // listeners run, so a callback that calls invokeAfterInit again re-enters the lock and
        // runs at once.
        AdViewFactoryExtra.invokeOnly<AdConfig>("init", arrayOf(Application::class.java, AdConfig::class.java), arrayOf(context, config))
        // 执行缓存的任务
        synchronized(lock) {
            init.set(true)
            for (listener in listeners) {
                listener.afterInit()
            }
        }
    }

    /**
     * For example, registerListener called before init is queued here and later runs on whichever
     * thread calls doInit.
     */
    fun invokeAfterInit(callback: () -> Unit) {
        synchronized(lock) {
            if (init.get()) {
                // Runs while holding the lock, so a slow callback blocks other callers and doInit.
                callback()
            } else {
                listeners.add(object : InitCallback {
                    override fun afterInit() {
                        callback()
                    }
                })
            }
        }
    }

}
