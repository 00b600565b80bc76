package ad.player;

/** What a MediaPlayerWrapper reports its player's events to. */
interface PlaybackListener {
}
