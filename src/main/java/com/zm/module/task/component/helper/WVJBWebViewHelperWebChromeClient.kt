/*
 * WebChromeClient that forwards page-load progress to another client. It sends file-chooser
 * requests to WVJBWebViewHelper, which opens a picker from the fragment.
 */
package com.zm.module.task.component.helper

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.Fragment

class WVJBWebViewHelperWebChromeClient(
    private val fragment: Fragment,
    private val webChromeClient: WebChromeClient
) : WebChromeClient() {
    override fun onProgressChanged(webView: WebView?, i: Int) {
        webChromeClient.onProgressChanged(webView, i)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        valueCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        with(WVJBWebViewHelper) {
            // The callback is kept in WVJBWebViewHelper.uploadMessage so the chosen files can be
            // delivered later. A null fileChooserParams passes a null intent.
            uploadMessage = valueCallback
            val intent = fileChooserParams?.createIntent()
            openImageChooserActivity(fragment, intent)
        }
        // Returning true tells WebView the request is handled, so the kept callback has to be
        // invoked later.
        return true
    }
}
