/*
 * Screen for buying an upgrade. It sets up a toolbar with white text, hidden when the display is
 * under 500 dp tall, gets an UpgradeViewModel and the application's shared BillingLifecycle, and
 * registers that lifecycle on this activity before attaching any observers. Two UpgradeObserver
 * instances, built with 0 and 1, watch the view model's productDetails and the lifecycle's
 * purchasesData. UpgradeClickListener instances built the same way handle the privacy view and the
 * buy button. onResume logs a screen view each time the screen returns to the foreground.
 */
package com.calrilia.ukuleletools.inappbilling;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;

import app.billing.BillingLifecycle;
import app.billing.UpgradeClickListener;
import app.billing.UpgradeObserver;
import billing.UpgradeViewModel;

import com.calrilia.ukuleletools.GuitarToolsApplication;
import com.calrilia.ukuleletools.R;

public class UpgradeActivity extends AppCompatActivity {
    public static final int INIT_FLAG;

    static {
        INIT_FLAG = 0;
    }

    public Button upgradeButton;
    public ProgressBar progressView;
    public TextView captionView;
    public BillingLifecycle billingLifecycle;
    public UpgradeViewModel skuDetailsSource;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_activity);
        Toolbar actionBar = findViewById(R.id.my_toolbar);
        actionBar.setTitleTextColor(Color.WHITE);
        actionBar.setSubtitleTextColor(Color.WHITE);
        setSupportActionBar(actionBar);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Converts the display height from pixels to dp by dividing by densityDpi / 160; for
        // example, 1920 px at 480 dpi gives 1920 / 3 = 640 dp, which keeps the action bar.
        int dpHeight = (int) (size.y / (getResources().getDisplayMetrics().densityDpi / 160f));

        if(dpHeight < 500) {
            getSupportActionBar().hide();
        }

        Application application = getApplication();
        // The factory below needs a non-null Application, so a missing one is turned into an
        // explicit error with a message.
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        skuDetailsSource = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(application)).get(UpgradeViewModel.class);
        // The cast requires the app's Application class to be GuitarToolsApplication; any other
        // class throws ClassCastException here.
        billingLifecycle = ((GuitarToolsApplication) getApplication()).getBillingLifecycle();
        // Billing is started before any observer is attached to its data below.
        getLifecycle().addObserver(billingLifecycle);

        upgradeButton = findViewById(R.id.btnBuy);
        progressView = findViewById(R.id.upgradeProgress);
        captionView = findViewById(R.id.caption);

        // Starting state: the buy button is removed from layout with GONE and the progress bar is
        // shown.
        upgradeButton.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);

        skuDetailsSource.productDetails.observe(this, new UpgradeObserver(this, 0));

        findViewById(R.id.privacy).setOnClickListener(new UpgradeClickListener(this, 0));
        findViewById(R.id.btnBuy).setOnClickListener(new UpgradeClickListener(this, 1));
        UpgradeObserver purchaseObserver = new UpgradeObserver(this, 1);
        billingLifecycle.purchasesData.observe(this, purchaseObserver);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Clearing the menu and returning true shows a menu with no items, so no inherited entries
        // appear in the toolbar.
        menu.clear();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.getInstance(this).logScreenView("UpgradeActivity");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
