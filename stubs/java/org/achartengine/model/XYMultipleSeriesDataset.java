// Stand-in for AChartEngine's XYMultipleSeriesDataset.
package org.achartengine.model;

import java.util.ArrayList;

/**
 * Only adds and indexes series, with no count or removal.
 */
public class XYMultipleSeriesDataset {
	private final ArrayList<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries s) {
		series.add(s);
	}

	public XYSeries getSeriesAt(int i) {
		return series.get(i);
	}
}
