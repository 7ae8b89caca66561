/*
 * Click listener that sends the user from a CategoryActivity to HomeActivity. It keeps the
 * category screen it was built with and uses it as the context for the intent.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import rain.rainsounds.relaxrain.realrain.watersounds.Home.HomeActivity;
import rain.rainsounds.relaxrain.realrain.watersounds.ui.CategoryActivity;

public class HomeNavigationListener implements View.OnClickListener {

    public final CategoryActivity activity;

    public HomeNavigationListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HomeActivity.class);
        // With this flag an existing HomeActivity in the task is moved to the front instead of a
        // new one being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
