package component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The floating frame that holds a lantern or an ad over a page.
 */
class AroundMoveFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
