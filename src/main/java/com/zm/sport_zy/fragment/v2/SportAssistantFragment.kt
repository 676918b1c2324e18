/*
 * Shows a seven-column week-date grid, a food grid for one day, and a running step total. The
 * total is kept in stepRecord and saved in shared preferences under "review_step_record". Tapping
 * a date reloads the food grid for that position. Tapping a food option fills the one reused
 * RecommendStepDialog with the food and a freshly recommended step count. Confirming the dialog
 * adds that count to the total, saves it and updates the step text.
 */
package com.zm.sport_zy.fragment.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.edit
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravavik.android.je.SportAssistant
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.common.utils.DialogPoolManager
import com.zm.sport_zy.R
import com.zm.sport_zy.adapter.FoodOptionsAdapter
import com.zm.sport_zy.adapter.WeekDateAdapter

import configs.sp

class SportAssistantFragment : BaseFragment() {

    /**
     * One dialog instance is created with the fragment and reused for every food tap, so its
     * fields are reassigned before each show.
     */
    private val recommendDialog: RecommendStepDialog = RecommendStepDialog.newInstance()
    /**
     * In-memory copy of the saved step total. Every change is written back to preferences right
     * away.
     */
    private var stepRecord = 0;

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.review_sport_assistant_fragment, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DialogPoolManager.create("main").start()

        // -1 means no stored record. A stored value of 0 or below is also replaced by a fresh
        // value from SportAssistant.Data.recommendedSteps(), which is written back so later visits
        // reuse it.
        stepRecord = Kue.kue.sp.getInt("review_step_record", -1)
        println("recommendStep  recordStep= $stepRecord")
        if (stepRecord <= 0) {
            stepRecord = SportAssistant.Data.recommendedSteps()
            Kue.kue.sp.edit { putInt("review_step_record", stepRecord) }
        }
        println("recommendStep  recommendStep= $stepRecord")
        val foodAdapter = FoodOptionsAdapter()
        val rsaf_rv_date = requireView().findViewById<RecyclerView>(R.id.rsaf_rv_date);
        // Seven columns, so a week of dates fills one row.
        rsaf_rv_date.layoutManager = GridLayoutManager(this@SportAssistantFragment.activity, 7)

        val rsaf_tv_step = requireView().findViewById<TextView>(R.id.rsaf_tv_step);
        rsaf_tv_step.text = stepRecord.toString()

        val weekDateAdapter = WeekDateAdapter()
        rsaf_rv_date.adapter = weekDateAdapter
        weekDateAdapter.setNewData(SportAssistant.Data.weekDates())
        weekDateAdapter.setOnItemClickListener(WeekDateClickListener(weekDateAdapter, foodAdapter))

        // The first load shows the foods for SportAssistant.Data.todayIndex(). Later loads use the
        // tapped date position.
        foodAdapter.setNewData(SportAssistant.Data.foodsOfDay(SportAssistant.Data.todayIndex()))
        val rsaf_rv_food = requireView().findViewById<RecyclerView>(R.id.rsaf_rv_food);
        rsaf_rv_food.adapter = foodAdapter
        rsaf_rv_food.layoutManager = GridLayoutManager(
            this@SportAssistantFragment.activity,
            3
        ).apply {
            // Title items span all three columns and option items take one. For example, a title
            // followed by five options lays out as a full-width title row, then a row of three and
            // a row of two.
            this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (foodAdapter.data[position].itemType == FoodOptionsAdapter.titleType) {
                        3
                    } else {
                        1
                    }
                }
            }
        }

        foodAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, v: View, pos: Int) {
                val foodEntity = foodAdapter.getItem(pos)
                // Only option items open the dialog. Taps on titles are ignored.
                if (foodEntity.itemType == FoodOptionsAdapter.optionsType) {
                    // If the dialog is still shown, it is dismissed first. That dismissal resets
                    // its fields, so the new values must be assigned after it, never before.
                    if (recommendDialog.isAdded) {
                        recommendDialog.dismissAllowingStateLoss()
                    }
                    // iconResId is nullable, and !! throws if an option has no icon.
                    recommendDialog.foodIconResId = foodEntity.iconResId!!
                    recommendDialog.foodName = foodEntity.name
                    // The dialog's count comes from a new SportAssistant.Data.recommendedSteps()
                    // call and does not depend on the current total.
                    recommendDialog.stepCount = SportAssistant.Data.recommendedSteps()
                    // The callback adds the confirmed count to the total, saves it and shows it.
                    // For example, a total of 3000 plus a confirmed 500 saves and displays 3500.
                    recommendDialog.onConfirm =
                        {
                            stepRecord += it
                            Kue.kue.sp.edit { putInt("review_step_record", stepRecord) }
                            rsaf_tv_step.text = stepRecord.toString()
                            println("recommendStep  onConfirm= $stepRecord")
                        }
                    // The dialog is shown only when fragmentManager is non-null, using the class
                    // name as its tag.
                    this@SportAssistantFragment.fragmentManager?.let { recommendDialog.show(it, recommendDialog::class.java.name) }
                }
            }
        })

        val btn: TextView = requireView().findViewById(R.id.tv_bottom_btn_step)
        btn.setOnClickListener(FragmentsClickListener.instance)
    }

    /**
     * Marks the tapped date as selected, then replaces the food grid's data with the foods for
     * that position.
     */
    class WeekDateClickListener(private val weekDateAdapter: WeekDateAdapter, private val foodAdapter: FoodOptionsAdapter) : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
            val item = weekDateAdapter.getItem(pos)
            weekDateAdapter.setSelectedPosition(pos)
            // The tapped position is passed as the argument for the food list. The initial load at
            // startup uses SportAssistant.Data.todayIndex() instead.
            foodAdapter.setNewData(SportAssistant.Data.foodsOfDay(pos))
        }

    }

    /**
     * A single shared instance serves as the click handler for the bottom step button.
     */
    class FragmentsClickListener : View.OnClickListener {
        companion object {
            val instance = FragmentsClickListener()
        }

        override fun onClick(v: View?) {
            // Does nothing when BaseActivity.context is null.
            BaseActivity.context?.let {
                // Walks the current fragments without acting on any of them.
                it.supportFragmentManager?.fragments?.forEach { fragment ->
                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
