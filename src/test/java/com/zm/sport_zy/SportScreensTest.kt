package com.zm.sport_zy

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zm.common.BaseActivity
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import com.zm.module.walk.core.SportStepJsonUtils
import com.zm.sport_zy.contrarywind.view.WheelView
import com.zm.sport_zy.fragment.ZyRunFragment
import com.zm.sport_zy.fragment.v2.SportAssistantFragment
import com.zm.sport_zy.modle.XlybViewModel
import configs.sp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StandInServer

/**
 * Bare BaseActivity subclass so Robolectric has a concrete host for the fragments and routed
 * screens under test.
 */
class SportHostActivity : BaseActivity()

@RunWith(RobolectricTestRunner::class)
class SportScreensTest {
    private lateinit var controller: ActivityController<SportHostActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        // Started before the activity is built, so requests made while screens set up already have
        // a server to reach.
        StandInServer.start()
        // other test classes leave their launcher's route stack behind
        KueRouter.clear()
        controller = Robolectric.buildActivity(SportHostActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        controller.destroy()
        StandInServer.shutdown()
    }

    /**
     * Up to 300 rounds: each idles the main looper so posted callbacks run, then sleeps 20 ms for
     * background work, about 6 s in all.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    private fun show(fragment: Fragment): View {
        // commitNow plus an idle makes sure the fragment's view and its first posted work exist
        // before the test reads them.
        activity.supportFragmentManager.beginTransaction().add(activity.containerId, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.requireView()
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    private fun stations(root: View) = root.findViewById<RecyclerView>(R.id.rv_home).adapter as BaseQuickAdapter<*, *>

    @Test
    fun tripHomeTakesFirstAreasPagesOnAndRepicksProvinceWithWheel() {
        val root = show(ZyRunFragment.create())
        waitUntil { stations(root).data.size == 10 }
        assertEquals(listOf("广东省", "广州市", "天河区"), listOf(R.id.tv_pick1, R.id.tv_pick2, R.id.tv_pick3).map { text(root, it) })

        stations(root).loadMoreModule.loadMoreToLoading()
        waitUntil { stations(root).data.size == 12 }
        // 12 distinct names means the second page added 2 stations and repeated none of the first
        // 10.
        assertEquals(12, stations(root).data.map { (it as com.zm.sport_zy.bean.XlybChargeStationEntity).cdz_name }.toSet().size)

        root.findViewById<View>(R.id.tv_pick1).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val wheel = dialog.findViewById<WheelView>(R.id.wheelview)
        // Equals the wheel's 40 dp item height, so an upward drag of one step settles on the next
        // province.
        val step = 40 * activity.resources.displayMetrics.density
        val t = SystemClock.uptimeMillis()
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 100f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10f, 100f - step, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10f, 100f - step, 0))
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        // After a new province, the lower picks change and a first page of 10 is loaded for the
        // new area.
        waitUntil { text(root, R.id.tv_pick3) == "西湖区" && stations(root).data.size == 10 }
        assertEquals("浙江省", text(root, R.id.tv_pick1))
        assertTrue((stations(root).data[0] as com.zm.sport_zy.bean.XlybChargeStationEntity).cdz_name.startsWith("西湖区"))
    }

    @Test
    fun emptyProvinceOrCityListLeavesTheAreaAsItIs() {
        val fragment = ZyRunFragment.create()
        val root = show(fragment)
        waitUntil { stations(root).data.size == 10 }
        val model = ViewModelProviders.of(fragment).get(XlybViewModel::class.java)
        // setValue reaches active observers at once, so no idle is needed; empty lists must change
        // neither the picks nor the stations.
        model.provinceList.value = emptyList()
        model.cityList.value = emptyList()
        assertEquals(listOf("广东省", "广州市", "天河区"), listOf(R.id.tv_pick1, R.id.tv_pick2, R.id.tv_pick3).map { text(root, it) })
        assertEquals(10, stations(root).data.size)
    }

    @Test
    fun copyPutsTheStationAddressOnTheClipboard() {
        val root = show(ZyRunFragment.create())
        waitUntil { root.findViewById<RecyclerView>(R.id.rv_home).findViewHolderForAdapterPosition(0) != null }
        root.findViewById<RecyclerView>(R.id.rv_home).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.tv_copy).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("广东省广州市天河区建设路8号", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun punchInCountsTheDayOnce() {
        val root = show(ZyRunFragment.create())
        // A second punch-in on the same day must count neither on screen nor in preferences.
        root.findViewById<View>(R.id.tv_daka).performClick()
        root.findViewById<View>(R.id.tv_daka).performClick()
        assertEquals("1次", text(root, R.id.tv_count))
        assertEquals(1, Kue.kue.sp.getInt("zsdb_daka_count", 0))
        assertEquals("平平无奇开车人", text(root, R.id.tv_name))
    }

    private fun projectRows() = (KueRouter.currentFragment!!.requireView().findViewById<RecyclerView>(R.id.rv_device)).adapter!!.itemCount

    @Test
    fun projectAddNeedsARangeAndAddedAndDeletedProjectsAreKept() {
        KueRouter.push("/hw_run/zsdb_addproject")
        shadowOf(Looper.getMainLooper()).idle()
        KueRouter.currentFragment!!.requireView().findViewById<View>(R.id.tv_add_project1).performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<AppCompatEditText>(R.id.tv_name).setText("晨跑")
        dialog.findViewById<View>(R.id.tv_finish).performClick()
        assertEquals(0, projectRows())

        // Choosing a range in the same dialog and finishing again adds the row.
        dialog.findViewById<View>(R.id.tv_two).performClick()
        dialog.findViewById<View>(R.id.tv_finish).performClick()
        assertEquals(1, projectRows())

        // A new screen reads the kept list back.
        controller.destroy()
        controller = Robolectric.buildActivity(SportHostActivity::class.java).setup()
        KueRouter.push("/hw_run/zsdb_addproject")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, projectRows())
        val list = KueRouter.currentFragment!!.requireView().findViewById<RecyclerView>(R.id.rv_device)
        assertEquals("本月", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_type).text)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_delete).performClick()
        assertEquals(0, projectRows())
        // Deleting the last project stores an empty JSON array under the same key.
        assertEquals("[]", Kue.kue.sp.getString("add_device_message", ""))
    }

    @Test
    fun rankListShowsPodiumListAndStepDistances() {
        Kue.kue.sp.edit().putLong("StepSum", 10000L).commit()
        KueRouter.push("/sport_zy/zy_rank")
        shadowOf(Looper.getMainLooper()).idle()
        val root = KueRouter.currentFragment!!.requireView()
        // 10000 steps × 0.7 m = 7000 m, shown as 7.00 km with two decimals.
        assertEquals("7.00公里", text(root, R.id.hw_rank_step))
        val list = root.findViewById<RecyclerView>(R.id.hw_rank_list)
        // Ranks 1 to 3 sit on the podium, so the list starts at rank 4 and holds 9 rows.
        assertEquals(9, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("4", text(first, R.id.hw_rank_num))
        // Distances must not rise from podium place 1 to 2, nor from place 3 to the list's first
        // row.
        val podium = text(root, R.id.hw_run_step1).removeSuffix("公里").toDouble()
        assertTrue(podium >= text(root, R.id.hw_run_step2).removeSuffix("公里").toDouble())
        assertTrue(text(root, R.id.hw_run_step3).removeSuffix("公里").toDouble() >= text(first, R.id.hw_rank_step).removeSuffix("公里").toDouble())
    }

    @Test
    fun foodPickAddsItsStepsAndKeepsThem() {
        val root = show(SportAssistantFragment())
        // -1 when no record is stored; the screen must show the stored value as it is.
        val before = Kue.kue.sp.getInt("review_step_record", -1)
        assertEquals(before.toString(), text(root, R.id.rsaf_tv_step))
        root.findViewById<RecyclerView>(R.id.rsaf_rv_food).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<com.zm.sport_zy.fragment.v2.RecommendStepDialog>().single()
        val added = dialog.stepCount
        dialog.requireView().findViewById<View>(R.id.rdsstv_tv_confirm).performClick()
        assertEquals((before + added).toString(), text(root, R.id.rsaf_tv_step))
        assertEquals(before + added, Kue.kue.sp.getInt("review_step_record", -1))
    }

    @Test
    fun distanceIsSevenTenthsOfAMetrePerStep() {
        // Two decimals always; 0 steps gives "0.00", not an empty string.
        assertEquals("7.00", SportStepJsonUtils.getDistanceByStep(10000))
        assertEquals("0.00", SportStepJsonUtils.getDistanceByStep(0))
    }
}
