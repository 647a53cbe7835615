// Stand-in for AChartEngine's XYMultipleSeriesRenderer; styling setters do nothing.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.HashMap;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
	public enum Orientation { HORIZONTAL, VERTICAL }

	private final HashMap<Double, String> xTextLabels = new HashMap<Double, String>();

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public String getXTextLabel(Double x) {
		return xTextLabels.get(x);
	}

	/**
	 * These setters discard their values, whereas AChartEngine keeps them to lay out axes, labels,
	 * pan and zoom.
	 */
	public void setOrientation(Orientation orientation) {}
	public void setXTitle(String title) {}
	public void setYTitle(String title) {}
	public void setXAxisMin(double min) {}
	public void setXAxisMax(double max) {}
	public void setYAxisMin(double min) {}
	public void setYAxisMax(double max) {}
	public void setXLabels(int count) {}
	public void setYLabels(int count) {}
	public void setYLabelsAlign(Paint.Align align) {}
	public void setBarSpacing(double spacing) {}
	public void setPanEnabled(boolean x, boolean y) {}
	public void setZoomEnabled(boolean x, boolean y) {}
}
