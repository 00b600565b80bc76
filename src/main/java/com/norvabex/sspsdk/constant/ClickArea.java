package com.norvabex.sspsdk.constant;

/** Where an ad was clicked. */
public enum ClickArea {
    CREATIVE,
    BUTTON,
    TAG_BUTTON,
    PANEL,
    NEGATIVE
}
