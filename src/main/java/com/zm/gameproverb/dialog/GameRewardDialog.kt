/*
 * Shows a reward dialog with the coin total written once into its text, then, after a short delay,
 * adds nine animated coin views and starts each one's fly with the given Rect. showRewardDelayed
 * posts flyCoins to the main looper. flyCoins stacks the coins in the centre of rootLayout and
 * starts a polling check on its child count. When few enough children remain, the dialog dismisses
 * itself, and the dismissal override stops that polling and clears the layout before the base
 * class closes the dialog.
 */
package com.zm.gameproverb.dialog

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bravavik.android.util.PollingCheck
import com.zm.common.base.BaseVbDialogFragment
import com.zm.common.extensions.dp2px
import com.zm.common.utils.MainLooper
import com.zm.gameproverb.R
import com.zm.gameproverb.databinding.DialogGameRewardBinding
import com.zm.gameproverb.view.PassCoinView

class GameRewardDialog(context: FragmentActivity?) : BaseVbDialogFragment<DialogGameRewardBinding>(context) {
    /**
     * Created once per dialog: flyCoins starts it and dismissAllowingStateLoss stops it.
     */
    private val pollingCheck: PollingCheck = PollingCheck.create()
    /**
     * 获取到的金币数量
     */
    var coinCount = 0

    /**
     * The 200 ms delay runs on the main looper, so the coin views are created and added on the UI
     * thread.
     */
    fun showRewardDelayed(rect: Rect) {
        MainLooper.getInstance().postDelayed({
            flyCoins(rect)
        }, 200)
    }

    private fun flyCoins(rect: Rect) {
        // The range 0..8 is inclusive, so nine coins are made. Each coin gets its index i in
        // fly.
        for (i in 0 ..8) {
            val coinView = PassCoinView(context)
            coinView.startFrameAnimation()

            // A 34 dp square constrained to clRoot on all four sides, which centres every coin on
            // it before it flies.
            val params = ConstraintLayout.LayoutParams(34.dp2px, 34.dp2px)
            params.leftToLeft = R.id.clRoot
            params.topToTop = R.id.clRoot
            params.rightToRight = R.id.clRoot
            params.bottomToBottom = R.id.clRoot
            coinView.layoutParams = params

            // Passing childCount as the index appends the coin last, so it is drawn above the
            // earlier children.
            mViewBinding.rootLayout.addView(coinView, mViewBinding.rootLayout.childCount)

            coinView.fly(i, rect)
        }

        pollingCheck.start(500, 100, object : PollingCheck.Callback {
            override fun onCheck(checkCount: Int): Boolean {
                // The count falls to four or below only once the coin views have left rootLayout.
                // onCheck returns false on every call, so this test is the only thing here that
                // ends the dialog.
                if (mViewBinding.rootLayout.childCount <= 4) {
                    // 只剩下其他（！=PassCoinView）的 view 时候
                    dismissAllowingStateLoss()
                }
                return false
            }

            override fun onComplete() {
            }
        })
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?) -> DialogGameRewardBinding
        get() = { layoutInflater, viewGroup ->
            DialogGameRewardBinding.inflate(layoutInflater, viewGroup, false)
        }

    override fun initView() {
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCanceledOnTouchOutside(false)

        mViewBinding.coinNumberText.text = "+${coinCount}"
    }

    override fun dismissAllowingStateLoss() {
        // Stopping the poll first keeps onCheck from calling this method again while the dialog
        // closes.
        PollingCheck.stop(pollingCheck)
        mViewBinding.rootLayout.removeAllViews()
        super.dismissAllowingStateLoss()
    }
}
