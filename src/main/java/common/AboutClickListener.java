/*
 * Opens one of the About screen's destinations, chosen by the fixed kind: two store listings
 * through AboutActivity's helpers, or a web page in a browser.
 */
package common;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calrilia.ukuleletools.AboutActivity;

/**
 * The About screen's links: 0 the ear training app and 1 the music theory app in the store, 2 the
 * facebook page in a browser.
 */
public final class AboutClickListener implements View.OnClickListener {
    public final AboutActivity activity;
    public final int kind;

    public AboutClickListener(AboutActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kind 2 and any other value above 1 fall to the default and open the web page.
        switch (kind) {
            case 0:
                AboutActivity.openPlayStoreEarTraining(activity);
                return;
            case 1:
                AboutActivity.openPlayStoreMusicTheory(activity);
                return;
            default:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/")));
        }
    }
}
