package com.zm.sport_zy.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zm.common.Kue
import com.zm.sport_zy.entity.RankEntity
import configs.getSp
import java.util.Calendar
import kotlin.random.Random

/**
 * The running rank screen's data: the user's own step count and today's rank list, best first.
 */
class HwRunViewModel : ViewModel() {
    val stepCount = MutableLiveData<Int>()
    val rank = MutableLiveData<List<RankEntity>>()

    private val nicknames = listOf(
        "晨跑的风", "追光者", "山野行者", "快乐小马", "城市漫步", "半程马拉松", "阿杰", "跑跑熊",
        "夜跑达人", "清风徐来", "小鹿", "向前冲"
    )

    /**
     * Reads the steps the step page keeps under "StepSum" and builds today's list: the same day
     * always gives the same runners and steps, sorted by steps, ranks from 1.
     */
    fun load() {
        // Stored as a Long; toInt() wraps values above Int.MAX_VALUE.
        stepCount.value = getSp(Kue.kue).getLong("StepSum", 0L).toInt()
        val today = Calendar.getInstance()
        // Year Y and day D give Y * 1000 + D, distinct for each day because D stays below 1000.
        val random = Random(today.get(Calendar.YEAR) * 1000 + today.get(Calendar.DAY_OF_YEAR))
        // The upper bound is exclusive, so steps run 3000 to 29999; equal steps keep list order,
        // as the sort is stable.
        rank.value = nicknames.map { it to random.nextInt(3000, 30000) }
            .sortedByDescending { it.second }
            .mapIndexed { index, (name, step) -> RankEntity("", name, step, index + 1) }
    }
}
