/*
 * Supplies a grid or list with centred, padded text cells, one for each string in values; each
 * item's id is its position.
 */
package braralor.member42880.all_data.chart;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import braralor.member42880.all_data.views.KTBTextView;

public class ImageAdapter extends BaseAdapter {
	private Context context;
	private final String[] values;

	public ImageAdapter(Context context, String[] values) {
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view can be cast back to KTBTextView because this adapter only ever returns
		// that type.
		KTBTextView textView = convertView == null ? new KTBTextView(context) : (KTBTextView) convertView;
		textView.setText(values[position]);
		textView.setGravity(Gravity.CENTER);
		// Padding is in pixels: 10 on the left and right, 40 on the top and bottom.
		textView.setPadding(10, 40, 10, 40);
		return textView;
	}

	@Override
	public int getCount() {
		return values.length;
	}

	@Override
	public Object getItem(int position) {
		return values[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
