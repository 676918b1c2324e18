/*
 * Keeps three in-memory pools of preloaded ads, keyed 1, 2 and 3. An ad goes into a pool according
 * to whether its plan name contains "dialog", "chaping" or "video" after the first character.
 * loadPreloadScripts builds the plan list from AdConfigManager.preLoadScripts, hands it to
 * AdPreloadManager and starts requests through requestAd, which picks a presenter per adtype in
 * loadAdByType. Loaded ads come back through addToPool, which stamps an expiry and an hcid and
 * keeps each pool sorted by priority. pollPreloadAd removes the head of the matching pool and
 * calls triggerReport, as does the Timer task from startPolling after clearing expired ads;
 * triggerReport refills through supplementPool and refillPlans. The object-wide state
 * (poolsByType, poolPriorities, allPlans, requestQueue, sessionId) is shared by callers, the Timer
 * thread and GlobalScope coroutines.
 */
package selviria.ad.preload

import android.util.Log
import com.android.sdk.lib.common.util.CryptoUtils
import com.google.gson.Gson
import com.bravavik.android.adpreload.AdPreloadManager
import com.bravavik.android.baidu.BaiduFeedAd
import com.bravavik.android.baidu.BaiduInterstitialAd
import com.bravavik.android.baidu.BaiduRewardVideoAd
import com.bravavik.android.common.AdLogger
import com.bravavik.android.common.AdSettings
import com.bravavik.android.core.AdTypeFactory
import com.bravavik.android.core.CacheSettings
import com.bravavik.android.gdt.GdtBannerAd
import com.bravavik.android.gdt.GdtInterstitialAd
import com.bravavik.android.gdt.GdtRewardVideoAd
import com.bravavik.android.gdt.GdtSelfRenderAd
import com.bravavik.android.gdt.GdtTemplateAd
import com.bravavik.android.ks.KsDrawAd
import com.bravavik.android.ks.KsFeedAd
import com.bravavik.android.ks.KsInterstitialAd
import com.bravavik.android.ks.KsRewardVideoAd
import com.bravavik.android.ks.KsTemplateAd
import com.bravavik.android.strategy.StrategyChecker
import com.bravavik.android.tt.TtBannerAd
import com.bravavik.android.tt.TtDrawAd
import com.bravavik.android.tt.TtFullScreenAd
import com.bravavik.android.tt.TtInterstitialAd
import com.bravavik.android.tt.TtInterstitialV2Ad
import com.bravavik.android.tt.TtRewardVideoAd
import com.bravavik.android.tt.TtTemplateAd
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import selviria.ad.AdViewFactory
import selviria.ad.baidu.BaiduExpressInterstitialAd
import selviria.ad.baidu.BaiduInterstitialAd2
import selviria.ad.data.AdConfig
import selviria.ad.data.PreloadAd
import selviria.ad.repository.AdConfigManager
import selviria.ad.view.AdType
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

object PreloadManager {
    /**
     * Overwritten by every pollPreloadAd call; later presenters and reports carry whichever
     * session polled last.
     */
    private var sessionId = ""
    /**
     * Pause before the second request wave in loadPreloadScripts and before each delayed refill
     * check in triggerReport.
     */
    private val delayMs = 400L
    /**
     * 2 * 60 * 1000 = 120,000 ms; replaces the configured poll interval when
     * CacheSettings.useLongInterval() is true.
     */
    private val longIntervalMs = 2 * 60 * 1000L


    /**
     * Pool type (1, 2 or 3) to its ads, each list sorted ascending by priority in putInPool so
     * index 0 is served first; lists are created on first insert.
     */
    private val poolsByType = linkedMapOf<Int, MutableList<PreloadAd>>()
    /**
     * Plans added by enqueueRequest; an entry leaves once its request_wait_time has passed or
     * through removeFromRequestQueue.
     */
    private val requestQueue: MutableList<AdConfig> = mutableListOf()
    /**
     * Current plan list: replaced wholesale on an upgrade load and appended to on a first load;
     * refillPlans and countMatchingPlans read copies of it.
     */
    private val allPlans: MutableList<AdConfig> = mutableListOf()
    /**
     * Per pool type, posid to the priority of the most recent ad stored with that posid; written
     * only in putInPool.
     */
    private val poolPriorities = linkedMapOf<Int, MutableMap<String, Int>>()
    /**
     * Created once by startPolling and then reused for every scheduled task.
     */
    private var timer: Timer? = null
    /**
     * Set after the first addToPool so the first-enter-pool time is reported only once per
     * process.
     */
    private var firstReported = false

    /**
     * A null ad or a zero expiresTime counts as expired. Ads get expiresTime = insert time +
     * 3,000,000 ms, so an ad pooled at t is expired from t + 50 minutes on.
     */
    fun isExpired(ad: PreloadAd?): Boolean {
        val exp = ad?.expiresTime ?: 0L
        return System.currentTimeMillis() >= exp
    }

    /**
     * Elvis binds tighter than ">", so this is (index ?: 0) > 0: a null name is false, and the
     * keyword must start after index 0. "home_video" gives 5 and matches; "video_home" gives 0 and
     * does not.
     */
    private fun matchesAdName(adName: String?, keyword: String): Boolean {
        return adName?.indexOf(keyword) ?: 0 > 0
    }

