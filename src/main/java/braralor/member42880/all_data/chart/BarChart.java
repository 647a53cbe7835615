/*
 * Builds an achartengine intent that draws voter counts as horizontal bars, one bar per group
 * returned by VoterDao.getCountBy for the column named in chartby. Each group's label goes at x
 * positions 1, 2, 3 and onward, and its voter count sets the bar length. The result is only an
 * Intent; the caller must start it.
 */
package braralor.member42880.all_data.chart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import braralor.member42880.all_data.R;
import braralor.member42880.all_data.db.VoterDao;
import braralor.member42880.all_data.model.CountByBean;

/**
 * Horizontal bar chart of voter counts.
 */
public class BarChart extends AbstractDemoChart {

	private String chartby;
	private String chartType;

	public BarChart(String chartby, String chartType) {
		this.chartby=chartby;
		this.chartType=chartType;
	}
	/**
	 * Returns the chart name.
	 * 
	 * @return the chart name
	 */
	public String getName() {
		return "Sales horizontal bar chart";
	}

	/**
	 * Returns the chart description.
	 * 
	 * @return the chart description
	 */
	public String getDesc() {
		return "The monthly sales for the last 2 years (horizontal bar chart)";
	}

	/**
	 * Builds the chart.
	 * 
	 * @param context
	 *            the context
	 * @return the built intent
	 */
	public Intent execute(Context context) {

		String[] titles = new String[] { context.getResources().getString(
				R.string.label_chart_surname) };
		
		VoterDao dao = new VoterDao(context);

		// The data is used in the order the DAO returns it; the y range below is sized from the
		// first entry only.
		ArrayList<CountByBean> data=dao.getCountBy(chartby, "",false,true);

		List<double[]> values = new ArrayList<double[]>();
		int[] colors = new int[] { Color.CYAN };
		XYMultipleSeriesRenderer renderer = buildBarRenderer(colors);
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		// The visible x range 0.5 to 12.5 shows about twelve bars at once, with panning along x
		// for the rest; the y maximum is the first count plus 10%, so 200 gives 220, or 1000 when
		// there is no data.
		setChartSettings(renderer, "",  "","",0.5, 12.5, 0,data.size()>0 ? data.get(0).getVoterCount()+(data.get(0).getVoterCount()*0.1) :1000, Color.WHITE,
				Color.WHITE);
		renderer.setXLabels(1);
		renderer.setBarSpacing(.5f);
		renderer.setPanEnabled(true, false);
		renderer.setZoomEnabled(true, false);
		renderer.setZoomButtonsVisible(true);

		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.BLACK);		
		renderer.setYLabelsAlign(Paint.Align.LEFT);
		renderer.setYLabels(10);
		
		double[] d=new double[data.size()];
		
		
		
		// Bar i is placed at x = i + 1, so the first bar sits at 1 inside the 0.5 lower bound; its
		// label is whatever setDisplayValue returns.
		for(int i=0;i<data.size();i++){
			renderer.addXTextLabel(i+1,data.get(i).setDisplayValue());
			d[i]=data.get(i).getVoterCount();
		}


		values.add(d);
		
		
		
		

		// Turns on value text for every series renderer, so each bar shows its count.
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			SimpleSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(i);
			seriesRenderer.setDisplayChartValues(true);

		}

		context.setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);



		// buildBarDataset pairs the single title with the single value array, giving one series.
		Intent intent = ChartFactory.getBarChartIntent(context,
				buildBarDataset(titles, values), renderer,
				org.achartengine.chart.BarChart.Type.DEFAULT);


		return intent;
	}
}
