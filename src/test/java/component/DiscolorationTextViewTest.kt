package component

import android.graphics.Color
import android.text.Spanned
import android.text.style.ClickableSpan
import com.zm.libSettings.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DiscolorationTextViewTest {

    /**
     * Start offset of each clickable span, one per highlighted phrase.
     */
    private fun clickableStarts(view: DiscolorationTextView): List<Int> {
        val text = view.text as Spanned
        return text.getSpans(0, text.length, ClickableSpan::class.java).map { text.getSpanStart(it) }
    }

    @Test
    fun onlyThePhrasesGivenAndFoundInTheTextAreHighlighted() {
        // The layout names the full text and only the first phrase.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.discoloration_all_text, "Read the Terms")
            .addAttribute(R.attr.discoloration_color_text1, "Terms")
            .build()
        val view = DiscolorationTextView(RuntimeEnvironment.getApplication(), attrs)
        // "Terms" starts at index 9 of "Read the Terms".
        assertEquals(listOf(9), clickableStarts(view))
        // The second phrase is not in the text.
        view.highlightColorText("Read the Terms", "Terms", "Privacy", Color.RED)
        // An absent phrase gets no span, and the found one is not doubled.
        assertEquals(listOf(9), clickableStarts(view))
    }
}
