/*
 * Shows a list of user-entered devices, stored as one JSON array string in shared preferences, and
 * lets the user add entries through a bottom dialog or delete them from the list. Every change is
 * a read-modify-write on that preference key: removeDeviceLocally and saveDeviceLocally edit the
 * array, store it and then call refreshList. refreshList rebuilds deviceList from storage and
 * swaps the adapter data and the empty view. The fields deviceName, deviceType, deviceMark and
 * deviceId carry values from the dialog or the delete callback into those methods, so they must be
 * set before each call.
 */
package com.zm.sport_zy.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bravavik.android.util.DensityUtil
import com.bravavik.android.util.LogUtil
import com.bravavik.android.util.StringCheck
import com.ys.peaswalk.R
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.common.utils.StringUtils
import com.zm.common.utils.ToastUtils
import com.zm.sport_zy.adapter.DeviceMessageAdapter
import com.zm.sport_zy.bean.DeviceMessageEntity
import com.zm.sport_zy.util.SpaceItemVerticalDecoration

import configs.getSp

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONObject

@Route(path = "/hw_run/zsdb_addproject")
class ZyAddProjectFragment : BaseFragment() {

    /**
     * Kept from onCreateView so onFragmentFirstVisible can look up child views; it is null until
     * the layout is inflated.
     */
    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var emptyView: AppCompatTextView? = null

    /**
     * Working values handed from the dialog or the delete callback to the save and remove methods,
     * which read them from these fields rather than from parameters.
     */
    private var deviceName:String = ""
    private var deviceType:String = ""
    private var deviceMark:String = ""
    private var deviceId:Int = -1
    /**
     * In-memory copy of the stored array, rebuilt by refreshList and handed to the adapter.
     */
    private var deviceList:MutableList<DeviceMessageEntity> = mutableListOf()

