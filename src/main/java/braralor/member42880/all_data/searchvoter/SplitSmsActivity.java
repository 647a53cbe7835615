/*
 * Only inflates the activity_split_sms layout on creation. It handles no fields, listeners or
 * intent extras.
 */
package braralor.member42880.all_data.searchvoter;

import android.os.Bundle;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;

public class SplitSmsActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_sms);
    }
}
