/*
 * Counts voters for each value of a column through VoterDao.getCountBy, adds each group as a slice
 * of a CategorySeries, and shows AChartEngine's pie view with its default styling.
 */
package braralor.member42880.all_data.chart;

import android.os.Bundle;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;
import braralor.member42880.all_data.db.VoterDao;
import braralor.member42880.all_data.model.CountByBean;

/**
 * Pie of voter counts by the column in extra "chartBy" ("color" or "sex").
 */
public class PieChartBuilder extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTypeFace();
		String chartBy = getIntent().getStringExtra("chartBy");
		CategorySeries series = new CategorySeries(chartBy);
		// Blank values form their own slice (includeBlank true); there is no extra constraint, and
		// the groups are ordered by value rather than by count.
		for (CountByBean c : new VoterDao(this).getCountBy(chartBy, "", true, false)) {
			series.add(c.setDisplayValue(), c.getVoterCount());
		}
		setContentView(ChartFactory.getPieChartView(this, series, new DefaultRenderer()));
		// Any chartBy other than "color" gets the "sex" title label.
		setActionBarTitle(braralorLabels.get("color".equals(chartBy) ? "by_color" : "sex"), R.layout.titleview);
	}
}
