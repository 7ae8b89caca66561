package rain.rainsounds.relaxrain.realrain.watersounds;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's media engine, for the host: a player that finishes starts the player handed to
 * setNextMediaPlayer, as the device does for gapless playback. (Robolectric's media player does not
 * chain players.) Named in robolectric.properties.
 */
@Implements(MediaPlayer.class)
public class HostMediaPlayer extends ShadowMediaPlayer {

    private MediaPlayer nextPlayer;

    @Implementation
    protected void setNextMediaPlayer(MediaPlayer next) {
        // Only the last player handed in is kept; null ends the chain.
        nextPlayer = next;
    }

    @Override
    public void invokeCompletionListener() {
        // A looping player starts itself again rather than the next player.
        if (nextPlayer != null && !isLooping()) {
            // The next player starts before the listener runs, so the listener already sees it
            // playing.
            nextPlayer.start();
        }
        super.invokeCompletionListener();
    }
}
