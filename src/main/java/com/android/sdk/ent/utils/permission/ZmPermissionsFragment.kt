/*
 * Walks a list of permissions one at a time. startPermissionCheck keeps only those not yet granted
 * and shows a shared dialog, then requestNext asks for the entry at currentIndex, using that index
 * as the request code. onRequestPermissionsResult runs the entry's granted or denied callback,
 * reports the outcome, advances the index and calls requestNext again. When the list is exhausted,
 * finishRequest dismisses the dialog, runs the caller's callback and pops the activity back stack.
 */
package com.android.sdk.ent.utils.permission

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.android.sdk.ent.PermissionEntity
import com.android.sdk.ent.component.LBaseApplication
import com.bravavik.android.core.UserManager
import com.bravavik.android.dialog.PermissionDialogHelper
import com.bravavik.android.log.Logger
import com.bravavik.android.tracking.ReportDispatcher

class ZmPermissionsFragment : Fragment() {
    /**
     * Serves both as the position in pendingPermissions and as the request code of the request in
     * flight, and results with any other code are ignored.
     */
    private var currentIndex = 0
    private var pendingPermissions = ArrayList<PermissionEntity>()
    private var allPermissionCallBack: () -> Unit = {}
    private var permissionType =1 //1.初始化权限;2 更新权限

    fun startPermissionCheck(permissionType: Int,list: List<PermissionEntity>, callback: () -> Unit) {
        this.permissionType = permissionType
        this.allPermissionCallBack = callback
        pendingPermissions.clear()
        list.forEach {
            // The check uses the application context, so it works even before this fragment has a
            // context of its own.
            if (ContextCompat.checkSelfPermission(LBaseApplication.instance.appContext, it.permission)!= PackageManager.PERMISSION_GRANTED
            ){
                Logger.log("未申请权限:$it")
                pendingPermissions.add(it)
            }else{
                Logger.log("同意了权限:$it")
            }
        }

        // With nothing pending, no dialog is shown and the callback runs at once.
        if (pendingPermissions.isEmpty()){
            Logger.log("同意了全部权限")
            finishRequest()
        }else{
            context?.let {
                PermissionDialogHelper.show(it)
            }
            requestNext()
        }
    }

    /**
     * Maps the current entry to the code used in logs and reports: phone state gives 1, fine
     * location gives 3, and any other permission gives 2, matching the labels in the result log
     * text.
     */
    private fun currentPermissionType(): Int {
        val permission = pendingPermissions[currentIndex].permission
        return when {
            permission == android.Manifest.permission.READ_PHONE_STATE -> {
                1
            }
            permission == android.Manifest.permission.ACCESS_FINE_LOCATION -> {
                3
            }
            else -> {
                2
            }
        }
    }

    private fun finishRequest() {
        PermissionDialogHelper.getDialog()?.dismiss()
        allPermissionCallBack.invoke()
        activity?.supportFragmentManager?.popBackStack()
    }

    private fun requestNext() {
        // Example: two pending entries run as request codes 0 and 1; when the result for 1 moves
        // the index to 2, this test fails and the round finishes.
        if (currentIndex < pendingPermissions.size) {
            PermissionDialogHelper.getTitleView()?.text = pendingPermissions[currentIndex].title
            PermissionDialogHelper.getSubTitleView()?.text = pendingPermissions[currentIndex].description
            ReportDispatcher.sendRecord("otsc", "qx_c", currentPermissionType().toString(), permissionType.toString())
            requestPermissions(

                arrayOf(pendingPermissions[currentIndex].permission),
                currentIndex
            )
        } else {
            finishRequest()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // currentPermissionType and the callbacks below read the entry at currentIndex, so they
        // must run before the increment.
        if (requestCode == currentIndex) {
            // grantResults is empty when the request is cancelled; that counts as a denial.
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                Logger.log("同意 权限类型=${currentPermissionType()} （1.设备信息权限;2.存储权限;3.定位权限）,来自初始化sdk${permissionType == 1}")
                ReportDispatcher.sendRecord("otsc", "qx_a", currentPermissionType().toString(), permissionType.toString())
                pendingPermissions[currentIndex].grantedCallback.invoke()
                // Besides the entry's own callback, a phone-state grant is also passed to
                // UserManager.
                if(permissions[0] == android.Manifest.permission.READ_PHONE_STATE){
                    UserManager.onPhoneStatePermissionGranted()
                }
            } else {
                Logger.log("拒绝 权限类型=${currentPermissionType()} （1.设备信息权限;2.存储权限;3.定位权限）,来自初始化sdk${permissionType == 1}")
                ReportDispatcher.sendRecord("otsc", "qx_r", currentPermissionType().toString(), permissionType.toString())
                pendingPermissions[currentIndex].deniedCallback.invoke()
            }
            currentIndex++
            requestNext()
        }
    }

    companion object {
        /**
         * This is 5 * 60 * 1000 = 300,000 ms in test mode and 2 * 60 * 60 * 1000 = 7,200,000 ms
         * otherwise, computed once when the companion is first used.
         */
        var permissionInterval: Long = if(UserManager.isTestMode) 5 * 60 * 1000L else 2 * 60 * 60 * 1000L
    }
}
