/*
 * Shows how a question is played: a prompt text above a looping Lottie animation whose assets are
 * picked through string resources. For a question of type 1, the bottom controls are shown, and
 * the left and right texts step through four prompt/config pairs. Any other type shows one fixed
 * pair with a taller animation. changeStep moves a step counter and maps it onto a pair index, and
 * showStep loads that pair's text and animation. Dismissing removes the animation's listeners
 * before closing.
 */
package com.zm.gameproverb.dialog

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.zm.common.base.BaseVbDialogFragment
import com.zm.common.extensions.dp2px
import com.zm.common.utils.Utils
import com.zm.gameproverb.R
import com.zm.gameproverb.data.Question
import com.zm.gameproverb.databinding.DialogPlayMethodBinding

/**
 * 游戏的方式
 */
class PlayMethodDialog(context: FragmentActivity?, private val question: Question?) :
    BaseVbDialogFragment<DialogPlayMethodBinding>(context) {

    /**
     * Ranges over 0..STEP_COUNT, and the pair shown is step modulo the prompt count.
     */
    private var step = STEP_COUNT / 2

    override val bindingInflater: (LayoutInflater, ViewGroup?) -> DialogPlayMethodBinding
        get() = { layoutInflater, viewGroup ->
            DialogPlayMethodBinding.inflate(layoutInflater, viewGroup, false)
        }

    override fun initClicks() {
        mViewBinding.closeImage.setOnClickListener {
            dismissAllowingStateLoss()
        }

        mViewBinding.leftText.setOnClickListener {
            changeStep(false)
        }

        mViewBinding.rightText.setOnClickListener {
            changeStep(true)
        }
    }

    override fun initView() {
        if (!Utils.isEmpty(PROMPT_IDS)) {
            // Starting one below the middle (3 with four prompts) lets the first changeStep(true)
            // in the type-1 branch land on 4, which is index 0, the first prompt.
            step = STEP_COUNT / 2 - 1
        }
        // With no question, the dialog closes before any animation is set up.
        if (Utils.isEmpty(question)) {
            dismissAllowingStateLoss()
            return
        }


        val questionType = question?.questionType
        // 动画配置
        val lpAnim = mViewBinding.lottieView.layoutParams
        // Only type 1 gets the stepping controls and the shorter 200 dp animation. Every other
        // value, including null, takes the single-pair path.
        if (null != questionType && 1 == questionType) {
            mViewBinding.bottomGroup.visibility = View.VISIBLE
            lpAnim.height = 200.dp2px
            changeStep(true)
        } else {
            mViewBinding.bottomGroup.visibility = View.GONE
            lpAnim.height = 280.dp2px
            showStep(SINGLE_CONFIG_IDS, SINGLE_PROMPT_IDS, 0)
        }
        // Assigning the params back is what applies the changed height.
        mViewBinding.lottieView.layoutParams = lpAnim
    }

    private fun changeStep(add: Boolean) {
        val promptIds = PROMPT_IDS
        // With no prompts the counter is left untouched, so a click does nothing.
        if (Utils.isEmpty(promptIds)) {
            return
        }
        if (add) {
            step += 1
        } else {
            step -= 1
        }
        // Leaving 0..8 moves step back to the middle with the same index: going left from 0 lands
        // on the last prompt, going right from 8 on the second.
        if (step < 0 || step > STEP_COUNT) {
            step = STEP_COUNT / 2 + step % promptIds.size
        }
        showStep(CONFIG_IDS, promptIds, step % promptIds.size)
    }

    private fun showStep(configIds: IntArray, promptIds: IntArray, index: Int) {
        // Both arrays must be non-empty and of equal length, because one index selects a prompt
        // and its config together. Otherwise nothing on screen changes.
        if (Utils.isEmpty(configIds) || Utils.isEmpty(promptIds) || Utils.isEmpty(promptIds) || Utils.isEmpty(
                configIds
            ) || promptIds.size != configIds.size
        ) {
            return
        }

        // An out-of-range index falls back to the first pair instead of throwing.
        val realIndex = if (index < 0 || index >= promptIds.size) {
            0
        } else index

        // 文字内容
        val prompt = getString(promptIds[realIndex])
        val config = getString(configIds[realIndex])
        // 动画地址
        val imageDir = config + IMAGE_FOLDER
        val jsonName = config + ANIMATION_FILE

        mViewBinding.promText.text = prompt

        // Cancelling first stops the running animation before its assets are replaced.
        if (mViewBinding.lottieView.isAnimating) {
            mViewBinding.lottieView.cancelAnimation()
        }

        mViewBinding.lottieView.setImageAssetsFolder(imageDir)
        mViewBinding.lottieView.setAnimation(jsonName)
        // Repeats indefinitely, restarting from the first frame each time.
        mViewBinding.lottieView.repeatCount = ValueAnimator.INFINITE
        mViewBinding.lottieView.repeatMode = ValueAnimator.RESTART

        mViewBinding.lottieView.playAnimation()
    }

    override fun dismissAllowingStateLoss() {
        // Listeners are cleared before the base dismissal so none stay attached to the animation
        // view after the dialog closes.
        mViewBinding.lottieView.removeAllAnimatorListeners()
        mViewBinding.lottieView.removeAllUpdateListeners()
        mViewBinding.lottieView.removeAllLottieOnCompositionLoadedListener()
        super.dismissAllowingStateLoss()
    }

    companion object {
        private const val IMAGE_FOLDER = "images"
        private const val ANIMATION_FILE = "pmd.json"

        private val PROMPT_IDS = intArrayOf(
            R.string.play_method_prom_1, R.string.play_method_prom_2,
            R.string.play_method_prom_3, R.string.play_method_prom_4
        )
        private val CONFIG_IDS = intArrayOf(
            R.string.play_method_config_1, R.string.play_method_config_2,
            R.string.play_method_config_3, R.string.play_method_config_4
        )

        private val SINGLE_PROMPT_IDS = intArrayOf(R.string.play_method_single_prom_0)
        private val SINGLE_CONFIG_IDS = intArrayOf(R.string.play_method_single_config_0)

        /**
         * Twice the prompt count, 8 here, so step can move four places either side of the middle
         * before it wraps.
         */
        private val STEP_COUNT = PROMPT_IDS.size * 2
    }
}
