/*
 * Drives the app the way a device would, through AppHost: each test starts a fresh process, starts
 * or launches activities, taps views and moves the main looper's clock with idleFor so delayed and
 * repeating posts fire. Assertions read views, the app's own broadcasts, the preferences file
 * "MY_PREFS_NAME" and the play service's player. Order matters: an activity the app asks for only
 * runs once followStartedActivity starts it, and a service only runs after runServices.
 */
package rain.rainsounds.relaxrain.realrain.watersounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.media.library.songs.data.SongRepository;
import app.model.SongItem;
import rain.rainsounds.relaxrain.realrain.watersounds.Home.HomeActivity;
import rain.rainsounds.relaxrain.realrain.watersounds.ui.SongDetailActivity;

/** The way in: splash, intro, the home grid, its mini player and play button, the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    /**
     * Tests index songs 0 to 3, so they need at least four songs in the repository.
     */
    private final List<SongItem> songs = SongRepository.getSongs();

    @Before
    public void host() {
        // Runs before every test so AppHost's service and activity maps, the AppRate singleton and
        // the media lengths start fresh and no test sees an earlier one's state.
        AppHost.newProcess();
    }

    /**
     * The app's shared player state; tests read and write songTitlePref, boolMusicPlaying and
     * bilgiDegis here.
     */
    private SharedPreferences prefs() {
        return AppHost.app().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
    }

    @Test
    public void splashOpensTheIntroAfterFiveSeconds() {
        Activity splash = AppHost.launch();
        // Right after launch nothing has been started, so the intro is only started by the delayed
        // post.
        assertNull(AppHost.followStartedActivity());
        AppHost.idleFor(Duration.ofSeconds(5));
        assertTrue(AppHost.followStartedActivity() instanceof IntroActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashEarlyOpensNothingLater() {
        // Destroyed at 2 s, then 4 more seconds pass (6 s in all, past the 5 s mark); nothing is
        // started, so destroying the splash must cancel its pending start.
        Activity splash = AppHost.launch();
        AppHost.idleFor(Duration.ofSeconds(2));
        AppHost.activities.get(splash).pause().stop().destroy();
        AppHost.idleFor(Duration.ofSeconds(4));
        assertNull(AppHost.followStartedActivity());
    }

    @Test
    public void introWalksItsSlidesAndIsSkippedOnceSeen() {
        IntroActivity intro = (IntroActivity) AppHost.start(new Intent(AppHost.app(), IntroActivity.class));
        View getStarted = intro.findViewById(R.id.btn_get_started);
        // Two taps on next move from page 0 to page 2. The get-started button is INVISIBLE, not
        // GONE, on page 1 and becomes visible on the last page.
        AppHost.tap(intro.findViewById(R.id.btn_next));
        assertEquals(1, intro.viewPager.getCurrentItem());
        assertEquals(View.INVISIBLE, getStarted.getVisibility());
        AppHost.tap(intro.findViewById(R.id.btn_next));
        assertEquals(2, intro.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, getStarted.getVisibility());

        getStarted.performClick();
        assertTrue(intro.isFinishing());
        assertTrue(AppHost.followStartedActivity() instanceof HomeActivity);
        // The flag lives in "myPrefs", not "MY_PREFS_NAME"; once it is true, a second intro start
        // finishes at once and opens the home screen.
        assertTrue(AppHost.app().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getBoolean("isIntroOpened", false));

        Activity again = AppHost.start(new Intent(AppHost.app(), IntroActivity.class));
        assertTrue(again.isFinishing());
        assertTrue(AppHost.followStartedActivity() instanceof HomeActivity);
    }

    @Test
    public void homeGridShowsTheRainSongsWithTheirPictures() {
        HomeActivity home = AppHost.openHome();
        RecyclerView grid = home.findViewById(R.id.Rv_songs);
        assertEquals(songs.size(), grid.getAdapter().getItemCount());
        // Reading child 0 relies on the grid having laid out its first row during setup.
        View first = grid.getChildAt(0);
        assertEquals(songs.get(0).title, ((TextView) first.findViewById(R.id.item_song_title)).getText().toString());
        assertEquals(songs.get(0).artist, ((TextView) first.findViewById(R.id.item_song_artist)).getText().toString());
        assertNotNull(((ImageView) first.findViewById(R.id.item_song_img)).getDrawable());
    }

    @Test
    public void tappingASongOpensThePlayerOrSwitchesTheRunningSong() {
        HomeActivity home = AppHost.openHome();
        // openPlayer waits a second, taps grid row 2, starts the player and runs the play service
        // it asked for.
        SongDetailActivity player = AppHost.openPlayer(home, 2);
        assertEquals(songs.get(2).title, ((TextView) player.findViewById(R.id.detail_song_title)).getText().toString());

        AppHost.idleFor(Duration.ofSeconds(2));
        RecyclerView grid = home.findViewById(R.id.Rv_songs);
        // With the service already running, tapping row 3 starts no activity. Instead the app
        // sends PACKAGE + ".sendnewaudio" carrying song 3's audio id, stores its title and sets
        // bilgiDegis.
        AppHost.tap(grid.getChildAt(3));
        assertNull(AppHost.followStartedActivity());
        Intent switched = AppHost.lastBroadcast("sendnewaudio");
        assertEquals(songs.get(3).audioResId, switched.getIntExtra("newSongResource", 0));
        assertEquals(songs.get(3).title, prefs().getString("songTitlePref", null));
        assertTrue(prefs().getBoolean("bilgiDegis", false));
    }

    @Test
    public void miniPlayerFollowsTheCurrentSongAndOpensThePlayer() {
        HomeActivity home = AppHost.openHome();
        AppHost.openPlayer(home, 1);
        AppHost.idleFor(Duration.ofSeconds(1));
        // One second of looper time is enough for the mini player to show the playing song's title
        // and the category "Rain".
        assertEquals(songs.get(1).title, ((TextView) home.findViewById(R.id.mini_song_title)).getText().toString());
        assertEquals("Rain", ((TextView) home.findViewById(R.id.mini_song_category)).getText().toString());

        AppHost.tap(home.findViewById(R.id.mini_basmalık));
        // Read with getNextStartedActivity rather than followStartedActivity, so the intent is
        // checked but the player is not started; bilgiDegis arrives as an int extra of 1.
        Intent intent = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(SongDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("bilgiDegis", 0));
    }

    @Test
    public void swipeUpOnTheMiniPlayerReachesItsSwipeListener() {
        HomeActivity home = AppHost.openHome();
        // Moves from (300, 600) to (300, 300) in 40 ms, an upward fling; the listener answers by
        // bringing HomeActivity to the front with REORDER_TO_FRONT.
        AppHost.fling(home.findViewById(R.id.mini_basmalık), 0, -300);
        Intent intent = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    @Test
    public void miniPlayerRefreshesOnlyWhileStartedAndPollingEndsWithTheScreen() {
        HomeActivity home = AppHost.openHome();
        TextView title = home.findViewById(R.id.mini_song_title);
        AppHost.idleFor(Duration.ofSeconds(1));
        ActivityController<? extends Activity> screen = AppHost.activities.get(home);
        // While stopped, a new title plus 2 s of clock leaves the title empty. After restart and 1
        // s it appears, so the refresh runs only between start and stop.
        screen.pause().stop();
        prefs().edit().putString("songTitlePref", songs.get(1).title).commit();
        AppHost.idleFor(Duration.ofSeconds(2));
        assertEquals("", title.getText().toString());
        screen.restart().resume();
        AppHost.idleFor(Duration.ofSeconds(1));
        assertEquals(songs.get(1).title, title.getText().toString());

        screen.pause().stop().destroy();
        // After destroy, 3 s of clock, a full poll period, leaves musicPlaying false, so the 3 s
        // poll must end with the screen; compare threeSecondPollKeepsThePlayButtonInStep.
        prefs().edit().putBoolean("boolMusicPlaying", true).commit();
        AppHost.idleFor(Duration.ofSeconds(3));
        assertFalse(home.musicPlaying);
    }

    @Test
    public void thePlayButtonSpringsBackAfterADroppedOrCancelledTap() {
        HomeActivity home = AppHost.openHome();
        View button = home.findViewById(R.id.floating_controller);
        AppHost.idleFor(Duration.ofSeconds(1));
        // All events share one timestamp at (10, 10): two down/up pairs and then a down with
        // cancel. After each second of clock the scale must be back to 1 within 1e-3.
        AppHost.touch(button, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        AppHost.idleFor(Duration.ofSeconds(1));
        assertEquals(1f, button.getScaleX(), 1e-3f);
        AppHost.touch(button, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL);
        AppHost.idleFor(Duration.ofSeconds(1));
        assertEquals(1f, button.getScaleX(), 1e-3f);
    }

    @Test
    public void homePlayButtonAndHeadsetPauseAndResume() {
        HomeActivity home = AppHost.openHome();
        AppHost.openPlayer(home, 0);
        // Three seconds of clock let the poll see boolMusicPlaying set by the playing service.
        AppHost.idleFor(Duration.ofSeconds(3));
        assertTrue(home.musicPlaying);

        // One tap on the play button pauses in three places: the sendpause broadcast, the stored
        // flag and the service's player.
        AppHost.tap(home.findViewById(R.id.floating_controller));
        assertFalse(home.musicPlaying);
        assertNotNull(AppHost.lastBroadcast("sendpause"));
        assertFalse(prefs().getBoolean("boolMusicPlaying", true));
        assertFalse(AppHost.playService().rainPlayer.isPlaying());

        // The headset hook key resumes. settle lets worker threads finish and runs what they
        // posted, before the button's background and the player are checked.
        home.onKeyDown(KeyEvent.KEYCODE_HEADSETHOOK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        AppHost.settle();
        assertTrue(home.musicPlaying);
        assertEquals(R.drawable.rounded_pause_button, AppHost.background(home.findViewById(R.id.floating_controller)));
        assertTrue(prefs().getBoolean("boolMusicPlaying", false));
        assertTrue(AppHost.playService().rainPlayer.isPlaying());
    }

    @Test
    public void threeSecondPollKeepsThePlayButtonInStep() {
        HomeActivity home = AppHost.openHome();
        // The stored flag alone drives musicPlaying, within one 3 s poll in each direction.
        prefs().edit().putBoolean("boolMusicPlaying", true).commit();
        AppHost.idleFor(Duration.ofSeconds(3));
        assertTrue(home.musicPlaying);
        prefs().edit().putBoolean("boolMusicPlaying", false).commit();
        AppHost.idleFor(Duration.ofSeconds(3));
        assertFalse(home.musicPlaying);
    }

    @Test
    public void rateDialogWaitsForADayAndFiveLaunches() {
        SharedPreferences rate = AppHost.app().getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
        // Four launches count toward the rate threshold. The install date is then backdated by 2 *
        // 24 * 60 * 60 * 1000 = 172,800,000 ms, past the one-day wait, so only the fifth launch
        // shows the dialog.
        for (int launch = 1; launch <= 4; launch++) {
            AppHost.openHome();
        }
        rate.edit().putLong("android_rate_install_date", System.currentTimeMillis() - 2L * 24 * 60 * 60 * 1000).commit();
        assertNull(ShadowDialog.getLatestDialog());
        AppHost.openHome();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
