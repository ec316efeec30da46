/*
 * Refreshes the main screen's ads whenever the observed purchases change.
 */
package common;

import androidx.lifecycle.Observer;

import com.calrilia.ukuleletools.MainActivity;

/** On a purchase update the main screen shows or hides its ads. */
public final class MainObserver implements Observer {
    public final MainActivity activity;

    public MainObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object purchases) {
        // The new purchases are not read here; only updateAds is called.
        activity.updateAds();
    }
}
