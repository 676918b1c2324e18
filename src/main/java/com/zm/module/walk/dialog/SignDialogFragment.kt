/*
 * Shows a seven-day sign-in strip and lets the user sign in for a coin reward after watching an
 * ad. initView styles the day tiles from the entity passed in, restores the reminder checkbox,
 * loads a banner ad and wires the buttons. Tapping the sign button shows an ad, and the ad's
 * completion callback asks SignViewModel to sign in. When signInInfo emits, the result goes to
 * changeDataCallback, the tiles are restyled and the dialog is hidden. A GetCoinDialogFragment
 * then shows the coins, and its callback locks the button and shows this dialog again.
 */
package com.zm.module.walk.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bravavik.android.adloader.AdManager
import com.bravavik.android.report.BigDataReporter
import com.bravavik.android.sound.RandomGate
import com.zm.common.Kue
import com.zm.common.base.BaseVbDialogFragment
import com.zm.module.walk.R
import com.zm.module.walk.data.SignInV2InfoEntity
import com.zm.module.walk.databinding.DialogSignBinding
import com.zm.module.walk.viewmodel.SignViewModel
import component.GetCoinDialogFragment
import configs.getSp
import utils.NormalAdDialogUtils

/**
 * signinfo is read only for the first render. Later states come from the view model, and
 * changeDataCallback passes each new entity back to the caller.
 */
