package rain.rainsounds.relaxrain.realrain.watersounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.TelephonyManager;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media.library.songs.data.SongRepository;
import app.playback.LoopingPlayer;

/** myPlayService as the player screen starts it: looping, broadcasts, session, headset, calls, notification. */
@RunWith(RobolectricTestRunner.class)
public class PlayServiceTest {

    private myPlayService service;

    @Before
    public void startWithARainSong() {
        AppHost.newProcess();
        AppHost.openPlayer(AppHost.openHome(), 0);
        service = AppHost.playService();
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.get(all.size() - 1);
    }

    @Test
    public void theRainTrackLoopsByHandingOverToTheNextPlayer() {
        LoopingPlayer loop = service.rainPlayer;
        MediaPlayer next = loop.next;
        AppHost.idleFor(Duration.ofSeconds(61));
        assertSame(next, loop.current);
        assertTrue(loop.isPlaying());
        assertEquals(2, loop.loopCount);
        assertNotSame(next, loop.next);
    }

    @Test
    public void aNewSongBroadcastReplacesTheLoopingPlayer() {
        LoopingPlayer old = service.rainPlayer;
        int audio = SongRepository.getSongs().get(2).audioResId;
        AppHost.app().sendBroadcast(new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendnewaudio")
                .putExtra("newSongResource", audio));
        AppHost.settle();
        assertNotSame(old, service.rainPlayer);
        assertEquals(audio, service.rainPlayer.resourceId);
        assertTrue(service.rainPlayer.isPlaying());
        assertEquals("0", AppHost.lastBroadcast("seekprogress").getStringExtra("song_ended"));
    }

    @Test
    public void theMediaSessionPausesAndPlays() {
        service.mediaController.getTransportControls().pause();
        AppHost.settle();
        assertFalse(service.rainPlayer.isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, service.mediaController.getPlaybackState().getState());
        assertEquals("2", AppHost.lastBroadcast("seekprogress").getStringExtra("song_ended"));
        assertEquals("Play", notification().actions[1].title.toString());

        service.mediaController.getTransportControls().play();
        AppHost.settle();
        assertTrue(service.rainPlayer.isPlaying());
        assertEquals("0", AppHost.lastBroadcast("seekprogress").getStringExtra("song_ended"));
        assertEquals("Pause", notification().actions[1].title.toString());
    }

    @Test
    public void unpluggingTheHeadsetPauses() {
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
        assertTrue(service.wasInCall);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        AppHost.settle();
        assertTrue(service.rainPlayer.isPlaying());
        assertEquals("0", AppHost.lastBroadcast("seekprogress").getStringExtra("song_ended"));
    }

    @Test
    public void notificationPauseAndPlayActionsReachThePlayer() throws Exception {
        Notification playing = notification();
        assertEquals(SongRepository.getSongs().get(0).title, playing.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pause", playing.actions[1].title.toString());
        playing.actions[1].actionIntent.send();
        AppHost.settle();
        assertFalse(service.rainPlayer.isPlaying());

        notification().actions[1].actionIntent.send();
        AppHost.settle();
        assertTrue(service.rainPlayer.isPlaying());
    }
}
