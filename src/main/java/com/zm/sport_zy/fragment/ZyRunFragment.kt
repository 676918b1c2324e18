/*
 * Shows a home screen where a cascading province, city and district picker drives a paged list of
 * charging stations, next to a daily check-in counter kept in shared preferences and a random
 * outing-suggestion dialog. On first visibility the fragment binds its views, registers observers
 * on the view model's LiveData and then requests the province list. Each area list goes through
 * showAreaDialog, and each pick requests the next level down, so the first load cascades to
 * stations by itself. Tapping a picker label turns off that automatic choice and shows a wheel
 * dialog. ResponseCounter decides whether a station response replaces or extends the list.
 */
package com.zm.sport_zy.fragment

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravavik.android.listener.OnWheelItemSelectedListener
import com.bravavik.android.loadmore.LoadMoreStyle
import com.bravavik.android.util.TimeUtils
import com.bravavik.android.wheel.AreaWheelAdapter
import com.ys.peaswalk.R
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.sport_zy.adapter.XlybHomeAdapter
import com.zm.sport_zy.bean.XlybAreaEntity
import com.zm.sport_zy.bean.XlybChargeStationEntity
import com.zm.sport_zy.contrarywind.view.WheelView
import com.zm.sport_zy.modle.XlybViewModel
import configs.Constants
import configs.getSp

class ZyRunFragment : BaseFragment() {
    private var pick1View: AppCompatTextView? = null
    private var pick2View: AppCompatTextView? = null
    private var pick3View: AppCompatTextView? = null
    /**
     * Counts station responses since the last county list arrived; a value of 1 means the next
     * response starts a fresh list.
     */
    private val counter = ResponseCounter()
    private val viewModel by lazy { ViewModelProviders.of(this).get(XlybViewModel::class.java) }
    private val homeAdapter by lazy { XlybHomeAdapter() }

    // While true, the first entry of an area list is taken without showing the picker dialog
    private var autoSelect = true
    private var province: String = ""
    private var city: String = ""
    private var district: String = ""
    /**
     * Page number of the station query; set back to 1 whenever a county list arrives and raised
     * before each load-more request.
     */
    private var page: Int = 1
    /**
     * Name currently chosen in the area wheel, read when submit is pressed.
     */
    private var pickedName = ""

    /**
     * Starts at 1, so isDefault is true until the first station response for the current area has
     * been handled.
     */
    class ResponseCounter {
        var count: Int = 1

        fun isDefault() = count == 1

        fun increment() {
            count++
        }

        fun reset() {
            count = 1
        }
    }

    companion object FragmentFactory {
        fun create(): ZyRunFragment {
            return ZyRunFragment()
        }
    }

    /**
     * The check-in counts once per day: the stored date string is compared with today's, and an
     * equal string means today was already counted. Otherwise today's date and the count plus one
     * are saved together in one edit before the labels are refreshed.
     */
    private fun punchCard() {
        val today = TimeUtils.currentDate()
        val localDate = getSp(Kue.kue).getString("zsdb_daka_data", "")
        if (localDate == today) {
            toast("今日已打过卡")
            return
        } else {
            toast("打卡成功，出行次数已累计")
            var cot = getSp(Kue.kue).getInt("zsdb_daka_count", 0)
            val sharedPreferences = getSp(Kue.kue)
            val composeShared = sharedPreferences.edit()
            composeShared.putString("zsdb_daka_data", today)
            composeShared.putInt("zsdb_daka_count", ++cot)
            composeShared.apply()
            refreshCountAndLevel()
        }
    }

    /**
     * Reads the stored count and picks a title by inclusive upper bounds. For example, 12 gives
     * the first title, 13 the second, 50 the third, 100 the fourth and 101 the last.
     */
    private fun refreshCountAndLevel() {
        val cot = getSp(Kue.kue).getInt("zsdb_daka_count", 0)
        view?.findViewById<AppCompatTextView>(R.id.tv_count)?.text="${cot}次"
        val name = if (cot <= 12) {
            "平平无奇开车人"
        } else if (cot <= 24) {
            "略有经验出行者"
        } else if (cot <= 50) {
            "浪漫自由探险家"
        } else if (cot <= 100) {
            "探索领域先行者"
        } else {
            "超凡追风大师"
        }
        view?.findViewById<AppCompatTextView>(com.zm.sport_zy.R.id.tv_name)?.text = name
    }

