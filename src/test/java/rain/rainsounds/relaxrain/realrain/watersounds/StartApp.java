/*
 * Runs the whole launch path from a new process as a person would. The launcher activity leads to
 * the intro, where two next taps and get started reach the home grid, and a tap on the second grid
 * item opens the player. At each step the started activity is followed through AppHost, started
 * services are run, and a screen capture is taken. The end state is then checked: song 1's title
 * on the player, myPlayService running with the rain loop playing, and exactly one notification
 * posted.
 */
package rain.rainsounds.relaxrain.realrain.watersounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.media.library.songs.data.SongRepository;
import rain.rainsounds.relaxrain.realrain.watersounds.Home.HomeActivity;
import rain.rainsounds.relaxrain.realrain.watersounds.ui.SongDetailActivity;

/**
 * Starts the app from its launcher and goes through it as a person does: the splash, the intro,
 * the home grid and a song in the player. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartApp {

    @Test
    public void splashIntroHomeAndPlayer() throws Exception {
        AppHost.newProcess();

        Activity splash = AppHost.launch();
        // The splash is captured after 4.5 seconds, and the intro is followed after another 0.5:
        // five seconds of looper time in all.
        AppHost.idleFor(Duration.ofMillis(4500));
        AppHost.screen(splash, "splash");
        AppHost.idleFor(Duration.ofMillis(500));

        Activity intro = AppHost.followStartedActivity();
        assertTrue(intro instanceof IntroActivity);
        AppHost.screen(intro, "intro");
        AppHost.tap(intro.findViewById(R.id.btn_next));
        AppHost.tap(intro.findViewById(R.id.btn_next));
        // get started is clicked directly, after two next taps have moved through the intro pages.
        intro.findViewById(R.id.btn_get_started).performClick();

        Activity home = AppHost.followStartedActivity();
        assertTrue(home instanceof HomeActivity);
        AppHost.runServices();
        AppHost.idleFor(Duration.ofSeconds(1));
        AppHost.screen(home, "home");

        RecyclerView grid = home.findViewById(R.id.Rv_songs);
        // Child 1 of the grid is the second song, which matches the title check at the end.
        AppHost.tap(grid.getChildAt(1));

        Activity player = AppHost.followStartedActivity();
        assertTrue(player instanceof SongDetailActivity);
        AppHost.runServices();
        AppHost.idleFor(Duration.ofSeconds(1));
        AppHost.screen(player, "player");

        assertEquals(SongRepository.getSongs().get(1).title,
                ((TextView) player.findViewById(R.id.detail_song_title)).getText().toString());
        assertTrue(AppHost.services.containsKey(myPlayService.class));
        assertTrue(AppHost.playService().rainPlayer.isPlaying());
        NotificationManager notifications = (NotificationManager) player.getSystemService(Context.NOTIFICATION_SERVICE);
        // The single notification is the one the service posts for playback.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }
}