    /**
     * Logs the size of pools 1, 2 and 3 in that order, then every pooled ad of each non-empty
     * pool.
     */
    fun logPoolSizes() {
        val infoSize = poolsByType[1]?.size ?: 0
        val dialogSize = poolsByType[2]?.size ?: 0
        val videoSize = poolsByType[3]?.size ?: 0

        AdLogger.logger("adPreload").info("信息流预加载池数量：$infoSize")
        poolsByType[1]?.takeIf { it.isNotEmpty() }?.forEach {
            AdLogger.logger("adPreload").info("信息流库存明细：$it")
        }
        AdLogger.logger("adPreload").info("插屏预加载池数量：$dialogSize")
        poolsByType[2]?.takeIf { it.isNotEmpty() }?.forEach {
            AdLogger.logger("adPreload").info("插屏库存明细：$it")
        }
        AdLogger.logger("adPreload").info("视频预加载池数量：$videoSize")
        poolsByType[3]?.takeIf { it.isNotEmpty() }?.forEach {
            AdLogger.logger("adPreload").info("视频库存明细：$it")
        }
    }

    @Synchronized
    fun noopPreload(isUpgrade: Boolean, simMatch: Boolean = false) {
    }

    @Synchronized
    fun onSectionEnter(section_preload: String) {
    }

    @Synchronized
    fun onSectionExit(section_preload: String) {
    }

    /**
     * Removal uses AdConfig equality and removes one matching entry; the call is not synchronized.
     */
    fun removeFromRequestQueue(adConfig: AdConfig) {
        requestQueue.remove(adConfig)
        AdLogger.logger("adPreload").debug("从缓存请求池中移除的计划：" + adConfig)
    }

