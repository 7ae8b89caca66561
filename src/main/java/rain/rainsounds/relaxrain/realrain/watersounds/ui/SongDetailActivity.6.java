package rain.rainsounds.relaxrain.realrain.watersounds.ui;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.SeekBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import common.util.UiHelper;
import rain.rainsounds.relaxrain.realrain.watersounds.R;

/**
 * Each instrument has two buttons that share one playing flag, one seek bar and one saved
 * preference, so a tap on either button must update both backgrounds to keep them showing the same
 * state.
 */
public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2,
        View.OnTouchListener {

    public String songName, songPath, songType;
    public Button musicBoxButton, violinButton, marimbaButton,
            musicBoxButton2, violinButton2, marimbaButton2;
    public SeekBar musicBoxSeekBar, violinSeekBar, marimbaSeekBar,
            volumeSeekBar;
    public ConstraintLayout detailLayout;
    public boolean timerOption5Active = false, timerOption7Active = false, timerOption8Active = false;
    /**
     * These flags are the single source of truth for the toggle: a release reads the flag to
     * choose pause or play, then flips it and saves it under the matching "bool...Playing" key.
     */
    public boolean musicBoxPlaying = false, violinPlaying = false, marimbaPlaying = false;

    // Attaches touch handlers to both music box buttons; a release toggles playback,
    // the seek bar, the saved state and the button backgrounds.
    public final class MusicBoxSetup implements Runnable {
        /**
         * Touch listeners that consume events without calling performClick trigger a lint warning,
         * which this annotation suppresses.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {

            // The listener handles the press itself instead of using a click listener, so that the
            // button shrinks on ACTION_DOWN and the toggle fires only on ACTION_UP.
            musicBoxButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator viewPropertyAnimator; // Animator

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Scale down bounce animation
                        viewPropertyAnimator = UiHelper.animateScale(musicBoxButton, 0.75f, 0.75f, 200);

                        // Special Bounce Animation
                        viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();
                        // Returning true on ACTION_DOWN is required; without it the view gets no
                        // later events of this gesture and ACTION_UP never arrives.
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A release while playing pauses and clears; a release while stopped plays
                        // and shows the seek bar at full. Each branch ends by scaling the pressed
                        // button back from 0.75 to 1 over 200 ms.
                        if (musicBoxPlaying) {
                            pauseMusicBox();

                            // set seek bar back to 0

                            musicBoxSeekBar.setProgress(0);

                            // The flag must change before it is written to preferences, because
                            // the stored value is read from the field, not from a literal.
                            musicBoxPlaying = false;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .openPrefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolMusicBoxPlaying");
                            editor.putBoolean("boolMusicBoxPlaying", musicBoxPlaying);
                            // apply() writes to disk in the background and does not report
                            // failure; the in-memory flag is already updated either way.
                            editor.apply();


                            // set buttons back to normal state
                            musicBoxButton.setBackgroundResource(R.drawable.musicbox_deselect);
                            // Both buttons are reset so the twin button never shows a selected
                            // background while the instrument is paused.
                            musicBoxButton2.setBackgroundResource(R.drawable.musicbox_deselect);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(musicBoxButton, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        } else {
                            // This branch runs only when musicBoxPlaying is false, so the check
                            // never returns early; it stands as a guard if the branch condition
                            // changes.
                            if (musicBoxPlaying)
                                return true;
                            playMusicBox(SongDetailActivity.this);

                            // The seek bar may be hidden before the first play, so it is made
                            // visible before its progress is set.
                            musicBoxSeekBar.setVisibility(View.VISIBLE);
                            // Progress 100 is the start level after each play, and progress 0 is
                            // set on pause, so the bar always shows one of these two values right
                            // after a tap.
                            musicBoxSeekBar.setProgress(100);
                            musicBoxPlaying = true;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .openPrefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolMusicBoxPlaying");
                            editor.putBoolean("boolMusicBoxPlaying", musicBoxPlaying);
                            editor.apply();

                            // set buttons to selected state
                            musicBoxButton.setBackgroundResource(R.drawable.musicbox_select);
                            musicBoxButton2.setBackgroundResource(R.drawable.musicbox_select);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(musicBoxButton, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        }
                        return true;
                    }
                    // Any other action, such as ACTION_MOVE or ACTION_CANCEL, is consumed with no
                    // change; a cancelled gesture leaves the button at 0.75 scale until the next
                    // press.
                    return true;
                }
            });
            // The second button mirrors the first: it reads and writes the same musicBoxPlaying
            // flag and preference key, and only the animated view differs.
            musicBoxButton2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator viewPropertyAnimator; // Animator

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Scale down bounce animation
                        viewPropertyAnimator = UiHelper.animateScale(musicBoxButton2, 0.75f, 0.75f, 200);

                        // Special Bounce Animation
                        viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (musicBoxPlaying) {
                            // Pausing here and playing below go through the shared flag, so a tap
                            // on either music box button toggles the same playback.
                            pauseMusicBox();

                            // set volume to 0

                            musicBoxSeekBar.setProgress(0);

                            musicBoxPlaying = false;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .openPrefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolMusicBoxPlaying");
                            editor.putBoolean("boolMusicBoxPlaying", musicBoxPlaying);
                            editor.apply();


                            // set buttons back to normal state
                            musicBoxButton2.setBackgroundResource(R.drawable.musicbox_deselect);
                            musicBoxButton.setBackgroundResource(R.drawable.musicbox_deselect);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(musicBoxButton2, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        } else {
                            // Reached only when musicBoxPlaying is false, so this early return
                            // never fires under the current if/else.
                            if (musicBoxPlaying)
                                return true;
                            playMusicBox(SongDetailActivity.this);

                            // set Default Volume & show it

                            musicBoxSeekBar.setVisibility(View.VISIBLE);
                            // Uses the same start level of 100 as the first button so both buttons
                            // leave the seek bar in the same state.
                            musicBoxSeekBar.setProgress(100);
                            musicBoxPlaying = true;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .openPrefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolMusicBoxPlaying");
                            editor.putBoolean("boolMusicBoxPlaying", musicBoxPlaying);
                            editor.apply();

                            // set buttons to selected state
                            musicBoxButton2.setBackgroundResource(R.drawable.musicbox_select);
                            musicBoxButton.setBackgroundResource(R.drawable.musicbox_select);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(musicBoxButton2, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        }
                        return true;
                    }
                    return true;
                }
            });
        }

    }

    // Attaches touch handlers to both violin buttons.
    public final class ViolinSetup implements Runnable {
        /**
         * Suppresses the lint warning for a touch listener that consumes events without calling
         * performClick.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            // Same toggle rules as the music box buttons, using violinPlaying and the
            // "boolViolinPlaying" key.
            violinButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator viewPropertyAnimator; // Animator

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Scale down bounce animation
                        viewPropertyAnimator = UiHelper.animateScale(violinButton, 0.75f, 0.75f, 200);

                        // Special Bounce Animation
                        viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (violinPlaying) {
                            pauseViolin();

                            // set seek bar back to 0

                            violinSeekBar.setProgress(0);

                            violinPlaying = false;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .openPrefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolViolinPlaying");
                            editor.putBoolean("boolViolinPlaying", violinPlaying);
                            editor.apply();


                            // set buttons back to normal state
                            violinButton.setBackgroundResource(R.drawable.violin_deselect);
                            violinButton2.setBackgroundResource(R.drawable.violin_deselect);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(violinButton, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        } else {
                            // Reached only when violinPlaying is false, so this early return never
                            // fires under the current if/else.
                            if (violinPlaying)
                                return true;
                            playViolin(SongDetailActivity.this);

                            // set Default Volume & show it

                            violinSeekBar.setVisibility(View.VISIBLE);
                            violinSeekBar.setProgress(100);
                            violinPlaying = true;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .openPrefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolViolinPlaying");
                            editor.putBoolean("boolViolinPlaying", violinPlaying);
                            editor.apply();

                            // set buttons to selected state
                            violinButton.setBackgroundResource(R.drawable.violin_select);
                            violinButton2.setBackgroundResource(R.drawable.violin_select);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(violinButton, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        }
                        return true;
                    }
                    return true;
                }
            });
            // Shares violinPlaying, violinSeekBar and the "boolViolinPlaying" key with
            // violinButton, so either button toggles the same state.
            violinButton2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator viewPropertyAnimator; // Animator

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Scale down bounce animation
                        viewPropertyAnimator = UiHelper.animateScale(violinButton2, 0.75f, 0.75f, 200);

                        // Special Bounce Animation
                        viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (violinPlaying) {
                            pauseViolin();

                            // set volume to 0

                            violinSeekBar.setProgress(0);

                            violinPlaying = false;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .openPrefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolViolinPlaying");
                            editor.putBoolean("boolViolinPlaying", violinPlaying);
                            editor.apply();


                            // set buttons back to normal state
                            violinButton2.setBackgroundResource(R.drawable.violin_deselect);
                            violinButton.setBackgroundResource(R.drawable.violin_deselect);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(violinButton2, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        } else {
                            // Reached only when violinPlaying is false, so this early return never
                            // fires under the current if/else.
                            if (violinPlaying)
                                return true;
                            playViolin(SongDetailActivity.this);

                            // set Default Volume & show it

                            violinSeekBar.setVisibility(View.VISIBLE);
                            violinSeekBar.setProgress(100);
                            violinPlaying = true;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .openPrefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolViolinPlaying");
                            editor.putBoolean("boolViolinPlaying", violinPlaying);
                            editor.apply();

                            // set buttons to selected state
                            violinButton2.setBackgroundResource(R.drawable.violin_select);
                            violinButton.setBackgroundResource(R.drawable.violin_select);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(violinButton2, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        }
                        return true;
                    }
                    return true;
                }
            });
        }

    }

    // Attaches touch handlers to both marimba buttons.
    public final class MarimbaSetup implements Runnable {
        /**
         * Suppresses the lint warning for a touch listener that consumes events without calling
         * performClick.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            // Same toggle rules as the other instruments, using marimbaPlaying and the
            // "boolMarimbaPlaying" key.
            marimbaButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator viewPropertyAnimator; // Animator

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Scale down bounce animation
                        viewPropertyAnimator = UiHelper.animateScale(marimbaButton, 0.75f, 0.75f, 200);

                        // Special Bounce Animation
                        viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (marimbaPlaying) {
                            pauseMarimba();

                            // set volume to 0

                            marimbaSeekBar.setProgress(0);

                            marimbaPlaying = false;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .openPrefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolMarimbaPlaying");
                            editor.putBoolean("boolMarimbaPlaying", marimbaPlaying);
                            editor.apply();


                            // set buttons back to normal state
                            marimbaButton.setBackgroundResource(R.drawable.marimba_deselect);
                            marimbaButton2.setBackgroundResource(R.drawable.marimba_deselect);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(marimbaButton, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        } else {
                            // Reached only when marimbaPlaying is false, so this early return
                            // never fires under the current if/else.
                            if (marimbaPlaying)
                                return true;
                            playMarimba(SongDetailActivity.this);

                            // set Default Volume & show it

                            marimbaSeekBar.setVisibility(View.VISIBLE);
                            marimbaSeekBar.setProgress(100);
                            marimbaPlaying = true;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .openPrefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolMarimbaPlaying");
                            editor.putBoolean("boolMarimbaPlaying", marimbaPlaying);
                            editor.apply();

                            // set buttons to selected state
                            marimbaButton.setBackgroundResource(R.drawable.marimba_select);
                            marimbaButton2.setBackgroundResource(R.drawable.marimba_select);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(marimbaButton, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        }
                        return true;
                    }
                    return true;
                }
            });
            // Shares marimbaPlaying, marimbaSeekBar and the "boolMarimbaPlaying" key with
            // marimbaButton, so either button toggles the same state.
            marimbaButton2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator viewPropertyAnimator; // Animator

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Scale down bounce animation
                        viewPropertyAnimator = UiHelper.animateScale(marimbaButton2, 0.75f, 0.75f, 200);

                        // Special Bounce Animation
                        viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (marimbaPlaying) {
                            pauseMarimba();

                            // set volume to 0

                            marimbaSeekBar.setProgress(0);

                            marimbaPlaying = false;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .openPrefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolMarimbaPlaying");
                            editor.putBoolean("boolMarimbaPlaying", marimbaPlaying);
                            editor.apply();


                            // set buttons back to normal state
                            marimbaButton2.setBackgroundResource(R.drawable.marimba_deselect);
                            marimbaButton.setBackgroundResource(R.drawable.marimba_deselect);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(marimbaButton2, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        } else {
                            // Reached only when marimbaPlaying is false, so this early return
                            // never fires under the current if/else.
                            if (marimbaPlaying)
                                return true;
                            playMarimba(SongDetailActivity.this);

                            // set Default Volume & show it

                            marimbaSeekBar.setVisibility(View.VISIBLE);
                            marimbaSeekBar.setProgress(100);
                            marimbaPlaying = true;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .openPrefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolMarimbaPlaying");
                            editor.putBoolean("boolMarimbaPlaying", marimbaPlaying);
                            editor.apply();

                            // set buttons to selected state
                            marimbaButton2.setBackgroundResource(R.drawable.marimba_select);
                            marimbaButton.setBackgroundResource(R.drawable.marimba_select);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(marimbaButton2, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        }
                        return true;
                    }
                    return true;
                }
            });
        }

    }

}
