package ad.player;

/** What an overlay controls: the player behind it. */
public interface PlayerControl {
}
