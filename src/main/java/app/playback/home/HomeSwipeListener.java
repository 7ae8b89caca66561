/*
 * Handles an upward fling by bringing HomeActivity to the front of the task; other directions do
 * nothing. Every swipe is reported as handled.
 */
package app.playback.home;

import android.content.Intent;

import app.playback.SwipeListener;

import rain.rainsounds.relaxrain.realrain.watersounds.Home.HomeActivity;

public class HomeSwipeListener extends SwipeListener {

    public final HomeActivity activity;

    public HomeSwipeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSwipe(Direction direction) {
        if (direction == Direction.up) {
            Intent i = new Intent(activity, HomeActivity.class);
            // REORDER_TO_FRONT reuses a running HomeActivity instance rather than creating
            // another.
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(i);
        }

        return true;
    }
}
