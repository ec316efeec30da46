package com.calrilia.ukuleletools.settings;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calrilia.ukuleletools.R;

import app.tuning.SettingsFragment;

public class SettingsActivity extends AppCompatActivity {
    public static final int INIT_FLAG;

    static {
        INIT_FLAG = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity_layout);
        Toolbar actionBar = findViewById(R.id.my_toolbar);
        actionBar.setTitleTextColor(Color.WHITE);
        actionBar.setSubtitleTextColor(Color.WHITE);
        setSupportActionBar(actionBar);

        // Builds a transaction that places a new SettingsFragment into main_fragment. This runs on
        // the first onCreate only; a recreation with saved state restores the old fragment.
        if (savedInstanceState == null) {
            SettingsFragment fragment = new SettingsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, fragment).commit();
        }
    }
}
