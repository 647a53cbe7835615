// Stand-in for AChartEngine's SimpleSeriesRenderer.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
	/**
	 * Both do nothing here.
	 */
	public void setColor(int color) {}
	public void setDisplayChartValues(boolean display) {}
}
