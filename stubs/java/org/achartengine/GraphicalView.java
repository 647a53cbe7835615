// Stand-in for AChartEngine's GraphicalView: one "label : value" line per bar or slice.
package org.achartengine;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GraphicalView extends LinearLayout {

	public GraphicalView(Context context, String[] labels, double[] values) {
		super(context);
		setOrientation(VERTICAL);
		for (int i = 0; i < labels.length; i++) {
			double v = values[i];
			TextView line = new TextView(context);
			// Text lines instead of a drawn chart; 3.0 prints as 3.
			line.setText(labels[i] + " : " + (v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v)));
			addView(line);
		}
	}
}
