// Stand-in for AChartEngine's CategorySeries.
package org.achartengine.model;

import java.util.ArrayList;

public class CategorySeries {
	private final ArrayList<String> categories = new ArrayList<String>();
	private final ArrayList<Double> values = new ArrayList<Double>();

	/**
	 * The title is dropped here; the library keeps it.
	 */
	public CategorySeries(String title) {
	}

	public void add(String category, double value) {
		categories.add(category);
		values.add(value);
	}

	public int getItemCount() {
		return values.size();
	}

	public String getCategory(int i) {
		return categories.get(i);
	}

	public double getValue(int i) {
		return values.get(i);
	}
}
