package download;

import com.norvabex.sspsdk.component.button.DownloadButtonView;

import event.AdEventHandler;
import util.StringUtils;

/**
 * Binds a download button to an ad's app: 打开 with status installed when the app is there,
 * otherwise 立即下载. The handler, when there is one, hears the status.
 */
public class DownloadBinder {
    private final DownloadButtonView button;
    private final AdEventHandler statusHandler;

    public DownloadBinder(DownloadButtonView button, AdEventHandler statusHandler) {
        this.button = button;
        this.statusHandler = statusHandler;
    }

    public void bindApp(String packageName, String apkName) {
        show(StringUtils.isAppInstalled(packageName)
                ? DownloadButtonView.STATUS_INSTALLED : DownloadButtonView.STATUS_IDLE);
    }

    public void setDownloadInfo(String downloadUrl, String apkName) {
        show(DownloadButtonView.STATUS_IDLE);
    }

    private void show(int status) {
        button.setStatus(status);
        button.setButtonText(status == DownloadButtonView.STATUS_INSTALLED ? "打开" : "立即下载");
        if (statusHandler != null) {
            statusHandler.onEvent(status);
        }
    }
}
