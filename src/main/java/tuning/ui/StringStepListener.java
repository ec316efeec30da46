/*
 * Handles a click on one string's up or down button in the custom tuning dialog: it replaces that
 * string's entry in the shared Pitch array with the next higher or lower MIDI note and shows the
 * new name. Because the array is the caller's own, the change is visible to whoever saves the
 * tuning later.
 */
package tuning.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.chords.tuning.Pitch;
import app.tuning.TuningUtils;

public final class StringStepListener implements View.OnClickListener
{
  // 0 raises the note by one step, any other value lowers it
  public final int mode;

  public final Pitch[] strings;

  public final int stringIndex;

  public final FragmentActivity activity;

  public final TextView display;

  public StringStepListener(final Pitch[] strings, final int stringIndex, final FragmentActivity activity, final TextView display, final int mode)
  {
    this.mode = mode;
    this.strings = strings;
    this.stringIndex = stringIndex;
    this.activity = activity;
    this.display = display;
  }

  @Override
  public void onClick(final View view)
  {
    switch (mode)
    {
      case 0:
        // The pitch is rebuilt from its MIDI number plus one, e.g. 64 becomes 65.
        strings[stringIndex] = Pitch.fromMidi(strings[stringIndex].toMidi() + 1);
        TuningUtils.showPitchName(activity, display, strings[stringIndex]);
        return;
      default:
        // Lowering stops at MIDI 0: a string already at 0 stays there and the display is not
        // refreshed.
        if (strings[stringIndex].toMidi() > 0)
        {
          strings[stringIndex] = Pitch.fromMidi(strings[stringIndex].toMidi() - 1);
          TuningUtils.showPitchName(activity, display, strings[stringIndex]);
        }
        return;
    }
  }
}
