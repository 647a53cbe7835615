/*
 * Shows NewVoter entries in a list, one row each, with the name on one line and the village and
 * mobile number joined by " - " on the next. Rows are inflated from the layout id given to the
 * constructor, or reused when the list view passes back a recycled view.
 */
package braralor.member42880.all_data.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import braralor.member42880.all_data.R;
import braralor.member42880.all_data.model.NewVoter;
import braralor.member42880.all_data.views.KTBTextView;

public class NewVotersArrayAdapter extends ArrayAdapter<NewVoter> {
    private Context context;
    private int id;
    private List<NewVoter> list;

    public NewVotersArrayAdapter(Context context, int textViewResourceId,
                                 List<NewVoter> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        id = textViewResourceId;
        list = objects;
    }

    /**
     * Returns the item at a position from the list passed to the constructor.
     */
    public NewVoter getVoterBean(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(id, null);
        }
        final NewVoter newVoter = list.get(position);

        // A null item leaves the new or recycled row as it is, so a recycled row keeps its old
        // text.
        if (newVoter != null) {

            KTBTextView newVoterName = (KTBTextView) v.findViewById(R.id.newVoterName);
            KTBTextView newVoterVillage = (KTBTextView) v.findViewById(R.id.newVoterVillage);

            newVoterName.setText(newVoter.getName());
            // String concatenation prints a null field as "null"; for example, a voter with no
            // mobile number shows "Village - null".
            newVoterVillage.setText(newVoter.getVillage() + " - " + newVoter.getMobile_no());

        }
        return v;
    }

}
