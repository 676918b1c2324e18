/*
 * Shows a ranking screen reached through the route path, with the user's own entry, a top-three
 * podium and a scrolling list of the remaining ranks. Step counts and the ranking come from an
 * activity-scoped HwRunViewModel through LiveData observers attached in onFragmentFirstVisible.
 * That method then starts the user-info fetch and calls viewModel.load(). Step values are turned
 * into distance text with SportStepJsonUtils plus a unit suffix. The user's avatar and name are
 * loaded separately on a coroutine that fetches on the IO dispatcher and writes to views on the
 * main one.
 */
package com.zm.sport_zy.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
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

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.jvm.JvmField

@Route(path = "/sport_zy/zy_rank")
class ZyRankListFragment : BaseFragment() {

    /**
     * 32dp converted once to pixels and passed as the last argument of load, for the user's avatar
     * and for each list row's avatar.
     */
    private val avatarSizePx: Float = ScreenUtils.dpToPx(32f)

    companion object {

        /** Newly created instance  */
        fun newInstance(): ZyRankListFragment {
            return ZyRankListFragment()
        }
    }

    /**
     * Obtained from the host activity, so other fragments of the same activity that ask for
     * HwRunViewModel get this same instance; being lazy, activity is only read on first use.
     */
    private val viewModel: HwRunViewModel by lazy {
        ViewModelProviders.of(activity!!).get(HwRunViewModel::class.java)
    }

    /**
     * Injected by ARouter from the route's extras and left empty when none was supplied, which
     * onFragmentFirstVisible treats as a cue to read the title from arguments.
     */
    @Autowired
    @JvmField
    var title = ""

    private fun initData() {
        // fetchUserInfo runs on the IO dispatcher, and its result is applied to views on Main.
        GlobalScope.launch(Dispatchers.Main) {
            val userInfoEntity = withContext(Dispatchers.IO) {
                fetchUserInfo()
            }
            // Views are touched only when data came back and the host activity is still present
            // and not finishing.
            if (userInfoEntity != null && activity != null && activity?.isFinishing == false) {
                // With no head image, a bundled default is chosen: the man drawable when
                // Constants.SEX is 1, and the woman drawable for any other value.
                if (userInfoEntity.head_img.isNullOrEmpty()) {
                    if (Constants.SEX == 1) {
                        view?.findViewById<ImageView>(R.id.hw_rank_img)
                            ?.load(com.ys.module.mine.R.drawable.img_head_man)
                    } else {
                        view?.findViewById<ImageView>(R.id.hw_rank_img)
                            ?.load(com.ys.module.mine.R.drawable.img_head_woman)
                    }
                } else {
                    val imageView = view?.findViewById<ImageView>(R.id.hw_rank_img)
                    imageView?.load(userInfoEntity.head_img, null, null, avatarSizePx)
                }
                view?.findViewById<TextView>(R.id.hw_rank_name)?.text =
                    userInfoEntity.user_name
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // The toolbar's navigation button leaves this screen through router.back().
        toolbar.setNavigationOnClickListener { router.back() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hw_rank_list_fragment, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        val intent = this.arguments
        when {
            // A non-empty injected title wins; otherwise the arguments' "title" is used if
            // non-empty; otherwise the toolbar keeps the text the layout gave it.
            TextUtils.isEmpty(title) -> {
                if (!TextUtils.isEmpty(intent?.getString("title"))) {
                    requireView().findViewById<TextView>(R.id.name_toolbar).text =
                        intent?.getString("title")
                }
            }
            else -> {
                requireView().findViewById<TextView>(R.id.name_toolbar).text = title
            }
        }

        // nextInt(200) yields 0..199, so the shown number falls in 150..349; for example, a draw
        // of 37 shows 187.
        val num = Random().nextInt(200) + 150
        requireView().findViewById<TextView>(R.id.hw_rank_num).text = num.toString()

        // Re-renders the user's distance each time stepCount changes, with the fragment as
        // lifecycle owner.
        viewModel.stepCount.observe(this) {
            requireView().findViewById<TextView>(R.id.hw_rank_step).text =
                SportStepJsonUtils.getDistanceByStep(stepCount = it) + "公里"
        }

        // Each new ranking refills the podium and replaces the list adapter; entries 0, 1 and 2
        // fill slots 1, 2 and 3.
        viewModel.rank.observe(this) { rankBeans ->
            Glide.with(this.activity!!)
                .load(rankBeans[0].headimgurl)
                .into(requireView().findViewById<ImageView>(R.id.hw_run_img1))

            Glide.with(this.activity!!)
                .load(rankBeans[1].headimgurl)
                .into(requireView().findViewById<ImageView>(R.id.hw_run_img2))

            Glide.with(this.activity!!)
                .load(rankBeans[2].headimgurl)
                .into(requireView().findViewById<ImageView>(R.id.hw_run_img3))

            requireView().findViewById<TextView>(R.id.hw_run_name1).text =
                rankBeans[0].nickname
            requireView().findViewById<TextView>(R.id.hw_run_name2).text =
                rankBeans[1].nickname
            requireView().findViewById<TextView>(R.id.hw_run_name3).text =
                rankBeans[2].nickname

            requireView().findViewById<TextView>(R.id.hw_run_step1).text =
                SportStepJsonUtils.getDistanceByStep(stepCount = rankBeans[0].step) + "公里"
            requireView().findViewById<TextView>(R.id.hw_run_step2).text =
                SportStepJsonUtils.getDistanceByStep(stepCount = rankBeans[1].step) + "公里"
            requireView().findViewById<TextView>(R.id.hw_run_step3).text =
                SportStepJsonUtils.getDistanceByStep(stepCount = rankBeans[2].step) + "公里"


            // The top three are shown above; the rest are listed from rank 4 on
            val newBeans = rankBeans.drop(3).mapIndexed { index, it ->
                it.rank = index + 4
                // rank is set on the same entry objects, which are returned as they are; with ten
                // entries, for example, the list holds seven, numbered 4 to 10.
                it
            }
            val layoutManager = LinearLayoutManager(this.activity)
            requireView().findViewById<RecyclerView>(R.id.hw_rank_list).layoutManager = layoutManager

            // The binder fills each item_rank row from its RankEntity, showing the rank set above
            // rather than the row position.
            val adapter = KotlinDataAdapter.Builder<RankEntity>()
                .setData(newBeans)
                .setLayoutRes(R.layout.item_rank)
                .setBinder { itemView: View, itemData: RankEntity ->
                    itemView.findViewById<TextView>(R.id.hw_rank_num).text =
                        itemData.rank.toString()
                    itemView.findViewById<ImageView>(R.id.hw_rank_img)
                        .load(itemData.headimgurl, null, null, avatarSizePx)
                    itemView.findViewById<TextView>(R.id.hw_rank_name).text =
                        itemData.nickname
                    itemView.findViewById<TextView>(R.id.hw_rank_step).text =
                        SportStepJsonUtils.getDistanceByStep(stepCount = itemData.step) + "公里"
                }.build()
            requireView().findViewById<RecyclerView>(R.id.hw_rank_list).adapter = adapter

        }

        // Runs after both observers are attached, and load() is called on the view model only
        // after that.
        initData()
        viewModel.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
