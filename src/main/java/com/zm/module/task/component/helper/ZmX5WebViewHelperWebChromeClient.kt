/*
 * Chrome client that handles file choosing itself and forwards page progress to another client. A
 * file request stores the page's callback in the helper's shared field and starts a chooser from
 * the fragment, so the result must later reach the page through that stored callback.
 */
package com.zm.module.task.component.helper

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class ZmX5WebViewHelperWebChromeClient(
        private val fragment: Fragment, private val webChromeClient: WebChromeClient)
    : WebChromeClient() {
    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                                   fileChooserParams: FileChooserParams?): Boolean {
        // Replaces any callback still pending in the shared field.
        ZmX5WebViewHelper.uploadMessage = filePathCallback
        val intent = fileChooserParams?.createIntent()
        ZmX5WebViewHelper.openImageChooserActivity(fragment, intent)
        // Returning true tells the WebView that this client handles the request.
        return true
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // Only progress is passed on; other callbacks keep the base class behaviour.
        webChromeClient.onProgressChanged(view, newProgress)
    }
}
