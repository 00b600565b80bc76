/*
 * Fetches an image over the network on a TaskExecutor thread and decodes it. The bitmap goes back
 * to the main thread through a main-looper Handler, where it is set and EVENT_LOADED or
 * EVENT_FAILED reaches the event handler. setRound switches between an oval outline with clipping
 * and the default background outline.
 */
package com.norvabex.sspsdk.component.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import event.AdEventHandler;
import task.TaskExecutor;
import util.Logger;

/**
 * An image view that loads its picture from a URL off the main thread and reports the result to
 * its AdEventHandler: 1 when the image loaded, -1 when it failed.
 */
public class QYNiceImageView extends ImageView {
    public static final int EVENT_LOADED = 1;
    public static final int EVENT_FAILED = -1;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdEventHandler eventHandler;

    public QYNiceImageView(Context context) {
        super(context);
    }

    public void setEventHandler(AdEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /** Clips the image to a circle. */
    public void setRound(boolean round) {
        setOutlineProvider(round ? new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        } : ViewOutlineProvider.BACKGROUND);
        setClipToOutline(round);
    }

    public void loadImage(String url) {
        // A null or empty URL returns at once, so the event handler hears nothing.
        if (url == null || url.isEmpty()) {
            return;
        }
        TaskExecutor.getInstance().execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream yields null for data it cannot decode, and that is reported as a
                // failure just like an exception.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Logger.d("ssp_image", "load failed: " + url, e);
            }
            // Copied to a local that is never reassigned so the posted lambda can capture it.
            Bitmap loaded = bitmap;
            mainHandler.post(() -> {
                if (loaded != null) {
                    setImageBitmap(loaded);
                }
                // The handler is read when the post runs, so one set after loadImage was called
                // still receives the result.
                if (eventHandler != null) {
                    eventHandler.onEvent(loaded != null ? EVENT_LOADED : EVENT_FAILED);
                }
            });
        });
    }
}
