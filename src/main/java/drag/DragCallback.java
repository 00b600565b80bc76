package drag;

/** Decides whether a drag in that direction moves the panel rather than its content. */
public interface DragCallback {
    boolean shouldIntercept(boolean isDragUp);
}
