// Stand-in for AChartEngine's DefaultRenderer; styling setters do nothing.
package org.achartengine.renderer;

import java.util.ArrayList;

public class DefaultRenderer {
	private final ArrayList<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();

	public void addSeriesRenderer(SimpleSeriesRenderer r) {
		renderers.add(r);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int i) {
		return renderers.get(i);
	}

	/**
	 * These styling setters ignore their arguments, unlike AChartEngine, which stores them for
	 * drawing.
	 */
	public void setChartTitle(String title) {}
	public void setLabelsColor(int color) {}
	public void setApplyBackgroundColor(boolean apply) {}
	public void setBackgroundColor(int color) {}
	public void setAxesColor(int color) {}
	public void setZoomButtonsVisible(boolean visible) {}
}
