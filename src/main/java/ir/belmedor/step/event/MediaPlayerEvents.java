/*
 * Immutable snapshot of a media player's state sent as an event: a state code, the media title,
 * image URL and media URL, and the playback position and duration. Every field is set in the
 * constructor and only read through the getters.
 */
package ir.belmedor.step.event;

public class MediaPlayerEvents {

    /**
     * The four state codes are consecutive, from 1410 to 1413. The constructor does not check that
     * a state is one of them.
     */
    public static final int MEDIA_PREPARED_STATE = 1410;
    public static final int MEDIA_PLAY_STATE = 1411;
    public static final int MEDIA_PAUSE_STATE = 1412;
    public static final int MEDIA_STOP_STATE = 1413;

    private int state, duration, currentPosition;
    private String mediaTitle, mediaImageUrl, mediaUrl, mediaDir;

    /**
     * The position comes before the duration here, though the fields are assigned in the opposite
     * order, so callers must pass the arguments in this parameter order.
     */
    public MediaPlayerEvents(int state, String mediaTitle, String mediaImageUrl, String mediaUrl, int currentPosition, int duration) {
        this.state = state;
        this.mediaTitle = mediaTitle;
        this.mediaImageUrl = mediaImageUrl;
        this.mediaUrl = mediaUrl;
        this.duration = duration;
        this.currentPosition = currentPosition;
    }


    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getDuration() {
        return duration;
    }

    public String getMediaDir() {
        return mediaDir;
    }

    public String getMediaImageUrl() {
        return mediaImageUrl;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getState() {
        return state;
    }
}
