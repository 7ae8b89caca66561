/*
 * Calls each notification button receiver directly with an empty intent and checks the broadcast
 * it relays to the app. For play and pause it also checks the boolMusicPlaying flag left in the
 * MY_PREFS_NAME preferences. Robolectric records a broadcast when it is sent, so each assertion
 * can follow its onReceive call directly.
 */
package rain.rainsounds.relaxrain.realrain.watersounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification buttons relay to the app and record boolMusicPlaying. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return app.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
    }

    /**
     * Returns the newest broadcast the application sent. The list is in send order, so its end is
     * what the last receiver relayed. It throws if nothing was sent.
     */
    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void playAndPauseRelayAndRecordThePlayingState() {
        new NotificationPlayReceiver().onReceive(app, new Intent());
        assertEquals("rain.rainsounds.relaxrain.realrain.watersounds.sendplay", lastBroadcast().getAction());
        // The default of false means this passes only if the play receiver stored true.
        assertTrue(prefs().getBoolean("boolMusicPlaying", false));

        new NotificationPauseReceiver().onReceive(app, new Intent());
        assertEquals("rain.rainsounds.relaxrain.realrain.watersounds.sendpause", lastBroadcast().getAction());
        assertTrue(lastBroadcast().hasExtra("counterforPause"));
        // Here the default is true, so the check proves the pause receiver wrote false rather than
        // leaving the key absent.
        assertFalse(prefs().getBoolean("boolMusicPlaying", true));
    }

    @Test
    public void nextAndPreviousRelayTheirActions() {
        new NotificationNextReceiver().onReceive(app, new Intent());
        assertEquals("rain.rainsounds.relaxrain.realrain.watersounds.sendnext", lastBroadcast().getAction());
        new NotificationPreviousReceiver().onReceive(app, new Intent());
        assertEquals("rain.rainsounds.relaxrain.realrain.watersounds.sendprevious", lastBroadcast().getAction());
        // The previous relay carries a counterforPrevious extra, much as the pause relay carries
        // counterforPause.
        assertTrue(lastBroadcast().hasExtra("counterforPrevious"));
    }
}
