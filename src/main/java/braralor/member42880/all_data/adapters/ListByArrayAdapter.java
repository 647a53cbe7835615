/*
 * Binds a list of CountByBean items to a list view, one row per item. Each row shows the item's
 * display value and its voter count, prefixed with the localized "total" label from
 * BaseActivity.braralorLabels. Rows are inflated from the layout id passed to the constructor, or
 * reused when the list view hands back a recycled view.
 */
package braralor.member42880.all_data.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;
import braralor.member42880.all_data.model.CountByBean;
import braralor.member42880.all_data.views.KTBTextView;

public class ListByArrayAdapter extends ArrayAdapter<CountByBean> {
    private Context context;
    private int id;
    private List<CountByBean> list;

    public ListByArrayAdapter(Context context, int textViewResourceId,
                              List<CountByBean> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        id = textViewResourceId;
        list = objects;
    }

    /**
     * Reads straight from the list passed to the constructor, so it reflects that same list.
     */
    public CountByBean getCountByBean(int position) {
        return list.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout's own root layout parameters are not
            // applied.
            v = vi.inflate(id, null);
        }
        final CountByBean listBy = list.get(position);
        // A null item leaves the new or recycled row as it is, so a recycled row keeps its old
        // text.
        if (listBy != null) {
            KTBTextView listByValue = (KTBTextView) v
                    .findViewById(R.id.listByValue);
            KTBTextView listByCount = (KTBTextView) v
                    .findViewById(R.id.listByCount);

            // The value returned by setDisplayValue is used as the label text.
            listByValue.setText(listBy.setDisplayValue());
            listByCount.setText(BaseActivity.braralorLabels.get("total")
                    + " : "
                    + listBy.getVoterCount());

        }

        return v;
    }
}
