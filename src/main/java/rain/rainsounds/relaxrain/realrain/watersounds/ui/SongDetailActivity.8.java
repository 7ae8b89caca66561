package rain.rainsounds.relaxrain.realrain.watersounds.ui;
import android.content.ComponentCallbacks2;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import java.util.concurrent.TimeUnit;

import rain.rainsounds.relaxrain.realrain.watersounds.R;

public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {

    public Button tenMinuteButton;
    public Button thirtyMinuteButton;
    public Button fortyFiveMinuteButton;
    public Button oneHourButton;
    public Button timerOption6Button;
    public Button fourHourButton;
    public Button sixHourButton;
    public Button eightHourButton;
    public Button timerOption10Button;
    public Button timerOption11Button;
    public Button cancelTimerButton;
    public Button timerButton;
    public Button playButton;
    public Button presetButton1;

    public boolean musicBoxPlaying = false;

    public SeekBar volumeSeekBar;

    public ImageView timerIcon;
    public CardView cardView;
    public GestureDetector gestureDetector;

    public TextView timerText;

    public String currentTimeText;

    public CountDownTimer presetTimer1;
    public CountDownTimer presetTimer2;
    public CountDownTimer presetTimer3;
    public CountDownTimer presetTimer4;
    public CountDownTimer presetTimer5;
    public CountDownTimer presetTimer6;
    public CountDownTimer presetTimer7;
    public CountDownTimer presetTimer8;
    public CountDownTimer presetTimer9;
    public CountDownTimer presetTimer10;
    public CountDownTimer presetTimer11;
    public boolean presetTimer1Active = false;
    public boolean presetTimer2Active = false;
    public boolean presetTimer3Active = false;
    public boolean presetTimer4Active = false;
    public boolean timerOption5Active = false;
    public boolean timerOption6Active = false;
    public boolean timerOption7Active = false;
    public boolean timerOption8Active = false;
    public boolean timerOption9Active = false;
    public boolean timerOption10Active = false;
    public boolean timerOption11Active = false;

    public boolean timerPanelOpen = false;
    public boolean touchStarted = false;

    /**
     * Runnable that only installs the click handler for the 12-hour timer button. The button does
     * nothing until run() has executed, and running it again just replaces the handler with an
     * identical one.
     */
    public final class Timer12HourRunnable implements Runnable {
        @Override
        public void run() {
            // Each click starts a fresh 12-hour countdown. Whatever timer was running is stopped
            // first, so only one countdown drives the display at a time.
            timerOption11Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first active flag found is cancelled. The chain therefore relies on
                    // the rule that at most one timer is flagged active at once. This handler's
                    // own timer is not in the chain, because its button is made unclickable while
                    // it runs.
                    if (presetTimer1Active) {
                        presetTimer1.cancel();
                        presetTimer1Active = false;
                    } else if (presetTimer2Active) {
                        presetTimer2.cancel();
                        presetTimer2Active = false;
                    } else if (presetTimer3Active) {
                        presetTimer3.cancel();
                        presetTimer3Active = false;
                    } else if (presetTimer4Active) {
                        presetTimer4.cancel();
                        presetTimer4Active = false;
                    } else if (timerOption5Active) {
                        presetTimer5.cancel();
                        timerOption5Active = false;
                    } else if (timerOption6Active) {
                        presetTimer6.cancel();
                        timerOption6Active = false;
                    } else if (timerOption7Active) {
                        presetTimer7.cancel();
                        timerOption7Active = false;
                    } else if (timerOption8Active) {
                        presetTimer8.cancel();
                        timerOption8Active = false;
                    } else if (timerOption9Active) {
                        presetTimer9.cancel();
                        timerOption9Active = false;
                    } else if (timerOption10Active) {
                        presetTimer10.cancel();
                        timerOption10Active = false;
                    }
                    // Hide the countdown until the new timer's first tick shows it again.
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    // Every other preset button is restored to the idle look and made clickable,
                    // so the user can switch to a different duration at any time.
                    presetButton1.setClickable(true);
                    presetButton1.setBackgroundResource(R.drawable.capsule_sape);
                    presetButton1.setTextColor(Color.BLACK);
                    tenMinuteButton.setClickable(true);
                    tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenMinuteButton.setTextColor(Color.BLACK);
                    thirtyMinuteButton.setClickable(true);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    thirtyMinuteButton.setTextColor(Color.BLACK);
                    fortyFiveMinuteButton.setClickable(true);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fortyFiveMinuteButton.setTextColor(Color.BLACK);
                    oneHourButton.setClickable(true);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    oneHourButton.setTextColor(Color.BLACK);
                    timerOption6Button.setClickable(true);
                    timerOption6Button.setBackgroundResource(R.drawable.capsule_sape);
                    timerOption6Button.setTextColor(Color.BLACK);
                    fourHourButton.setClickable(true);
                    fourHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    fourHourButton.setTextColor(Color.BLACK);
                    sixHourButton.setClickable(true);
                    sixHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    sixHourButton.setTextColor(Color.BLACK);
                    eightHourButton.setClickable(true);
                    eightHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    eightHourButton.setTextColor(Color.BLACK);
                    timerOption10Button.setClickable(true);
                    timerOption10Button.setBackgroundResource(R.drawable.capsule_sape);
                    timerOption10Button.setTextColor(Color.BLACK);
                    // The chosen button turns green and stops taking clicks. This prevents a
                    // second 12-hour timer from starting on top of the running one, which the
                    // cancel chain above would never stop.
                    timerOption11Button.setClickable(false);
                    timerOption11Button.setBackgroundResource(R.drawable.capsule_sape_green);
                    timerOption11Button.setTextColor(Color.WHITE);
                    // Cancel stays visible only while a countdown is running. onFinish hides it
                    // again.
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    // The duration is 12 * 3,600,000 = 43,200,000 ms, well inside int range, with
                    // a tick every 1000 ms. The field is reassigned on every start, so the old
                    // instance can only be stopped through the active flag before this line runs.
                    presetTimer11 = new CountDownTimer(12 * 3600000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Formats the remaining time as h:mm:ss. Whole hours are taken first,
                            // then the leftover minutes and seconds. For example, 3,723,000 ms
                            // gives 1 h, 62 - 60 = 2 min and 3723 - 3720 = 3 s, shown as
                            // "1:02:03". Right after start it reads about "11:59:59". Hours are
                            // not padded, so ten hours or more simply take two digits.
                            String hms = String.format("%01d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            // The active flag is set on each tick, not when the timer starts.
                            // Other handlers can only cancel this timer once its first tick has
                            // run.
                            timerOption11Active = true;
                        }

                        @Override
                        public void onFinish() {
                            // When the countdown ends naturally, the button returns to its idle
                            // look and becomes clickable again, and the flag is cleared so no
                            // other handler tries to cancel a finished timer.
                            timerOption11Button.setClickable(true);
                            timerOption11Active = false;
                            timerOption11Button.setBackgroundResource(R.drawable.capsule_sape);
                            timerOption11Button.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            ViewPropertyAnimator animation = UiHelper.animateScale(cardView, 0.85f, 0.85f, 700L);
                            animation.setInterpolator(new b.p.a.a.b_2()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            // Ending the timer stops playback and resets the play button to its
                            // "play" image, so the UI matches the paused sound.
                            pauseRain();
                            // The timer icon is hidden just before the check below, so the check
                            // always takes the GONE branch and restores the plain timer button.
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * Runnable that installs the click handler for the 10-hour timer button. It mirrors the
     * 12-hour version, with the two buttons swapping roles.
     */
    public final class Timer10HourRunnable implements Runnable {
        @Override
        public void run() {
            // Each click stops any running timer and starts a new 10-hour countdown. The timer
            // button is tinted green to show that a timer is running.
            timerOption10Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As in the 12-hour handler, only the first active timer found is cancelled.
                    // This timer's own flag is left out because its button cannot be clicked while
                    // it runs.
                    if (presetTimer1Active) {
                        presetTimer1.cancel();
                        presetTimer1Active = false;
                    } else if (presetTimer2Active) {
                        presetTimer2.cancel();
                        presetTimer2Active = false;
                    } else if (presetTimer3Active) {
                        presetTimer3.cancel();
                        presetTimer3Active = false;
                    } else if (presetTimer4Active) {
                        presetTimer4.cancel();
                        presetTimer4Active = false;
                    } else if (timerOption5Active) {
                        presetTimer5.cancel();
                        timerOption5Active = false;
                    } else if (timerOption6Active) {
                        presetTimer6.cancel();
                        timerOption6Active = false;
                    } else if (timerOption7Active) {
                        presetTimer7.cancel();
                        timerOption7Active = false;
                    } else if (timerOption8Active) {
                        presetTimer8.cancel();
                        timerOption8Active = false;
                    } else if (timerOption9Active) {
                        presetTimer9.cancel();
                        timerOption9Active = false;
                    } else if (timerOption11Active) {
                        presetTimer11.cancel();
                        timerOption11Active = false;
                    }
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    presetButton1.setClickable(true);
                    presetButton1.setBackgroundResource(R.drawable.capsule_sape);
                    presetButton1.setTextColor(Color.BLACK);
                    tenMinuteButton.setClickable(true);
                    tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenMinuteButton.setTextColor(Color.BLACK);
                    thirtyMinuteButton.setClickable(true);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    thirtyMinuteButton.setTextColor(Color.BLACK);
                    fortyFiveMinuteButton.setClickable(true);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fortyFiveMinuteButton.setTextColor(Color.BLACK);
                    oneHourButton.setClickable(true);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    oneHourButton.setTextColor(Color.BLACK);
                    timerOption6Button.setClickable(true);
                    timerOption6Button.setBackgroundResource(R.drawable.capsule_sape);
                    timerOption6Button.setTextColor(Color.BLACK);
                    fourHourButton.setClickable(true);
                    fourHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    fourHourButton.setTextColor(Color.BLACK);
                    sixHourButton.setClickable(true);
                    sixHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    sixHourButton.setTextColor(Color.BLACK);
                    eightHourButton.setClickable(true);
                    eightHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    eightHourButton.setTextColor(Color.BLACK);
                    timerOption11Button.setClickable(true);
                    timerOption11Button.setBackgroundResource(R.drawable.capsule_sape);
                    timerOption11Button.setTextColor(Color.BLACK);
                    // Lock this button while its countdown runs. This keeps a second 10-hour timer
                    // from starting that the cancel chain would never reach.
                    timerOption10Button.setClickable(false);
                    timerOption10Button.setBackgroundResource(R.drawable.capsule_sape_green);
                    timerOption10Button.setTextColor(Color.WHITE);
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    // The duration is 10 * 3,600,000 = 36,000,000 ms, counting down in 1000 ms
                    // steps. The display starts near "9:59:59".
                    presetTimer10 = new CountDownTimer(10 * 3600000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Same h:mm:ss split as the 12-hour timer. For example, 36,000,000 ms
                            // gives 10 h, 0 min and 0 s, shown as "10:00:00".
                            String hms = String.format("%01d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            // Setting the flag on every tick keeps it true for the whole run, so
                            // another preset's click handler can find this timer and cancel it.
                            timerOption10Active = true;
                        }

                        @Override
                        public void onFinish() {
                            // Natural finish: restore the button, clear the flag, stop the rain
                            // and hide the countdown, just as the 12-hour timer does.
                            timerOption10Button.setClickable(true);
                            timerOption10Active = false;
                            timerOption10Button.setBackgroundResource(R.drawable.capsule_sape);
                            timerOption10Button.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            ViewPropertyAnimator animation = UiHelper.animateScale(cardView, 0.85f, 0.85f, 700L);
                            animation.setInterpolator(new b.p.a.a.b_2()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            pauseRain();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }
                    }.start();
                }
            });
        }
    }
}
