// Stand-in for the ad server that receives the SDK's reports (it can't be had here): it logs each
// event it is handed, under the tag ssp_report.
package report;

import android.util.Log;

import com.norvabex.sspsdk.constant.AdEvent;

import java.util.Map;

import track.TrackEvent;

public final class EventReporter {
    private static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    public void report(String adId, String reportData, AdEvent event, Map params) {
        Log.i("ssp_report", event + " ad=" + adId + " data=" + reportData + " " + params);
    }

    public void track(String adId, String appName, TrackEvent event) {
        Log.i("ssp_report", "track ad=" + adId + " app=" + appName + " " + event);
    }
}
