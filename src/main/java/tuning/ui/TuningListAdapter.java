/*
 * Fills the tuning list with two kinds of rows: separator headers (type 1) at position 0 and at
 * separatorIndex, and tuning rows (type 0) that show the title and an HTML subtitle taken from
 * each item's map. Separators cannot be clicked. A negative separatorIndex turns every row into a
 * tuning row, for a list that has no last used section.
 */
package tuning.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.calrilia.ukuleletools.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TuningListAdapter extends SimpleAdapter
{
  public final int separatorIndex;

  public final List items;

  public final Context context;

  public TuningListAdapter(final Context context, final ArrayList items, final int separatorIndex)
  {
    // The from and to arrays are null because getView does all the binding itself and never calls
    // the SimpleAdapter version.
    super(context, items, android.R.layout.simple_list_item_2, null, null);
    this.context = context;
    this.items = items;
    this.separatorIndex = separatorIndex;
  }

  @Override
  public int getItemViewType(final int position)
  {
    if (separatorIndex < 0)
    {
      return 0;
    }

    // With separatorIndex 3, positions 0 and 3 are headers and positions 1, 2, 4 and onward are
    // tunings.
    return position == 0 || position == separatorIndex ? 1 : 0;
  }

  @Override
  public int getViewTypeCount()
  {
    // Two view types let ListView recycle by type, so a convertView passed to getView was always
    // inflated from the layout that matches its position's type.
    return 2;
  }

  @Override
  public boolean isEnabled(final int position)
  {
    // Only tuning rows respond to clicks; the header rows are disabled.
    return getItemViewType(position) == 0;
  }

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent)
  {
    View workingView = convertView;

    final int type = getItemViewType(position);

    if (workingView == null)
    {
      final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflation happens only when no recycled view is available; a reused view already has the
      // right layout for this type.
      workingView = inflater.inflate(type == 0 ? R.layout.tuning_list_item : R.layout.tuning_list_separator, null);
    }

    if (type == 1)
    {
      final TextView separatorTitle = workingView.findViewById(R.id.separatorTitle);
      // Is "last used" separator
      if (position == 0)
      {
        separatorTitle.setText(context.getResources().getString(R.string.tuner_tunings_fragment_last_used));
      }
      else
      {
        // "other" section separator
        separatorTitle.setText(context.getResources().getString(R.string.tuner_tunings_fragment_other));
      }
    }
    else
    {
      final TextView title = workingView.findViewById(R.id.title);
      final TextView subtitle = workingView.findViewById(R.id.subtitle);

      // Separator positions hold empty maps, but they never reach this branch, so the title and
      // subtitle keys are read only from tuning entries.
      final Map<String, Object> map = (Map<String, Object>) items.get(position);

      title.setText(map.get("DATA_KEY_TITLE").toString());
      // The subtitle is parsed as HTML, so markup in the stored description is rendered rather
      // than shown as text.
      subtitle.setText(Html.fromHtml(map.get("DATA_KEY_SUBTITLE").toString()), TextView.BufferType.SPANNABLE);
    }

    return workingView;
  }
}
