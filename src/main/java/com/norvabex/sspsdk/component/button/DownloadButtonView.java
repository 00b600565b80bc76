/*
 * A text view that paints its own background: first a rounded rectangle in the track colour, then
 * a second one from the left edge whose width is the progress share of the view, then the text on
 * top. Each setter for colour, radius, status or progress invalidates, so the next draw picks up
 * the change. adKey and the binder are only stored.
 */
package com.norvabex.sspsdk.component.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import download.DownloadBinder;

/**
 * The download button of an ad: its text over a rounded track that fills with the download
 * progress in the progress colour.
 */
public class DownloadButtonView extends AppCompatTextView {
    /**
     * Status values are stored and returned as given. Drawing reads progress, colours and radius.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_INSTALLED = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int trackColor = Color.TRANSPARENT;
    /**
     * White at alpha 0x66, so the filled part lightens whatever track colour lies under it.
     */
    private int progressColor = 0x66FFFFFF;
    private float cornerRadius;
    private int status = STATUS_IDLE;
    private int progress;
    private String adKey;
    private DownloadBinder downloadBinder;

    public DownloadButtonView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setDownloadBinder(DownloadBinder downloadBinder) {
        this.downloadBinder = downloadBinder;
    }

    public void setButtonText(String text) {
        setText(text);
    }

    public void setButtonTextColor(int color) {
        setTextColor(color);
    }

    public void setTrackColor(int trackColor) {
        this.trackColor = trackColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    /**
     * The radius is in pixels and rounds both rectangles, so the fill's right end is rounded too.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** The download progress, 0 to 100. */
    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 stores 100 and -5 stores 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        paint.setColor(trackColor);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        if (progress > 0) {
            // Float division keeps partial pixels: at 40 on a 250 px wide button, the fill ends at
            // 100 px.
            bounds.right = getWidth() * progress / 100f;
            paint.setColor(progressColor);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }
        // Called last so the text is drawn over both rectangles.
        super.onDraw(canvas);
    }
}
