/*
 * Turns the SDK's show and dismiss loading requests into "ShowAdLoading" and "CloseAdLoading"
 * messages sent to the game through GameUtil.callGame. The activity argument is not used.
 */
package com.obreren.hzjb.impl;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.didi.drouter.annotation.Service;
import com.obreren.hzjb.GameUtil;

import adsdk.LoadingAd;

@Service(cache = 2, function = LoadingAd.class)
public class LoadingAdImpl implements LoadingAd {
    @Override
    public void showLoadingDialog(@NonNull Activity activity) {
        GameUtil.callGame("ShowAdLoading");
    }

    @Override
    public void dismissLoading() {
        GameUtil.callGame("CloseAdLoading");
    }

}
