// Stand-in for AChartEngine's GraphicalActivity: lists the bars as text.
package org.achartengine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;

public class GraphicalActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScrollView scroll = new ScrollView(this);
		// Reads labels and values extras, whereas AChartEngine's activity reads a serialized
		// chart.
		scroll.addView(new GraphicalView(this, getIntent().getStringArrayExtra("labels"),
				getIntent().getDoubleArrayExtra("values")));
		setContentView(scroll);
	}
}
