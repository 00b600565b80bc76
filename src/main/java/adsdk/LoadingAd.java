package adsdk;

import android.app.Activity;

/** Shows and hides a loading view while an ad loads. */
public interface LoadingAd {
    void showLoadingDialog(Activity activity);

    void dismissLoading();
}