class SignDialogFragment(
    context: FragmentActivity,
    val signinfo: SignInV2InfoEntity?,
    val changeDataCallback: (SignInV2InfoEntity) -> Unit = {},
) : BaseVbDialogFragment<DialogSignBinding>(context) {

    private val mViewModel: SignViewModel by lazy {
        ViewModelProvider(this).get(SignViewModel::class.java)
    }

    // The binding is inflated with attachToParent false, so the view is not attached to root here.
    override val bindingInflater: (LayoutInflater, ViewGroup?) -> DialogSignBinding
        get() = { inflater, root -> DialogSignBinding.inflate(inflater, root, false) }

    override fun initView() {

        // A value of 1 means today's sign-in is done, so the button is disabled at once. Any other
        // value, or a null entity, leaves the button active.
        if (signinfo?.today_sign_in_status == 1) {
            showTomorrowState()
        }

        val signRemind = getSp(Kue.kue).getBoolean("sign_remind", false)
        mViewBinding.remindCheckBox.isChecked = signRemind


        // The same method runs again from the observer. Both calls share one styling path for the
        // constructor data and for fresh results.
        updateSignDayViews(this.signinfo)

        // The lantern layout is visible only between the banner's show and close events.
        AdManager.loadAdInto(viewLifecycleOwner, "in_sdqd_dialog", mViewBinding.adFrame, object : AdManager.AdListener() {
            override fun onAdShow() {
                super.onAdShow()
                mViewBinding.lanternLayout.visibility = View.VISIBLE
            }

            override fun onAdClose() {
                super.onAdClose()
                mViewBinding.lanternLayout.visibility = View.GONE
            }
        })
        mViewBinding.closeIcon.setOnClickListener {
            // dismissAllowingStateLoss closes the dialog even after the host state is saved, where
            // dismiss would throw.
            dismissAllowingStateLoss()
        }
        mViewBinding.remindCheckBox.setOnCheckedChangeListener { _, isChecked ->
            getSp(Kue.kue).edit {
                putBoolean("sign_remind", isChecked)
            }
        }

        mViewBinding.signLayout.setOnClickListener {
            BigDataReporter.reportEvent("sdsy", "qdjl_c")
            // The event is reported before any ad is shown. The ad type depends on
            // RandomGate.check(50), and both branches fetch only from the ad's completion
            // callback. A tap that never finishes its ad does not sign in.
            if (RandomGate.check(50)) {
                NormalAdDialogUtils.showInterstitial(viewLifecycleOwner, mViewBinding.rootLayout, "in_sdqd_chaping") {
                    mViewModel.fetchSignInV2()
                }
            } else {
                NormalAdDialogUtils.showRewardVideo(viewLifecycleOwner, mViewBinding.rootLayout, "in_sdqd_video") {
                    mViewModel.fetchSignInV2()
                }
            }
        }

        // Each emission runs these steps in order: notify the caller, restyle the tiles, hide the
        // dialog, then open the coin dialog.
        mViewModel.signInInfo.observe(viewLifecycleOwner, Observer {
            changeDataCallback(it)
            updateSignDayViews(it)
            dialog?.hide()
            GetCoinDialogFragment(requireActivity(), it.coin, "in_qdjl_dialog") {
                showTomorrowState()
                dialog?.show()
            }.show()
        })
    }


    // Marks the days already signed in; today's day is highlighted while it is still open.
    private fun updateSignDayViews(signinfo: SignInV2InfoEntity?) {
        // With a null entity, both values are null, no when branch matches, and no tile is
        // restyled.
        val signInDays = signinfo?.sign_in_days
        val todaySignInStatus = signinfo?.today_sign_in_status

        // Branches only add styling. With signInDays 3 and status 0, days 1 to 3 get the signed
        // style and day 4 gets the pending style. With status 1, day 4 keeps its layout default. A
        // count outside 0 to 7 matches no branch and changes nothing.
        when {
            signInDays == 0 -> {
                styleUnsignedDay(mViewBinding.day1Layout, mViewBinding.day1Text, mViewBinding.lock1Text)
            }

            signInDays == 1 -> {
                styleSignedDay(mViewBinding.day1Layout, mViewBinding.day1Text, mViewBinding.lock1Text)
                if (todaySignInStatus == 0) {
                    styleUnsignedDay(mViewBinding.day2Layout, mViewBinding.day2Text, mViewBinding.lock2Text)
                }
            }

            signInDays == 2 -> {
                styleSignedDay(mViewBinding.day1Layout, mViewBinding.day1Text, mViewBinding.lock1Text)
                styleSignedDay(mViewBinding.day2Layout, mViewBinding.day2Text, mViewBinding.lock2Text)
                if (todaySignInStatus == 0) {
                    styleUnsignedDay(mViewBinding.day3Layout, mViewBinding.day3Text, mViewBinding.lock3Text)
                }
            }

            signInDays == 3 -> {
                styleSignedDay(mViewBinding.day1Layout, mViewBinding.day1Text, mViewBinding.lock1Text)
                styleSignedDay(mViewBinding.day2Layout, mViewBinding.day2Text, mViewBinding.lock2Text)
                styleSignedDay(mViewBinding.day3Layout, mViewBinding.day3Text, mViewBinding.lock3Text)
                if (todaySignInStatus == 0) {
                    styleUnsignedDay(mViewBinding.day4Layout, mViewBinding.day4Text, mViewBinding.lock4Text)
                }
            }

            signInDays == 4 -> {
                styleSignedDay(mViewBinding.day1Layout, mViewBinding.day1Text, mViewBinding.lock1Text)
                styleSignedDay(mViewBinding.day2Layout, mViewBinding.day2Text, mViewBinding.lock2Text)
                styleSignedDay(mViewBinding.day3Layout, mViewBinding.day3Text, mViewBinding.lock3Text)
                styleSignedDay(mViewBinding.day4Layout, mViewBinding.day4Text, mViewBinding.lock4Text)
                if (todaySignInStatus == 0) {
                    styleUnsignedDay(mViewBinding.day5Layout, mViewBinding.day5Text, mViewBinding.lock5Text)
                }
            }

            signInDays == 5 -> {
                styleSignedDay(mViewBinding.day1Layout, mViewBinding.day1Text, mViewBinding.lock1Text)
                styleSignedDay(mViewBinding.day2Layout, mViewBinding.day2Text, mViewBinding.lock2Text)
                styleSignedDay(mViewBinding.day3Layout, mViewBinding.day3Text, mViewBinding.lock3Text)
                styleSignedDay(mViewBinding.day4Layout, mViewBinding.day4Text, mViewBinding.lock4Text)
                styleSignedDay(mViewBinding.day5Layout, mViewBinding.day5Text, mViewBinding.lock5Text)
                if (todaySignInStatus == 0) {
                    styleUnsignedDay(mViewBinding.day6Layout, mViewBinding.day6Text, mViewBinding.lock6Text)
                }
            }

            signInDays == 6 -> {
                styleSignedDay(mViewBinding.day1Layout, mViewBinding.day1Text, mViewBinding.lock1Text)
                styleSignedDay(mViewBinding.day2Layout, mViewBinding.day2Text, mViewBinding.lock2Text)
                styleSignedDay(mViewBinding.day3Layout, mViewBinding.day3Text, mViewBinding.lock3Text)
                styleSignedDay(mViewBinding.day4Layout, mViewBinding.day4Text, mViewBinding.lock4Text)
                styleSignedDay(mViewBinding.day5Layout, mViewBinding.day5Text, mViewBinding.lock5Text)
                styleSignedDay(mViewBinding.day6Layout, mViewBinding.day6Text, mViewBinding.lock6Text)
                if (todaySignInStatus == 0) {
                    styleUnsignedDay(mViewBinding.day7Layout, mViewBinding.day7Text, mViewBinding.lock7Text)
                }
            }

            // At seven days, all tiles are signed and there is no next day to mark as pending.
            signInDays == 7 -> {
                styleSignedDay(mViewBinding.day1Layout, mViewBinding.day1Text, mViewBinding.lock1Text)
                styleSignedDay(mViewBinding.day2Layout, mViewBinding.day2Text, mViewBinding.lock2Text)
                styleSignedDay(mViewBinding.day3Layout, mViewBinding.day3Text, mViewBinding.lock3Text)
                styleSignedDay(mViewBinding.day4Layout, mViewBinding.day4Text, mViewBinding.lock4Text)
                styleSignedDay(mViewBinding.day5Layout, mViewBinding.day5Text, mViewBinding.lock5Text)
                styleSignedDay(mViewBinding.day6Layout, mViewBinding.day6Text, mViewBinding.lock6Text)
                styleSignedDay(mViewBinding.day7Layout, mViewBinding.day7Text, mViewBinding.lock7Text)
            }
        }
    }

    // Swaps the tile background and sets a grey claimed label on the lock text. The day text
    // background is cleared to transparent.
    private fun styleSignedDay(signDayLayout: ConstraintLayout, signTextView: AppCompatTextView, locTextView: AppCompatTextView) {
        signDayLayout.setBackgroundResource(R.drawable.shape_signed_bg)
        signTextView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
        locTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_999999))
        locTextView.text = "已领取"
        locTextView.setBackgroundResource(R.drawable.shape_white_6dp)
    }

    // Mirrors styleSignedDay but uses the unsigned background and the primary colour, so the
    // pending tile stands out from the claimed ones.
    private fun styleUnsignedDay(
        signDayLayout: ConstraintLayout,
        signTextView: AppCompatTextView,
        locTextView: AppCompatTextView,
    ) {
        signDayLayout.setBackgroundResource(R.drawable.shape_unsign_bg)
        signTextView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
        locTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        locTextView.text = "待签到"
        locTextView.setBackgroundResource(R.drawable.shape_white_6dp)
    }

    // Replaces the button label, clears its icons, and disables both clicks and the enabled state,
    // so no further sign-in can start from this dialog. It runs at startup when today is already
    // signed, and again after the coin dialog closes.
    private fun showTomorrowState() {
        mViewBinding.signText.text = "明日再来"
        mViewBinding.signText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        mViewBinding.signLayout.setBackgroundResource(R.drawable.shape_btn_sign_bg)
        mViewBinding.signLayout.isClickable = false
        mViewBinding.signLayout.isEnabled = false
    }
}
