package rain.rainsounds.relaxrain.realrain.watersounds;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts FirstFragment and SecondFragment, which navigate to each other through the nav graph.
 */
public class NavHostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds the nav host fragment. Its graph shows FirstFragment first, and no
        // fragment transactions happen here.
        setContentView(R.layout.activity_nav_host);
    }
}
