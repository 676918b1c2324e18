package com.bravavik.android.roundedimage

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoundedImageTransformTest {

    private fun solid(color: Int) = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @Test
    fun aLaterBitmapIsDrawnInPlaceOfTheFirst() {
        val transform = RoundedImageTransform(2f)
        transform.setBounds(Rect(0, 0, 20, 20))
        val out = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        // The second draw uses the same transform and output. The centre pixel (10,10) lies well
        // inside the 2-pixel corner radius, so it must show BLUE, the later bitmap, and not RED
        // from the first draw.
        transform.draw(Canvas(out), Paint(), solid(Color.RED))
        transform.draw(Canvas(out), Paint(), solid(Color.BLUE))
        assertEquals(Color.BLUE, out.getPixel(10, 10))
    }
}
