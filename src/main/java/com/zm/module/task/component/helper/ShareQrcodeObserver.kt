/*
 * Builds and shares an invitation poster each time the observed ShareQrcodeEntity changes. In a
 * GlobalScope coroutine, cached background and logo images are read, a container layout is
 * inflated and sized to the screen, and it gets the background, invite code and a QR code with the
 * logo in its center. The view is then rendered to a screen-sized bitmap for
 * ShareUntil.sharePicture. The webview is only used to check that it is still attached before
 * sharing.
 */
package com.zm.module.task.component.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.common.BitMatrix
import com.bravavik.android.log.TaggedLogger
import com.zm.common.router.KueRouter
import com.zm.common.utils.ScreenUtils
import com.zm.module.share.ShareUntil
import com.zm.module.task.R
import com.zm.module.task.data.ShareQrcodeEntity

import configs.Constants

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import wendu.webviewjavascriptbridge.WVJBWebView

class ShareQrcodeObserver internal constructor(private val webview: WVJBWebView) : Observer<ShareQrcodeEntity> {
    override fun onChanged(shareSourceEntity: ShareQrcodeEntity) {
        // GlobalScope ties the work to no lifecycle, so it can finish after the page is gone; the
        // attachment check before sharing covers that case.
        GlobalScope.launch {
            try {
                val bgBitmap = ShareUntil.getCachedFile(shareSourceEntity.bg_img).readBytes().let {
                    BitmapFactory.decodeByteArray(it, 0, it.size)
                }
                val logo = ShareUntil.getCachedFile(shareSourceEntity.logo_img).readBytes().let {
                    BitmapFactory.decodeByteArray(it, 0, it.size)
                }
                var Sharebitmap: Bitmap? = null
                try {
                    val domain = shareSourceEntity.domain

                    val mcontext = KueRouter.context
                    val inflate = LayoutInflater.from(mcontext)
                    // The QR payload is the entity's domain joined with a fixed path, the invite
                    // code and a fixed channel code.
                    val content = domain + "/stepByDay?invitationCode=" + Constants.INVITE_CODE + "&channelCode=b00022"
                    val layout_rootview: FrameLayout =
                        inflate.inflate(R.layout.layout_container, null) as FrameLayout
                    // The inflated view is never attached to a window, so measuring and laying it
                    // out here gives it the screen-sized bounds that draw(canvas) relies on below.
                    layout_rootview.measure(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                    layout_rootview.layout(0, 0, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());

                    layout_rootview.background = BitmapDrawable(mcontext!!.resources, bgBitmap)
                    var invitation_code = layout_rootview.findViewById<TextView>(R.id.invitation_code)
                    invitation_code.text = mcontext.resources.getString(R.string.mine_invite_code, Constants.INVITE_CODE)
                    var QRCODE = layout_rootview.findViewById<ImageView>(R.id.img_QRCode)
                    // Both QR sides are 200dp in pixels; at a density of 3 that is 600 px, giving
                    // logoSize 75.
                    var width = ScreenUtils.dpToPxInt(200f)
                    var height = ScreenUtils.dpToPxInt(200f)
                    val qrCodeBitmap = try {
                        val logoSize = width / 8
                        val hints: MutableMap<EncodeHintType, Any?> = HashMap()
                        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
                        // High error correction lets the code still decode while its center is
                        // covered by the logo; margin 0 removes the quiet-zone border.
                        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
                        hints[EncodeHintType.MARGIN] = 0
                        val qrCodeWriter = QRCodeWriter()
                        val matrix: BitMatrix = qrCodeWriter.encode(
                            content, BarcodeFormat.QR_CODE,
                            width, height, hints
                        )
                        val halfW = matrix.getWidth() / 2
                        val halfH = matrix.getHeight() / 2
                        val m = Matrix()
                        // The logo is scaled to a 2 * logoSize square, 150 x 150 px for a 600 px
                        // code, matching the central hole cut out below.
                        val newWidth = 2.0f * logoSize
                        val newHeight = 2.0f * logoSize
                        val sx = newWidth / logo.getWidth()
                        val sy = newHeight / logo.getHeight()
                        m.setScale(sx, sy)// 设置缩放信息
                        //        将logo图片按martix设置的信息缩放
                        val nlogoBitmap = Bitmap.createBitmap(
                            logo, 0, 0,
                            logo.getWidth(), logo.getHeight(), m, false
                        )
                        val pixels = IntArray(width * height)
                        // 中心区域画logo，其余按二维码矩阵填黑白像素
                        for (y in 0 until height) {
                            for (x in 0 until width) {
                                // The bounds are exclusive, so with halfW 300 and logoSize 75, x
                                // runs from 226 to 374 and the logo is sampled at columns 1 to
                                // 149, inside its 150 px width.
                                if (x > halfW - logoSize && x < halfW + logoSize && y > halfH - logoSize && y < halfH + logoSize) {
                                    pixels[y * width + x] = nlogoBitmap.getPixel(x - halfW + logoSize, y - halfH + logoSize)
                                } else {
                                    if (matrix.get(x, y)) {
                                        pixels[y * width + x] = Color.BLACK
                                    } else {
                                        pixels[y * width + x] = Color.WHITE
                                    }
                                }
                            }
                        }
                        // Pixels are row-major with stride width, matching the index y * width + x
                        // used above.
                        Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888)
                    } catch (e: WriterException) {
                        e.printStackTrace()
                        // On an encoding failure the QR view gets a null bitmap and the poster is
                        // still drawn, without a code.
                        null
                    }
                    QRCODE.setImageBitmap(qrCodeBitmap)
                    val screenWidth: Int = ScreenUtils.getScreenWidth()
                    val screenHeight: Int = ScreenUtils.getScreenHeight()
                    Sharebitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(Sharebitmap)
                    // Anti-aliasing and bitmap filtering apply to every draw on this canvas,
                    // smoothing the scaled background and logo.
                    val pfd = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                    canvas.drawFilter = pfd
                    layout_rootview.draw(canvas)
                } catch (e: Exception) {
                    // Any failure while building the poster is logged and leaves Sharebitmap null,
                    // which stops sharing below.
                    TaggedLogger.tag("WXInvitation")
                            .e(e)
                }
                // Sharing is skipped if the webview was detached since the request, or if the
                // poster could not be built.
                if (!webview.isAttachedToWindow || Sharebitmap == null) return@launch
                ShareUntil.sharePicture(Sharebitmap)

            } catch (e: Throwable) {
                // Anything thrown outside the inner try, such as a failed read of a cached image,
                // ends here.
                TaggedLogger.logError("Create SharePicture fail:" + e + ".message")
            }
        }
    }
}
