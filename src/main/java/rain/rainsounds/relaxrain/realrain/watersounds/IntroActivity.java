/*
 * Runs a three-slide intro once before HomeActivity. On start it reads the isIntroOpened flag from
 * the myPrefs file and, if the flag is set, hands off to HomeActivity at once. Otherwise a
 * ViewPager shows the slides and a TabLayout tied to it marks the current page. Both the next
 * button and a tab selection swap the next button for the get-started button on the last slide.
 * Get-started opens HomeActivity and stores the flag, so later launches skip the slides.
 */
package rain.rainsounds.relaxrain.realrain.watersounds;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.adapter.IntroPagerAdapter;
import app.model.IntroSlide;
import rain.rainsounds.relaxrain.realrain.watersounds.Home.HomeActivity;

public class IntroActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public TabLayout tabIndicator;
    public IntroPagerAdapter pagerAdapter;
    public Button nextButton,getStartedButton;
    /**
     * Holds the index of the page shown after the latest next click. It is read again from the
     * ViewPager on each click, so swipes between clicks are picked up.
     */
    public int currentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        final SharedPreferences MyPrefs = getApplicationContext().getSharedPreferences("myPrefs", MODE_PRIVATE);
        Boolean isIntroOpened = MyPrefs.getBoolean("isIntroOpened", false);
        // finish() only marks the activity to close, so onCreate still goes on to build the slides
        // below.
        if (isIntroOpened){
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(intent);
            finish();
        }

        // Slide order fixes the indices the checks below use: with three slides the last index is
        // 2.
        final List<IntroSlide> slideList = new ArrayList<>();

        slideList.add(new IntroSlide("Select a Sound","Select a sound from the rain list.",R.drawable.nota));
        slideList.add(new IntroSlide("Add Effects","Customize your rain sound with different melodies and effects.",R.drawable.customize));
        slideList.add(new IntroSlide("Add Timer","Add timer to your rain sound and relax.",R.drawable.timerintro));

        tabIndicator = findViewById(R.id.tab_indicator);
        viewPager= findViewById(R.id.screen_viewpager);
        pagerAdapter = new IntroPagerAdapter(this,slideList);
        viewPager.setAdapter(pagerAdapter);

        nextButton = findViewById(R.id.btn_next);
        getStartedButton = findViewById(R.id.btn_get_started);

        // Linking the tabs to the pager makes a swipe select the matching tab, so onTabSelected
        // also fires when the user swipes instead of pressing next.
        tabIndicator.setupWithViewPager(viewPager);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = viewPager.getCurrentItem();
                // getCurrentItem is at most size-1, so this test holds on every click. For
                // example, from page 1 currentPage becomes 2, the pager moves there, and the check
                // below swaps the buttons.
                if (currentPage < slideList.size()){
                    currentPage++;
                    viewPager.setCurrentItem(currentPage);
                }
                if(currentPage == slideList.size() -1){
                    nextButton.setVisibility(View.INVISIBLE);
                    getStartedButton.setVisibility(View.VISIBLE);
                    tabIndicator.setVisibility(View.INVISIBLE);
                }
            }
        });

        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in_normal,R.anim.fade_out_fast);

                // commit writes the flag synchronously, before finish(). It goes into myPrefs,
                // which is a separate file from the MY_PREFS_NAME file used by the receivers and
                // CategoryActivity.
                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("myPrefs", MODE_PRIVATE).edit();
                editor.putBoolean("isIntroOpened", true);
                editor.commit();
                finish();
            }
        });

        tabIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Makes the same swap as the next button, for a tab reached by swipe or tap;
                // nothing in this activity turns the swap back.
                if (tab.getPosition() == slideList.size() -1){
                    nextButton.setVisibility(View.INVISIBLE);
                    getStartedButton.setVisibility(View.VISIBLE);
                    tabIndicator.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
}
