/*
 * Opens the tuning list screen: onCreate sets the layout, makes the toolbar the action bar with
 * white title and subtitle text, and on a first start creates a TuningListFragment together with
 * the tuning_main_fragment container id.
 */
package com.calrilia.guitartools.modes.tuner;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.a_2;
import androidx.fragment.app.t0_2;

import com.calrilia.ukuleletools.R;

import fragments.TuningListFragment;

public class TuningListActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuning_list_activity);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        toolbar.setTitleTextColor(0xFFFFFFFF);
        toolbar.setSubtitleTextColor(0xFFFFFFFF);
        setSupportActionBar(toolbar);

        // When savedInstanceState is present, no new fragment is created here.
        if (savedInstanceState == null) {
            final TuningListFragment fragment = new TuningListFragment();
            t0_2 fragmentManager = g();
            a_2 transaction = new a_2(fragmentManager);
            transaction.e(fragment, R.id.tuning_main_fragment);
            transaction.g();
        }
    }
}
