package com.calrilia.guitartools.inappbilling;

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
import androidx.lifecycle.z0_2;

import billing.BillingRepository;
import billing.UpgradeClickListener;
import billing.UpgradeObserver;
import billing.UpgradeViewModel;

import com.calrilia.guitartools.GuitarToolsApplication;
import com.calrilia.ukuleletools.R;

import display.DisplayUtils;

import i.d_2;

import tracking.ErrorReporter;

import util.ColorResolver;

public class UpgradeActivity extends AppCompatActivity {
    public static final int INIT_FLAG;

    static {
        INIT_FLAG = 0;
    }

    public Button buyButton;
    public ProgressBar progressBar;
    public TextView captionView;
    public BillingRepository billingRepository;
    public UpgradeViewModel upgradeViewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_activity);
        Toolbar actionBar = findViewById(R.id.my_toolbar);
        actionBar.setTitleTextColor(Color.WHITE);
        actionBar.setSubtitleTextColor(Color.WHITE);
        setSupportActionBar(actionBar);
        int accent = DisplayUtils.accentColor;

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Converts the pixel height to dp, so 160 dpi counts as 1 px per dp. For example, 1920 px
        // at 480 dpi gives 1920 / 3 = 640 dp.
        int dpHeight = (int) (size.y / (getResources().getDisplayMetrics().densityDpi / 160f));

        // Only displays shorter than 500 dp take this branch.
        if(dpHeight < 500) {
            i().f();
        }

        Application application = getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        // The factory is created on first use and kept in the static field, so later activities
        // reuse the same instance.
        if (z0_2.i == null) {
            z0_2.i = new z0_2(application);
        }
        z0_2 factory = z0_2.i;
        ColorResolver.checkNotNull(factory);
        upgradeViewModel = (UpgradeViewModel) new d_2(getViewModelStore(), factory).f(UpgradeViewModel.class);
        billingRepository = ((GuitarToolsApplication) getApplication()).getBillingRepository();
        // Billing is started before any observer is attached to the repository's data below.
        BillingStarter.start(billingRepository);

        buyButton = findViewById(R.id.btnBuy);
        progressBar = findViewById(R.id.upgradeProgress);
        captionView = findViewById(R.id.caption);

        // The screen opens with the buy button hidden and the progress bar showing. Nothing else
        // in onCreate changes this, so only the observers registered below can.
        buyButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        upgradeViewModel.productDetails.observe(this, new UpgradeObserver(this, 0));

        findViewById(R.id.privacy).setOnClickListener(new UpgradeClickListener(this, 0));
        findViewById(R.id.btnBuy).setOnClickListener(new UpgradeClickListener(this, 1));
        BillingRepository repository = billingRepository;
        UpgradeObserver purchaseObserver = new UpgradeObserver(this, 1);
        // Both observers are bound to this activity's lifecycle, so they stop receiving updates
        // once it is destroyed.
        repository.purchaseData.observe(this, purchaseObserver);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Clearing the menu and returning true shows an options menu with no items.
        menu.clear();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This runs on every resume, not only on first creation.
        ErrorReporter.getInstance(this).log("UpgradeActivity");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
