package unnamed;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the video screens. Ads have no service here (stand-in, no ad SDK): the screens are ad
 * free and loadAds loads nothing; these keep the screens' flow.
 */
public class BaseActivity extends AppCompatActivity {

    public boolean isAdFree() {
        return true;
    }

    public void loadAds() {
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
