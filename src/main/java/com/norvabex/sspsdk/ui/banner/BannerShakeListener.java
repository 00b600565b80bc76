package com.norvabex.sspsdk.ui.banner;

import com.norvabex.sspsdk.component.interaction.QySharkView;

/** A shake is a click on the banner. */
final class BannerShakeListener implements QySharkView.ShakeListener {
    final AdBannerView banner;

    BannerShakeListener(AdBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onShake() {
        banner.onClick(banner);
    }
}
