package component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Frame for the decoration shown around an ad while it is on screen.
 */
class AroundMoveFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
