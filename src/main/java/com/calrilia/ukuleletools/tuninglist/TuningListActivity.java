package com.calrilia.ukuleletools.tuninglist;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calrilia.ukuleletools.R;

import tuning.ui.TuningListFragment;

/**
 * Shows TuningListFragment in tuning_main_fragment under a toolbar.
 */
public class TuningListActivity extends AppCompatActivity
{
    //Called when the activity is first created.
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuning_list_activity);

        // White title and subtitle text on the toolbar
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setSubtitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(toolbar);

        // Only on first creation. After recreation the fragment manager restores the fragment, and
        // adding another would duplicate it.
        if (savedInstanceState == null)
        {
            TuningListFragment fragment = new TuningListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.tuning_main_fragment, fragment).commit();
        }
    }
}
