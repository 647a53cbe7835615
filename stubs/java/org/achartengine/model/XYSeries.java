// Stand-in for AChartEngine's XYSeries.
package org.achartengine.model;

import java.util.ArrayList;

public class XYSeries {
	private final ArrayList<double[]> points = new ArrayList<double[]>();

	/**
	 * The title is dropped here, unlike the library.
	 */
	public XYSeries(String title) {
	}

	public void add(double x, double y) {
		points.add(new double[] { x, y });
	}

	public int getItemCount() {
		return points.size();
	}

	public double getX(int i) {
		return points.get(i)[0];
	}

	public double getY(int i) {
		return points.get(i)[1];
	}
}
