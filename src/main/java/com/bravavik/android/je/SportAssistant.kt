package com.bravavik.android.je

import android.icu.util.ChineseCalendar
import com.zm.sport_zy.R
import com.zm.sport_zy.adapter.FoodOptionsAdapter
import com.zm.sport_zy.entity.FoodEntity
import com.zm.sport_zy.entity.WeekDateEntity
import java.util.Calendar
import kotlin.random.Random

/**
 * Data of the sport assistant: this week's dates, the foods of a day and the steps recommended
 * for a food.
 */
class SportAssistant {
    object Data {
        private val weekNames = listOf("一", "二", "三", "四", "五", "六", "日")
        private const val NUMBERS = "一二三四五六七八九十"
        /**
         * Each meal lists five foods, and foodsOfDay takes three consecutive ones, wrapping round
         * to the start.
         */
        private val meals = listOf(
            Triple("早餐", R.drawable.review_food_breakfast, listOf("豆浆", "油条", "鸡蛋", "包子", "燕麦粥")),
            Triple("午餐", R.drawable.review_food_lunch, listOf("米饭", "红烧肉", "青菜", "面条", "鱼香肉丝")),
            Triple("晚餐", R.drawable.review_food_dinner, listOf("小米粥", "水饺", "沙拉", "烤鸡胸", "蒸南瓜"))
        )

        /** Position of today in the Monday-first week. */
        fun todayIndex(): Int = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7

        /** The foods of the week's [day]: each meal's title, then three of its foods, shifting by day. */
        fun foodsOfDay(day: Int): MutableList<FoodEntity> = meals.flatMap { (meal, icon, foods) ->
            listOf(FoodEntity(FoodOptionsAdapter.titleType).apply { name = meal }) +
                (0 until 3).map {
                    FoodEntity(FoodOptionsAdapter.optionsType).apply {
                        // Day 4 takes foods 4, 0 and 1. A negative day gives a negative index and
                        // throws. Each day yields 12 entries: a title and three foods per meal.
                        name = foods[(day + it) % foods.size]
                        iconResId = icon
                    }
                }
        }.toMutableList()

        /** Steps recommended to walk off one food: 1000 to 5000, in hundreds. */
        fun recommendedSteps(): Int = Random.nextInt(10, 51) * 100

        /** Monday to Sunday of this week with day of month and lunar day; today is selected. */
        fun weekDates(): MutableList<WeekDateEntity> {
            // Sunday gives (1 + 5) % 7 = 6 and Monday gives 0, so stepping back that many days
            // lands on this week's Monday.
            val today = todayIndex()
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, -today)
            return weekNames.mapIndexed { index, week ->
                val lunar = ChineseCalendar(calendar.time).get(ChineseCalendar.DAY_OF_MONTH)
                val entity = WeekDateEntity(
                    week, calendar.get(Calendar.DAY_OF_MONTH).toString(), lunarDayName(lunar), index == today
                )
                // Calendar carries the step across the end of a month or year.
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                entity
            }.toMutableList()
        }

        /** 1 → 初一, 10 → 初十, 15 → 十五, 20 → 二十, 23 → 廿三, 30 → 三十. */
        private fun lunarDayName(day: Int): String = when (day) {
            // Lunar days run 1 to 30. Left to the general rule, 20 and 30 would come out as 十十 and
            // 廿十.
            20 -> "二十"
            30 -> "三十"
            else -> "${"初十廿"[(day - 1) / 10]}${NUMBERS[(day - 1) % 10]}"
        }
    }
}
