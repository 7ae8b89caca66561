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

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import b.p.a.a.b_2;
import common.util.UiHelper;
import java.util.concurrent.TimeUnit;
import rain.rainsounds.relaxrain.realrain.watersounds.R;

/**
 * Screen for one sound that hosts the sleep-timer presets. Each preset button owns one
 * CountDownTimer field and one "Active" flag, and at most one preset is meant to be running at a
 * time: starting one cancels whichever other is flagged and restores every other button to its
 * idle look.
 */
public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener{



    public ImageView timerIcon;

    public Button cancelTimerButton;

    public Button timerButton;
    public Button playButton;
    public TextView timerText;

    public String currentTimeText;

    public CardView cardView;
    public SeekBar seekBar;
    public GestureDetector gestureDetector;
    public Button timerOption6Button,timerOption7Button, timerOption8Button, timerOption9Button,timerOption10Button,timerOption11Button ;
    /**
     * presetTimerN and the matching Active flag must stay paired. The cancel chains test the flag,
     * never the timer, so a timer whose flag is false is not cancelled by another preset's click.
     */
    public CountDownTimer presetTimer1,presetTimer2, presetTimer3,presetTimer4, presetTimer5, presetTimer6,presetTimer7, presetTimer8, presetTimer9,presetTimer10,presetTimer11;
    public boolean presetTimer1Active = false;
    public boolean presetTimer2Active = false;
    public boolean presetTimer3Active = false;
    public boolean presetTimer4Active = false;
    /**
     * From here on the flags are named timerOptionN but still guard presetTimerN with the same
     * number. For example, timerOption5Active goes with presetTimer5, the one-hour timer.
     */
    public boolean timerOption5Active = false;
    public boolean timerOption6Active = false;
    public boolean timerOption7Active = false;
    public boolean timerOption8Active = false;
    public boolean timerOption9Active = false;
    public boolean timerOption10Active = false;
    public boolean timerOption11Active = false;
    public boolean stateFlag = false;
    public boolean secondStateFlag = false;
    public boolean thirdStateFlag = false;



    /**
     * Wires the four-hour preset. The listener is attached only when this Runnable runs, so clicks
     * do nothing until then.
     */
    public final class FourHourTimerSetup implements Runnable {
        public void run()
        {
            fourHourButton.setOnClickListener(new View.OnClickListener() {

                // Order matters here: cancel the running timer, reset every other button, mark
                // this one, and only then create the new timer. Marking first would leave this
                // button clickable-looking until the reset finished.
                @Override
                public void onClick(View v) {
                    // Cancel the ongoing timer, if any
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
                    }
                    else if (timerOption8Active) {
                        presetTimer8.cancel();
                        timerOption8Active = false;
                    }
                    else if (timerOption9Active) {
                        presetTimer9.cancel();
                        timerOption9Active = false;
                    }
                    else if (timerOption10Active) {
                        presetTimer10.cancel();
                        timerOption10Active = false;
                    }
                    else if (timerOption11Active) {
                        presetTimer11.cancel();
                        timerOption11Active = false;
                    }
                    // Hidden at once so the old countdown text does not stay on screen. It
                    // reappears on the first tick of the new timer.
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility( View.GONE);

                    // Reenable all other timer options and reset their state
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

                    // Mark this timer option as active
                    fourHourButton.setClickable(false);
                    fourHourButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    fourHourButton.setTextColor(Color.WHITE);

                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // 4 h = 4 * 60 * 60 * 1000 = 14,400,000 ms. This fits in an int, so no long
                    // literal is needed, with ticks every 1000 ms. Reassigning the field drops the
                    // reference to any earlier four-hour timer, but that timer is not cancelled
                    // here.
                    presetTimer7 = new CountDownTimer(4 * 60 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Update the TextView with the remaining time
                            String timeLeft = String.format("%01d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(timeLeft);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            // This is set again on every tick. It is harmless, because only a
                            // cancel or onFinish clears it.
                            timerOption7Active = true;
                        }

                        @Override
                        public void onFinish() {
                            // After the timer is finished, execute the stop rain function
                            fourHourButton.setClickable(true);
                            timerOption7Active = false;
                            fourHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            fourHourButton.setTextColor(Color.BLACK);

                            cancelTimerButton.setVisibility(View.GONE);

                            // Stop the rain, hide the timer text and restore the timer button background
                            UiHelper.animateScale(cardView, 0.85f, 0.85f, 700).setInterpolator(new b_2()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);

                            pauseRain();

                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);

                            // timerIcon was set to GONE two lines earlier, so this test always
                            // takes the GONE branch and resets timerButton to timer_button.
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

    public Button sixHourButton,eightHourButton;

    public Button presetButton1, tenMinuteButton,thirtyMinuteButton, fortyFiveMinuteButton, oneHourButton;

    /**
     * Wires the one-hour preset. It uses the same flow as the four-hour one but owns presetTimer5
     * and timerOption5Active.
     */
    public final class OneHourTimerSetup implements Runnable {
        public void run()
        {
            // This listener is only attached when the Runnable runs.
            oneHourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel the ongoing timer, if any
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
                    } else if (timerOption6Active) {
                        presetTimer6.cancel();
                        timerOption6Active = false;
                    }
                    else if (timerOption7Active) {
                        presetTimer7.cancel();
                        timerOption7Active = false;
                    }
                    else if (timerOption8Active) {
                        presetTimer8.cancel();
                        timerOption8Active = false;
                    }
                    else if (timerOption9Active) {
                        presetTimer9.cancel();
                        timerOption9Active = false;
                    }
                    else if (timerOption10Active) {
                        presetTimer10.cancel();
                        timerOption10Active = false;
                    }
                    else if (timerOption11Active) {
                        presetTimer11.cancel();
                        timerOption11Active = false;
                    }
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility( View.GONE);
                    // Reenable all other timer options and reset their state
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

                    // Mark this timer option as active
                    oneHourButton.setClickable(false);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    oneHourButton.setTextColor(Color.WHITE);

                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // 60 * 60 * 1000 = 3,600,000 ms, ticking once per second.
                    presetTimer5 = new CountDownTimer(60 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Update the TextView with the remaining time
                            String timeLeft = String.format("%02d:%02d",
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(timeLeft);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            // As with the other presets, the flag becomes true only once the first
                            // tick arrives.
                            timerOption5Active = true;
                        }

                        @Override
                        public void onFinish() {
                            // After the timer is finished, execute the stop rain function
                            oneHourButton.setClickable(true);
                            timerOption5Active = false;
                            oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            oneHourButton.setTextColor(Color.BLACK);

                            cancelTimerButton.setVisibility(View.GONE);

                            // Stop the rain, hide the timer text and restore the timer button background
                            UiHelper.animateScale(cardView, 0.85f, 0.85f, 700).setInterpolator(new b_2()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);

                            pauseRain();

                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);

                            // timerIcon is GONE by this point, so the branch always restores
                            // timer_button.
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

    public Button fourHourButton;

    /**
     * Wires the preset button stored in timerOption6Button. The duration is two hours, and it owns
     * presetTimer6 and timerOption6Active.
     */
    public final class TwoHourTimerSetup implements Runnable {
        public void run()  {
            timerOption6Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel the ongoing timer, if any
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
                    }
                    else if (timerOption7Active) {
                        presetTimer7.cancel();
                        timerOption7Active = false;
                    }
                    else if (timerOption8Active) {
                        presetTimer8.cancel();
                        timerOption8Active = false;
                    }
                    else if (timerOption9Active) {
                        presetTimer9.cancel();
                        timerOption9Active = false;
                    }
                    else if (timerOption10Active) {
                        presetTimer10.cancel();
                        timerOption10Active = false;
                    }
                    else if (timerOption11Active) {
                        presetTimer11.cancel();
                        timerOption11Active = false;
                    }
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility( View.GONE);


                    // Reenable all other timer options and reset their state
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

                    // Mark this timer option as active
                    timerOption6Button.setClickable(false);
                    timerOption6Button.setBackgroundResource(R.drawable.capsule_sape_green);
                    timerOption6Button.setTextColor(Color.WHITE);

                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // 2 * 60 * 60 * 1000 = 7,200,000 ms. This is still well inside the int range.
                    presetTimer6 = new CountDownTimer(2 * 60 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Update the TextView with the remaining time
                            String timeLeft = String.format("%01d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(timeLeft);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            timerOption6Active = true;
                        }

                        @Override
                        public void onFinish() {
                            // After the timer is finished, execute the stop rain function
                            timerOption6Button.setClickable(true);
                            timerOption6Active = false;
                            timerOption6Button.setBackgroundResource(R.drawable.capsule_sape);
                            timerOption6Button.setTextColor(Color.BLACK);

                            cancelTimerButton.setVisibility(View.GONE);

                            // Stop the rain, hide the timer text and restore the timer button background
                            UiHelper.animateScale(cardView, 0.85f, 0.85f, 700).setInterpolator(new b_2()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);

                            pauseRain();


                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            // The icon was just hidden, so this always lands on timer_button.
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
