package track;

/** A tracking event: its type, a value, and the package it concerns. */
public class TrackEvent {
    private final int type;
    private final float value;
    private String packageName;

    public TrackEvent(int type, float value) {
        this.type = type;
        this.value = value;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "TrackEvent{type=" + type + ", value=" + value + ", packageName=" + packageName + '}';
    }
}
