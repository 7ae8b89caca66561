/*
 * Inflates each listed layout under AppTheme with a FrameLayout as parent, so root layout
 * parameters resolve without attaching the view. It then checks two defaults of the player layout.
 */
package rain.rainsounds.relaxrain.realrain.watersounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every screen's layout inflates under the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyLayoutInflates() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        int[] layouts = {R.layout.activity_splash, R.layout.activity_intro, R.layout.layout_screen,
                R.layout.activity_home, R.layout.customtab, R.layout.fragment_offline, R.layout.item_song,
                R.layout.activity_song_detail, R.layout.activity_category, R.layout.fragment_first,
                R.layout.fragment_second};
        for (int layout : layouts) {
            View view = inflater.inflate(layout, new FrameLayout(inflater.getContext()), false);
            assertNotNull(view);
        }
        // Inflated with no parent. The timer icon starts GONE, and tumEkranDetail, the view
        // PlayerTest flings on, is present.
        View detail = inflater.inflate(R.layout.activity_song_detail, null);
        assertEquals(View.GONE, detail.findViewById(R.id.timerIcon).getVisibility());
        assertTrue(detail.findViewById(R.id.tumEkranDetail) != null);
    }
}
