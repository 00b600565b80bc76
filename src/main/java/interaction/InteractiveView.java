package interaction;

/** A view over an ad that invites the user to interact; it runs between start and stop. */
public interface InteractiveView {
    void start();

    void stop();
}
