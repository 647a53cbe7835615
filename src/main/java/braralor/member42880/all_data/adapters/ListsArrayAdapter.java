/*
 * Adapts a list of strings to rows inflated from one layout resource, writing each string into the
 * row's listsItem text view and reusing recycled rows.
 */
package braralor.member42880.all_data.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import braralor.member42880.all_data.R;
import braralor.member42880.all_data.views.KTBTextView;

public class ListsArrayAdapter extends ArrayAdapter<String> {
    private int id;

    public ListsArrayAdapter(Context context, int textViewResourceId,
                             ArrayList<String> objects) {
        super(context, textViewResourceId, objects);
        // The resource id given to the superclass is kept here because getView inflates that
        // layout itself instead of using the default row.
        id = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // The row is inflated without a parent, and the layout must contain a KTBTextView with
            // id listsItem, or the lookup below fails.
            v = LayoutInflater.from(getContext()).inflate(id, null);
        }
        ((KTBTextView) v.findViewById(R.id.listsItem)).setText(getItem(position));
        return v;
    }
}
