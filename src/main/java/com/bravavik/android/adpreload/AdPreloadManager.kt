/*
 * Sorts ad configs into info-flow, interstitial and video queues, and hands out the entry at each
 * queue's current index for preloading. setPlans first clears everything through reset. It then
 * files each plan by keywords in its adName and keeps only the plans that share the lowest
 * priority number for each type, one per posid. Finally it marks the entry at the current index
 * active and reports the queue sizes. The next* getters read that entry, honouring its active flag
 * and freeze time, while the next*Index methods move the shared cursors round-robin.
 */
package com.bravavik.android.adpreload

import android.annotation.SuppressLint
import com.bravavik.android.adlog.AdLogger
import selviria.ad.data.AdConfig
import selviria.ad.preload.AdPresenter
import selviria.ad.repository.AdConfigManager

/**
 * 预加载处理
 */
object AdPreloadManager {
    /*
    在合适的时机,读取合适的索引,迭代激活状态
     */

    var videoIndex = 0
        private set
    /**
     * Each index points into its queue. setPlans and reset leave it at 0, and the matching
     * next*Index method advances it, wrapping to 0 past the last entry.
     */
    var interstitialIndex = 0
        private set
    var infoFlowIndex = 0
        private set
    /**
     * Public, but filled only by collectByPriority: the plans of a type that share its lowest
     * priority number, in input order, with at most one per posid.
     */
    val videoQueue = mutableListOf<AdConfig>()
    val interstitialQueue = mutableListOf<AdConfig>()
    val infoFlowQueue = mutableListOf<AdConfig>()

    // 已加入队列的 ID 集合，用来判断是否重复
    private val videoPosIds = mutableListOf<String>()
    /**
     * These posid lists run parallel to the queues. They make collectByPriority skip a plan whose
     * posid is already queued, and they back containsPosId.
     */
    private val interstitialPosIds = mutableListOf<String>()
    private val infoFlowPosIds = mutableListOf<String>()

    //按类型分类后的候选计划
    private val videoCandidates = mutableListOf<AdConfig>()
    /**
     * Every plan whose adName matched the type, before priority filtering; kept until the next
     * reset.
     */
    private val interstitialCandidates = mutableListOf<AdConfig>()
    private val infoFlowCandidates = mutableListOf<AdConfig>()


    /**
     * Rebuilds all queues from scratch, so earlier queues and indices are discarded on each call.
     */
    fun setPlans(plans: List<AdConfig>) {
        reset()
        // Plans with a null adName are skipped. A name holding more than one keyword lands in more
        // than one candidate list.
        plans.forEach { adCfg ->
            adCfg.adName?.let {
                if (it.indexOf("dialog") > 0) {
                    //信息流
                    infoFlowCandidates.add(adCfg)
                }
                if (it.indexOf("chaping") > 0) {
                    //插屏
                    interstitialCandidates.add(adCfg)
                }
                if (it.indexOf("video") > 0) {
                    //视频
                    videoCandidates.add(adCfg)
                }
            }
        }

        // 按优先级先放入最高优先级流量方案
        AdLogger.tag("adPreload").title("计划开始分类**************")
        infoFlowCandidates.forEach { item ->
            AdLogger.tag("adPreload").d("信息流：$item")
        }
        interstitialCandidates.forEach { item ->
            AdLogger.tag("adPreload").d("插屏：$item")
        }
        videoCandidates.forEach { item ->
            AdLogger.tag("adPreload").d(" 视频：$item")
        }

        // Only the top priority band of each type is queued; e.g. info-flow priorities 2, 1, 1
        // queue just the two priority-1 plans. An empty candidate list gives 100, which matches
        // nothing and leaves the queue empty.
        collectByPriority(
            1,
            minPriority(infoFlowCandidates)
        )
        collectByPriority(
            2,
            minPriority(interstitialCandidates)
        )
        collectByPriority(
            3,
            minPriority(videoCandidates)
        )
        //按照选定的 p0Id 激活
        if (infoFlowQueue.size > 0) {
            // The indices are 0 after reset, so this activates the first queued plan of each
            // non-empty type. The size checks avoid calling get on an empty list.
            infoFlowQueue.get(infoFlowIndex).isActive = true
        }
        if (interstitialQueue.size > 0) {
            interstitialQueue.get(interstitialIndex).isActive = true
        }
        if (videoQueue.size > 0) {
            videoQueue.get(videoIndex).isActive = true
        }

        AdLogger.tag("adPreload").title("确定好的p0Id**************")
        infoFlowQueue.forEach { item ->
            AdLogger.tag("adPreload").d("信息流：$item")
        }
        interstitialQueue.forEach { item ->
            AdLogger.tag("adPreload").d("插屏：$item")
        }
        videoQueue.forEach { item ->
            AdLogger.tag("adPreload").d(" 视频：$item")
        }
        // Reports the final queue sizes for interstitial, video and info-flow, in that argument
        // order.
        AdConfigManager.reportSureP0Id(
            "", 0, interstitialQueue.size, videoQueue.size,
            infoFlowQueue.size
        )
    }