    companion object {
        const val TAG = "ZySportFragment"
        // Preference key holding a JSON array of objects with an int deviceId and string
        // deviceName, deviceType and deviceMark.
        const val SP_KEY_DEVICE_MESSAGE = "add_device_message"

        // Lives on the companion, so one value is shared by every instance of this fragment for
        // the life of the process; it is exposed through the two accessors below.
        private var pendingRefresh = false

        fun isPendingRefresh(): Boolean = pendingRefresh

        fun setPendingRefresh(value: Boolean) {
            pendingRefresh = value
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the container adds the returned view itself.
        rootView = inflater.inflate(R.layout.zsdb_fragment_add_device, container, false)
        return rootView
    }

    /**
     * Wires the clicks, sets up the list and loads stored data once the fragment first becomes
     * visible; rootView must already be inflated by then.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        rootView?.findViewById<AppCompatImageView>(com.zm.sport_zy.R.id.iv_back)?.setOnClickListener {
            router.back()
        }

        // The add button and the empty-state text both open the same dialog.
        rootView?.findViewById<AppCompatTextView>(R.id.tv_add)?.setOnClickListener{
            showDialog()
        }

        recyclerView= rootView?.findViewById(R.id.rv_device)
        emptyView = rootView?.findViewById(R.id.tv_add_project1)

        emptyView?.setOnClickListener {
            showDialog()
        }

        val layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        recyclerView?.layoutManager = layoutManager
        // Adds 10dp of vertical spacing between rows, converted to pixels for the decoration.
        recyclerView?.addItemDecoration(
            SpaceItemVerticalDecoration(
                DensityUtil.instance.dpToPx(10f).toInt(),
                true
            )
        )
        recyclerView?.adapter = adapter

        refreshList()

        // Copies the row's id into the deviceId field, because removeDeviceLocally reads its
        // target from there; position is not used.
        adapter.deleteClickListener = { position, deviceMessage ->
            deviceId = deviceMessage.deviceId
            removeDeviceLocally()
        }
    }

    /**
     * Drops the first stored entry whose deviceId equals the field, writes the array back and
     * reloads. A blank stored string skips storage and only refreshes.
     */
    private fun removeDeviceLocally() {
        val deviceMes = getSp(Kue.kue).getString(SP_KEY_DEVICE_MESSAGE, "")
        if (!StringCheck.isBlank(deviceMes)){
            val array = JSONArray(deviceMes)
            val length = array.length()
            for (i in 0 until length) {
                val `object` = array.getJSONObject(i)
                val deviceId = `object`.getInt("deviceId")
                if (this.deviceId == deviceId) {
                    // Breaks right after removing, because removal shifts later entries down while
                    // the loop bound was taken before it.
                    array.remove(i)
                    break
                }
            }
            // The array is written back even if nothing matched. apply() updates the in-memory
            // preferences at once and persists in the background, so refreshList below already
            // reads the new value.
            val edit = getSp(Kue.kue).edit()
            edit.putString(SP_KEY_DEVICE_MESSAGE, array.toString())
            edit.apply()
        }
        refreshList()
    }

    /**
     * Updates the stored entry whose deviceId equals the field with the current name, type and
     * mark, or appends a new entry if none matches. It creates the array when nothing is stored
     * yet.
     */
    private fun saveDeviceLocally() {
        val deviceMes = getSp(Kue.kue).getString(SP_KEY_DEVICE_MESSAGE, "")
        LogUtil.instance.log(TAG, "本地数据==$deviceMes==$deviceId")
        if (!StringUtils.isEmpty(deviceMes)) {
            val array = JSONArray(deviceMes)
            val length = array.length()
            var flag = false
            for (i in 0 until length) {
                val `object` = array.getJSONObject(i)
                val deviceId = `object`.getInt("deviceId")
                // Edits happen in place: the object from getJSONObject belongs to array, so
                // array.toString() below includes the change.
                if (this.deviceId == deviceId) {
                    LogUtil.instance.log(TAG, "有本地数据")
                    `object`.put("deviceName", deviceName)
                    `object`.put("deviceType", deviceType)
                    `object`.put("deviceMark", deviceMark)
                    flag = true
                    break
                }
            }
            if (!flag) {
                LogUtil.instance.log(TAG, "无本地数据")
                // 取最大id+1，删除后也不会重复
                var nextId = 0
                // Example: stored ids 0, 2 and 5 give nextId 6, and a stored "[]" gives 0.
                for (k in 0 until array.length()) {
                    nextId = maxOf(nextId, array.getJSONObject(k).getInt("deviceId") + 1)
                }
                val json = JSONObject()
                json.put("deviceId", nextId)
                json.put("deviceName", deviceName)
                json.put("deviceType", deviceType)
                json.put("deviceMark", deviceMark)
                array.put(json)
            }
            val edit = getSp(Kue.kue).edit()
            edit.putString(SP_KEY_DEVICE_MESSAGE, array.toString())
            edit.apply()
        } else {
            val array = JSONArray()
            val json = JSONObject()
            // The array was just created empty, so the first entry always gets id 0.
            json.put("deviceId", array.length())
            json.put("deviceName", deviceName)
            json.put("deviceType", deviceType)
            json.put("deviceMark", deviceMark)
            array.put(json)
            val edit = getSp(Kue.kue).edit()
            edit.putString(SP_KEY_DEVICE_MESSAGE, array.toString())
            edit.apply()
        }
       refreshList()
    }

    /**
     * Rebuilds deviceList from storage, shows either the list or the empty view, and pushes the
     * list to the adapter. An empty stored string skips the rebuild and keeps deviceList as it
     * was. After the last entry is deleted the stored value is "[]", which rebuilds to an empty
     * list.
     */
    private fun refreshList() {
        val deviceMes = getSp(Kue.kue).getString(SP_KEY_DEVICE_MESSAGE, "")
        if (!StringUtils.isEmpty(deviceMes)){
            deviceList.clear()
            val array = JSONArray(deviceMes)
            val length = array.length()
            for (i in 0 until length) {
                val json = array.getJSONObject(i)
                // getInt and getString throw JSONException if a key is missing, so every stored
                // object needs all four fields.
                val deviceId = json.getInt("deviceId")
                val deviceName = json.getString("deviceName")
                val deviceType = json.getString("deviceType")
                val deviceMark = json.getString("deviceMark")
                val deviceMessage = DeviceMessageEntity(deviceName,deviceType,deviceMark,deviceId)
                deviceList.add(deviceMessage)
            }
        }
        // With no entries the add button and the list are hidden, and the empty text, which also
        // opens the dialog, is shown.
        if (deviceList.size == 0) {
            view?.findViewById<AppCompatTextView>(R.id.tv_add)?.visibility = View.GONE
            recyclerView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        } else {
            view?.findViewById<AppCompatTextView>(R.id.tv_add)?.visibility = View.VISIBLE
            recyclerView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
        }
        // The same deviceList instance is passed each time, cleared and refilled above before this
        // call.
        adapter.replaceData(deviceList)
    }


    fun getAdapter(): DeviceMessageAdapter {
        return adapter
    }

    /**
     * Created with the fragment instance, so it exists before onFragmentFirstVisible attaches it
     * and before getAdapter can be called.
     */
    private val adapter: DeviceMessageAdapter = DeviceMessageAdapter()

    /**
     * Builds a bottom dialog for one new entry: four option views set a shared type value, and the
     * finish button validates the input and saves.
     */
    private fun showDialog() {
        val dialog = Dialog(requireActivity(),com.zm.sport_zy.R.style.DialogCommon)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        var view = View.inflate(context, R.layout.zsdb_dialog_addproject, null)

        dialog.setContentView(view)

        // attributes is null if the dialog has no window, and every step below uses ?., so nothing
        // is changed in that case.
        var params = dialog.window?.attributes
        // Full width, height fits the content, anchored to the bottom.
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params?.gravity = Gravity.BOTTOM

        // Reassigned so the window applies the changed layout parameters.
        dialog.window?.attributes = params

        val ll_close = view.findViewById<LinearLayout>(R.id.ll_close)

        val tv_finish = view.findViewById<AppCompatTextView>(R.id.tv_finish)
        val tv_one = view.findViewById<AppCompatTextView>(com.zm.sport_zy.R.id.tv_one)
        val tv_two = view.findViewById<AppCompatTextView>(R.id.tv_two)
        val tv_three = view.findViewById<AppCompatTextView>(R.id.tv_three)
        val tv_four = view.findViewById<AppCompatTextView>(R.id.tv_four)
        val tv_name = view.findViewById<AppCompatEditText>(com.zm.sport_zy.R.id.tv_name)
        val tv_mark = view.findViewById<AppCompatEditText>(R.id.tv_mark)
        // Mutable box shared by the four option listeners and the finish handler. It starts empty,
        // so finishing without picking an option is rejected.
        val tv_filterTag = Ref.ObjectRef<String>()
        tv_filterTag.element = ""

        ll_close.setOnClickListener(DismissClickListener(dialog))

        // Each option listener receives its own view first and the other three after, so the
        // chosen view gets the selected background and the rest get the default.
        tv_one.setOnClickListener(
            YearFilterClickListener(
                tv_filterTag,
                tv_one,
                tv_two,
                tv_three,
                tv_four
            )
        )
        tv_two.setOnClickListener(
            MonthFilterClickListener(
                tv_filterTag,
                tv_two,
                tv_one,
                tv_three,
                tv_four
            )
        )
        tv_three.setOnClickListener(
            WeekFilterClickListener(
              tv_filterTag,
                tv_three,
                tv_one,
                tv_two,
                tv_four
            )
        )
        tv_four.setOnClickListener(
            UndecidedFilterClickListener(
               tv_filterTag,
                tv_four,
                tv_one,
                tv_two,
                tv_three
            )
        )

        tv_finish.setOnClickListener {
            // Requires a non-empty name and a chosen option. The mark is optional and is stored as
            // "" when empty.
            if (TextUtils.isEmpty(tv_name.text)
                || StringUtils.isEmpty(tv_name.text.toString()) || StringUtils.isEmpty(tv_filterTag.element)
            ) {
                ToastUtils.toast("请填写完整信息")
            } else {
                deviceType = tv_filterTag.element
                deviceName = tv_name.text.toString()
                if (!TextUtils.isEmpty(tv_mark.text)
                ) {
                    deviceMark = if (StringUtils.isEmpty(tv_mark.text.toString())) "" else tv_mark.text.toString()
                }else deviceMark = ""
                // Entries written by saveDeviceLocally get ids of 0 or more, so -1 matches none of
                // them and the save appends a new entry.
                deviceId = -1
                saveDeviceLocally()
                dialog.dismiss()
            }
        }
        dialog.show()
    }


}
