/*
 * Holds eight values, all set once in the constructor and read through getters. None of them is
 * checked, so nulls pass through as given.
 */
package download;

/** A finished ad download: the ad, its app and where the package file lies. */
public class DownloadInfo {
    private final String adId;
    private final String packageName;
    private final String appName;
    private final String deeplink;
    private final int downloadType;
    private final int installEventType;
    private final String reportData;
    /**
     * A path to the package file on the device, as given by the creator.
     */
    private final String filePath;

    /**
     * The arguments take the field order. Several neighbours share a type, such as packageName and
     * appName, or downloadType and installEventType, so a swapped pair still compiles.
     */
    public DownloadInfo(String adId, String packageName, String appName, String deeplink,
            int downloadType, int installEventType, String reportData, String filePath) {
        this.adId = adId;
        this.packageName = packageName;
        this.appName = appName;
        this.deeplink = deeplink;
        this.downloadType = downloadType;
        this.installEventType = installEventType;
        this.reportData = reportData;
        this.filePath = filePath;
    }

    public String getAdId() {
        return adId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public int getInstallEventType() {
        return installEventType;
    }

    public String getReportData() {
        return reportData;
    }

    public String getFilePath() {
        return filePath;
    }
}