    /**
     * 计算并返回给定计划中的最小优先级。
     * <p>
     * 这个函数通过遍历传入的计划列表，找出其中优先级最高的计划（即数值最小的优先级），
     * 并返回该优先级。如果列表为空，则默认返回100作为最小优先级。
     *
     * @param plans 一个包含AdConfig对象的列表，每个AdConfig对象代表一个优先级计划。
     * @return 返回列表中优先级最高的计划的优先级数值。
     */
    fun minPriority(plans: List<AdConfig>): Int {
        // 初始化最小优先级为100
        var min = 100
        // 遍历计划列表，找出并更新最小优先级
        plans.forEach { plan ->
            if (min > plan.priority) {
                // Strict less-than keeps 100 as the result when every priority is 100 or more;
                // e.g. priorities 5, 3, 7 leave min at 3.
                min = plan.priority
            }
        }
        // 返回找出的最小优先级
        return min
    }

    // 把所有 priority == topPriority 的项加入对应队列（1 信息流，2 插屏，3 视频）
    fun collectByPriority(type: Int, topPriority: Int) {
        // Any type other than 1, 2 or 3 queues nothing. Calling this again for the same type with
        // another priority appends that band too, because the queue is not cleared here.
        when (type) {
            1 -> {
                AdLogger.tag("adPreload").d("信息流最高优先级：$topPriority")
                infoFlowCandidates.forEach { p ->
                    if (p.priority == topPriority && !infoFlowPosIds.contains(p.posid)) {
                        infoFlowQueue.add(p)
                        infoFlowPosIds.add(p.posid)
                    }
                }
            }

            2 -> {
                AdLogger.tag("adPreload").d("插屏最高优先级：$topPriority")
                interstitialCandidates.forEach { p ->
                    if (p.priority == topPriority && !interstitialPosIds.contains(p.posid)) {
                        interstitialQueue.add(p)
                        interstitialPosIds.add(p.posid)
                    }
                }
            }

            3 -> {
                AdLogger.tag("adPreload").d("视频最高优先级：$topPriority")
                videoCandidates.forEach { p ->
                    if (p.priority == topPriority && !videoPosIds.contains(p.posid)) {
                        videoQueue.add(p)
                        videoPosIds.add(p.posid)
                    }
                }
            }
        }
    }


    // 轮询取值：返回当前索引的广告
    fun nextInfoFlow(): AdConfig? {
        // Returns the plan at infoFlowIndex without moving the index; callers advance it with
        // nextInfoFlowIndex. Returns null for an empty queue, an inactive entry, or an entry still
        // frozen.
        if (infoFlowQueue.size > 0 && infoFlowIndex < infoFlowQueue.size) {
            val pid = infoFlowQueue.get(infoFlowIndex)
            val isActive = pid.isActive
            if (isActive) {
                // trigMelt marks a frozen plan. While the clock is at or before freezing_time the
                // plan stays frozen and null is returned; after that the flag is cleared and the
                // plan is returned. E.g. with freezing_time 1000, now 1000 returns null and now
                // 1001 unfreezes.
                if (pid.trigMelt) {
                    //如果当前的时间小于冻结时间，不用轮播了
                    if (System.currentTimeMillis() <= pid.freezing_time) {
                        //设置冻结状态
                        pid.trigMelt = true
                        AdLogger.tag("adPreload").d(" 已冻结的p0Id：$pid")
                        return null
                    } else {
                        //已经冻结的p0Id,要马上解冻
                        pid.trigMelt = false
                        AdLogger.tag("adPreload").d("解冻的p0Id：$pid")
                    }
                }
                return pid
            } else {
                AdLogger.tag(AdPresenter.logTag()).d("轮播后的p0Id未激活")
            }

        }
        return null
    }

