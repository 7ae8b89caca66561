package common.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

/**
 * Small helpers the screens share: a text check, scale animations and a preferences editor.
 */
public final class UiHelper {

    private UiHelper() {
    }

    /**
     * True when the view shows exactly the given text.
     */
    public static boolean textEquals(TextView textView, String text) {
        // toString makes equals compare characters, since getText() may return a styled
        // CharSequence that never equals a String. The match is exact and case-sensitive; a null
        // text gives false.
        return textView.getText().toString().equals(text);
    }

    /**
     * Scales the view to x/y over the duration; the caller sets an interpolator and starts it.
     */
    public static ViewPropertyAnimator animateScale(View view, float scaleX, float scaleY, long duration) {
        return view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(duration);
    }

    /**
     * The same scale as an ObjectAnimator, for callers that keep the animator.
     */
    public static ObjectAnimator scaleCardView(View view, float scaleX, float scaleY, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, scaleX),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleY));
        // The duration is in milliseconds. The animator is only built here, so start it with
        // startAnimator or keep it to cancel later.
        animator.setDuration(duration);
        return animator;
    }

    public static void startAnimator(ViewPropertyAnimator animator) {
        animator.start();
    }

    public static void startAnimator(Animator animator) {
        animator.start();
    }

    /**
     * Opens an editor on the preferences file with the key already removed; the caller puts the
     * new value and applies.
     */
    public static SharedPreferences.Editor editPrefs(Context context, String name, int mode, String key) {
        // The removal is only queued. Nothing is written until apply or commit, and a later put of
        // the same key on this editor replaces the removal.
        return context.getSharedPreferences(name, mode).edit().remove(key);
    }
}
