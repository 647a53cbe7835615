/*
 * Collects optional search fields, turns each filled one into an SQL condition, and passes the
 * joined condition string to SearchVoterActivity, which runs the query. onCreate loads the
 * application information into the inherited appInfo first, because replaceText and the clause
 * choice in advanceSearch both depend on its election identifier. When the by_age extra is set,
 * every field except the two age boxes is hidden, so the same form works as an age-range search.
 */
package braralor.member42880.all_data.searchvoter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;
import braralor.member42880.all_data.crashreport.ExceptionHandler;
import braralor.member42880.all_data.db.VoterDao;

public class AdvanceSearchVoterActivity extends BaseActivity
{

	public VoterDao voterDao;

	private EditText txtlastName;

	private EditText txtFirstName;

	private EditText txtMiddleName;

	private EditText txtVcardid;

	private EditText txtFromAge;

	private EditText txtToAge;

	private EditText txtPartNo;

	private EditText txtMobileNo;

	private EditText txtHouseHo;

	private TextView lbllastName;

	private TextView lblFirstName;

	private TextView lblMiddleName;

	private TextView lblVcardid;

	private TextView lblPartNo;

	private TextView lblMobileNo;

	private TextView lblHouseNo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_advanced_search);
		setActionBarTitle(braralorLabels.get("advance_search"),R.layout.titleview);
		voterDao = new VoterDao(getApplicationContext());
		// The assignment goes into the inherited appInfo, which advanceSearch and replaceText
		// read, so it must come before any button press reaches them.
		appInfo=voterDao.getApplicationInformation();
		txtlastName = (EditText) findViewById(R.id.txtlastName);
		txtFirstName = (EditText) findViewById(R.id.txtFirstName);
		txtMiddleName = (EditText) findViewById(R.id.txtMiddleName);
		txtVcardid = (EditText) findViewById(R.id.txtVcardid);
		txtFromAge = (EditText) findViewById(R.id.txtFromAge);
		txtToAge = (EditText) findViewById(R.id.txtToAge);
		txtPartNo = (EditText) findViewById(R.id.txtPartNo);
		txtMobileNo = (EditText) findViewById(R.id.txtMobileNo);
		txtHouseHo = (EditText) findViewById(R.id.txtHouseHo);


		lbllastName = (TextView) findViewById(R.id.lbllastName);
		lblFirstName = (TextView) findViewById(R.id.lblFirstName);
		lblMiddleName = (TextView) findViewById(R.id.lblMiddleName);
		lblVcardid = (TextView) findViewById(R.id.lblVcardid);
		lblPartNo = (TextView) findViewById(R.id.lblPartNo);
		lblMobileNo = (TextView) findViewById(R.id.lblMobileNo);
		lblHouseNo = (TextView) findViewById(R.id.lblHouseNo);

		// by_age defaults to false, so a caller that sends no extra gets the full form.
		boolean byage=getIntent().getBooleanExtra("by_age",false);
		if(byage){
			// Searching by age only: hide every field except the age range
			txtlastName.setVisibility(View.GONE);
			txtFirstName.setVisibility(View.GONE);
			txtMiddleName.setVisibility(View.GONE);
			txtVcardid.setVisibility(View.GONE);
			txtPartNo.setVisibility(View.GONE);
			txtMobileNo.setVisibility(View.GONE);
			txtHouseHo.setVisibility(View.GONE);
			lbllastName.setVisibility(View.GONE);
			lblFirstName.setVisibility(View.GONE);
			lblMiddleName.setVisibility(View.GONE);
			lblVcardid.setVisibility(View.GONE);
			lblPartNo.setVisibility(View.GONE);
			lblMobileNo.setVisibility(View.GONE);
			lblHouseNo.setVisibility(View.GONE);

		}
	}

	/**
	 * Each non-empty box adds one fragment that starts with " and ", so fragments can be joined in
	 * any order, and the result is an empty string when every box is blank. For example, last name
	 * Rao outside KarnatakaAssembly yields " and e_last_name like '%Rao%' ". Name values go
	 * through replaceText and then quote escaping, while card, age, part, mobile and house values
	 * are only escaped.
	 */
	public void advanceSearch(View view)
	{
		String constraint = "";
		if (!txtlastName.getText().toString().equals(""))
		{
			// For KarnatakaAssembly the last-name box is matched against last, first and middle
			// name alike. The parentheses keep those ORs from splitting the surrounding AND chain.
			if (appInfo.getElectionIdentifier().equals("KarnatakaAssembly")) {
				constraint = constraint + " and (e_last_name like '%" +  escapeQuotes(replaceText(txtlastName.getText().toString())) + "%' or e_first_name like '%" + escapeQuotes(replaceText(txtlastName.getText().toString())) + "%' or e_middle_name like '%" +  escapeQuotes(replaceText(txtlastName.getText().toString())) + "%')";
			}else{
				constraint = constraint + " and e_last_name like '%" +  escapeQuotes(replaceText(txtlastName.getText().toString())) + "%' ";
			}
		}
		if (!txtFirstName.getText().toString().equals(""))
		{
			constraint = constraint + " and e_first_name like '%" + escapeQuotes(replaceText(txtFirstName.getText().toString())) + "%' ";
		}
		if (!txtMiddleName.getText().toString().equals(""))
		{
			constraint = constraint + " and e_middle_name like '%" +  escapeQuotes(replaceText(txtMiddleName.getText().toString()))  + "%' ";
		}
		if (!txtVcardid.getText().toString().equals(""))
		{
			constraint = constraint + " and vcardid like '%" + escapeQuotes(txtVcardid.getText().toString()) + "%' ";
		}
		// Both age bounds are inclusive. If only one is filled, the range stays open on the other
		// side.
		if (!txtFromAge.getText().toString().equals(""))
		{
			constraint = constraint + " and age>= '" + escapeQuotes(txtFromAge.getText().toString()) + "' ";
		}
		if (!txtToAge.getText().toString().equals(""))
		{
			constraint = constraint + " and age<= '" + escapeQuotes(txtToAge.getText().toString()) + "' ";
		}
		if (!txtPartNo.getText().toString().equals(""))
		{
			constraint = constraint + " and part_no='" + escapeQuotes(txtPartNo.getText().toString()) + "' ";
		}
		if (!txtMobileNo.getText().toString().equals(""))
		{
			// A number matches when it equals either stored mobile number, parenthesised for the
			// same reason as the name clause.
			constraint = constraint + " and (mobile_no1='" + escapeQuotes(txtMobileNo.getText().toString()) + "' or mobile_no2='" + escapeQuotes(txtMobileNo.getText().toString()) + "' )";
		}
		if (!txtHouseHo.getText().toString().equals(""))
		{
			constraint = constraint + " and house_no='" + escapeQuotes(txtHouseHo.getText().toString()) + "' ";
		}
		Intent i = new Intent(view.getContext(), SearchVoterActivity.class);
		i.putExtra("constraint", constraint);
		i.putExtra("listType", braralorLabels.get("advance_search"));
		// The string "false" makes a tapped result open VoterDetailActivity rather than the survey
		// detail screen.
		i.putExtra("surveyFlag", "false");
		startActivity(i);
		overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
	}

	/**
	 * Outside KarnatakaAssembly, this folds spelling variants in a fixed, case-sensitive order: oo
	 * becomes u, then ee becomes i, then w becomes v. For example, poowee becomes puwee, then
	 * puwi, then puvi. Upper-case letters are left unchanged.
	 */
	public String replaceText(String searchString){
		if(!appInfo.getElectionIdentifier().equals("KarnatakaAssembly")){
			searchString = searchString.replace("oo","u").replace("ee","i").replace("w","v");
		}
		return searchString;
	}

	// Doubles single quotes so user input stays inside its SQL string literal
	private String escapeQuotes(String value){
		return value.replace("'", "''");
	}

}
