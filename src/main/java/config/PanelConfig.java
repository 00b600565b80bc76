package config;

import com.norvabex.sspsdk.constant.AdStyle;

/** How a reward ad's panel is set up. */
public class PanelConfig {
    private final AdStyle adStyle;

    public PanelConfig(AdStyle adStyle) {
        this.adStyle = adStyle;
    }

    public AdStyle getAdStyle() {
        return adStyle;
    }
}
