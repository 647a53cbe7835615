package braralor.member42880.all_data.chart;

import android.content.Context;
import android.content.Intent;

/**
 * An interface for running a chart.
 */
public interface IDemoChart {
  String NAME = "name";
  String DESC = "desc";

  /**
   * Builds the intent that shows the chart; the caller starts it.
   */
  Intent execute(Context context);

  /**
   * Returns the name of the chart.
   * 
   * @return the chart name
   */
  String getName();

  /**
   * Returns a short description of the chart.
   * 
   * @return the chart description
   */
  String getDesc();
}
