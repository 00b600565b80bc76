/*
 * Supplies the adsdk library with its settings through the AdSdkConfig interface, registered as a
 * DRouter service so callers get it by that interface instead of constructing it. Most getters
 * return fixed values. The account code and register time are read from Cocos local storage on
 * each call, and the splash flag is read from AdSdkUtil when asked.
 */
package com.obreren.hzjb.impl;

import android.util.Log;

import androidx.annotation.NonNull;

import com.cocos.lib.CocosLocalStorage;
import com.didi.drouter.annotation.Service;
import com.obreren.hzjb.AdSdkUtil;
import com.obreren.hzjb.BuildConfig;
import com.yb.adx.constant.AdSdkTypeEnum;

import kotlin.Pair;

import adsdk.AdSdkConfig;

/**
 * 接口实现类
 */
@Service(cache = 2, function = AdSdkConfig.class)
public class AdSdkConfigImpl implements AdSdkConfig {

    /**
     * Always reports AdSdkTypeEnum.TOP_ON, so the SDK type cannot change at run time.
     */
    @NonNull
    @Override
    public AdSdkTypeEnum getAdSdkType() {
        return AdSdkTypeEnum.TOP_ON;
    }

    @Override
    public boolean getLogEnabled() {
        return false;
    }

    @Override
    public int getAppId() {
        // Taken from the generated BuildConfig, so it varies by build, not between calls.
        return BuildConfig.mpAppId;
    }

    @Override
    public boolean getHostRelease() {
        // Nothing reassigns this, so every call logs true and returns true.
        boolean hostRelease = true;
        // 本地设置被读取，但不影响结果
        CocosLocalStorage.getItem("hostRelease");
        Log.d("mine", "中台环境是否正式：" + hostRelease);
        return hostRelease;

    }

    @NonNull
    @Override
    public String getRsaPublicKey() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnrB68xTD/xKuJNjloPaVPXIbDElKb4NkQx6aIVOQETmn4HBn+TN6Mgp0u9Mhlw+ZQRbu7KXpQ7ipXctsS60OuXOWAPUkdoV+X+zSQVqsieNtTBdNhvuQfzNbUyHYBcNX2eh4diNsqJZ9AYTL4TkeAXWW5oiuvkPM5RM9tDgqwDWGToRY896Z0bzWM5zfo/xZrW/B4feYLv2lxGYBwlJbaOgxiJ0XXIYk2OO0Bls4Y+Dya+nxTC6dvWpLK3s6hyeJNPty+hqQlTUJJyR/wQQ95DafZKPFmBycIJrYmCHIA6rdvlHabhi4ofcGlJkZIGGgTSVKFEHb1CdeP/9K7jm8zwIDAQAB";
    }

    @NonNull
    @Override
    public Pair<Integer, String> getAppVersionInfo() {
        // A new Pair holding 2 and "1.2.6" is built on each call.
        return new Pair<>(2, "1.2.6");
    }

    @NonNull
    @Override
    public String getWeChatAppId() {
        return "YOUR_WECHAT_APP_ID";
    }

    @NonNull
    @Override
    public String getAccountCode() {
        // A missing key yields null here; mapping it to "" keeps the NonNull contract, so before
        // accountCode is stored the result is "".
        String accountCode = CocosLocalStorage.getItem("accountCode");
        return accountCode == null ? "" : accountCode;
    }


    @NonNull
    @Override
    public String getUserRegisterTime() {
        // Same null-to-empty rule as getAccountCode, applied to the registerTime key.
        String registerTime = CocosLocalStorage.getItem("registerTime");
        return registerTime == null ? "" : registerTime;
    }

    @Override
    public boolean getSplashAdEnabled() {
        // Read at call time, so a later change to AdSdkUtil.showSplashAd affects the next call.
        return AdSdkUtil.showSplashAd;
    }

    @NonNull
    @Override
    public String getUnionSdkAppId() {
        return "YOUR_UNION_SDK_APP_ID";
    }

    @NonNull
    @Override
    public String getUnionSdkAppSecret() {
        return "YOUR_UNION_SDK_APP_SECRET";
    }
}