    /**
     * With isUpgrade true, rebuilds allPlans from the scripts and drops pooled ads whose posid is
     * gone; with false, appends the scripts to allPlans and requests ads in two waves.
     */
    @Synchronized
    fun loadPreloadScripts(isUpgrade: Boolean) {
        // Reported before the script list is read, so it is sent even when the list is empty.
        AdConfigManager.reportPreEntrance()
        val scriptList = AdConfigManager.preLoadScripts //获取预输出流广告列表
        AdLogger.logger("adPreload").debug("预加载广告配置数量：" + scriptList.size + "条")
        //缓存池过滤逻辑
        val poolsForClear: MutableMap<Int, MutableList<PreloadAd>> =
            mutableMapOf()
        // Only the map is copied; the lists are the same objects as in poolsByType, so removeAll
        // below changes the live pools.
        poolsForClear.putAll(poolsByType)
        var hasReport = false
        if (isUpgrade) {
            val newAllPlans: MutableList<AdConfig> = mutableListOf()
            val allShowIds: MutableList<String> = ArrayList()
            // Null entries and entries without contentObj are skipped; each kept config takes the
            // script's name and priority (0 when null).
            scriptList.forEach {
                if (it != null) {
                    it.contentObj?.let { config ->
                        config.adName = it.name
                        config.priority = it.priority ?: 0
                        // Upgraded plans start with request_state -1, so refillPlans treats them
                        // as not in a pending request.
                        config.request_state = -1
                        config.preapply = 1
                        newAllPlans.add(config)
                        allShowIds.add(config.posid)
                    }
                }
            }

            if (allShowIds.size >= 0) {
                poolsForClear.forEach { (key, value) ->
                    val mTempClearList: MutableList<PreloadAd> =
                        ArrayList()
                    value.forEach {
                        // An ad is kept when any new plan has its posid; only posids missing from
                        // every new plan are removed.
                        if (allShowIds.contains(it.adConfig.posid)) {
                            AdLogger.logger("adPreload").debug("do nothing")
                        } else {
                            AdLogger.logger("adPreload").debug("添加到移除集合：" + it.toString())
                            mTempClearList.add(it)
                        }
                    }

                    mTempClearList.forEach {
                        AdLogger.logger("adPreload").debug("缓存池类型" + key + "；移除ssp没有但缓存池有的计划：" + it)
                        // Set once at least one ad was removed from any pool; this alone decides
                        // whether the counts below are reported.
                        hasReport = true
                    }
                    value.removeAll(mTempClearList)
                }

                allPlans.forEach {
                    AdLogger.logger("adPreload").debug("更新计划前：" + it.toString())
                }
                // Plans are replaced rather than merged, so a plan dropped from the scripts is no
                // longer refilled or counted.
                allPlans.clear()
                allPlans.addAll(newAllPlans)
                allPlans.forEach {
                    AdLogger.logger("adPreload").debug("更新计划后：" + it.toString())
                }
            }

            // AdPreloadManager gets its own list here, so clearing or appending allPlans later
            // does not change it.
            val curAllPlans = CopyOnWriteArrayList<AdConfig>()
            curAllPlans.addAll(allPlans)
            AdPreloadManager.setPlans(curAllPlans)
            //上报
            val trgReportParamMap: MutableMap<String, Any?> =
                mutableMapOf()
            // Read after the removals above, because poolsForClear shares its lists with
            // poolsByType.
            val infoSize = poolsForClear[1]?.size ?: 0
            val dialogSize = poolsForClear[2]?.size ?: 0//插屏
            val videoSize = poolsForClear[3]?.size ?: 0//视频
            trgReportParamMap["dc_num"] = infoSize.toString()
            trgReportParamMap["cc_num"] = dialogSize.toString()
            trgReportParamMap["vc_num"] = videoSize.toString()
            if (hasReport) {
                AdLogger.logger("adPreload").debug("上报参数：信息流：" + infoSize + "  插屏：" + dialogSize + "  激励视频：" + videoSize)
                AdConfigManager.reportSspHcc(trgReportParamMap)
            }
        } else {
            //首次加载

            scriptList.forEach { elem ->
                if (elem != null) {
                    elem.contentObj?.let {
                        it.adName = elem.name
                        it.priority = elem.priority ?: 0
                        it.preapply = 1
                        allPlans.add(it)
                    }
                }
            }

            // Hands over allPlans itself, so later changes to allPlans are visible to
            // AdPreloadManager.
            AdPreloadManager.setPlans(allPlans)

            // Requests every active plan in the given queue at once with delay 0; inactive plans
            // wait for the second wave or a refill.
            fun forEachPlanIsActive(plans: List<AdConfig>) {
                plans.forEach {
                    if (it.isActive) {
                        requestAd(it, 0)
                    }
                }
            }
            forEachPlanIsActive(AdPreloadManager.infoFlowQueue)
            forEachPlanIsActive(AdPreloadManager.interstitialQueue)
            forEachPlanIsActive(AdPreloadManager.videoQueue)

            // Second wave, 400 ms later on a coroutine: requests every plan except those whose
            // posid equals the current next plan of any of the three queues.
            GlobalScope.launch {
                try {
                    delay(delayMs)
                    // Iterates a copy of allPlans taken after the delay, so plans added during the
                    // wait are included.
                    val mCurAllPlansCopy = CopyOnWriteArrayList<AdConfig>()
                    mCurAllPlansCopy.addAll(allPlans)
                    mCurAllPlansCopy.forEach {
                        if (it.posid != AdPreloadManager.nextInfoFlow()?.posid
                            && it.posid != AdPreloadManager.nextInterstitial()?.posid
                            && it.posid != AdPreloadManager.nextVideo()?.posid
                        ) {
                            requestAd(it, 0)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // An exception from any request ends the rest of the wave and is only printed.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Same as the three-argument form with an empty adId.
     */
    @Synchronized
    fun addToPool(contentObj: AdConfig, ad: Any) {
        addToPool(contentObj, ad, "")
    }

    /**
     * Wraps a loaded ad in a PreloadAd and routes it by plan name into pool 1, 2 or 3.
     */
    @Synchronized
    fun addToPool(contentObj: AdConfig, ad: Any, adId: String) {
        val showId = contentObj.posid
        val sspName = contentObj.adName
        val priority = contentObj.priority
        val preAd = PreloadAd().apply {
            adConfig = contentObj
            expiresTime =
                System.currentTimeMillis() + 3000000
            enterPoolsTime = System.currentTimeMillis()
            this.priority = priority
            this.adId = adId
            this.ad = ad
        }
        AdLogger.logger("adPreload").debug("入库明细${preAd}------------------")
        // Same keyword order as takeFromPool: "dialog" wins over "chaping", which wins over
        // "video". A null, empty or unmatched name stores nothing, yet the first-entry report
        // below still runs.
        if (sspName != null) {
            if (sspName.isEmpty().not()) {
                if (sspName.indexOf("dialog") > 0) {
                    putInPool(preAd, showId, 1)
                } else {
                    if (sspName.indexOf("chaping") > 0) {
                        putInPool(preAd, showId, 2)
                    } else {
                        if (sspName.indexOf("video") > 0) {
                            putInPool(preAd, showId, 3)
                        }
                    }
                }
            }
        }

        // Seconds since AdViewFactory.adInitTime, truncated by integer division: 4,900 ms reports
        // 4.
        if (!firstReported) {
            AdLogger.logger("adPreload")
                .debug("首条预加载上报 " + AdViewFactory.adInitTime)
            AdLogger.logger("adPreload")
                .debug("首条预加载上报秒数 " + ((System.currentTimeMillis() - AdViewFactory.adInitTime) / 1000))
            val reportMap: MutableMap<String, Any?> =
                mutableMapOf()
            reportMap["hc_inter"] =
                (System.currentTimeMillis() - AdViewFactory.adInitTime) / 1000

            AdConfigManager.reportFirstEnterPoolTime(reportMap)
        }
        firstReported = true
    }

    /**
     * Stores the ad, stamps a fresh hcid on its config and re-sorts the pool; called only from
     * addToPool, which holds the object lock.
     */
    private fun putInPool(ad: PreloadAd, showId: String, type: Int) {
        if (poolsByType[type] == null) {
            poolsByType[type] = mutableListOf()
        }
        //入库时生成hcid
        var hcId: String
        try {
            // The hash input mixes time, posid and a random UUID; if hashing throws, a plain UUID
            // is used instead.
            hcId = CryptoUtils.HASH.md5(System.currentTimeMillis().toString() + ad.adConfig.posid + UUID.randomUUID().toString())
        } catch (e: Exception) {
            hcId = UUID.randomUUID().toString()
        }
        // The hcid is written on the AdConfig passed to addToPool, so the next ad pooled with the
        // same config overwrites it.
        ad.adConfig.hcid = hcId
        poolsByType[type]?.add(ad)
        if (poolPriorities[type] == null) {
            poolPriorities[type] = linkedMapOf()
        }
        // A later ad with the same posid replaces the stored priority.
        poolPriorities[type]?.put(showId, ad.priority)
        if ((poolsByType[type]?.size ?: 0) > 1) {
            // Ascending and stable: priorities [3, 1, 2] become [1, 2, 3], and popFrom hands out
            // the priority-1 ad first; ads of equal priority keep arrival order.
            poolsByType[type]?.sortWith(Comparator { a, b -> compareValues(a.priority, b.priority) })
        }

        AdLogger.logger("adPreload").debug("预加载池入库------------------")
        logPoolSizes()
    }

    @Synchronized
    fun pollPreloadAd(sspName: String, session: String, isNeedSupplement: Boolean): PreloadAd? {
        // The session is stored before the pool is read, so the use-cache report and any refill
        // request launched by this call carry it.
        this.sessionId = session
        AdLogger.logger("adPreload").debug("pollPreload  补偿标志位$isNeedSupplement")
        return takeFromPool(
            sspName,
            isNeedSupplement
        )
    }

    /**
     * Returns null unless isNeedSupplement is true; only then is a pool read, an ad removed and a
     * refill triggered.
     */
    private fun takeFromPool(sspName: String, isNeedSupplement: Boolean): PreloadAd? {
        var outAd: PreloadAd? = null
        var poolSize = 0
        val trgReportParamMap: MutableMap<String, Any?> = mutableMapOf()
        val dataForOut: MutableMap<Int, MutableList<PreloadAd>> =
            mutableMapOf()
        // Shallow copy of the map: removeAt(0) in popFrom takes the ad out of the live pool.
        dataForOut.putAll(poolsByType)
        // Records the posids of all ads in pools 1, 2 and 3 as a JSON array under show_ids; used
        // when nothing can be taken.
        fun showIdsFromPools() {
            val showIds: MutableList<String> = ArrayList()
            fun addIds(list: MutableList<PreloadAd>?) {
                list?.forEach {
                    showIds.add(it.adConfig.posid)
                }
            }
            addIds(dataForOut[1])
            addIds(dataForOut[2])
            addIds(dataForOut[3])
            trgReportParamMap["show_ids"] = Gson().toJson(showIds)
        }

        // Removes the head ad of the given pool, tags it with the requesting name and reports the
        // use; an empty pool only fills show_ids, and a pool never created does nothing.
        fun popFrom(type: Int) {
            val pool = dataForOut[type]
            if (pool != null) {
                if (pool.size > 0) {
                    outAd = pool.removeAt(0)
                    outAd?.outSspName = sspName
                    if (outAd != null) {
                        AdLogger.logger("adPreload").warn("预加载池出库------------------")
                        AdLogger.logger("adPreload").debug("出库明细：" + outAd)
                        trgReportParamMap["hc_jhshid"] = outAd!!.adId //聚合广告的id
                        trgReportParamMap["hc_shid"] = outAd!!.adConfig.posid //广告位id
                        trgReportParamMap["ss"] = sessionId
                    } else {
                        trgReportParamMap["hc_jhshid"] = ""
                        trgReportParamMap["hc_shid"] = ""
                        trgReportParamMap["ss"] = sessionId
                        AdLogger.logger("adPreload").debug("预加载池未找到广告")
                    }
                    //缓存池取出上报 包括未取到（统计无缓存）
                    AdConfigManager.reportUseCache(sspName, trgReportParamMap)
                } else {
                    showIdsFromPools()
                }
            }
        }

        // Picks the pool by the first keyword found in the order dialog, chaping, video; a name
        // with none of them only records show_ids.
        fun chooseByType() {
            if (sspName.indexOf("dialog") > 0) {
                popFrom(1)
                AdLogger.logger("adPreload").debug("匹配dialog")
            } else {
                if (sspName.indexOf("chaping") > 0) {
                    popFrom(2)
                    AdLogger.logger("adPreload").debug("匹配chaping")
                } else {
                    if (sspName.indexOf("video") > 0) {
                        AdLogger.logger("adPreload").debug("匹配video")
                        popFrom(3)
                    } else {
                        showIdsFromPools()
                    }
                }
            }
        }
        // Counts keyword hits, and each hit overwrites poolSize, so "a_dialog_video" takes
        // poolSize from pool 3 while chooseByType pops from pool 1.
        var matchedSspType = 0
        if (sspName.indexOf("dialog") > 0) {
            poolSize = dataForOut[1]?.size ?: 0
            matchedSspType++
        }
        if (sspName.indexOf("chaping") > 0) {
            matchedSspType++
            poolSize = dataForOut[2]?.size ?: 0
        }
        if (sspName.indexOf("video") > 0) {
            matchedSspType++
            poolSize = dataForOut[3]?.size ?: 0
        }

        if (matchedSspType > 1) {
            //以下内容为简化逻辑只兼容最后一个
            trgReportParamMap["adName"] = sspName
        }

        // poolSize is the count before removal; the refill triggers below all go through
        // triggerReport for the same name.
        if (isNeedSupplement) {
            trgReportParamMap["kc_num"] = poolSize //库存数量
            AdLogger.logger("adPreload").debug("对应类型的缓存池数量" + poolSize)

            // Nothing to hand out: returns null and, after AdSettings.hcenDelayMs, starts a refill
            // for this type.
            if (poolSize == 0) {//库存空
                GlobalScope.launch {
                    delay(AdSettings.hcenDelayMs(AdViewFactory.getApp()).toLong())
                    triggerReport("hcen", sspName)
                }
            } else {//库存不为空
                // Takes the ad first so the pool sizes logged and the refill checks below see the
                // reduced pool.
                chooseByType()
                logPoolSizes()
                // An ad with no posid is looked up as "". If the head-of-queue set does not hold
                // it, the refill check for this pool runs again after the wait delay.
                val needSuppl = AdPreloadManager.containsPosId(outAd?.adConfig?.posid ?: "").not()
                if (needSuppl) {
                    // Besides the immediate refill at the end, this adds a second refill pass and
                    // a wait report after AdSettings.waitP0DelayMs.
                    GlobalScope.launch {
                        delay(AdSettings.waitP0DelayMs(AdViewFactory.getApp()).toLong())
                        AdConfigManager.reportEnWaitP0(outAd?.adConfig?.adName ?: "", outAd?.adConfig?.strategy_id ?: 0)
                        AdLogger.logger("adPreload").debug("取出的AD对象非p0Id：" + outAd?.adConfig + " 等待时间：" + AdSettings.waitP0DelayMs(AdViewFactory.getApp()))
                        triggerReport("hcen", sspName)
                    }
                } else {
                    AdLogger.logger("adPreload").debug("取出的AD对象是p0Id：" + outAd?.adConfig)
                }
                // Runs in both branches, so a non-matching ad causes two refill passes: one now
                // and one after the wait delay.
                triggerReport("hcen", sspName)//先上报出库，再触发检测类型补充
            }
        }
        return outAd
    }

    /**
     * Requests the next plan of one queue when no ad with its posid is pooled, passing delay on as
     * the request type. Types other than 1, 2 or 3 do nothing.
     */
    fun supplementPool(type: Int, delay: Int) {
        var tempAd: AdConfig? = null
        val tempQueue = mutableMapOf<Int, MutableList<PreloadAd>>()
        // Snapshot of the map taken before the check; the lists in it are still the live pools.
        tempQueue.putAll(poolsByType)
        // True when any pooled ad of the outer type has this posid; a missing pool gives false,
        // and an exception is printed and also gives false.
        fun hasPosId(dataMap: Map<Int, MutableList<PreloadAd>>, posId: String?): Boolean {
            var p0IdExit =  false
            try {
                AdLogger.logger("adPreload").debug("校验缓存池有无p0ID")
                p0IdExit = dataMap[type]?.map {
                    if(it.adConfig.posid == posId){
                        true
                    }else {
                        false
                    }
                }?.any { it }?: false

                // Logs 0 when the posid is pooled and 1 when it is not.
                AdLogger.logger("adPreload").debug("校验p0ID结果：" + (if (p0IdExit) 0 else 1) + "  0->有   1->无")
            }catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return p0IdExit
        }

        when(type) {
            1 -> {//信息流
                tempAd = AdPreloadManager.nextInfoFlow()
                if(hasPosId(tempQueue, tempAd?.posid)) return else
                AdLogger.logger("adPreload").debug("信息流缓存池要补充的p0ID" + tempAd + " ")
                // Stops when the queue has no next plan or that plan is frozen (trigMelt);
                // otherwise the plan is requested below.
                if (tempAd == null || tempAd?.trigMelt!!) return
            }
            2 -> {//插屏
                tempAd = AdPreloadManager.nextInterstitial()
                if(hasPosId(tempQueue, tempAd?.posid)) return else
                AdLogger.logger("adPreload").debug("插屏缓存池要补充的p0ID" + tempAd)
                if (tempAd == null || tempAd?.trigMelt!!) return
            }

            3 -> {//视频
                tempAd = AdPreloadManager.nextVideo()
                if(hasPosId(tempQueue, tempAd?.posid)) return else
                AdLogger.logger("adPreload").debug("视频缓存池要补充的p0ID" + tempAd)
                if (tempAd == null || tempAd?.trigMelt!!) return
            }

            else -> return
        }
        // Reached only for types 1 to 3 when the next plan is absent from the pool, non-null and
        // not frozen.
        requestAd(tempAd, delay)
    }

    /**
     * Requests matching plans, lowest priority value first, capped so that plans plus pooled ads
     * do not exceed nPoolLimit.
     */
    private fun refillPlans(nType: String, nPoolSize: Int, nPoolLimit: Long) {
        val mCurAllPlansCopy = mutableListOf<AdConfig>()
        val mCurAllPlans: MutableList<AdConfig> = mutableListOf()
        mCurAllPlans.addAll(allPlans)
        if (mCurAllPlans.isNotEmpty()) {
            // Ascending priority, so removeLast in optimizeList drops the plans with the highest
            // priority values.
            mCurAllPlans.sortWith { a, b ->
                compareValues(
                    a.priority,
                    b.priority
                )
            }//升序
            mCurAllPlans.forEach {
                // Same keyword rule as matchesAdName: the type name must appear after the first
                // character of the plan name.
                if (matchesAdName(it.adName, nType)) {
                    mCurAllPlansCopy.add(it)
                }
            }

            // Drops one plan from the end per call until list size + pool size <= limit. With 5
            // plans, 2 pooled ads and a limit of 4, two plans remain.
            fun optimizeList(mList: MutableList<AdConfig>) {
                if (mList.size + nPoolSize > nPoolLimit) {
                    mList.removeLast()
                }
                if (mList.size + nPoolSize > nPoolLimit) {
                    optimizeList(mList)
                }
            }
            mCurAllPlansCopy.forEach {
                AdLogger.logger("adPreload").debug("削减冗余前：" + it.toString() + " ")
            }
            optimizeList(mCurAllPlansCopy)
            mCurAllPlansCopy.forEach {
                AdLogger.logger("adPreload").debug("削减冗余后：" + it.toString())
                // Plans still loading (request_state 0) past request_wait_time are reset to -1, so
                // the loop below can request them in this same pass.
                if (it.request_state == 0) {
                    if (System.currentTimeMillis() >= it.request_wait_time) {
                        AdLogger.logger("adPreload")
                            .debug("请求中的计划无响应并达到阈值，更改loading状态   当前时间戳：" + System.currentTimeMillis() + " 释放时间戳："+ it.request_wait_time)
                        it.request_state = -1
                    } else {
                        AdLogger.logger("adPreload")
                            .debug("请求中的计划无响应仍处于60s等待期，当前时间戳：" + System.currentTimeMillis() + " 释放时间戳："+ it.request_wait_time)
                    }
                }
            }
            mCurAllPlansCopy.forEach {
                // Any state other than 0 counts as requestable; frozen plans are skipped, the rest
                // requested with delay 0.
                if (it.request_state != 0) {
                    if (it.trigMelt) {
                        AdLogger.logger("adPreload").debug("请求时被冻结：" + it.toString())
                    } else {
                        AdLogger.logger("adPreload").debug("真正发起请求的计划：" + it.toString())
                        requestAd(it, 0)
                    }
                } else {
                    // A plan still loading is reported as not pre-applied with the current session
                    // and left alone; the log text reads 0 as loading, 1 as no ad, 2 as loaded.
                    AdConfigManager.reportNotPreApply(it.posid, it.adtype, sessionId, 1)
                    AdLogger.logger("adPreload").debug("当前计划明细：" + it.toString())
                    AdLogger.logger("adPreload")
                        .debug("当前计划" + it.posid + "不可请求：LOADING->" + it.request_state + "  PS:LOADING->0     NO_AD->1    LOADED->2")
                }
            }
        }
    }

    /**
     * Appends the plan, then evicts every queued plan whose request_wait_time is already past,
     * including the one just added: a plan with wait time 0 leaves at once. Duplicates are not
     * checked.
     */
    fun enqueueRequest(adConfig: AdConfig) {
        val outList: MutableList<AdConfig> =
            mutableListOf()
        requestQueue.add(adConfig)//先入队
        if (requestQueue.size > 0) {
            requestQueue.forEach {
                if (System.currentTimeMillis() > it.request_wait_time) {
                    outList.add(it)
                    AdLogger.logger("adPreload").debug("添加超时无响应待释放的计划明细：" + it.toString())
                }
            }
        }

        if (outList.size > 0) {//执行回收
            requestQueue.removeAll(outList)
            AdLogger.logger("adPreload").debug("执行超时无响应待移除投放计划的移除操作")
        }

        requestQueue.forEach {
            AdLogger.logger("adPreload").debug("加入到缓存请求池中的计划明细：" + it.toString())
        }
    }

    /**
     * Same path as refills, with request type -1 instead of a delay.
     */
    @Synchronized
    fun requestAdNow(curPlan: AdConfig?) {
        requestAd(curPlan, -1)
    }

    /**
     * Loads an ad for a plan when its strategy allows it, after aligning the plan's active and
     * frozen flags with its queue's current entry.
     */
    @Synchronized
    fun requestAd(curPlan: AdConfig?, curDelay: Int) {
        if (curPlan == null) {
            AdLogger.logger("adPreload").debug("当前广告配置为空，不发起请求")
            return
        }

        // Checked per strategy_id; when not allowed, the plan is only logged and no presenter is
        // created.
        val canRequestAd = StrategyChecker.isAllowed(curPlan.strategy_id.toString())
        if (canRequestAd) {
            // 根据 curPlan 判定 p0 配置
            try {
                // Chosen by the same keyword order as the pools. If no keyword matches, reading
                // the uninitialised property throws; the catch below swallows it, so the flags
                // stay as they are and the load still happens.
                lateinit var activeAdConfig: AdConfig
                if ((curPlan.adName?.indexOf("dialog") ?: 0) > 0) {
                    // An index outside the queue also throws and is caught the same way.
                    activeAdConfig = AdPreloadManager.infoFlowQueue[AdPreloadManager.infoFlowIndex]
                } else {
                    if ((curPlan.adName?.indexOf("chaping") ?: 0) > 0) {
                        activeAdConfig = AdPreloadManager.interstitialQueue[AdPreloadManager.interstitialIndex]
                    } else {
                        if ((curPlan.adName?.indexOf("video") ?: 0) > 0) {
                            activeAdConfig = AdPreloadManager.videoQueue[AdPreloadManager.videoIndex]
                        }
                    }
                }

                val curPlanId = curPlan.posid
                if (curPlanId == activeAdConfig.posid) {
                    // Only a plan with the same posid as the queue's current entry is changed; the
                    // flags are copied from that entry.
                    if (curPlan.isActive != activeAdConfig.isActive || curPlan.trigMelt != activeAdConfig.trigMelt) {
                        curPlan.isActive = activeAdConfig.isActive
                        curPlan.trigMelt = activeAdConfig.trigMelt
                        AdLogger.logger("adPreload")
                            .debug("更新配置计划中和激活的P0计划showId相同的激活、冻结状态")
                    }
                }
            }catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            // Runs whether or not the flag sync above succeeded; the plan's trigMelt is not
            // checked again on this path.
            loadAdByType(curPlan, curDelay)
        }else {
            Log.d("adPreload", "DUV已达到，不再继续补充预加载广告" + curPlan)
        }
    }

    /**
     * Maps adtype to a presenter, trying the pairs of codes in order; each pair shares one
     * presenter class, and any code not listed goes to AdTypeFactory.create.
     */
    private fun loadAdByType(curPlan: AdConfig, curDelay: Int) {
        AdLogger.logger("adPreload")
            .debug(
                "预加载广告" + " id = " + curPlan.posid + " , adtype = " +
                        " " + curPlan.adtype + "，priority = " + curPlan.priority + "，trigMelt = " + curPlan.trigMelt
            )
        val presenter: AdPresenter? = when {
            curPlan.adtype == AdType.TT_Template.code() || curPlan.adtype == AdType.TT_TEMPLATE_TYPE.code() -> TtTemplateAd()
            curPlan.adtype == AdType.TT_Reward_Video.code() || curPlan.adtype == AdType.TT_REWARD_TYPE.code() -> TtRewardVideoAd()
            curPlan.adtype == AdType.GDT_Reward_Video.code() || curPlan.adtype == AdType.GDT_REWARD_TYPE.code() -> GdtRewardVideoAd()
            curPlan.adtype == AdType.GDT_Template.code() || curPlan.adtype == AdType.GDT_TEMPLATE_TYPE.code() -> GdtTemplateAd()
            curPlan.adtype == AdType.KS_Ad.code() || curPlan.adtype == AdType.KS_AD_NEW.code() -> KsFeedAd()
            curPlan.adtype == AdType.KS_SELF_RENDER_NEW.code() || curPlan.adtype == AdType.KS_SELF_RENDER_NEW_2.code() -> KsFeedAd()
            curPlan.adtype == AdType.KS_Reward_Video.code() || curPlan.adtype == AdType.KS_REWARD_VIDEO_NEW.code() -> KsRewardVideoAd()
            curPlan.adtype == AdType.KS_Template.code() || curPlan.adtype == AdType.KS_TEMPLATE_NEW.code() -> KsTemplateAd()
            curPlan.adtype == AdType.KS_INTERSTITIAL.code() -> KsInterstitialAd()
            curPlan.adtype == AdType.KS_DRAW_TYPE.code() -> KsDrawAd()
            curPlan.adtype == AdType.TT_FullScreen_Video.code() || curPlan.adtype == AdType.TT_FULLSCREEN_TYPE.code() -> TtFullScreenAd()
            curPlan.adtype == AdType.GDT_Interstitial_AD.code() || curPlan.adtype == AdType.GDT_INTERSTITIAL_TYPE.code() -> GdtInterstitialAd()
            curPlan.adtype == AdType.GDT_INTERSTITIAL_V2_TYPE.code() -> GdtInterstitialAd()
            curPlan.adtype == AdType.TT_INTERSTITIAL_AD.code() || curPlan.adtype == AdType.TT_INTERSTITIAL_TYPE.code() -> TtInterstitialAd()
            curPlan.adtype == AdType.TT_INTERSTITIAL_V2_TYPE.code() -> TtInterstitialV2Ad()
            curPlan.adtype == AdType.TT_BANNER_AD.code() || curPlan.adtype == AdType.TT_BANNER_TYPE.code() -> TtBannerAd()
            curPlan.adtype == AdType.TT_DRAW_TYPE.code() -> TtDrawAd()
            curPlan.adtype == AdType.GDT_BANNER_AD.code() || curPlan.adtype == AdType.GDT_BANNER_TYPE.code() -> GdtBannerAd()
            curPlan.adtype == AdType.GDT_SELF_RENDER.code() -> GdtSelfRenderAd()
            curPlan.adtype == AdType.GDT_SELF_RENDER_NEW.code() -> GdtSelfRenderAd()
            curPlan.adtype == AdType.BAIDU_INTERSTITIAL_AD.code() -> BaiduInterstitialAd()
            curPlan.adtype == AdType.BAIDU_INTERSTITIAL_AD_2.code() -> BaiduInterstitialAd2()
            curPlan.adtype == AdType.BAIDU_EXPRESS_INTERSTITIAL_AD.code() -> BaiduExpressInterstitialAd()
            curPlan.adtype == AdType.BAIDU_REWARD_VIDEO_AD.code() -> BaiduRewardVideoAd()
            curPlan.adtype == AdType.BAIDU_FEED_AD.code() -> BaiduFeedAd()
            else -> AdTypeFactory.create(curPlan.adtype)
        }
        // The type check also rules out null, so a null result from the factory skips both setters
        // and the load.
        if (presenter is AdPresenter) {
            presenter.setSessionId(sessionId)
            // The delay argument becomes the request type: 0 from refills, -1 from requestAdNow,
            // or the delay passed to supplementPool.
            presenter.setRequestType(curDelay)
        }
        presenter?.loadAd(curPlan)
    }

    fun onUnlockPreload() {
        AdLogger.logger("adPreload").debug("解锁调用预加载")
        noopPreload(true)
    }

    /**
     * Schedules PollTimerTask at a fixed period; the first run comes after one period, not
     * immediately.
     */
    fun startPolling() {
        val interval = AdSettings.pollIntervalMs(AdViewFactory.getApp())
        // The three pool limits are only logged here; triggerReport reads them again on every run.
        val limit1 = AdSettings.infoFlowPoolLimit(AdViewFactory.getApp())
        val limit2 = AdSettings.interstitialPoolLimit(AdViewFactory.getApp())
        val limit3 = AdSettings.videoPoolLimit(AdViewFactory.getApp())
        AdLogger.logger("adPreload")
            .debug("轮询时间：" + interval + "  信息流 缓存池下限：" + limit1 + "  插屏缓存池下限：" + limit2 + "  视频缓存池下限：" + limit3)
        AdLogger.logger("AdRepository").debug("缓存池轮询时间间隔-----" + interval)
        // The Timer is made once, but each call schedules one more repeating task on it, so two
        // calls give two polls per period.
        if (timer == null) {
            timer = Timer()
            AdLogger.logger("adPreload").debug("定时器实例为空，new出来的" + timer)
        }
        timer?.let {
            val timerTask = PollTimerTask()
            var realPollTime = interval
            //长流程降频
            if (CacheSettings.useLongInterval()) {
                // With the long interval both the first delay and the period are 120,000 ms.
                realPollTime = longIntervalMs
            }
            it.schedule(timerTask, realPollTime, realPollTime)
        }
    }

    /**
     * Runs on the Timer thread: drops expired ads first, then starts a "po" refill of all three
     * pools, so refill sizes exclude ads that just expired.
     */
    class PollTimerTask : TimerTask() {
        override fun run() {
            AdLogger.logger("adPreload").warn("开始轮询预加载池****************定时器实例" + timer)
            clearExpiredPlans()
            triggerReport("po", "")
        }
    }

    /**
     * For "po" refills pools 1, 2 and 3 in order; for "hcen" refills only the pool whose keyword
     * appears in adId after its first character, and does nothing if none does.
     */
    private fun triggerReport(trgType: String, adId: String) {
        val params: MutableMap<String, Any?> = mutableMapOf()
        val limitDialog = AdSettings.infoFlowPoolLimit(AdViewFactory.getApp())
        val limitChaping = AdSettings.interstitialPoolLimit(AdViewFactory.getApp())
        val limitVideo = AdSettings.videoPoolLimit(AdViewFactory.getApp())
        val tempQueue = mutableMapOf<Int, MutableList<PreloadAd>>()
        tempQueue.putAll(poolsByType)
        val mPriorityData = linkedMapOf<Int, MutableMap<String, Int>>()
        mPriorityData.putAll(poolPriorities)
        params["trg_Type"] = trgType//po-轮询 hcen-取出上报

        // Fills any missing next plan first, then after 400 ms refills from the plan list if the
        // pool is below poolLimit; the detail report is sent at once, before the delayed check.
        fun reallySupplementPool(poolType: Int, typeName: String, poolLimit: Long) {
            AdLogger.logger("adPreload").warn("补充" + typeName + "库存---------------------  ")
            // params is shared by all three calls in a "po" run, so each report carries the
            // hc_type set just before it.
            params["hc_type"] = typeName
            val pool = tempQueue[poolType]
            // An empty pool skips supplementPool and relies on the delayed refillPlans call alone.
            if ((pool?.size ?: 0) > 0) {
                supplementPool(poolType, 0)//补充
            }
            GlobalScope.launch {
                delay(delayMs)
                // tempQueue holds the live lists, so this size includes ads added or taken during
                // the 400 ms wait.
                val realPoolSize = tempQueue[poolType]?.size ?: 0
                if (realPoolSize < poolLimit) {
                    val dialogCount =
                        countMatchingPlans(typeName)
                    // With no plan whose name matches typeName, nothing is requested even if the
                    // pool is below its limit.
                    if (dialogCount > 0) {
                        AdLogger.logger("adPreload").debug("有" + typeName + "计划")
                        refillPlans(
                            typeName,
                            tempQueue[poolType]?.size ?: 0,
                            poolLimit
                        )
                    } else {
                        AdLogger.logger("adPreload").debug("没有配置" + typeName + "预加载计划")
                    }
                } else {
                    AdLogger.logger("adPreload").warn("${typeName}库存已满！！！   无需补充！")
                }
            }
            AdConfigManager.reportCachePoolDetail(params)
        }

        when (trgType) {
            "po" -> {
                reallySupplementPool(
                    1,
                    "dialog",
                    limitDialog
                )
                reallySupplementPool(
                    2,
                    "chaping",
                    limitChaping
                )
                reallySupplementPool(
                    3,
                    "video",
                    limitVideo
                )
            }

            "hcen" -> {
                // Same keyword order as the pools, so a name containing both "dialog" and "video"
                // refills only pool 1.
                if (adId.indexOf("dialog") > 0) {
                    reallySupplementPool(1, "dialog", limitDialog)
                } else {
                    if (adId.indexOf("chaping") > 0) {
                        reallySupplementPool(2, "chaping", limitChaping)
                    } else {
                        if (adId.indexOf("video") > 0) {
                            reallySupplementPool(3, "video", limitVideo)
                        }
                    }
                }
            }
        }
    }

    fun getSessionId(): String {
        return sessionId
    }

    @Synchronized
    private fun clearExpiredPlans() {
        val tempData: MutableMap<Int, MutableList<PreloadAd>> =
            mutableMapOf()
        tempData.putAll(poolsByType)
        if (tempData.isNotEmpty()) {
            tempData.forEach { (key, value) ->
                val mTempClearList: MutableList<PreloadAd> =
                    mutableListOf()
                value.forEach {
                    if (isExpired(it)) {
                        mTempClearList.add(it)
                    }
                }
                fun reportRemovedCount(removeCount: Int) {
                    if (mTempClearList.isNotEmpty()) {
                        try {
                            val pAdConfig = mTempClearList.first().adConfig
                            AdConfigManager.reportPreRemove(pAdConfig.posid, removeCount, pAdConfig.reportData)
                            mTempClearList.forEach {
                                Log.d("adPreload", "被清理掉的Ad：preload:" + it)
                            }
                            // Removal sits inside the try after the report, so if the report
                            // throws, the expired ads stay until the next poll.
                            value.removeAll(mTempClearList)
                        } catch (e: java.lang.Exception) {
                        }
                    }
                }
                reportRemovedCount(mTempClearList.size)
            }
        }
    }

    /**
     * Counts plans in a copy of allPlans whose adName contains trgType after the first character;
     * 0 when allPlans is empty.
     */
    private fun countMatchingPlans(trgType: String): Int {
        var count = 0
        val list: MutableList<AdConfig> = mutableListOf()
        list.addAll(allPlans)
        list.forEach {
            if (matchesAdName(it.adName, trgType)) {
                AdLogger.logger("adPreload").debug("全部计划明细： " + it + " }")
                count++
            }
        }
        return count
    }
}
