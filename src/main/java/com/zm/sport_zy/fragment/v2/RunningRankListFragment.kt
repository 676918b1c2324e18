/*
 * Shows a running leaderboard: the toolbar title, a rank number for the current user, their avatar
 * and name, their distance, a three-entry podium and a scrolling list of everyone after third
 * place. On first visibility it sets the title and rank, registers observers on the
 * activity-scoped HwRunViewModel's stepCount and rank data, then loads user info off the main
 * thread and calls viewModel.load(). Step counts are always shown as kilometres through
 * SportStepJsonUtils.getDistanceByStep with "公里" appended.
 */
package com.zm.sport_zy.fragment.v2

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.bumptech.glide.Glide
import com.zm.common.BaseFragment
import com.zm.common.utils.ScreenUtils
import com.zm.module.walk.core.SportStepJsonUtils
import com.zm.sport_zy.R
import com.zm.sport_zy.adapter.KotlinDataAdapter
import com.zm.sport_zy.entity.RankEntity
import com.zm.sport_zy.model.HwRunViewModel
import configs.Constants
import configs.load
import java.util.Random
import kotlin.jvm.JvmField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RunningRankListFragment : BaseFragment() {
    @JvmField
    @Autowired
    var title: String = ""

    /**
     * Pixel size of 32dp, computed once per instance and passed as the round value for the header
     * avatar and every list-row avatar.
     */
    val dp_32 = ScreenUtils.dpToPx(32f)

    companion object {
        fun newInstance() = RunningRankListFragment()
    }

    /**
     * Scoped to the host activity, so fragments of the same activity share one instance;
     * activity!! means the first access must happen while attached.
     */
    private val viewModel: HwRunViewModel by lazy {
        ViewModelProviders.of(activity!!).get(HwRunViewModel::class.java)
    }

    /**
     * fetchUserInfo runs on the IO dispatcher; the run block executes only when it returns
     * non-null, and then only while the activity is still present and not finishing.
     */
    private fun initData() {
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                fetchUserInfo()
            }?.run {
                if (activity != null && !activity!!.isFinishing) {
                    // With no head image URL, the avatar falls back to a drawable chosen by
                    // Constants.SEX: 1 picks the man image, any other value the woman image.
                    if (!head_img.isNullOrEmpty()) {
                        view?.findViewById<ImageView>(R.id.hw_rank_img)?.load(
                            head_img,
                            round = dp_32
                        )
                    } else {
                        if (Constants.SEX == 1)
                            view?.findViewById<ImageView>(R.id.hw_rank_img)?.load(com.ys.module.mine.R.drawable.img_head_man)
                        else
                            view?.findViewById<ImageView>(R.id.hw_rank_img)?.load(com.ys.module.mine.R.drawable.img_head_woman)
                    }
                    view?.findViewById<TextView>(R.id.hw_rank_name)?.text = user_name
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        println("RunningRankListFragment onActivityCreated")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        println("RunningRankListFragment onCreateView")
        return inflater.inflate(R.layout.review_running_rank_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        println("RunningRankListFragment onViewCreated")
    }

    /**
     * The view exists by now, so requireView() can be used throughout.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        println("RunningRankListFragment onFragmentFirstVisible")
        // The injected title takes precedence; otherwise a non-empty "title" argument is used; if
        // both are empty the toolbar text is left as inflated.
        if (TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(arguments?.getString("title"))) {
                requireView().findViewById<TextView>(R.id.name_toolbar).text = arguments?.getString("title")
            }
        } else
            requireView().findViewById<TextView>(R.id.name_toolbar).text = title
        // 随机展示当前用户的名次
        val i = Random().nextInt(200)
        // nextInt(200) yields 0 to 199, so the shown rank is between 150 and 349 and changes each
        // time this runs.
        requireView().findViewById<TextView>(R.id.hw_rank_num).text = (i + 150).toString()

        viewModel.stepCount.observe(this, Observer {
            requireView().findViewById<TextView>(R.id.hw_rank_step).text =
                SportStepJsonUtils.getDistanceByStep(it) + "公里"
        })

        // Expects a list of at least three entries: indexes 0, 1 and 2 fill the fixed podium
        // views, and everything after goes to the RecyclerView.
        viewModel.rank.observe(this, Observer {
            Glide.with(activity!!)
                .load(it[0].headimgurl).into(requireView().findViewById(R.id.hw_run_img1))
            Glide.with(activity!!)
                .load(it[1].headimgurl).into(requireView().findViewById(R.id.hw_run_img2))
            Glide.with(activity!!)
                .load(it[2].headimgurl).into(requireView().findViewById(R.id.hw_run_img3))

            requireView().findViewById<TextView>(R.id.hw_run_name1).text = it[0].nickname
            requireView().findViewById<TextView>(R.id.hw_run_name2).text = it[1].nickname
            requireView().findViewById<TextView>(R.id.hw_run_name3).text = it[2].nickname

            requireView().findViewById<TextView>(R.id.hw_run_step1).text =
                SportStepJsonUtils.getDistanceByStep(it[0].step) + "公里"
            requireView().findViewById<TextView>(R.id.hw_run_step2).text =
                SportStepJsonUtils.getDistanceByStep(it[1].step) + "公里"
            requireView().findViewById<TextView>(R.id.hw_run_step3).text =
                SportStepJsonUtils.getDistanceByStep(it[2].step) + "公里"

            // 前三名之后的名次从4开始
            val freeList = it.drop(3).toMutableList()
            // For a ten-entry list, freeList holds seven entries numbered 4 to 10. drop copies the
            // list, not the entities, so rank is written into the same objects the emitted list
            // holds.
            var i = 4
            freeList.forEach { entity ->
                entity.rank = i
                i++
            }

            // Every emission builds a fresh layout manager and adapter, replacing whatever the
            // list showed before.
            val linearLayoutManager = LinearLayoutManager(activity)
            requireView().findViewById<RecyclerView>(R.id.hw_rank_list).layoutManager =
                linearLayoutManager
            val dataAdapter = KotlinDataAdapter.Builder<RankEntity>()
                .setData(freeList)
                .setLayoutRes(R.layout.item_rank)
                .setBinder { itemView: View, itemData: RankEntity ->
                    itemView.findViewById<TextView>(R.id.hw_rank_num).text =
                        itemData.rank.toString()
                    // The same round value as the header avatar keeps list avatars consistent with
                    // it.
                    itemView.findViewById<ImageView>(R.id.hw_rank_img)
                        .load(itemData.headimgurl, round = dp_32)
                    itemView.findViewById<TextView>(R.id.hw_rank_name).text = itemData.nickname
                    itemView.findViewById<TextView>(R.id.hw_rank_step).text =
                        SportStepJsonUtils.getDistanceByStep(itemData.step) + "公里"
                }
                .build()
            requireView().findViewById<RecyclerView>(R.id.hw_rank_list).adapter = dataAdapter
        })
        // The observers are registered first, so the results of viewModel.load() reach them once they
        // are published.
        initData()
        viewModel.load()
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
