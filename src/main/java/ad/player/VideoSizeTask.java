package ad.player;

/** Lays the render view out again, on the main thread, once the video's size is known. */
class VideoSizeTask implements Runnable {
    final VideoPlayer.EventHandler handler;
    final int width;
    final int height;

    VideoSizeTask(VideoPlayer.EventHandler handler, int width, int height) {
        this.handler = handler;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (handler.owner.renderView != null && width > 0 && height > 0) {
            handler.owner.renderView.requestLayout();
        }
    }
}
