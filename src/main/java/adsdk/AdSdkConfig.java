/*
 * Getters the host app implements to hand the ad SDK its settings: the SDK type, logging and
 * release flags, identifiers, a public key, a version pair and the splash switch.
 */
package adsdk;

import com.yb.adx.constant.AdSdkTypeEnum;

import kotlin.Pair;

/** The host app's settings for the ad SDK. */
public interface AdSdkConfig {
    AdSdkTypeEnum getAdSdkType();

    boolean getLogEnabled();

    int getAppId();

    boolean getHostRelease();

    String getRsaPublicKey();

    Pair<Integer, String> getAppVersionInfo();

    String getWeChatAppId();

    String getAccountCode();

    String getUserRegisterTime();

    boolean getSplashAdEnabled();

    String getUnionSdkAppId();

    String getUnionSdkAppSecret();
}
