package rain.rainsounds.relaxrain.realrain.watersounds.ui;

import android.content.ComponentCallbacks2;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import b.b.c.h;
import b.p.a.a.b_2;
import common.util.UiHelper;
import java.util.concurrent.TimeUnit;
import rain.rainsounds.relaxrain.realrain.watersounds.R;

/**
 * Hosts the sleep-timer panel. Each TimerStarter below is a Runnable that, when run, attaches the
 * click handler for one duration button. The Runnable must run before that button responds to
 * taps.
 */
public class SongDetailActivity extends h implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {

    public SeekBar volumeSeekBar;
    public TextView timerText;
    public ImageView timerIcon;

    public GestureDetector gestureDetector;

    public String currentTimeText;
    public Button timerButton, cancelTimerButton, presetButton1, fortyFiveMinuteButton, tenMinuteButton,thirtyMinuteButton,oneHourButton,timerOption6Button,fourHourButton,sixHourButton,eightHourButton,timerOption10Button,timerOption11Button;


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


    public Button playButton;

    public boolean timerPanelOpen = false;

    public CardView cardView;

    public boolean musicBoxPlaying = false;
    public boolean marimbaPlaying = false;


    /**
     * Attaches the 45-minute handler. Its countdown is stored in presetTimer4 and tracked by
     * presetTimer4Active.
     */
    public final class FortyFiveMinuteTimerStarter implements Runnable {

        @Override
        public void run() {

            fortyFiveMinuteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At most one timer is cancelled here, because the chain stops at the first
                    // active flag. It relies on no more than one flag being true at a time.
                    // presetTimer4 is left out of the chain, so pressing this button again does
                    // not cancel the 45-minute timer it started earlier.
                    if (presetTimer1Active) {
                        presetTimer1.cancel();
                        presetTimer1Active = false;
                    } else if (presetTimer2Active) {
                        presetTimer2.cancel();
                        presetTimer2Active = false;
                    } else if (presetTimer3Active) {
                        presetTimer3.cancel();
                        presetTimer3Active = false;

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

                    } else if (timerOption11Active) {
                        presetTimer11.cancel();
                        timerOption11Active = false;
                    }
                    // The time readout is hidden until the new timer's first tick shows it again.
                    // Every other duration button goes back to the idle capsule style and becomes
                    // tappable again.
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


                    timerOption11Button.setClickable(true);
                    timerOption11Button.setBackgroundResource(R.drawable.capsule_sape);
                    timerOption11Button.setTextColor(Color.BLACK);

                    // This button is disabled while its own timer runs, so a second tap cannot
                    // start a duplicate countdown. It comes back only through onFinish, or when
                    // another duration button re-enables it.
                    fortyFiveMinuteButton.setClickable(false);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    fortyFiveMinuteButton.setTextColor(Color.WHITE);

                    // The cancel button and the green timer icon mark that a countdown is running.
                    // onFinish hides the cancel button again.
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // 45 * 60 * 1000 = 2,700,000 ms, ticking once per second. The int product
                    // stays well below Integer.MAX_VALUE before it widens to long.
                    presetTimer4 = new CountDownTimer(45 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // This shows minutes within the hour and seconds within the minute.
                            // For example, 61,500 ms gives 1 minute and 61 s - 60 s = 1 s, so the
                            // text reads "01:01". Whole hours are dropped, which is fine for a
                            // 45-minute timer because the readout never passes "45:00".
                            String timeText = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(timeText);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE); // Show the timer icon
                            // The active flag is set on each tick, not when the timer is created.
                            // Other buttons see this timer as active only once the first tick has
                            // run.
                            presetTimer4Active = true;
                        }

                        @Override
                        public void onFinish() {
                            // This restores the idle state, stops playback through pauseRain() and
                            // resets the play button's icon. The running flag is cleared so a
                            // later button press does not cancel a timer that has already
                            // finished.
                            fortyFiveMinuteButton.setClickable(true);
                            presetTimer4Active = false;
                            fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            fortyFiveMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);

                            UiHelper.animateScale(cardView, 0.85f, 0.85f, 700L).setInterpolator(new b_2()).start();

                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            pauseRain();

                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);

                            // Both views were hidden just above, so the GONE branch is the one
                            // that applies here. The timer button returns to its plain icon.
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
     * Attaches the 30-minute handler. Its countdown is stored in presetTimer3 and tracked by
     * presetTimer3Active.
     */
    public final class ThirtyMinuteTimerStarter implements Runnable {