    // 轮询取值：返回当前索引的广告
    fun nextInterstitial(): AdConfig? {
        // Same index, active and freeze rules as nextInfoFlow, applied to the interstitial queue.
        if (interstitialQueue.size > 0 && interstitialIndex < interstitialQueue.size) {
            val pid = interstitialQueue.get(interstitialIndex)
            val isActive = pid.isActive
            if (isActive) {
                if (pid.trigMelt) {
                    //如果当前的时间小于冻结时间，不用轮播了
                    if (System.currentTimeMillis() <= pid.freezing_time) {
                        //设置冻结状态
                        pid.trigMelt = true
                        AdLogger.tag("adPreload").d("已冻结的p0Id：$pid")
                        return null
                    } else {
                        //已经冻结的p0Id,要马上解冻
                        pid.trigMelt = false
                        AdLogger.tag("adPreload").d("解冻的p0Id：$pid")
                    }
                }
                return pid
            } else {
                AdLogger.tag(AdPresenter.logTag()).d("轮播后的p0Id未激活")
            }
        }
        return null
    }

    /*
    返回当前索引的视频广告
     */
    @SuppressLint("SuspiciousIndentation")
    fun nextVideo(): AdConfig? {
        // Same rules for the video queue; the index is never advanced here.
        if (videoQueue.size > 0 && videoIndex < videoQueue.size) {
            val pid = videoQueue.get(videoIndex)
            val isActive = pid.isActive
            if (isActive) {
                if (pid.trigMelt) {
                    //如果当前的时间小于冻结时间，不用轮播了
                    if (System.currentTimeMillis() <= pid.freezing_time) {
                        //设置冻结状态
                        pid.trigMelt = true
                        AdLogger.tag("adPreload").d("已冻结的p0Id：$pid")
                        return null
                    } else {
                        //已经冻结的p0Id,要马上解冻
                        pid.trigMelt = false
                        AdLogger.tag("adPreload").d("解冻的p0Id：$pid")
                    }
                }
                return pid
            } else {
                AdLogger.tag(AdPresenter.logTag()).d("轮播后的p0Id未激活")
            }
        }
        return null
    }

    /**
     * Wraps around: with 3 entries, index 2 becomes 3, exceeds size - 1 = 2 and resets to 0. On an
     * empty queue size - 1 is -1, so the index always returns to 0.
     */
    fun nextInfoFlowIndex() {
        infoFlowIndex += 1
        //如果越界置为0
        if (infoFlowIndex > infoFlowQueue.size - 1) {
            infoFlowIndex = 0
        }
    }

    fun nextInterstitialIndex() {
        interstitialIndex += 1
        //如果越界置为0
        if (interstitialIndex > interstitialQueue.size - 1) {
            interstitialIndex = 0
        }
    }

    fun nextVideoIndex() {
        videoIndex += 1
        //如果越界置为0
        if (videoIndex > videoQueue.size - 1) {
            videoIndex = 0
        }
    }

    /**
     * True when the ID was queued for any type. Plans that were classified but dropped by the
     * priority filter are not counted.
     */
    fun containsPosId(p0Id: String): Boolean {
        return infoFlowPosIds.contains(p0Id) ||
                interstitialPosIds.contains(p0Id) ||
                videoPosIds.contains(p0Id)
    }

    /**
     * Clears candidates, queues and posid lists and zeroes the indices. Flags already set on the
     * removed AdConfig objects are left as they are.
     */
    fun reset() {
        // 清空所有集合
        infoFlowCandidates.clear()
        interstitialCandidates.clear()
        videoCandidates.clear()
        infoFlowQueue.clear()
        interstitialQueue.clear()
        videoQueue.clear()
        infoFlowPosIds.clear()
        interstitialPosIds.clear()
        videoPosIds.clear()

        // 索引归零

        infoFlowIndex = 0

        interstitialIndex = 0

        videoIndex = 0

    }


}
