/*
 * Exercises myPlayService after the player screen has opened the first song, reaching it the way
 * the system would. It sends broadcasts and start commands, uses media session transport controls
 * (which HostTransportControls routes to the session callback), and fires audio focus, headset and
 * telephony events and notification intents. Each test starts from a new AppHost process and reads
 * the running service's fields directly. Results are checked on the LoopingPlayer, on shadow
 * MediaPlayer states, on the seekprogress broadcasts whose song_ended code reports the play state,
 * and on the last posted notification.
 */
package rain.rainsounds.relaxrain.realrain.watersounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.TelephonyManager;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.media.library.songs.data.SongRepository;
import app.playback.LoopingPlayer;
import app.playback.PlayingNotificationTarget;
import rain.rainsounds.relaxrain.realrain.watersounds.ui.SongDetailActivity;

/** myPlayService as the player screen starts it: looping, broadcasts, session, headset, calls, notification. */
@RunWith(RobolectricTestRunner.class)
public class PlayServiceTest {

    /**
     * Service instance taken from AppHost in setup. It stays the same object through a test while
     * its rainPlayer is swapped or cleared.
     */
    private myPlayService service;

    @Before
    public void startWithARainSong() {
        // The order matters: the process is reset, then home and the player are opened. The player
        // screen is what starts the service, so playService() is read last.
        AppHost.newProcess();
        AppHost.openPlayer(AppHost.openHome(), 0);
        service = AppHost.playService();
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Takes the last posted notification, so after a state change the assertions see the
        // current actions.
        return all.get(all.size() - 1);
    }

    @Test
    public void theRainTrackLoopsByHandingOverToTheNextPlayer() {
        // The rain track is played by a pair of MediaPlayers: current plays while next waits.
        // After 61 seconds of looper time the waiting one must have taken over and keep playing,
        // and a new next must have been prepared. The loop counter must then read 2.
        LoopingPlayer loop = service.rainPlayer;
        MediaPlayer next = loop.next;
        AppHost.idleFor(Duration.ofSeconds(61));
        assertSame(next, loop.current);
        assertTrue(loop.isPlaying());
        assertEquals(2, loop.loopCount);
        assertNotSame(next, loop.next);
    }

    private static boolean released(MediaPlayer player) {
        // Robolectric's shadow moves a MediaPlayer to END once it is released, which tells a
        // released player apart from one that is only stopped or paused.
        return shadowOf(player).getState() == ShadowMediaPlayer.State.END;
    }

    @Test
    public void aNewSongBroadcastOrStartCommandReplacesThePlayersAndReleasesTheOldOnes() {
        LoopingPlayer old = service.rainPlayer;
        // Song 2 differs from song 0, which the setup opened, so the resource check below proves
        // the swap.
        int audio = SongRepository.getSongs().get(2).audioResId;
        AppHost.app().sendBroadcast(new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendnewaudio")
                .putExtra("newSongResource", audio));
        AppHost.settle();
        assertNotSame(old, service.rainPlayer);
        assertEquals(audio, service.rainPlayer.resourceId);
        assertTrue(service.rainPlayer.isPlaying());
        // Code 0 on seekprogress is the code PlayerTest shows the screen treating as playing.
        assertEquals("0", AppHost.lastBroadcast("seekprogress").getStringExtra("song_ended"));
        assertTrue(released(old.current));
        assertTrue(released(old.next));

        LoopingPlayer second = service.rainPlayer;
        MediaPlayer guitar = myPlayService.guitarPlayer;
        Intent start = new Intent(AppHost.app(), myPlayService.class).putExtra("category", "Rain")
                .putExtra("resource", SongRepository.getSongs().get(1).audioResId);
        // Delivers a second start command directly, with flags 0 and start id 2, as a repeated
        // startService would. This time it carries the Rain category and song 1's resource.
        AppHost.services.get(myPlayService.class).withIntent(start).startCommand(0, 2);
        AppHost.settle();
        assertTrue(service.rainPlayer.isPlaying());
        assertTrue(released(second.current));
        assertTrue(released(second.next));
        // A start command also replaces the effect player: the old static guitarPlayer is released
        // and a different instance takes its place.
        assertTrue(released(guitar));
        assertNotSame(guitar, myPlayService.guitarPlayer);
    }