        @Override
        public void run() {

            thirtyMinuteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As in the other starters, only the first active timer in this chain is
                    // cancelled. presetTimer3 is not in the chain, so its own running timer is not
                    // cancelled on a repeat press.
                    if (presetTimer1Active) {
                        presetTimer1.cancel();
                        presetTimer1Active = false;
                    } else if (presetTimer2Active) {
                        presetTimer2.cancel();
                        presetTimer2Active = false;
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

                    } else if (timerOption11Active) {
                        presetTimer11.cancel();
                        timerOption11Active = false;
                    }
                    // Hides the readout and resets every other duration button to its idle,
                    // tappable state.
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    presetButton1.setClickable(true);
                    presetButton1.setBackgroundResource(R.drawable.capsule_sape);
                    presetButton1.setTextColor(Color.BLACK);

                    tenMinuteButton.setClickable(true);
                    tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenMinuteButton.setTextColor(Color.BLACK);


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


                    timerOption11Button.setClickable(true);
                    timerOption11Button.setBackgroundResource(R.drawable.capsule_sape);
                    timerOption11Button.setTextColor(Color.BLACK);


                    // Disabling this button stops it from being started twice while it counts
                    // down.
                    thirtyMinuteButton.setClickable(false);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    thirtyMinuteButton.setTextColor(Color.WHITE);

                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // 30 * 60 * 1000 = 1,800,000 ms, with one tick per second. The first readout
                    // is "30:00".
                    presetTimer3 = new CountDownTimer(30 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Same minutes:seconds layout as the 45-minute timer. For example,
                            // 125,000 ms reads "02:05".
                            String timeText = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(timeText);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE); // Show the timer icon
                            // Marked active only from the first tick onward.
                            presetTimer3Active = true;
                        }

                        @Override
                        public void onFinish() {
                            // On expiry this resets the button, stops the sound with pauseRain()
                            // and hides the readout and the cancel button.
                            thirtyMinuteButton.setClickable(true);
                            presetTimer3Active = false;
                            thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            thirtyMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);

                            UiHelper.animateScale(cardView, 0.85f, 0.85f, 700L).setInterpolator(new b_2()).start();

                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            pauseRain();


                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);

                            // The icon was just set to GONE, so the plain timer_button background
                            // is applied.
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
     * Attaches the 10-minute handler. Its countdown is stored in presetTimer2 and tracked by
     * presetTimer2Active.
     */
    public final class TenMinuteTimerStarter implements Runnable {

        @Override
        public void run() {

            tenMinuteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels the first active timer found, if any. presetTimer2 is left out of
                    // the chain, so the timer started by this button is not cancelled here.
                    if (presetTimer1Active) {
                        presetTimer1.cancel();
                        presetTimer1Active = false;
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

                    } else if (timerOption11Active) {
                        presetTimer11.cancel();
                        timerOption11Active = false;
                    }
                    // Hides the readout and returns every other duration button to its idle,
                    // clickable style.
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    presetButton1.setClickable(true);
                    presetButton1.setBackgroundResource(R.drawable.capsule_sape);
                    presetButton1.setTextColor(Color.BLACK);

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


                    timerOption11Button.setClickable(true);
                    timerOption11Button.setBackgroundResource(R.drawable.capsule_sape);
                    timerOption11Button.setTextColor(Color.BLACK);



                    // Kept unclickable until this countdown finishes or another duration is
                    // chosen.
                    tenMinuteButton.setClickable(false);
                    tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    tenMinuteButton.setTextColor(Color.WHITE);

                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // 10 * 60 * 1000 = 600,000 ms, with one tick per second. The first readout is
                    // "10:00".
                    presetTimer2 = new CountDownTimer(10 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Minutes within the hour and seconds within the minute. For example,
                            // 59,000 ms reads "00:59".
                            String timeText = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(timeText);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE); // Show the timer icon
                            // The flag becomes true at the first tick, so other handlers only
                            // cancel this timer from then on.
                            presetTimer2Active = true;
                        }

                        @Override
                        public void onFinish() {
                            // Expiry restores the button, hides the cancel control and readout,
                            // and pauses playback with pauseRain().
                            tenMinuteButton.setClickable(true);
                            presetTimer2Active = false;
                            tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            tenMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);

                            UiHelper.animateScale(cardView, 0.85f, 0.85f, 700L).setInterpolator(new b_2()).start();

                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            pauseRain();


                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);

                            // The icon is hidden at this point, so the timer button gets its plain
                            // background.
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
