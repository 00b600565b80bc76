/*
 * Creates the WebView and loads the bundle's URL inside the constructor, so page events can arrive
 * before setListener and are then dropped by the null checks. Link, touch and bridge callbacks all
 * feed the one listener. getWebView, canGoBack and goBack expose the WebView for back navigation.
 * destroy() detaches and releases the WebView, after which nothing here may use it.
 */
package web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;

/**
 * An ad's web page. A touch on the page, a link followed and the page's own tap call
 * (window.qyBridge.tap(data)) reach the listener.
 */
public class WebViewPlayer extends FrameLayout {
    /** Hears the user on the page. */
    public interface WebViewPlayerListener {
        void onWebClick();

        void onWebTouch();

        void onWebTap(String data);
    }

    private final WebView webView;
    private WebViewPlayerListener listener;

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    public WebViewPlayer(Context context, QyWebViewDataBean bundle) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (listener != null) {
                    listener.onWebClick();
                }
                // Returning false lets the WebView load the link itself; the listener is only
                // notified.
                return false;
            }
        });
        webView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
                listener.onWebTouch();
            }
            // Returning false leaves the touch to the WebView, so scrolling and taps on the page
            // still work.
            return false;
        });
        webView.addJavascriptInterface(new Object() {
            // Without @JavascriptInterface the page cannot call tap on current Android releases.
            @JavascriptInterface
            public void tap(String data) {
                // Bridge methods run on a WebView background thread, and post() moves the listener
                // call onto this view's UI thread.
                post(() -> {
                    if (listener != null) {
                        listener.onWebTap(data);
                    }
                });
            }
        }, "qyBridge");
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView.loadUrl(bundle.getUrl());
    }

    public void setListener(WebViewPlayerListener listener) {
        this.listener = listener;
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void destroy() {
        // Removing the WebView before destroy() keeps a destroyed view out of the layout.
        removeView(webView);
        webView.destroy();
    }
}
