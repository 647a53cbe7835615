// Stand-in for AChartEngine's ChartFactory: charts become text lists (GraphicalView).
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

	/**
	 * Reads only the first series, turning each x into its text label; the type and styling are
	 * ignored, unlike the library, which draws them.
	 */
	public static Intent getBarChartIntent(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		XYSeries series = dataset.getSeriesAt(0);
		String[] labels = new String[series.getItemCount()];
		double[] values = new double[labels.length];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = renderer.getXTextLabel(series.getX(i));
			values[i] = series.getY(i);
		}
		return new Intent(context, GraphicalActivity.class)
				.putExtra("labels", labels).putExtra("values", values);
	}

	/**
	 * The renderer is ignored; the library draws a pie from it.
	 */
	public static GraphicalView getPieChartView(Context context, CategorySeries series, DefaultRenderer renderer) {
		String[] labels = new String[series.getItemCount()];
		double[] values = new double[labels.length];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = series.getCategory(i);
			values[i] = series.getValue(i);
		}
		return new GraphicalView(context, labels, values);
	}
}
