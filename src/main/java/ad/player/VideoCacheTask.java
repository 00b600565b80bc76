/*
 * Downloads a URL into a file on whichever thread runs it. Bytes go to a sibling ".part" file that
 * is renamed to the target only after the whole stream was read, so getCacheUrl gives a file URI
 * only for a complete copy. cancel stops the copy between buffer reads.
 */
package ad.player;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import util.Logger;

/** Copies a video into a local file in the background, so that playback can switch to it. */
public class VideoCacheTask implements Runnable {
    private final String url;
    private final File file;
    private volatile boolean cancelled;

    public VideoCacheTask(String url, File file) {
        this.url = url;
        this.file = file;
    }

    @Override
    public void run() {
        // An existing complete copy is kept and nothing is downloaded again.
        if (file.exists()) {
            return;
        }
        File partial = new File(file.getPath() + ".part");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[16 * 1024];
            for (int n; !cancelled && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Logger.d("ssp_cache", "cache failed: " + url, e);
            cancelled = true;
        }
        // A cancelled or failed copy skips the rename and its partial file is deleted. A failed
        // rename deletes it too.
        if (cancelled || !partial.renameTo(file)) {
            partial.delete();
        }
    }

    public void cancel() {
        cancelled = true;
    }

    /** The local copy, once it is complete; else null. */
    public String getCacheUrl() {
        return file.exists() ? Uri.fromFile(file).toString() : null;
    }
}
