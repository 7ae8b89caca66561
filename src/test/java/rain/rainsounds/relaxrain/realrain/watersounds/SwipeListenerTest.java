/*
 * Checks, under Robolectric, which direction an anonymous SwipeListener reports for flings on
 * range boundaries; a helper builds down and up events, calls onFling, and returns what onSwipe
 * last stored in a shared field.
 */
package rain.rainsounds.relaxrain.realrain.watersounds;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.playback.SwipeListener;

/** A fling's angle decides its direction; each range takes its start and leaves its end. */
@RunWith(RobolectricTestRunner.class)
public class SwipeListenerTest {

    private SwipeListener.Direction seen;

    private final SwipeListener listener = new SwipeListener() {
        @Override
        public boolean onSwipe(Direction direction) {
            seen = direction;
            return true;
        }
    };

    private SwipeListener.Direction fling(float dx, float dy) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 600, 0);
        // Ends 40 ms later at the start moved by dx, dy, so the positions agree with the
        // velocities passed.
        MotionEvent up = MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 300 + dx, 600 + dy, 0);
        listener.onFling(down, up, dx, dy);
        return seen;
    }

    @Test
    public void rangeEdgesBelongToTheRangeThatStartsThere() {
        // Screen y grows downward, so dy of -100 points up and this pair reads as 45 degrees.
        assertEquals(SwipeListener.Direction.up, fling(100, -100));      // 45
        assertEquals(SwipeListener.Direction.left, fling(-100, -100));   // 135
        assertEquals(SwipeListener.Direction.down, fling(-100, 100));    // 225
        assertEquals(SwipeListener.Direction.right, fling(100, 100));    // 315
        // Zero degrees starts the right range, which also holds 315.
        assertEquals(SwipeListener.Direction.right, fling(100, 0));      // 0
    }
}
