package com.norvabex.sspsdk.component.webview;

import model.AdItem;

/** What a web page of an ad shows: its URL, and whether it is embedded with or without controls. */
public class QyWebViewDataBean {
    private final String url;
    private boolean embedded;
    private boolean showTitleBar = true;
    private boolean showCloseButton = true;

    private QyWebViewDataBean(String url) {
        this.url = url;
    }

    public static QyWebViewDataBean create(String url, AdItem adItem) {
        return new QyWebViewDataBean(url);
    }

    public String getUrl() {
        return url;
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }
}
