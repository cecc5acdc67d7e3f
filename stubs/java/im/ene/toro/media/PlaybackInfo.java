package im.ene.toro.media;

/**
 * Stand-in for Toro 3 (im.ene.toro.media.PlaybackInfo): where a player resumes. A fresh one has no position, so
 * the player starts from the beginning.
 */
public class PlaybackInfo {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final long resumePosition;

    public PlaybackInfo() {
        this(TIME_UNSET);
    }

    public PlaybackInfo(long resumePosition) {
        this.resumePosition = resumePosition;
    }

    public long getResumePosition() {
        return resumePosition;
    }

    @Override
    public String toString() {
        return "PlaybackInfo{resumePosition=" + resumePosition + "}";
    }
}
