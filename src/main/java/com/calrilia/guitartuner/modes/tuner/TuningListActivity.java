/*
 * Hosts the tuning list screen: sets the layout, installs the toolbar with white title and
 * subtitle text, and adds a TuningFragment into the main container only on a fresh start.
 */
package com.calrilia.guitartuner.modes.tuner;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calrilia.ukuleletools.R;

import d.m.a.h;
import d.m.a.n;

import app.toolkit.screens.tuning.list.TuningFragment;

public class TuningListActivity extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tuning_list_activity);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        // The value -1 as an ARGB int is opaque white.
        myToolbar.setTitleTextColor(-1);
        myToolbar.setSubtitleTextColor(-1);
        k().x(myToolbar);

        // A saved state means the activity is being recreated, so the fragment is only created and
        // added when there is none.
        if (savedInstanceState == null)
        {
            TuningFragment fragment = new TuningFragment();
            h fragmentManager = (h) g();
            n fragmentTransaction = new d.m.a.a(fragmentManager);
            fragmentTransaction.f(R.id.tuning_main_fragment, fragment);
            fragmentTransaction.c();
        }
    }
}
