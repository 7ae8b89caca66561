/*
 * Checks CategoryActivity and the two fragments under NavHostActivity, with AppHost standing in
 * for the system. category() starts the screen with its title, detail and thumbnail extras and
 * lets a second of clock pass, and tapSong taps one row of its list. The category tests cover its
 * texts and song count, playing or switching a song, the offline dialog and the back button. The
 * last test walks the nav graph between FirstFragment and SecondFragment.
 */
package rain.rainsounds.relaxrain.realrain.watersounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.media.library.songs.data.SongRepository;
import rain.rainsounds.relaxrain.realrain.watersounds.Home.HomeActivity;
import rain.rainsounds.relaxrain.realrain.watersounds.ui.CategoryActivity;
import rain.rainsounds.relaxrain.realrain.watersounds.ui.SongDetailActivity;

/** The category screen and the two navigation fragments. */
@RunWith(RobolectricTestRunner.class)
public class CategoryAndNavigationTest {

    @Before
    public void host() {
        // Fresh static host state and media lengths for each test, so no service or activity is
        // left over from an earlier one.
        AppHost.newProcess();
    }

    private CategoryActivity category(String title) {
        // The screen reads its title, detail and thumbnail from these extras; the tests pass
        // varying titles with the same detail and image.
        Intent intent = new Intent(AppHost.app(), CategoryActivity.class)
                .putExtra("categorytitle", title)
                .putExtra("categorydetail", "Rain on leaves")
                .putExtra("categorythumbnail", R.drawable.rain_heavy);
        CategoryActivity activity = (CategoryActivity) AppHost.start(intent);
        // The second of clock lets posted work run before the tests read the list.
        AppHost.idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private void tapSong(CategoryActivity activity, int position) {
        // getChildAt uses the laid-out row at that index, so the position must be one of the rows
        // on screen.
        RecyclerView list = activity.findViewById(R.id.category_Rv);
        AppHost.tap(list.getChildAt(position));
    }

    @Test
    public void categoryShowsItsTextsAndSongsAndPlaysOrSwitchesTheTappedOne() {
        CategoryActivity activity = category("Forest");
        assertEquals("Forest", ((TextView) activity.findViewById(R.id.category_title_text)).getText().toString());
        assertEquals("Rain on leaves", ((TextView) activity.findViewById(R.id.category_detail_text)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.category_background_img)).getDrawable());
        assertEquals(SongRepository.getSongs().size(), ((RecyclerView) activity.findViewById(R.id.category_Rv)).getAdapter().getItemCount());

        // The first tap opens the player with song 1's title. runServices then creates the play
        // service, so it exists for the next tap.
        tapSong(activity, 1);
        SongDetailActivity player = (SongDetailActivity) AppHost.followStartedActivity();
        assertEquals(SongRepository.getSongs().get(1).title, player.songTitle);
        AppHost.runServices();

        AppHost.idleFor(Duration.ofSeconds(1));
        // With the service running, tapping row 3 goes home instead of opening a player, and the
        // service's player switches to song 3's audio resource.
        tapSong(activity, 3);
        Intent home = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(SongRepository.getSongs().get(3).audioResId, AppHost.playService().rainPlayer.resourceId);
    }

    @Test
    public void onlineCategoryWithoutNetworkShowsTheOfflineDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting both Wi-Fi and mobile network info to null leaves no connection for the app to
        // find.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // The test uses the title "Water." as its online category; with no network, a tap shows
        // "You're Offline" and starts no activity.
        CategoryActivity activity = category("Water.");
        tapSong(activity, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You're Offline", shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
    }

    @Test
    public void categoryBackGoesHome() {
        CategoryActivity activity = category("Fire");
        // performClick runs the click listener without a touch; back brings HomeActivity to the
        // front with REORDER_TO_FRONT.
        activity.findViewById(R.id.custom_category_back_button).performClick();
        Intent home = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    private Fragment shown(FragmentActivity activity) {
        // In the nav host fragment's child manager, the primary navigation fragment is the
        // destination currently shown.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void eachFragmentsButtonNavigatesToTheOther() {
        FragmentActivity activity = (FragmentActivity) AppHost.start(new Intent(AppHost.app(), NavHostActivity.class));
        assertTrue(shown(activity) instanceof FirstFragment);
        // settle after each click runs the posted fragment transaction before the shown fragment
        // is checked.
        activity.findViewById(R.id.button_first).performClick();
        AppHost.settle();
        assertTrue(shown(activity) instanceof SecondFragment);
        activity.findViewById(R.id.button_second).performClick();
        AppHost.settle();
        assertTrue(shown(activity) instanceof FirstFragment);
    }
}