    @Test
    public void theMediaSessionPausesAndPlays() {
        service.mediaController.getTransportControls().pause();
        AppHost.settle();
        assertFalse(service.rainPlayer.isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, service.mediaController.getPlaybackState().getState());
        // After a session pause the screen is sent code 2, and the middle notification action
        // becomes Play; after play it returns to code 0 and Pause.
        assertEquals("2", AppHost.lastBroadcast("seekprogress").getStringExtra("song_ended"));
        assertEquals("Play", notification().actions[1].title.toString());

        service.mediaController.getTransportControls().play();
        AppHost.settle();
        assertTrue(service.rainPlayer.isPlaying());
        assertEquals("0", AppHost.lastBroadcast("seekprogress").getStringExtra("song_ended"));
        assertEquals("Pause", notification().actions[1].title.toString());

        LoopingPlayer loop = service.rainPlayer;
        service.mediaController.getTransportControls().pause();
        // Pause, then stop: after stop the service has dropped its rainPlayer to null and released
        // the current player of the last loop.
        service.mediaController.getTransportControls().stop();
        AppHost.settle();
        assertNull(service.rainPlayer);
        assertTrue(released(loop.current));
    }

    @Test
    public void losingAudioFocusPauses() {
        AudioManager audio = (AudioManager) AppHost.app().getSystemService(Context.AUDIO_SERVICE);
        // Calls the listener of the last focus request directly with a permanent loss, as the
        // audio system would.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        AppHost.settle();
        assertFalse(service.rainPlayer.isPlaying());
        assertEquals("2", AppHost.lastBroadcast("seekprogress").getStringExtra("song_ended"));
    }

    @Test
    public void unpluggingTheHeadsetPauses() {
        // A plug event (state 1) must leave playback alone; only the unplug event (state 0) pauses
        // it and reports code 2.
        AppHost.app().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        AppHost.settle();
        assertTrue(service.rainPlayer.isPlaying());
        AppHost.app().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        AppHost.settle();
        assertFalse(service.rainPlayer.isPlaying());
        assertEquals("2", AppHost.lastBroadcast("seekprogress").getStringExtra("song_ended"));
    }

    @Test
    public void aCallPausesAndItsEndResumes() {
        TelephonyManager telephony = (TelephonyManager) AppHost.app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        AppHost.settle();
        assertFalse(service.rainPlayer.isPlaying());
        // The ringing state both pauses playback and sets wasInCall. The return to idle then
        // resumes playback and reports code 0.
        assertTrue(service.wasInCall);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        AppHost.settle();
        assertTrue(service.rainPlayer.isPlaying());
        assertEquals("0", AppHost.lastBroadcast("seekprogress").getStringExtra("song_ended"));
    }

    @Test
    public void notificationPauseAndPlayActionsReachThePlayer() throws Exception {
        Notification playing = notification();
        // The notification's title extra is song 0's title, the song the setup opened.
        assertEquals(SongRepository.getSongs().get(0).title, playing.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pause", playing.actions[1].title.toString());
        playing.actions[1].actionIntent.send();
        AppHost.settle();
        assertFalse(service.rainPlayer.isPlaying());

        // Reads the notification again, because pausing posts one whose middle action now resumes
        // playback.
        notification().actions[1].actionIntent.send();
        AppHost.settle();
        assertTrue(service.rainPlayer.isPlaying());
    }

    private void tapOpensThePlayer(Notification notification) throws Exception {
        notification.contentIntent.send();
        // getNextStartedActivity also removes the intent it returns, so each call checks only the
        // newest tap.
        Intent opened = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(SongDetailActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void tappingAPlaybackNotificationOpensThePlayer() throws Exception {
        tapOpensThePlayer(notification());
        service.mediaController.getTransportControls().pause();
        AppHost.settle();
        tapOpensThePlayer(notification());

        // An 8x8 bitmap is enough to take the artwork path. Both showNotification and
        // PlayingNotificationTarget.onResourceReady post a notification with it, and each one's
        // tap must still open the player.
        Bitmap artwork = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        myPlayService.showNotification(service, artwork);
        tapOpensThePlayer(notification());
        new PlayingNotificationTarget(service, new Bitmap[1]).onResourceReady(artwork, null);
        tapOpensThePlayer(notification());
    }
}
