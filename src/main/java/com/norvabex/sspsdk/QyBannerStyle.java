package com.norvabex.sspsdk;

/** The banner layouts, in the order AdBannerView lays them out, each with its image ratio. */
public enum QyBannerStyle {
    QYBANNER_IMAGE("16:9"),
    QYBANNER_TITLEIN("16:9"),
    QYBANNER_TITLEBELOW("16:9"),
    QYBANNER_TITLEBUTTON("16:9"),
    QYBANNER_STRIP("6.4:1"),
    QYBANNER_FULL_DETAIL_PAGE("16:9");

    private final String imageRadio;

    QyBannerStyle(String imageRadio) {
        this.imageRadio = imageRadio;
    }

    /** The image's width to height, as a ConstraintLayout dimension ratio. */
    public String getImageRadio() {
        return imageRadio;
    }
}
