package event;

/** Hears an ad view: its state changes and its clicks. */
public interface AdEventListener {
    void onStateChanged(int state);

    void onClick(AdClickEvent event);
}
