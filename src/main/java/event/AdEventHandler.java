package event;

/** Receives an SDK event; what the object is depends on the sender. */
public interface AdEventHandler {
    void onEvent(Object event);
}
