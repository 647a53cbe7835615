/*
 * Shows one voter loaded by the "id" intent extra and lets the user change colour, dead and
 * important, which are saved through VoterDao and returned in the result intent. It also builds an
 * SMS slip whose lines follow the sms_* switches in settings. Subclasses swap the layout with
 * getLayout and the field display with showVoter. onCreate sets the colour spinner before it calls
 * showVoter.
 */
package braralor.member42880.all_data.searchvoter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;
import braralor.member42880.all_data.crashreport.ExceptionHandler;
import braralor.member42880.all_data.db.VoterDao;
import braralor.member42880.all_data.model.BaseVoterBean;

/**
 * Voter details; VoterDetailActivityForSurvey reuses onCreate and the colour choice with its own layout.
 */
public class VoterDetailActivity extends BaseActivity {

	/**
	 * COLORS and COLOR_IDS are parallel arrays. The stored colour is the name at a spinner
	 * position, and the painted background is the resource at the same index, so both arrays must
	 * keep the same order and length.
	 */
	private static final String[] COLORS = {"white", "green", "yellow", "red", "blue"};
	private static final int[] COLOR_IDS = {R.color.white, R.color.green, R.color.yellow, R.color.red, R.color.blue};
	protected VoterDao voterDao;
	protected BaseVoterBean voter;
	protected String id;
	private Spinner colorSpinner;
	private CheckBox chkDead;
	private CheckBox chkImportant;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setTypeFace();
		setContentView(getLayout());
		setActionBarTitle(braralorLabels.get("voter_detail"), R.layout.titleview);
		voterDao = new VoterDao(getApplicationContext());
		// appInfo is reloaded from the database here, because name() and buildSmsText read the
		// separator and the slip fields from it.
		appInfo = voterDao.getApplicationInformation();
		id = getIntent().getStringExtra("id");
		voter = voterDao.getVoter(id);
		((TextView) findViewById(R.id.voterName)).setText(name(true));
		colorSpinner = (Spinner) findViewById(R.id.colorSpinner);
		colorSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, COLORS) {
			@Override
			public View getView(int position, View v, ViewGroup parent) {
				// Both the closed spinner and its drop-down rows get the background of their own
				// colour.
				return paint(super.getView(position, v, parent), position);
			}

			@Override
			public View getDropDownView(int position, View v, ViewGroup parent) {
				return paint(super.getDropDownView(position, v, parent), position);
			}

			private View paint(View v, int position) {
				v.setBackgroundColor(getContext().getResources().getColor(COLOR_IDS[position]));
				return v;
			}
		});
		// indexOf gives -1 for an unknown or null colour, and max turns that into 0, so such a
		// voter starts on white.
		colorSpinner.setSelection(Math.max(0, Arrays.asList(COLORS).indexOf(voter.getColor())));
		showVoter();
	}

	/**
	 * VoterDetailActivityForSurvey returns its own layout here. That layout must still contain
	 * voterName and colorSpinner, because onCreate looks them up.
	 */
	protected int getLayout() {
		return R.layout.activity_voter_detail;
	}

	/**
	 * Every line() starts with a newline, and trim removes the first one, so the text begins with
	 * the part number line.
	 */
	protected void showVoter() {
		((TextView) findViewById(R.id.voterInfo)).setText((line("part_no", voter.getPartNo())
				+ line("srno", voter.getSrno()) + line("vcardid", voter.getVcardid())
				+ line("age", voter.getAge()) + line("sex", voter.getSex())
				+ line("house_no", voter.getHouseNo()) + line("village", voter.getVillage())
				+ line("boothaddress", voter.getBoothAddress())
				+ line("mobile_no", voter.getMobileNo1())).trim());
		chkDead = (CheckBox) findViewById(R.id.chkDead);
		chkDead.setText(braralorLabels.get("dead"));
		// A checkbox is ticked when the stored text is non-empty.
		chkDead.setChecked(!voter.getDead().isEmpty());
		chkImportant = (CheckBox) findViewById(R.id.chkImportant);
		chkImportant.setText(braralorLabels.get("important"));
		chkImportant.setChecked(!voter.getImportant().isEmpty());
	}

	/**
	 * With middle set, the name is "Last First" + separator + " Middle". Without it, the name is
	 * "Last First".
	 */
	private String name(boolean middle) {
		return voter.getLastName() + " " + voter.getFirstName()
				+ (middle ? appInfo.getMiddleNameSeperator() + " " + voter.getMiddleName() : "");
	}

	/**
	 * Gives "\n" + label + " : " + value. For example, key "age" with value 42 becomes "\nAge :
	 * 42" when the age label is "Age".
	 */
	private String line(String key, Object value) {
		return "\n" + braralorLabels.get(key) + " : " + value;
	}

	/** Saves the chosen colour and returns the result intent holding it. */
	protected Intent saveColor() {
		// The spinner position maps straight to a COLORS entry, so the stored value is always one
		// of those five names.
		String color = COLORS[colorSpinner.getSelectedItemPosition()];
		voterDao.updateVoter(id, "color", color);
		voter.setColor(color);
		return new Intent().putExtra("color", color);
	}

	/**
	 * Writes dead, important and colour, in that order, then returns all three in the result.
	 * important is returned under the extra "prabhavshali", so a caller must read that key.
	 */
	public void save(View view) {
		// A ticked box stores the label text itself and a cleared box stores "", which matches the
		// non-empty check in showVoter.
		String dead = chkDead.isChecked() ? braralorLabels.get("dead") : "";
		String important = chkImportant.isChecked() ? braralorLabels.get("important") : "";
		voterDao.updateVoter(id, "dead", dead);
		voterDao.updateVoter(id, "important", important);
		Intent data = saveColor();
		data.putExtra("dead", dead);
		data.putExtra("prabhavshali", important);
		setResult(RESULT_OK, data);
		finish();
	}

	public void sendSms(View view) {
		// This only opens the messaging app with the number and text filled in. Nothing is sent
		// from here.
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + voter.getMobileNo1()));
		i.putExtra("sms_body", buildSmsText());
		startActivity(i);
	}

	/** The slip; the sms_* defaults are those of SMSSettingsActivity.loadSettings. */
	public String buildSmsText() {
		String s = name(settings.getBoolean("sms_middle_name", false)) + line("part_no", voter.getPartNo())
				+ line("srno", voter.getSrno()) + line("vcardid", voter.getVcardid());
		if (settings.getBoolean("sms_election_name", false)) {
			s += line("election", appInfo.getAssemblyname());
		}
		if (settings.getBoolean("sms_voting_Center", true)) {
			s += line("boothaddress", voter.getBoothAddress());
		}
		if (settings.getBoolean("sms_Nishani", true)) {
			s += line("symbol", appInfo.getSymbolName());
		}
		if (settings.getBoolean("sms_Candidate_Name", true)) {
			s += line("candidate_info", appInfo.getMember1name());
		}
		return s;
	}
}
