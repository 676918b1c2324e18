/*
 * Shows a coin reward dialog with the reward amount, the user's coin and money totals, and an ad
 * slot. When type is 1, the main button offers to double the reward: a click shows an interstitial
 * or a rewarded video, chosen by RandomGate.check(50), and the ad's callback asks GetCoinViewModel
 * to double. The view model's rechargeCoin result updates the amount, refreshes the totals,
 * switches the button to its dismiss label and loads a second ad. For any other type the button
 * only dismisses.
 */
package component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bravavik.android.sound.RandomGate
import com.bravavik.android.report.BigDataReporter
import com.bravavik.android.adloader.AdManager
import com.zm.common.base.BaseVbDialogFragment
import com.zm.common.utils.AnimUtils
import com.zm.libSettings.R
import com.zm.libSettings.databinding.DialogGetcoinBinding
import entity.CoinInfo
import entity.RechargeEarnCoin
import livedata.CoinInfoLiveData
import utils.NormalAdDialogUtils

class GetCoinDialogFragment(
    context: FragmentActivity,
    val coin: Int,
    val adssp: String,
    val type: Int = 0,
    val dismisscallback: () -> Unit = {}
) : BaseVbDialogFragment<DialogGetcoinBinding>(context) {


    private val mViewModel: GetCoinViewModel by lazy {
        ViewModelProvider(this).get(GetCoinViewModel::class.java)
    }

    var rawCallback: (isGetCoin: Int) -> Unit = {}

    // dismisscallback runs after the superclass has dismissed. The close icon and the
    // dismiss-label click both reach it through this override.
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        dismisscallback.invoke()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?) -> DialogGetcoinBinding
        get() = { layoutInflater, viewGroup -> DialogGetcoinBinding.inflate(layoutInflater, viewGroup, false) }

    override fun initClicks() {
        mViewBinding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        mViewBinding.llHappyGet.setOnClickListener {
            // The button's mode comes from comparing its visible text with the label
            // resetGetButton writes, so both strings must stay identical. After a successful
            // double the label is reset, so a second click dismisses instead of requesting another
            // double.
            if (mViewBinding.tvHappyGet.text == "开心收下") {
                dismissAllowingStateLoss();
            } else {
                if (RandomGate.check(50)) {
                    NormalAdDialogUtils.showInterstitial(viewLifecycleOwner, mViewBinding.lanternLay, "in_chjbfb_chaping") {
                        mViewModel.dailyRedPackDouble()
                    }
                } else {
                    NormalAdDialogUtils.showRewardVideo(viewLifecycleOwner, mViewBinding.lanternLay, "in_chb_video") {
                        mViewModel.dailyRedPackDouble()
                    }
                }
            }
        }

    }

    override fun initView() {
        // Only type 0 reports this event. Only type 1 gets the doubling label and ad icon; every
        // other type, 0 included, starts with the dismiss label.
        if (type == 0) {
            BigDataReporter.reportEvent("sdsy", "qd_s")
        }
        if (type == 1) {
            mViewBinding.tvHappyGet.text = "金币翻倍"
            mViewBinding.tvHappyGet.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.svg_sign_ad),
                null, null, null
            )
        } else {
            resetGetButton()
        }
        mViewBinding.tvCoinCount.text = coin.toString()

        CoinInfoLiveData.refresh()
        // This observer writes the shared coin total and money value into the two summary text
        // views each time CoinInfoLiveData emits.
        CoinInfoLiveData.observe(viewLifecycleOwner, Observer<CoinInfo> {
            mViewBinding.tvAllCoin.text = "${it.coin}≈"
            mViewBinding.tvAllMoney.text = "${it.money}元"
        })

        loadAd(adssp)
        AnimUtils.startRotationAnim(mViewBinding.ivRotate)
        // This observer is bound to the fragment itself rather than viewLifecycleOwner. On each
        // emitted result it shows the server's coin value, refreshes the totals and turns the
        // button back to dismiss. It then loads the fixed slot "in_chbjb1_dialog" in place of
        // adssp.
        mViewModel.rechargeCoin.observe(this, Observer<RechargeEarnCoin> {
            mViewBinding.tvCoinCount.text = "${it.coin}"
            CoinInfoLiveData.refresh()

            resetGetButton()
            loadAd("in_chbjb1_dialog")
        })
    }


    private fun resetGetButton(){
        mViewBinding.tvHappyGet.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        mViewBinding.tvHappyGet.text = "开心收下"
    }

    private fun loadAd(ssp: String) {
        // lanternLay is shown when an ad shows and hidden when it closes. The same view is passed
        // to the interstitial and reward helpers.
        AdManager.loadAdInto(viewLifecycleOwner, ssp, mViewBinding.frameAd, object : AdManager.AdListener() {
            override fun onAdClose() {
                super.onAdClose()
                mViewBinding.lanternLay.visibility = View.GONE
            }

            override fun onAdShow() {
                super.onAdShow()
                mViewBinding.lanternLay.visibility = View.VISIBLE
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
