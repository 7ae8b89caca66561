package rain.rainsounds.relaxrain.realrain.watersounds.ui;

import static common.util.UiHelper.textEquals;
import static common.util.UiHelper.editPrefs;
import static common.util.UiHelper.animateScale;
import static common.util.UiHelper.startAnimator;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import eightbitlab.com.blurview.BlurView;
import java.util.Objects;

import rain.rainsounds.relaxrain.realrain.watersounds.Home.HomeActivity;

/**
 * Song detail screen. It wires touch handlers for repeat, guitar, piano, next, play and back, and
 * keeps the on/off state of each in fields mirrored to the "MY_PREFS_NAME" preferences.
 */
public class SongDetailActivity extends b.b.c.h implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {

    /**
     * Repeat state. It is flipped only by the repeat button and written under "boolIsRepating" on
     * every change, so the stored key must keep that exact spelling to be read back.
     */
    public boolean isRepeating = false;

    /**
     * Installs the repeat toggle. A press shrinks the button and a release flips isRepeating,
     * persists it, swaps the drawable and springs the button back.
     */
    public final class RepeatButtonSetup implements Runnable {
        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public void run() {
            // Every path returns true, so the touch stream is always consumed and no separate
            // click listener on this button would fire.
            SongDetailActivity.this.repeatButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator animate;
                    OvershootInterpolator overshootInterpolator;
                    // Action 0 is ACTION_DOWN. The button shrinks to 75% over 200 ms as press
                    // feedback.
                    if (event.getAction() == 0) {
                        animate = animateScale(SongDetailActivity.this.repeatButton, 0.75f, 0.75f, 200L);
                        overshootInterpolator = new OvershootInterpolator();
                    } else if (event.getAction() != 1) {
                        return true;
                    } else {
                        // Action 1 is ACTION_UP. A release is the only event that toggles repeat,
                        // so a press that ends in a cancel leaves the state unchanged.
                        if (!SongDetailActivity.this.isRepeating) {
                            SongDetailActivity.this.isRepeating = true;
                            // The field is updated before it is written, so the stored value
                            // always matches the state just set. apply() writes in the background
                            // and does not report failure.
                            SharedPreferences.Editor editor = editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolIsRepating");
                            editor.putBoolean("boolIsRepating", SongDetailActivity.this.isRepeating);
                            editor.apply();
                            // repeat2 marks repeat on and repeat1 marks it off. The drawable is
                            // the only visible sign of the state.
                            SongDetailActivity.this.repeatButton.setBackgroundResource(rain.rainsounds.relaxrain.realrain.watersounds.R.drawable.repeat2);
                            animate = animateScale(SongDetailActivity.this.repeatButton, 1.0f, 1.0f, 200L);
                            overshootInterpolator = new OvershootInterpolator();
                        } else if (!SongDetailActivity.this.isRepeating) {
                            return true;
                        } else {
                            SongDetailActivity.this.isRepeating = false;
                            SharedPreferences.Editor editor2 = editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolIsRepating");
                            editor2.putBoolean("boolIsRepating", SongDetailActivity.this.isRepeating);
                            editor2.apply();
                            SongDetailActivity.this.repeatButton.setBackgroundResource(rain.rainsounds.relaxrain.realrain.watersounds.R.drawable.repeat1);
                            animate = animateScale(SongDetailActivity.this.repeatButton, 1.0f, 1.0f, 200L);
                            overshootInterpolator = new OvershootInterpolator();
                        }
                    }
                    // Both the down and up paths end here. The overshoot makes the return to full
                    // size bounce slightly past 1.0.
                    animate.setInterpolator(overshootInterpolator).start();
                    return true;
                }
            });
        }
    }

    // Volume sliders
    public SeekBar guitarSeekBar;
    public SeekBar pianoSeekBar;

    // Buttons
    public Button guitarButton;
    public Button guitarButton2;
    public Button pianoButton;
    public Button pianoButton2;

    // Timer flags
    public boolean presetTimer3Active = false;
    public boolean presetTimer4Active = false;
    public boolean timerOption5Active = false;
    public boolean timerOption6Active = false;
    public boolean timerOption8Active = false;
    public boolean timerOption10Active = false;

    public TextView categoryText;
    public boolean ampulOn = false;
    public BlurView blurView;
    /**
     * Index into the current song list.
     */
    public int currentIndex;
    public boolean volumePanelOpen = false;
    public String songFact;
    public boolean guitarPlaying = false;
    public boolean pianoPlaying = false;
    public Button repeatButton;
    public Button backButton;
    public Button nextButton;
    public Button pulseButton;
    /**
     * Set by checkNetwork(). The next and play handlers read it right after calling
     * checkNetwork(), so the order of those two calls matters.
     */
    public boolean internetConnected;
    /**
     * Shared debounce timestamp for both the next and play buttons. A tap on either one blocks
     * taps on both for the next second.
     */
    public long lastClickTime = 0L;

    /**
     * Installs the guitar toggle on two buttons that share one state. Either button flips
     * guitarPlaying and repaints both, so the two always show the same drawable.
     */
    public final class GuitarButtonSetup implements Runnable {
        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public void run() {
            SongDetailActivity.this.guitarButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator animate;
                    OvershootInterpolator overshootInterpolator;
                    if (event.getAction() == 0) {
                        animate = animateScale(SongDetailActivity.this.guitarButton, 0.75f, 0.75f, 200L);
                        overshootInterpolator = new OvershootInterpolator();
                    } else if (event.getAction() != 1) {
                        return true;
                    } else {
                        // Turning off pauses playback, zeroes the slider and persists false under
                        // "boolGuitarPlaying".
                        if (SongDetailActivity.this.guitarPlaying) {
                            SongDetailActivity.this.pauseGuitar();
                            SongDetailActivity.this.guitarSeekBar.setProgress(0);
                            SongDetailActivity.this.guitarPlaying = false;
                            SharedPreferences.Editor editor = editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolGuitarPlaying");
                            editor.putBoolean("boolGuitarPlaying", SongDetailActivity.this.guitarPlaying);
                            editor.apply();
                            SongDetailActivity.this.guitarButton.setBackgroundResource(rain.rainsounds.relaxrain.realrain.watersounds.R.drawable.guitar_deselect);
                            SongDetailActivity.this.guitarButton2.setBackgroundResource(rain.rainsounds.relaxrain.realrain.watersounds.R.drawable.guitar_deselect);
                            Objects.requireNonNull(SongDetailActivity.this);
                            animate = animateScale(SongDetailActivity.this.guitarButton, 1.0f, 1.0f, 200L);
                            overshootInterpolator = new OvershootInterpolator();
                        } else if (SongDetailActivity.this.guitarPlaying) {
                            return true;
                        } else {
                            // Turning on shows the slider (visibility 0 is VISIBLE) at full volume
                            // 100 before starting playback.
                            SongDetailActivity.this.guitarSeekBar.setVisibility(0);
                            SongDetailActivity.this.guitarSeekBar.setProgress(100);
                            SongDetailActivity.playGuitar(SongDetailActivity.this);
                            SongDetailActivity.this.guitarPlaying = true;
                            SharedPreferences.Editor editor2 = editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolGuitarPlaying");
                            editor2.putBoolean("boolGuitarPlaying", SongDetailActivity.this.guitarPlaying);
                            editor2.apply();
                            // Both guitar buttons are repainted so the pair stays in step
                            // whichever one was tapped.
                            SongDetailActivity.this.guitarButton.setBackgroundResource(rain.rainsounds.relaxrain.realrain.watersounds.R.drawable.guitar_select);
                            SongDetailActivity.this.guitarButton2.setBackgroundResource(rain.rainsounds.relaxrain.realrain.watersounds.R.drawable.guitar_select);
                            Objects.requireNonNull(SongDetailActivity.this);
                            animate = animateScale(SongDetailActivity.this.guitarButton, 1.0f, 1.0f, 200L);
                            overshootInterpolator = new OvershootInterpolator();
                        }
                    }
                    animate.setInterpolator(overshootInterpolator).start();
                    return true;
                }
            });
            // Mirror of the handler above for the second guitar button. It follows the same state
            // rules, but playback starts before the slider is shown and set to 100.
            SongDetailActivity.this.guitarButton2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator animate;
                    OvershootInterpolator overshootInterpolator;
                    if (event.getAction() == 0) {
                        animate = animateScale(SongDetailActivity.this.guitarButton2, 0.75f, 0.75f, 200L);
                        overshootInterpolator = new OvershootInterpolator();
                    } else if (event.getAction() != 1) {
                        return true;
                    } else {
                        if (SongDetailActivity.this.guitarPlaying) {
                            SongDetailActivity.this.pauseGuitar();
                            SongDetailActivity.this.guitarSeekBar.setProgress(0);
                            SongDetailActivity.this.guitarPlaying = false;
                            SharedPreferences.Editor editor = editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolGuitarPlaying");
                            editor.putBoolean("boolGuitarPlaying", SongDetailActivity.this.guitarPlaying);
                            editor.apply();
                            SongDetailActivity.this.guitarButton2.setBackgroundResource(rain.rainsounds.relaxrain.realrain.watersounds.R.drawable.guitar_deselect);
                            SongDetailActivity.this.guitarButton.setBackgroundResource(rain.rainsounds.relaxrain.realrain.watersounds.R.drawable.guitar_deselect);
                            Objects.requireNonNull(SongDetailActivity.this);
                            animate = animateScale(SongDetailActivity.this.guitarButton2, 1.0f, 1.0f, 200L);
                            overshootInterpolator = new OvershootInterpolator();
                        } else if (SongDetailActivity.this.guitarPlaying) {
                            return true;
                        } else {
                            SongDetailActivity.playGuitar(SongDetailActivity.this);
                            SongDetailActivity.this.guitarSeekBar.setVisibility(0);
                            SongDetailActivity.this.guitarSeekBar.setProgress(100);
                            SongDetailActivity.this.guitarPlaying = true;
                            SharedPreferences.Editor editor2 = editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolGuitarPlaying");
                            editor2.putBoolean("boolGuitarPlaying", SongDetailActivity.this.guitarPlaying);
                            editor2.apply();
                            SongDetailActivity.this.guitarButton2.setBackgroundResource(rain.rainsounds.relaxrain.realrain.watersounds.R.drawable.guitar_select);
                            SongDetailActivity.this.guitarButton.setBackgroundResource(rain.rainsounds.relaxrain.realrain.watersounds.R.drawable.guitar_select);
                            Objects.requireNonNull(SongDetailActivity.this);
                            animate = animateScale(SongDetailActivity.this.guitarButton2, 1.0f, 1.0f, 200L);
                            overshootInterpolator = new OvershootInterpolator();
                        }
                    }
                    animate.setInterpolator(overshootInterpolator).start();
                    return true;
                }
            });
        }
    }

    /**
     * Installs the piano toggle on two buttons sharing pianoPlaying and the "boolPianoPlaying"
     * key, the same way as the guitar pair.
     */
    public final class PianoButtonSetup implements Runnable {
        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public void run() {
            SongDetailActivity.this.pianoButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator animate;
                    OvershootInterpolator overshootInterpolator;
                    if (event.getAction() == 0) {
                        animate = animateScale(SongDetailActivity.this.pianoButton, 0.75f, 0.75f, 200L);
                        overshootInterpolator = new OvershootInterpolator();
                    } else if (event.getAction() != 1) {
                        return true;
                    } else {
                        // Turning off pauses the piano, zeroes its slider, persists false and
                        // repaints both piano buttons as deselected.
                        if (SongDetailActivity.this.pianoPlaying) {
                            SongDetailActivity.this.pausePiano();
                            SongDetailActivity.this.pianoSeekBar.setProgress(0);
                            SongDetailActivity.this.pianoPlaying = false;
                            SharedPreferences.Editor editor = editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolPianoPlaying");
                            editor.putBoolean("boolPianoPlaying", SongDetailActivity.this.pianoPlaying);
                            editor.apply();
                            SongDetailActivity.this.pianoButton.setBackgroundResource(rain.rainsounds.relaxrain.realrain.watersounds.R.drawable.piano_deselect);
                            SongDetailActivity.this.pianoButton2.setBackgroundResource(rain.rainsounds.relaxrain.realrain.watersounds.R.drawable.piano_deselect);
                            Objects.requireNonNull(SongDetailActivity.this);
                            animate = animateScale(SongDetailActivity.this.pianoButton, 1.0f, 1.0f, 200L);
                            overshootInterpolator = new OvershootInterpolator();
                        } else if (SongDetailActivity.this.pianoPlaying) {
                            return true;
                        } else {
                            // Turning on starts playback, then shows the slider at 100, persists
                            // true and repaints both buttons as selected.
                            SongDetailActivity.playPiano(SongDetailActivity.this);
                            SongDetailActivity.this.pianoSeekBar.setVisibility(0);
                            SongDetailActivity.this.pianoSeekBar.setProgress(100);
                            SongDetailActivity.this.pianoPlaying = true;
                            SharedPreferences.Editor editor2 = editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolPianoPlaying");
                            editor2.putBoolean("boolPianoPlaying", SongDetailActivity.this.pianoPlaying);
                            editor2.apply();
                            SongDetailActivity.this.pianoButton.setBackgroundResource(rain.rainsounds.relaxrain.realrain.watersounds.R.drawable.piano_select);
                            SongDetailActivity.this.pianoButton2.setBackgroundResource(rain.rainsounds.relaxrain.realrain.watersounds.R.drawable.piano_select);
                            Objects.requireNonNull(SongDetailActivity.this);
                            animate = animateScale(SongDetailActivity.this.pianoButton, 1.0f, 1.0f, 200L);
                            overshootInterpolator = new OvershootInterpolator();
                        }
                    }
                    animate.setInterpolator(overshootInterpolator).start();
                    return true;
                }
            });
            // Mirror handler for the second piano button. Both buttons repaint together so the
            // pair never disagrees.
            SongDetailActivity.this.pianoButton2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator animate;
                    OvershootInterpolator overshootInterpolator;
                    if (event.getAction() == 0) {
                        animate = animateScale(SongDetailActivity.this.pianoButton2, 0.75f, 0.75f, 200L);
                        overshootInterpolator = new OvershootInterpolator();
                    } else if (event.getAction() != 1) {
                        return true;
                    } else {
                        if (SongDetailActivity.this.pianoPlaying) {
                            SongDetailActivity.this.pausePiano();
                            SongDetailActivity.this.pianoSeekBar.setProgress(0);
                            SongDetailActivity.this.pianoPlaying = false;
                            SharedPreferences.Editor editor = editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolPianoPlaying");
                            editor.putBoolean("boolPianoPlaying", SongDetailActivity.this.pianoPlaying);
                            editor.apply();
                            SongDetailActivity.this.pianoButton2.setBackgroundResource(rain.rainsounds.relaxrain.realrain.watersounds.R.drawable.piano_deselect);
                            SongDetailActivity.this.pianoButton.setBackgroundResource(rain.rainsounds.relaxrain.realrain.watersounds.R.drawable.piano_deselect);
                            Objects.requireNonNull(SongDetailActivity.this);
                            animate = animateScale(SongDetailActivity.this.pianoButton2, 1.0f, 1.0f, 200L);
                            overshootInterpolator = new OvershootInterpolator();
                        } else if (SongDetailActivity.this.pianoPlaying) {
                            return true;
                        } else {
                            SongDetailActivity.playPiano(SongDetailActivity.this);
                            SongDetailActivity.this.pianoSeekBar.setVisibility(0);
                            SongDetailActivity.this.pianoSeekBar.setProgress(100);
                            SongDetailActivity.this.pianoPlaying = true;
                            SharedPreferences.Editor editor2 = editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolPianoPlaying");
                            editor2.putBoolean("boolPianoPlaying", SongDetailActivity.this.pianoPlaying);
                            editor2.apply();
                            SongDetailActivity.this.pianoButton2.setBackgroundResource(rain.rainsounds.relaxrain.realrain.watersounds.R.drawable.piano_select);
                            SongDetailActivity.this.pianoButton.setBackgroundResource(rain.rainsounds.relaxrain.realrain.watersounds.R.drawable.piano_select);
                            Objects.requireNonNull(SongDetailActivity.this);
                            animate = animateScale(SongDetailActivity.this.pianoButton2, 1.0f, 1.0f, 200L);
                            overshootInterpolator = new OvershootInterpolator();
                        }
                    }
                    animate.setInterpolator(overshootInterpolator).start();
                    return true;
                }
            });
        }
    }

    /**
     * Installs the next button. It plays the current song, subject to the one-second debounce and
     * to the category's network rule.
     */
    public final class NextButtonSetup implements Runnable {
        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public void run() {
            SongDetailActivity.this.nextButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The down event only shrinks the button. All the work happens on release.
                    if (event.getAction() == 0) {
                        startAnimator(animateScale(SongDetailActivity.this.nextButton, 0.75f, 0.75f, 200L));
                    } else if (event.getAction() == 1) {
                        // The spring-back runs before the debounce check, so even an ignored tap
                        // still animates.
                        animateScale(SongDetailActivity.this.nextButton, 1.0f, 1.0f, 200L).setInterpolator(new OvershootInterpolator()).start();
                        long clickTime = SystemClock.elapsedRealtime();
                        SongDetailActivity songDetailActivity = SongDetailActivity.this;
                        // Taps less than 1000 ms after the last accepted tap on next or play are
                        // dropped. For example, with the last tap at 5000 ms and this one at 5800
                        // ms, the 800 ms gap is ignored. elapsedRealtime keeps counting through
                        // device sleep, so clock changes do not affect the check.
                        if (clickTime - songDetailActivity.lastClickTime < 1000L) {
                            return true;
                        }
                        // The timestamp is refreshed only for accepted taps, so holding off for a
                        // full second always lets the next tap through.
                        songDetailActivity.lastClickTime = SystemClock.elapsedRealtime();

                        // Rain category plays without a connection check
                        if (textEquals(SongDetailActivity.this.categoryText, "Rain")) {
                            SongDetailActivity.playCurrentSong(SongDetailActivity.this);
                            return true;
                        }

                        // Online categories require internet
                        if (textEquals(SongDetailActivity.this.categoryText, "Forest (Online)") ||
                            textEquals(SongDetailActivity.this.categoryText, "Water (Online)") ||
                            textEquals(SongDetailActivity.this.categoryText, "Fire (Online)")) {
                            // The connection check runs just before the flag is read, so the
                            // result reflects the moment of the tap.
                            SongDetailActivity.this.checkNetwork();
                            if (!SongDetailActivity.this.internetConnected) {
                                // Shows the offline notice and plays nothing. The OK button only
                                // dismisses the dialog.
                                AlertDialog alert = (new AlertDialog.Builder(SongDetailActivity.this)).create();
                                alert.setTitle("You're Offline");
                                alert.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {}
                                });
                                alert.show();
                                return true;
                            }
                            SongDetailActivity.playCurrentSong(SongDetailActivity.this);
                            return true;
                        }

                        // A category matching none of the texts checked above is consumed with no
                        // playback.
                        return true;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Installs the play button. It follows the same debounce, category and offline rules as the
     * next button, but calls nextSong() instead of playCurrentSong().
     */
    public final class PlayButtonSetup implements Runnable {
        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public void run() {
            SongDetailActivity.this.pulseButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == 0) {
                        startAnimator(animateScale(SongDetailActivity.this.pulseButton, 0.75f, 0.75f, 200L));
                    } else if (event.getAction() == 1) {
                        animateScale(SongDetailActivity.this.pulseButton, 1.0f, 1.0f, 200L).setInterpolator(new OvershootInterpolator()).start();
                        long clickTime = SystemClock.elapsedRealtime();
                        SongDetailActivity songDetailActivity = SongDetailActivity.this;
                        // This uses the same lastClickTime as the next button, so quickly
                        // alternating between the two buttons is throttled together.
                        if (clickTime - songDetailActivity.lastClickTime < 1000L) {
                            return true;
                        }
                        songDetailActivity.lastClickTime = SystemClock.elapsedRealtime();
                        // Rain category plays without a connection check
                        if (textEquals(SongDetailActivity.this.categoryText, "Rain")) {
                            SongDetailActivity.this.nextSong();
                            return true;
                        }

                        // Online categories require internet
                        if (textEquals(SongDetailActivity.this.categoryText, "Forest (Online)") ||
                                textEquals(SongDetailActivity.this.categoryText, "Water (Online)") ||
                                textEquals(SongDetailActivity.this.categoryText, "Fire (Online)")) {
                            SongDetailActivity.this.checkNetwork();
                            // When offline in an online category, the dialog is shown and the tap
                            // ends without advancing.
                            if (!SongDetailActivity.this.internetConnected) {
                                AlertDialog alert = (new AlertDialog.Builder(SongDetailActivity.this)).create();
                                alert.setTitle("You're Offline");
                                alert.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {}
                                });
                                alert.show();
                                return true;
                            }
                            SongDetailActivity.this.nextSong();
                            return true;
                        }

                        // Unmatched categories consume the tap and do nothing.
                        return true;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Back returns to HomeActivity through a plain click listener, with no press animation or
     * debounce.
     */
    public final class BackButtonSetup implements Runnable {
        @Override
        public void run() {
            SongDetailActivity.this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SongDetailActivity.this, HomeActivity.class);
                    // 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT. An existing HomeActivity instance
                    // is brought forward instead of a new one being stacked, and this screen stays
                    // in the task.
                    intent.addFlags(131072);
                    SongDetailActivity.this.startActivity(intent);
                }
            });
        }
    }
}
