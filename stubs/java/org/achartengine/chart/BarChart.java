// Stand-in for AChartEngine's BarChart (only the Type enum the app uses).
package org.achartengine.chart;

public class BarChart {
	public enum Type { DEFAULT }
}
