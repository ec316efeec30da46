/*
 * Builds the main screen as a ViewPager with three pages, each a new tuner, chord list or chord
 * finder fragment, titled from PAGE_TITLES.
 */
package home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrilia.ukuleletools.R;

import app.chord.ui.ChordsSimpleFragment;
import app.chords.advanced.ChordsAdvancedFragment;
import app.tuner.ui.TunerFragment;

/**
 * The main screen: the tuner, the chord list and the chord finder as pages with tabs.
 */
public class MainFragment extends Fragment {
    /**
     * Its length sets the page count, and its order must match getItem's positions.
     */
    public static final int[] PAGE_TITLES = {R.string.main_page_tuner, R.string.main_page_chords, R.string.main_page_chord_finder};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment, container, false);
        ViewPager pager = view.findViewById(R.id.main_pager);
        // Child fragments belong to this fragment's manager, and only the page on screen is
        // resumed while the others stay started.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return PAGE_TITLES.length;
            }

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it holds no fragment for a
                // position, keeping the ones it made; position 2 and any higher fall to the chord
                // finder.
                switch (position) {
                    case 0: return new TunerFragment();
                    case 1: return new ChordsSimpleFragment();
                    default: return new ChordsAdvancedFragment();
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(PAGE_TITLES[position]);
            }
        });
        return view;
    }
}
