/*
 * Sizes a TextureView so the video fills as much of its bounds as it can without distortion.
 * setVideoSize only stores the video's size; onMeasure then shrinks one side to match that ratio
 * on the next layout pass.
 */
package ad.player;

import android.content.Context;
import android.view.TextureView;

/** The surface the video is drawn on, kept at the video's aspect ratio inside its bounds. */
public class RenderView extends TextureView {
    private int videoWidth;
    private int videoHeight;

    public RenderView(Context context) {
        super(context);
    }

    void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // The cross products are in long to avoid int overflow. For a 1920x1080 video in
            // 1080x1920 bounds, 1920*1920 > 1080*1080, so the height becomes 1080*1080/1920 = 607.
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
