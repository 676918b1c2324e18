// Stand-in for the X5 twin of the WVJBWebView bridge (ZmX5WebView): the WVJBWebView stand-in's bridge on the stand-in X5 WebView.
package com.zm.module.task.component.view;

import android.content.Context;
import android.util.AttributeSet;
import com.tencent.smtt.sdk.WebView;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class ZmX5WebView extends WebView {

    public interface WVJBResponseCallback<T> extends WVJBWebView.WVJBResponseCallback<T> {
    }

    public interface WVJBHandler<T, R> extends WVJBWebView.WVJBHandler<T, R> {
        void handler(T data, WVJBResponseCallback<R> callback);

        @Override
        default void handler(T data, WVJBWebView.WVJBResponseCallback<R> callback) {
            handler(data, (WVJBResponseCallback<R>) callback::onResult);
        }
    }

    private final WVJBWebView.Bridge bridge;

    public ZmX5WebView(Context context) {
        this(context, null);
    }

    public ZmX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bridge = new WVJBWebView.Bridge(this);
    }

    public void registerHandler(String name, WVJBHandler handler) {
        bridge.handlers.put(name, handler);
    }

    public void removeHandler(String name) {
        bridge.handlers.remove(name);
    }

    public void callHandler(String name) {
        bridge.callHandler(name, null, null);
    }

    public void callHandler(String name, Object data) {
        bridge.callHandler(name, data, null);
    }

    public void callHandler(String name, Object data, WVJBResponseCallback<Object> callback) {
        bridge.callHandler(name, data, callback);
    }

    public boolean callFromPage(String name, Object data, WVJBResponseCallback<Object> reply) {
        return bridge.callFromPage(name, data, reply);
    }

    public boolean answerFromPage(String name, Object data) {
        return bridge.answerFromPage(name, data);
    }
}
