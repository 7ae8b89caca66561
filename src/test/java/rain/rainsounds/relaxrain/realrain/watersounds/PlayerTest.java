/*
 * Drives SongDetailActivity, the player screen, opened from the home grid at a chosen song
 * position. Each test checks what a control does to the screen, to the MY_PREFS_NAME preferences
 * and to myPlayService's players. Buttons go through press, which waits past their debounce, and
 * swipes go through fling on the gesture view. The service's replies arrive as seekprogress
 * broadcasts whose song_ended code sets the screen's state. Looping, timers and polling are driven
 * by idling the looper for set durations, and every test starts from a new AppHost process.
 */
package rain.rainsounds.relaxrain.realrain.watersounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.media.library.songs.data.SongRepository;
import app.model.SongItem;
import rain.rainsounds.relaxrain.realrain.watersounds.Home.HomeActivity;
import rain.rainsounds.relaxrain.realrain.watersounds.ui.SongDetailActivity;

/** The player screen: opening a song, play/pause, next/previous, repeat, effects, panels, timers, back. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Prefix shared by the app's broadcast actions; adding a suffix such as seekprogress or
     * sendpause gives the full action.
     */
    private static final String ACTION = "rain.rainsounds.relaxrain.realrain.watersounds.";
    /**
     * Songs in the order the repository lists them. Positions passed to open index this list, and
     * the wrap-around checks use its size.
     */
    private final List<SongItem> songs = SongRepository.getSongs();

    @Before
    public void host() {
        AppHost.newProcess();
    }

    /**
     * Opens home first and then the player at the given grid position, the way a user reaches it.
     */
    private SongDetailActivity open(int position) {
        return AppHost.openPlayer(AppHost.openHome(), position);
    }

    private SharedPreferences prefs() {
        return AppHost.app().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
    }

    private String title(SongDetailActivity player) {
        return ((TextView) player.findViewById(R.id.detail_song_title)).getText().toString();
    }

    /** Taps a player button a second after the last tap, past the buttons' debounce. */
    private void press(SongDetailActivity player, int id) {
        // 1100 ms rather than exactly 1000 leaves a margin past the debounce window.
        AppHost.idleFor(Duration.ofMillis(1100));
        AppHost.tap(player.findViewById(id));
    }

    private void fling(SongDetailActivity player, float dx, float dy) {
        // tumEkranDetail is the view whose flings the screen reads. A negative dx goes to the next
        // song, a positive dx to the previous one, and a positive dy returns home.
        AppHost.fling(player.findViewById(R.id.tumEkranDetail), dx, dy);
    }

    private boolean rainPlaying() {
        // Reads the live service's rain LoopingPlayer, so this throws a NullPointerException if
        // the service has dropped it.
        return AppHost.playService().rainPlayer.isPlaying();
    }

    @Test
    public void rainSongIsShownRememberedAndPlayedByTheService() {
        SongDetailActivity player = open(1);
        assertEquals(songs.get(1).title, title(player));
        // Opening a song stores its title, audio resource and list position. The defaults of null,
        // 0 and -1 make a missing key fail.
        assertEquals(songs.get(1).title, prefs().getString("songTitlePref", null));
        assertEquals(songs.get(1).audioResId, prefs().getInt("songResourcePref", 0));
        assertEquals(1, prefs().getInt("positionPref", -1));
        assertTrue(prefs().getBoolean("boolMusicPlaying", false));
        assertEquals(R.drawable.rounded_pause_button, AppHost.background(player.findViewById(R.id.play_fab)));
        assertTrue(rainPlaying());
        assertEquals(songs.get(1).audioResId, AppHost.playService().rainPlayer.resourceId);
    }

    @Test
    public void onlineSongWithoutNetworkShowsTheOfflineDialogAndPlaysNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the Wi-Fi and the mobile network info leaves the screen with no connection
        // to find.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // An online category with no network must stop at the dialog, and no service is started
        // for it.
        Intent intent = new Intent(AppHost.app(), SongDetailActivity.class)
                .putExtra("title", "Forest Walk").putExtra("category", "Forest (Online)");
        AppHost.start(intent);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("You're Offline", shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(AppHost.app()).getNextStartedService());

        // While a Rain song plays, the same online song gets the dialog too.
        open(0);
        AppHost.start(intent);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A new dialog is built each time, not the first one reused.
        assertNotSame(dialog, again);
        assertEquals("You're Offline", shadowOf(again).getTitle().toString());
        // Nor is a sendnewaudioonline broadcast sent to the running service.
        assertNull(AppHost.lastBroadcast("sendnewaudioonline"));
    }

    @Test
    public void playButtonAndHeadsetPauseAndResumeEverything() {
        SongDetailActivity player = open(0);
        // Each press toggles playback: the first pauses it and the second resumes it. The
        // musicPlaying flag, the service player, the saved boolean and the button drawable all
        // follow.
        press(player, R.id.play_fab);
        assertFalse(player.musicPlaying);
        assertFalse(rainPlaying());
        assertFalse(prefs().getBoolean("boolMusicPlaying", true));
        assertEquals(R.drawable.rounded_play_button, AppHost.background(player.findViewById(R.id.play_fab)));

        press(player, R.id.play_fab);
        assertTrue(player.musicPlaying);
        assertTrue(rainPlaying());
        assertEquals(R.drawable.rounded_pause_button, AppHost.background(player.findViewById(R.id.play_fab)));

        // The headset hook key reaches onKeyDown. It pauses the screen and the service and also
        // sends a sendpauseguitar broadcast.
        player.onKeyDown(KeyEvent.KEYCODE_HEADSETHOOK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        AppHost.settle();
        assertFalse(player.musicPlaying);
        assertFalse(rainPlaying());
        assertNotNull(AppHost.lastBroadcast("sendpauseguitar"));
    }

    @Test
    public void nextAndPreviousWrapAtTheEndsOfTheList() {
        // With n songs, next from position n-1 goes to 0 and previous from 0 goes back to n-1. A
        // second previous then steps normally to n-2.
        int last = songs.size() - 1;
        SongDetailActivity player = open(last);
        press(player, R.id.next_fab);
        assertEquals(songs.get(0).title, title(player));
        assertEquals(0, prefs().getInt("positionPref", -1));
        assertEquals(songs.get(0).audioResId, prefs().getInt("songResourcePref", 0));
        // The service is switched to the new song's audio, not just the label.
        assertEquals(songs.get(0).audioResId, AppHost.playService().rainPlayer.resourceId);
        assertTrue(rainPlaying());

        press(player, R.id.previous_fab);
        assertEquals(songs.get(last).title, title(player));
        assertEquals(last, prefs().getInt("positionPref", -1));
        assertEquals(songs.get(last).audioResId, AppHost.playService().rainPlayer.resourceId);

        press(player, R.id.previous_fab);
        assertEquals(songs.get(last - 1).title, title(player));
    }

    @Test
    public void swipesAndNotificationActionsChangeTheSong() throws Exception {
        SongDetailActivity player = open(1);
        // A fling with dx -400 moves from song 1 to song 2, and dx +400 moves back.
        fling(player, -400, 0);
        assertEquals(songs.get(2).title, title(player));
        fling(player, 400, 0);
        assertEquals(songs.get(1).title, title(player));

        NotificationManager manager = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only one notification is expected, as StartApp checks. Its actions run previous,
        // play/pause, next, so index 2 moves song 1 to song 2.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Next", notification.actions[2].title.toString());
        notification.actions[2].actionIntent.send();
        AppHost.settle();
        assertEquals(songs.get(2).title, title(player));
        // Index 0 is the previous action: it moves song 2 back to song 1.
        notification.actions[0].actionIntent.send();
        AppHost.settle();
        assertEquals(songs.get(1).title, title(player));
    }

    @Test
    public void repeatRestartsAFinishedTrackInsteadOfMovingOn() {
        SongDetailActivity player = open(1);
        press(player, R.id.repeat_fab);
        assertTrue(prefs().getBoolean("boolIsRepating", false));
        assertEquals(R.drawable.repeat2, AppHost.background(player.findViewById(R.id.repeat_fab)));
        // Code 1 marks a finished track. With repeat on, the same song stays and a sendplay
        // broadcast restarts it; with repeat off, the screen moves on to song 2.
        AppHost.app().sendBroadcast(new Intent(ACTION + "seekprogress").putExtra("song_ended", "1"));
        AppHost.settle();
        assertEquals(songs.get(1).title, title(player));
        assertNotNull(AppHost.lastBroadcast("sendplay"));

        press(player, R.id.repeat_fab);
        assertFalse(prefs().getBoolean("boolIsRepating", true));
        AppHost.app().sendBroadcast(new Intent(ACTION + "seekprogress").putExtra("song_ended", "1"));
        AppHost.settle();
        assertEquals(songs.get(2).title, title(player));
    }

    private void playState(String code) {
        // Fakes a play-state report from the service and settles so the screen's receiver runs.
        AppHost.app().sendBroadcast(new Intent(ACTION + "seekprogress").putExtra("song_ended", code));
        AppHost.settle();
    }

    @Test
    public void playStateCodesFromTheServiceSetTheScreen() {
        SongDetailActivity player = open(0);
        View volume = player.findViewById(R.id.volume_control_button);
        // Code 2 puts the screen in its paused state. The play drawable shows, the guitar button
        // is hidden, the volume panel button is disabled and boolGuitarPlaying is cleared.
        playState("2");
        assertFalse(player.musicPlaying);
        assertEquals(R.drawable.rounded_play_button, AppHost.background(player.findViewById(R.id.play_fab)));
        assertEquals(View.INVISIBLE, player.findViewById(R.id.guitar_fab).getVisibility());
        assertFalse(volume.isEnabled());
        assertFalse(prefs().getBoolean("boolGuitarPlaying", true));

        // Code 0 reverses each of those.
        playState("0");
        assertTrue(player.musicPlaying);
        assertEquals(R.drawable.rounded_pause_button, AppHost.background(player.findViewById(R.id.play_fab)));
        assertEquals(View.VISIBLE, player.findViewById(R.id.guitar_fab).getVisibility());
        assertTrue(volume.isEnabled());

        // Codes 3 and 4 show and then hide the buffering dialog.
        playState("3");
        assertTrue(player.bufferingDialog.isShowing());
        playState("4");
        assertFalse(player.bufferingDialog.isShowing());

        // Code 5 after a pause returns the screen to playing without changing the song.
        playState("2");
        playState("5");
        assertTrue(player.musicPlaying);
        assertTrue(volume.isEnabled());
        assertEquals(songs.get(0).title, title(player));
    }

    @Test
    public void anEffectToggleKeepsItsTwoButtonsInStepAndDrivesTheServicePlayer() {
        SongDetailActivity player = open(0);
        // guitar_fab and guitarSoundControlImage are two buttons for one effect. Pressing either
        // flips guitarPlaying and repaints both, and the service's static guitarPlayer starts or
        // pauses with it.
        press(player, R.id.guitar_fab);
        assertTrue(player.guitarPlaying);
        assertEquals(R.drawable.guitar_select, AppHost.background(player.findViewById(R.id.guitarSoundControlImage)));
        assertTrue(myPlayService.guitarPlayer.isPlaying());
        assertTrue(prefs().getBoolean("boolGuitarPlaying", false));

        press(player, R.id.guitarSoundControlImage);
        assertFalse(player.guitarPlaying);
        assertEquals(R.drawable.guitar_deselect, AppHost.background(player.findViewById(R.id.guitar_fab)));
        assertFalse(myPlayService.guitarPlayer.isPlaying());

        // The violin buttons work the same way with their own player, whatever state the guitar is
        // in.
        press(player, R.id.violinSoundControlImage);
        assertTrue(player.violinPlaying);
        assertEquals(R.drawable.violin_select, AppHost.background(player.findViewById(R.id.violin_fab)));
        assertTrue(myPlayService.violinPlayer.isPlaying());
    }

    @Test
    public void volumeSliderFollowsTheLogCurveToTheServicePlayer() {
        SongDetailActivity player = open(0);
        press(player, R.id.guitar_fab);
        ((SeekBar) player.findViewById(R.id.seekBarGuitar)).setProgress(50);
        AppHost.settle();
        // The slider maps through 1 - ln(p)/ln(100). At 50 that is 1 - 3.912/4.605 ≈ 0.1505, so
        // the slider's middle is far below half volume.
        float expected = (float) (1 - Math.log(50) / Math.log(100));
        ShadowMediaPlayer guitar = shadowOf(myPlayService.guitarPlayer);
        assertEquals(expected, guitar.getLeftVolume(), 1e-4);
        // The same value reaches the service as seekGuitarVolume in a sendguitarvolume broadcast.
        // The default of -1 makes a missing extra fail.
        assertEquals(expected, AppHost.lastBroadcast("sendguitarvolume").getFloatExtra("seekGuitarVolume", -1), 1e-6);

        SeekBar slider = player.findViewById(R.id.seekBarGuitar);
        // At the slider's maximum the volume must be exactly 1.
        slider.setProgress(slider.getMax());
        AppHost.settle();
        assertEquals(1f, guitar.getLeftVolume(), 1e-4);
    }

    @Test
    public void panelsOpenOneAtATime() {
        SongDetailActivity player = open(0);
        View volumePanel = player.findViewById(R.id.NestedScrollViewSoundControls);
        View fact = player.findViewById(R.id.detail_song_factText);
        View timerPanel = player.findViewById(R.id.NestedScrollViewTimer);

        // The volume controls, the fact text and the timer panel share one area. Opening one hides
        // the one that is open, and pressing the timer button again closes its panel.
        press(player, R.id.volume_control_button);
        assertEquals(View.VISIBLE, volumePanel.getVisibility());

        press(player, R.id.detail_song_lightbulb);
        assertEquals(View.GONE, volumePanel.getVisibility());
        assertEquals(View.VISIBLE, fact.getVisibility());
        assertEquals(songs.get(0).fact, ((TextView) fact).getText().toString());

        press(player, R.id.detail_song_timer);
        assertEquals(View.GONE, fact.getVisibility());
        assertEquals(View.VISIBLE, timerPanel.getVisibility());

        press(player, R.id.detail_song_timer);
        assertEquals(View.GONE, timerPanel.getVisibility());
    }

    @Test
    public void sleepTimerCountsDownAndPausesWhenItEnds() {
        SongDetailActivity player = open(0);
        TextView countdown = player.findViewById(R.id.TimerSeconds);
        // The preset is clicked directly rather than through press. A second later the countdown
        // shows 1:59:59, with the hour unpadded.
        player.findViewById(R.id.button2hour).performClick();
        AppHost.idleFor(Duration.ofSeconds(1));
        assertEquals("1:59:59", countdown.getText().toString());

        // Picking five minutes replaces the running preset, which clears presetTimer6Active. The
        // text switches to the padded minutes and seconds form 04:59.
        player.findViewById(R.id.button5minutes).performClick();
        AppHost.idleFor(Duration.ofSeconds(1));
        assertFalse(player.presetTimer6Active);
        assertEquals("04:59", countdown.getText().toString());
        assertEquals(View.VISIBLE, player.findViewById(R.id.timerIcon).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.stopTimerButton).getVisibility());

        // When the countdown ends, the screen pauses playback and hides the timer icon. The timer
        // button goes back to timer_button.
        AppHost.idleFor(Duration.ofMinutes(5));
        assertFalse(player.presetTimer1Active);
        assertFalse(player.musicPlaying);
        assertFalse(rainPlaying());
        assertEquals(View.GONE, player.findViewById(R.id.timerIcon).getVisibility());
        assertEquals(R.drawable.timer_button, AppHost.background(player.findViewById(R.id.detail_song_timer)));

        // Ending while the timer panel is open leaves the open-panel button.
        press(player, R.id.detail_song_timer);
        player.findViewById(R.id.button5minutes).performClick();
        // Five minutes and a second lets the countdown finish. With the panel open, the button
        // shows timer_button2 instead.
        AppHost.idleFor(Duration.ofMinutes(5).plusSeconds(1));
        assertEquals(R.drawable.timer_button2, AppHost.background(player.findViewById(R.id.detail_song_timer)));
    }

    @Test
    public void aStoppedScreenStopsPollingAndADestroyedOneEndsItsTimer() {
        SongDetailActivity player = open(0);
        // The ActivityController AppHost kept for this screen, used here to drive its lifecycle by
        // hand.
        ActivityController<? extends android.app.Activity> screen = AppHost.activities.get(player);
        player.findViewById(R.id.button5minutes).performClick();
        screen.pause().stop();
        // Writes a new title and sets bilgiDegis while the screen is stopped.
        prefs().edit().putString("songTitlePref", songs.get(2).title).putBoolean("bilgiDegis", true).commit();
        AppHost.idleFor(Duration.ofSeconds(3));
        // Three seconds later the flag is still set, so a stopped screen has not acted on it.
        assertTrue(prefs().getBoolean("bilgiDegis", false));
        screen.restart().resume();
        AppHost.idleFor(Duration.ofSeconds(2));
        // After restart and resume, the screen shows the stored title within two seconds.
        assertEquals(songs.get(2).title, title(player));

        // The five-minute timer started above must end with the screen: once it is destroyed, the
        // count of sendpause broadcasts stays the same through five minutes.
        screen.pause().stop().destroy();
        AppHost.settle();
        int pauses = pauseBroadcasts();
        AppHost.idleFor(Duration.ofMinutes(5));
        assertEquals(pauses, pauseBroadcasts());
    }

    private int pauseBroadcasts() {
        int count = 0;
        for (Intent intent : shadowOf(AppHost.app()).getBroadcastIntents()) {
            // Matches the full action string, so broadcasts with any other action are not counted.
            count += (ACTION + "sendpause").equals(intent.getAction()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void buttonsSpringBackAfterACancelledPressOrADroppedTap() {
        SongDetailActivity player = open(0);
        // These buttons must return to scale 1 after a touch down that is cancelled rather than
        // released.
        int[] ids = {R.id.musicbox_fab, R.id.repeat_fab, R.id.stopTimerButton};
        for (int id : ids) {
            AppHost.touch(player.findViewById(id), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL);
        }
        AppHost.idleFor(Duration.ofSeconds(1));
        // Two taps at the same instant on play: only the first counts. It pauses playback, so
        // musicPlaying ends false.
        AppHost.touch(player.findViewById(R.id.play_fab), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP,
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        AppHost.idleFor(Duration.ofSeconds(1));
        for (int id : ids) {
            assertEquals(1f, player.findViewById(id).getScaleX(), 1e-3f);
        }
        assertEquals(1f, player.findViewById(R.id.play_fab).getScaleX(), 1e-3f);
        assertFalse(player.musicPlaying);
    }

    @Test
    public void cancelStopsTheRunningTimer() {
        SongDetailActivity player = open(0);
        // While the ten-minute preset runs, its button is not clickable. Cancelling through
        // stopTimerButton clears presetTimer2Active and makes the button clickable again.
        player.findViewById(R.id.button10minutes).performClick();
        AppHost.idleFor(Duration.ofSeconds(1));
        assertFalse(player.findViewById(R.id.button10minutes).isClickable());
        AppHost.tap(player.findViewById(R.id.stopTimerButton));
        assertFalse(player.presetTimer2Active);
        assertTrue(player.findViewById(R.id.button10minutes).isClickable());
        assertEquals(View.GONE, player.findViewById(R.id.timerIcon).getVisibility());
        // Eleven minutes, past the ten-minute mark, shows the cancelled timer no longer pauses
        // playback.
        AppHost.idleFor(Duration.ofMinutes(11));
        assertTrue(rainPlaying());
    }

    @Test
    public void backButtonSystemBackAndSwipeDownReturnHome() {
        SongDetailActivity player = open(0);
        // The custom back button starts HomeActivity with FLAG_ACTIVITY_REORDER_TO_FRONT, which
        // brings an existing home screen forward instead of creating a new one.
        player.findViewById(R.id.custom_back_button).performClick();
        Intent home = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        player.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());

        // A downward fling (dy 500) also returns home, and afterwards the player screen is not
        // finishing.
        fling(player, 0, 500);
        assertEquals(HomeActivity.class.getName(), shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(player.isFinishing());
    }
}