    /**
     * The listener uses the area fields current at the time of the request and pre-increments
     * page, so right after a fresh list the first load-more asks for page 2. Loading more may
     * trigger even when the items don't fill the screen.
     */
    private fun setupLoadMore() {
        homeAdapter.loadMoreModule?.apply {
            setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    viewModel.loadChargeStations(province, city, district, ++page)
                }
            })
            isEnableLoadMore = true
            isAutoLoadMore = true
            loadMoreView = LoadMoreStyle()
            isEnableLoadMoreIfNotFullPage = true
        }
    }

    /**
     * Each picker label clears autoSelect so the next list response opens the wheel dialog. The
     * city and district lists are requested with the text shown on the label above, so they follow
     * what is displayed rather than the stored fields.
     */
    private fun initViews(view: View) {
        pick1View = view.findViewById(R.id.tv_pick1)
        pick1View?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                autoSelect = false
                viewModel.loadProvinceList()
            }
        })
        pick2View = view.findViewById(R.id.tv_pick2)
        pick2View?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                autoSelect = false
                viewModel.loadCityList("${pick1View?.text}")
            }
        })
        pick3View = view.findViewById(R.id.tv_pick3)
        pick3View?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                autoSelect = false
                viewModel.loadCountyList("${pick2View?.text}")
            }
        })
        view.findViewById<RecyclerView>(R.id.rv_home).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@ZyRunFragment.context)
            adapter = homeAdapter
        }
        homeAdapter.addChildClickViewIds(R.id.tv_copy)
        setupLoadMore()
        homeAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Copies the station address, or its name when the address is null or empty, then
                // confirms with a toast.
                if (view.id == R.id.tv_copy) {
                    // The clipboard comes from the context held by BaseActivity and is cast to
                    // ClipboardManager.
                    val context = BaseActivity.context
                    val clipboard =
                        context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val data = homeAdapter.data[position]
                    if (data.cdz_addr.isNullOrEmpty()) {
                        val clip = ClipData.newPlainText(Constants.PACKAGE_NAME, data.cdz_name)
                        clipboard.setPrimaryClip(clip)
                    } else {
                        val clip = ClipData.newPlainText(Constants.PACKAGE_NAME, data.cdz_addr)
                        clipboard.setPrimaryClip(clip)
                    }
                    toast("复制成功")
                }
            }
        })
        view.findViewById<AppCompatTextView>(R.id.tv_walk).setOnClickListener {
            showDialog()
        }
        view.findViewById<AppCompatTextView>(R.id.tv_daka).setOnClickListener {
            punchCard()
        }
        view.findViewById<AppCompatTextView>(R.id.tv_project).setOnClickListener {
            router.push("/hw_run/zsdb_addproject")
        }
        refreshCountAndLevel()
    }

    /**
     * While autoSelect is true, the first entry is passed straight to pick and no dialog appears.
     * Otherwise a bottom dialog holds a non-cyclic wheel over the list, and pick runs only when
     * submit is pressed. Cancel just dismisses the dialog and leaves autoSelect false.
     */
    private fun showAreaDialog(list: List<XlybAreaEntity>, pick: (String) -> Unit = {}) {
        // Preset to the first entry so pressing submit without moving the wheel picks it. An empty
        // list has nothing to pick, so it changes nothing.
        pickedName = list.firstOrNull()?.name ?: return
        if (autoSelect) {
            pick(pickedName)
            return
        }
        val dialog = Dialog(requireContext(), com.zm.sport_zy.R.style.DialogBottomStyle)
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.zsdb_dialog_area, null)
        dialog.setContentView(view)
        val window = dialog.window!!
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.BOTTOM
        dialog.window!!.attributes = attributes
        view.findViewById<Button>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<Button>(R.id.btnSubmit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Turning autoSelect back on before pick means the lower levels that pick goes on
                // to request take their first entry automatically.
                autoSelect = true
                pick(pickedName)
                dialog.dismiss()
            }
        })
        val wheelView = view.findViewById<WheelView>(R.id.wheelview)
        wheelView.setCyclic(false)
        val adapter = AreaWheelAdapter(list)
        wheelView.adapter = adapter
        wheelView.setIsOptions(true)
        wheelView.setOnItemSelectedListener(object : OnWheelItemSelectedListener {
            override fun onItemSelected(index: Int) {
                // The wheel adapter is built from the same list, so the wheel index maps directly
                // into it.
                pickedName = list[index].name
            }
        })
        // Starting the wheel on entry 0 keeps it in step with the preset pickedName.
        wheelView.currentItem = 0
        dialog.show()
    }

    private fun createObserver() {
        // Picking a province clears the city and district, both the fields and the labels, so no
        // stale lower level remains, and then requests that province's cities.
        viewModel.provinceList.observe(this@ZyRunFragment, object : Observer<List<XlybAreaEntity>> {
            override fun onChanged(list: List<XlybAreaEntity>) {
                showAreaDialog(list, { value ->
                    province = value
                    pick1View?.text = province
                    city = ""
                    pick2View?.text = city
                    district = ""
                    pick3View?.text = district
                    viewModel.loadCityList(province)
                })
            }
        })
        // Picking a city clears only the district and requests the counties of the chosen city.
        viewModel.cityList.observe(this@ZyRunFragment, object : Observer<List<XlybAreaEntity>> {
            override fun onChanged(list: List<XlybAreaEntity>) {
                showAreaDialog(list, { value ->
                    city = value
                    pick2View?.text = city
                    district = ""
                    pick3View?.text = district
                    viewModel.loadCountyList(value)
                })
            }
        })
        viewModel.countyList.observe(this@ZyRunFragment, object : Observer<List<XlybAreaEntity>> {
            override fun onChanged(list: List<XlybAreaEntity>?) {
                // Resetting here makes the next station response start a fresh list instead of
                // adding to the previous area's results, from its first page.
                counter.reset()
                page = 1
                // When the county list is null or empty, no district can be picked, so stations
                // are requested with district as it stands. That is empty after a city pick,
                // because the city pick cleared it.
                if (!list.isNullOrEmpty()) {
                    showAreaDialog(list, { value ->
                        district = value
                        pick3View?.text = value
                        viewModel.loadChargeStations(province, city, district, page)
                    })
                } else {
                    viewModel.loadChargeStations(province, city, district, page)
                }
            }
        })
        viewModel.chargeStations.observe(this@ZyRunFragment, object : Observer<List<XlybChargeStationEntity>> {
            override fun onChanged(list: List<XlybChargeStationEntity>) {
                // On the first response after a reset the adapter data is replaced, and the list
                // is cast to MutableList for setNewData. Later responses are appended as load-more
                // pages.
                if (counter.isDefault()) homeAdapter.setNewData(list as MutableList<XlybChargeStationEntity>) else homeAdapter.addData(
                    list
                )
                homeAdapter.loadMoreModule?.run {
                    // A page with fewer than 10 stations counts as the last one, and loadMoreEnd
                    // stops further requests. For example, 7 results end paging, while exactly 10
                    // leave load-more open for another page.
                    if (list.size < 10) {
                        loadMoreEnd()
                    } else {
                        loadMoreComplete()
                    }
                }
                // Raised after every response, so each later page is appended until the next
                // county list resets the counter.
                counter.increment()
            }
        })
    }

    private fun getData() {
        viewModel.loadProvinceList()
    }

    private fun showDialog() {
        // Picks 0, 1 or 2 at random (the range is inclusive), which chooses one of the three title
        // and message pairs below.
        val randomIndex = (0..2).random()
        val dialog = Dialog(requireContext(), com.zm.sport_zy.R.style.DialogCommon)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val inflate = View.inflate(context, R.layout.zsdb_dialog_walk, null)
        val title = inflate.findViewById<AppCompatTextView>(com.zm.sport_zy.R.id.tv_title)
        val msg = inflate.findViewById<AppCompatTextView>(com.zm.sport_zy.R.id.tv_msg)
        dialog.setContentView(inflate)
        when (randomIndex) {
            0 -> {
                title.text = "去踏青吧！"
                msg.text =
                    "轮台胡杨林景区、天山雪岭云杉林、波密岗乡林芝云杉林、兴安落叶松林、荔波喀斯特森林、白马雪山高山杜鹃林等都是绝佳选择。"
            }

            1 -> {
                title.text = "去爬山吧！"
                msg.text =
                    "黄山、长白山、张家界武陵源、泰山、华山、三清山、普陀山、庐山、丹霞山、雁荡山、嵩山、五台山、武当山等都是绝佳选择。"
            }

            2 -> {
                title.text = "去赏花吧！"
                msg.text =
                    "看桃花可以去西藏林芝、杭州西湖、北京平谷、常德桃花源、四川龙泉；看油菜花可去云南罗平、江西婺源；看樱花可去无锡鼋头渚、武汉大学等都是绝佳选择。"
            }
        }
        inflate.findViewById<AppCompatButton>(R.id.btn_iknow)
            .setOnClickListener { dialog.dismiss() }
        // The close icon's id comes from another module's R class. Both it and the button only
        // dismiss the dialog.
        inflate.findViewById<AppCompatImageView>(selviria.ad.R.id.iv_close)
            .setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.zsdb_fragment_home, container, false)
    }

    /**
     * Views are bound before the observers are registered, so the picker label fields are set when
     * responses write to them. getData comes last and starts the province-to-station cascade.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        view?.let { initViews(it) }
        createObserver()
        getData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
