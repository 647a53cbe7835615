/*
 * Shows a grid of three chart choices whose captions come from the shared label map, and opens the
 * matching chart when one is tapped. Position 0 builds the surname bar chart intent directly.
 * Positions 1 and 2 start PieChartBuilder with a chartBy extra of "color" or "sex".
 */
package braralor.member42880.all_data.chart;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;

/**
 * Shows the grid of available voter charts.
 */
public class ChartMainActivity extends BaseActivity {
	private GridView gridView;
	/**
	 * Static and refilled on each onCreate, so the click listener reads the captions of the most
	 * recently created instance.
	 */
	static String[] OPERATIONS;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chart);
		setActionBarTitle(braralorLabels.get("charts"),
				R.layout.titleview);
		
		 OPERATIONS=new String[3];
		 OPERATIONS[0]= braralorLabels.get("by_last_name");
		 OPERATIONS[1]= braralorLabels.get("by_color");
		 OPERATIONS[2]= braralorLabels.get("sex");
		

		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(new ImageAdapter(this,OPERATIONS));
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// Positions follow the order OPERATIONS was filled above; any other position does
				// nothing.
				if(position==0){
					startChartByActivity("last_name", OPERATIONS[position]);
				}else if(position==1){
					Intent i=new Intent();
					i.putExtra("chartBy","color");
					i.setClass(getApplicationContext(),PieChartBuilder.class);
					startActivity(i);
				}else if(position==2){
					Intent i=new Intent();
					i.putExtra("chartBy","sex");
					i.setClass(getApplicationContext(),PieChartBuilder.class);
					startActivity(i);
				}
			}
		});



	}

	protected void startChartByActivity(String chartby, String chartType) {

		// BarChart runs its database query inside execute, on the calling thread, before the chart
		// activity starts.
		Intent intent = new BarChart(chartby,chartType).execute(getApplicationContext());

		startActivity(intent);
		overridePendingTransition(R.anim.slide_out, R.anim.slide_in);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
