/*
 * Shows a sentence in which up to two phrases are coloured, bolded and made tappable, and each
 * phrase calls its own callback. The values can come from XML attributes, which are applied once
 * at construction, or from a direct highlightColorText call. That call rebuilds the spans on a
 * fresh builder and replaces the view's text. The callbacks are read at tap time, so they can be
 * assigned after the text is set.
 */
package component

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.zm.libSettings.R

class DiscolorationTextView : AppCompatTextView {

    /**
     * Stays 0 when no attributes are given, which keeps applyAttributes from highlighting. From
     * XML it defaults to -0x1 (opaque white) when the attribute is unset.
     */
    private var discolorationColor: Int = 0
    private var colorText1: String? = null
    private var colorText2: String? = null
    private var allText: String? = null

    /**
     * Run by the first and second phrase's span respectively; the defaults do nothing.
     */
    var userClickCallback: () -> Unit = {}
    var privateClickCallback: () -> Unit = {}


    /**
     * A null context throws here through !!.
     */
    constructor(context: Context?) : super(context!!) {
        applyAttributes(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.DiscolorationTextView)
            discolorationColor = typedArray.getColor(R.styleable.DiscolorationTextView_discoloration_color, -0x1)
            colorText1 = typedArray.getString(R.styleable.DiscolorationTextView_discoloration_color_text1)
            colorText2 = typedArray.getString(R.styleable.DiscolorationTextView_discoloration_color_text2)
            allText = typedArray.getString(R.styleable.DiscolorationTextView_discoloration_all_text)
            typedArray.recycle()
        }
        // Highlighting at construction needs non-empty full text, at least one non-empty phrase
        // and a non-zero color. Otherwise the view keeps whatever text it was given.
        if (!TextUtils.isEmpty(allText)
            && (!TextUtils.isEmpty(colorText1)
                    || !TextUtils.isEmpty(colorText2))
            && discolorationColor != 0
        ) {
            highlightColorText(allText, colorText1, colorText2, discolorationColor)
        }
    }

    /**
     * text must be non-null whenever either phrase is non-empty, since it is dereferenced with !!.
     */
    fun highlightColorText(text: String?, colorText1: String?, colorText2: String?, discolorationColor: Int) {
        val spannableString = SpannableStringBuilder(text)
        // Spans cover only the first match of each phrase; a phrase that is missing or not in text
        // gets none (start -1). For "Read Terms and Privacy" with colorText1 "Terms", the span is
        // 5 to 10.
        val start1 = if (TextUtils.isEmpty(colorText1)) -1 else text!!.indexOf(colorText1!!)
        val start2 = if (TextUtils.isEmpty(colorText2)) -1 else text!!.indexOf(colorText2!!)
        // With a start of -1 the end value is meaningless, but every setSpan below is guarded by
        // start >= 0.
        val endIndex1 = start1 + (colorText1?.length ?: 0)
        val endIndex2 = start2 + (colorText2?.length ?: 0)
        if (start1 >= 0) spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                userClickCallback.invoke()
            }

            // Paints the phrase in the theme link color; the ForegroundColorSpan added later on
            // the same range also sets the color.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor // 设置链接颜色
                ds.isUnderlineText = false // 去掉下划线
            }
        }, start1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (start2 >= 0) spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                privateClickCallback.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor // 设置链接颜色
                ds.isUnderlineText = false // 去掉下划线
            }
        }, start2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without this movement method the ClickableSpans receive no taps.
        movementMethod = LinkMovementMethod.getInstance()
        if (start1 >= 0) {
            spannableString.setSpan(
                ForegroundColorSpan(discolorationColor),
                start1,
                endIndex1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (start2 >= 0) {
            spannableString.setSpan(
                ForegroundColorSpan(discolorationColor),
                start2,
                endIndex2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (start1 >= 0) spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            start1,
            endIndex1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (start2 >= 0) spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            start2,
            endIndex2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Replaces any previous text and spans, so calling again rebuilds from scratch.
        setText(spannableString)
    }

}
