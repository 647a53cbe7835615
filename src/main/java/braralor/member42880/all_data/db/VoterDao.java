/*
 * Maps the voters, app_info, languages, labels, activation, assembly_parts and new_voters tables
 * to beans. Reads go through query, which runs one statement and builds one object per row with a
 * Row callback; writes go through update or direct inserts. Name searches match because importPart
 * stores the e_ columns in the same searchForm that filter applies to the search text. The
 * single-row tables app_info and activation are read with get(0), so each must hold a row.
 */
package braralor.member42880.all_data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.activation.ActivationBean;
import braralor.member42880.all_data.model.ActivationDetails;
import braralor.member42880.all_data.model.AppInfoBean;
import braralor.member42880.all_data.model.AssemblyPartBean;
import braralor.member42880.all_data.model.BaseVoterBean;
import braralor.member42880.all_data.model.BraralorLabels;
import braralor.member42880.all_data.model.CountByBean;
import braralor.member42880.all_data.model.LanguageBean;
import braralor.member42880.all_data.model.NewVoter;
import braralor.member42880.all_data.net.AppInfoFromServer;
import braralor.member42880.all_data.net.CustomerInfo;

/** All SQL of the app. Each method opens the database and closes it again. */
public class VoterDao {

	private Context context;

	public VoterDao(Context context) {
		this.context = context;
	}

	private SQLiteDatabase open() {
		return new DBConnection(context).openDataBase();
	}

	/**
	 * s and i look the column up by name on every call, so a missing column throws instead of
	 * reading the wrong index.
	 */
	private static String s(Cursor c, String column) {
		return c.getString(c.getColumnIndexOrThrow(column));
	}

	private static int i(Cursor c, String column) {
		return c.getInt(c.getColumnIndexOrThrow(column));
	}

	/**
	 * query moves the cursor and calls map once per row; map should read the current row without
	 * moving the cursor.
	 */
	private interface Row<T> {
		T map(Cursor c);
	}

	/**
	 * args bind to the ? placeholders in order. The cursor and the connection are closed in
	 * finally even when a mapper throws.
	 */
	private <T> ArrayList<T> query(String sql, Row<T> row, String... args) {
		ArrayList<T> list = new ArrayList<T>();
		SQLiteDatabase db = open();
		Cursor c = db.rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				list.add(row.map(c));
			}
		} finally {
			c.close();
			db.close();
		}
		return list;
	}

	/**
	 * A null where updates every row; the activation and app_info writes depend on this.
	 */
	private void update(String table, ContentValues values, String where, String... args) {
		SQLiteDatabase db = open();
		try {
			db.update(table, values, where, args);
		} finally {
			db.close();
		}
	}

	public AppInfoBean getApplicationInformation() {
		// get(0) throws when app_info is empty, and only the first row is used when there are
		// several. Integer flags become booleans through == 1, so any other value reads as false.
		return query("select * from app_info", c -> {
			AppInfoBean a = new AppInfoBean();
			a.setAppId(s(c, "app_id"));
			a.setBrandname(s(c, "brandname"));
			a.setMember1name(s(c, "member1name"));
			a.setMarketedBy(s(c, "marketed_by"));
			a.setAssemblyname(s(c, "assemblyname"));
			a.setPrabhagno(s(c, "prabhagno"));
			a.setElectionIdentifier(s(c, "election_identifier"));
			a.setElectiontype(i(c, "electiontype"));
			a.setElectionid(s(c, "electionid"));
			a.setSpecialSearch(i(c, "special_search") == 1);
			a.setPhotoAllowed(i(c, "photo_allowed") == 1);
			a.setMiddleNameSeperator(s(c, "middle_name_seperator"));
			a.setContactno(s(c, "contactno"));
			a.setSurvey(i(c, "survey") == 1);
			a.setSymbolName(s(c, "symbol_name"));
			return a;
		}).get(0);
	}

	/** Loads the labels of the selected language into BaseActivity.braralorLabels. */
	public void initializeLanguageAndLable() {
		// label_column names the labels column for the selected language; with no selected row,
		// the english column is used. Example: a selected label_column X runs "select key, X from
		// labels".
		ArrayList<String> column = query("select label_column from languages where selected=1", c -> c.getString(0));
		final BraralorLabels labels = new BraralorLabels();
		// The mapper fills labels as a side effect and returns null. The new map is assigned to
		// the static only once it is full, so readers see either the old map or the complete new
		// one.
		query("select key, " + (column.isEmpty() ? "english" : column.get(0)) + " from labels", c -> {
			labels.put(c.getString(0), c.getString(1));
			return null;
		});
		BaseActivity.braralorLabels = labels;
	}

	public ArrayList<LanguageBean> getLanguages() {
		return query("select * from languages order by rowid", c -> {
			LanguageBean l = new LanguageBean();
			l.setDescription(s(c, "description"));
			l.setLabelColumn(s(c, "label_column"));
			l.setSelected(i(c, "selected") == 1);
			return l;
		});
	}

	public void selectlanguage(LanguageBean language) {
		SQLiteDatabase db = open();
		try {
			// One statement sets selected to 1 on every row whose description equals the chosen
			// one and to 0 on all the others.
			db.execSQL("update languages set selected=(description=?)", new Object[] { language.getDescription() });
		} finally {
			db.close();
		}
	}

	public ActivationBean getActivationInfo() {
		return query("select * from activation", c -> {
			ActivationBean a = new ActivationBean();
			a.setActivated(i(c, "activated") == 1);
			a.setKey(s(c, "key"));
			a.setActivationType(i(c, "activation_type"));
			a.setBlocked(i(c, "blocked") == 1);
			return a;
		}).get(0);
	}

	public void activateApp(String imei, String userName, String contactNo, String emailId, String candidateName) {
		ContentValues v = new ContentValues();
		// A null IMEI is stored as empty text.
		v.put("imei", imei == null ? "" : imei);
		v.put("user_name", userName);
		v.put("contact_no", contactNo);
		v.put("email_id", emailId);
		v.put("candidate_name", candidateName);
		v.put("activated", 1);
		// updated 0 marks the details as not yet sent; activationDetailsSent later sets it to 1.
		v.put("updated", 0);
		update("activation", v, null);
	}

	public ActivationDetails getActivationDetails() {
		return query("select * from activation", c -> {
			ActivationDetails d = new ActivationDetails();
			d.setImei(s(c, "imei"));
			d.setUserName(s(c, "user_name"));
			d.setContactNo(s(c, "contact_no"));
			d.setEmailId(s(c, "email_id"));
			d.setCandidateName(s(c, "candidate_name"));
			d.setUpdated(i(c, "updated") == 1);
			return d;
		}).get(0);
	}

	public void activationDetailsSent() {
		ContentValues v = new ContentValues();
		v.put("updated", 1);
		update("activation", v, null);
	}

	public void reactivate() {
		ContentValues v = new ContentValues();
		v.put("activated", 0);
		update("activation", v, null);
	}

	/** Copies the server's app_info fields; an empty one clears the old value only when force is true. */
	public void updateAppInfo(AppInfoFromServer server, AppInfoBean appInfo, boolean force) {
		CustomerInfo ci = server.customer_info;
		if (ci == null) {
			return;
		}
		String[][] fields = { { "brandname", ci.brandname }, { "member1name", ci.member1name },
				{ "marketed_by", ci.marketed_by }, { "assemblyname", ci.assemblyname },
				{ "prabhagno", ci.prabhagno }, { "contactno", ci.contactno }, { "symbol_name", ci.symbol_name } };
		ContentValues v = new ContentValues();
		for (String[] f : fields) {
			// A null field is never written, and an empty one is written only when force is true.
			// Example: an empty brandname keeps the stored brandname when force is false and
			// clears it when force is true.
			if (f[1] != null && (force || !f[1].isEmpty())) {
				v.put(f[0], f[1]);
			}
		}
		// SQLiteDatabase.update rejects empty values, so nothing is written when no field
		// qualifies.
		if (v.size() > 0) {
			update("app_info", v, null);
		}
	}

	public ArrayList<AssemblyPartBean> getDownloadedAssemblyParts() {
		return query("select * from assembly_parts order by assembly_no, part_no", c -> {
			AssemblyPartBean p = new AssemblyPartBean();
			p.setAssemblyno(i(c, "assembly_no"));
			p.setPartno(i(c, "part_no"));
			p.setDataversion(i(c, "dataversion"));
			return p;
		});
	}

	/** Voter counts grouped by column (a column name from code); constraint is an " and ..." fragment. */
	public ArrayList<CountByBean> getCountBy(String column, String constraint, boolean includeBlank, boolean byCount) {
		// where 1=1 lets every optional fragment start with "and". Example: column color,
		// constraint "", includeBlank false and byCount true give "select color, count(*) from
		// voters where 1=1 and color<>'' group by color order by count(*) desc, color".
		String sql = "select " + column + ", count(*) from voters where 1=1"
				+ (includeBlank ? "" : " and " + column + "<>''") + (constraint == null ? "" : constraint)
				+ " group by " + column + " order by " + (byCount ? "count(*) desc, " : "") + column;
		return query(sql, c -> {
			CountByBean b = new CountByBean();
			b.setValue(c.getString(0));
			b.setVoterCount(c.getInt(1));
			return b;
		});
	}

	/**
	 * The form in which the English name columns (e_...) are stored and searched: the rule of
	 * AdvanceSearchVoterActivity.replaceText, for every election but KarnatakaAssembly.
	 */
	private static String searchForm(String name, String electionIdentifier) {
		// The replacements run in sequence and are case sensitive. Example: "Moorwee" becomes
		// "Murwee", then "Murwi", then "Murvi".
		return electionIdentifier.equals("KarnatakaAssembly") ? name
				: name.replace("oo", "u").replace("ee", "i").replace("w", "v");
	}

	/**
	 * Adds args in the same order as the ? placeholders it appends. Example: text " pat " with
	 * specialSearch false gives four "like ?" terms joined by "or" inside "and (...)", each with
	 * the arg "pat%". specialSearch adds the middle-name columns and a leading %, which turns the
	 * prefix match into a substring match.
	 */
	private String filter(String text, String constraint, boolean specialSearch, ArrayList<String> args) {
		String where = " where 1=1";
		if (text != null && !text.trim().isEmpty()) {
			// The election identifier is read only when there is search text, because only then is
			// searchForm needed.
			String election = getApplicationInformation().getElectionIdentifier();
			String[] columns = specialSearch
					? new String[] { "e_last_name", "e_first_name", "e_middle_name", "last_name", "first_name", "middle_name" }
					: new String[] { "e_last_name", "e_first_name", "last_name", "first_name" };
			for (int k = 0; k < columns.length; k++) {
				where += (k == 0 ? " and (" : " or ") + columns[k] + " like ?";
				args.add((specialSearch ? "%" : "")
						+ (columns[k].startsWith("e_") ? searchForm(text.trim(), election) : text.trim()) + "%");
			}
			where += ")";
		}
		return where + (constraint == null ? "" : constraint);
	}

	/**
	 * Columns are read by name, so the mapper works with "select *" whatever the column order.
	 */
	private static BaseVoterBean voter(Cursor c) {
		BaseVoterBean v = new BaseVoterBean();
		v.setId(i(c, "id"));
		v.setAssemblyno(i(c, "assembly_no"));
		v.setPartNo(i(c, "part_no"));
		v.setSrno(s(c, "srno"));
		v.setSrnoWithFinal(s(c, "srno_with_final"));
		v.setBoothno(s(c, "boothno"));
		v.setVcardid(s(c, "vcardid"));
		v.setAssemblyMapping(s(c, "assembly_mapping"));
		v.setLastName(s(c, "last_name"));
		v.setFirstName(s(c, "first_name"));
		v.setMiddleName(s(c, "middle_name"));
		v.setAge(s(c, "age"));
		v.setSex(s(c, "sex"));
		v.setHouseNo(s(c, "house_no"));
		v.setVillage(s(c, "village"));
		v.setBoothAddress(s(c, "booth_address"));
		v.setMobileNo1(s(c, "mobile_no1"));
		v.setColor(s(c, "color"));
		v.setDead(s(c, "dead"));
		v.setRepeated(s(c, "repeated"));
		v.setImportant(s(c, "important"));
		return v;
	}

	/** One page ("1", "2", ...) of 100 voters. */
	public ArrayList<BaseVoterBean> getVoters(String page, String text, String constraint, boolean specialSearch, boolean alphabetically) {
		ArrayList<String> args = new ArrayList<String>();
		String sql = "select * from voters" + filter(text, constraint, specialSearch, args)
				+ (alphabetically ? " order by e_last_name, e_first_name" : " order by part_no, srno")
				+ " limit 100 offset " + (Integer.parseInt(page) - 1) * 100;
		return query(sql, VoterDao::voter, args.toArray(new String[0]));
	}

	public int getTotalVoters(String page, String text, String constraint, boolean specialSearch) {
		ArrayList<String> args = new ArrayList<String>();
		// Uses the same filter as getVoters, so the count covers exactly the rows that getVoters
		// pages through.
		return query("select count(*) from voters" + filter(text, constraint, specialSearch, args),
				c -> c.getInt(0), args.toArray(new String[0])).get(0);
	}

	public BaseVoterBean getVoter(String id) {
		ArrayList<BaseVoterBean> list = query("select * from voters where id=?", VoterDao::voter, id);
		// Returns null, not an exception, when no voter has this id.
		return list.isEmpty() ? null : list.get(0);
	}

	/** column is one of color, dead, important, mobile_no1 (from code). */
	public void updateVoter(String id, String column, String value) {
		ContentValues v = new ContentValues();
		// A null value is stored as empty text.
		v.put(column, value == null ? "" : value);
		update("voters", v, "id=?", id);
	}

	public void addNewVoter(NewVoter voter) {
		ContentValues v = new ContentValues();
		v.put("name", voter.getName());
		v.put("village", voter.getVillage());
		v.put("mobile_no", voter.getMobile_no());
		SQLiteDatabase db = open();
		try {
			// insertOrThrow raises SQLException on failure instead of returning -1.
			db.insertOrThrow("new_voters", null, v);
		} finally {
			db.close();
		}
	}

	public ArrayList<NewVoter> getNewVoters() {
		return query("select * from new_voters order by id", c -> {
			NewVoter v = new NewVoter();
			v.setName(s(c, "name"));
			v.setVillage(s(c, "village"));
			v.setMobile_no(s(c, "mobile_no"));
			return v;
		});
	}

	/** Replaces a part's voters with rows (keys = voters columns) and records its dataversion. */
	public void importPart(int assemblyNo, int partNo, int dataversion, List<HashMap<String, String>> rows) {
		String[] part = { String.valueOf(assemblyNo), String.valueOf(partNo) };
		String election = getApplicationInformation().getElectionIdentifier();
		SQLiteDatabase db = open();
		db.beginTransaction();
		try {
			// A zero-row query reveals the voters table's column names, so row keys that are not
			// columns are dropped instead of failing the insert.
			Cursor c = db.rawQuery("select * from voters limit 0", null);
			List<String> columns = Arrays.asList(c.getColumnNames());
			c.close();
			// The delete, the inserts and the version record share one transaction. If any insert
			// throws, setTransactionSuccessful is skipped and endTransaction rolls everything
			// back, which leaves the old voters in place.
			db.delete("voters", "assembly_no=? and part_no=?", part);
			for (HashMap<String, String> row : rows) {
				ContentValues v = new ContentValues();
				for (Map.Entry<String, String> e : row.entrySet()) {
					// id is skipped so that the table assigns its own, and null values are left
					// out. Example: the row {id=7, e_last_name=Moorwee, extra=x} stores only
					// e_last_name, as "Murvi" (except for KarnatakaAssembly).
					if (e.getValue() != null && !e.getKey().equals("id") && columns.contains(e.getKey())) {
						v.put(e.getKey(), e.getKey().startsWith("e_") ? searchForm(e.getValue(), election) : e.getValue());
					}
				}
				// assembly_no and part_no always come from the arguments and override any values
				// in the row.
				v.put("assembly_no", assemblyNo);
				v.put("part_no", partNo);
				db.insertOrThrow("voters", null, v);
			}
			// Deleting before inserting keeps one assembly_parts row per part, holding the latest
			// dataversion.
			db.delete("assembly_parts", "assembly_no=? and part_no=?", part);
			ContentValues p = new ContentValues();
			p.put("assembly_no", assemblyNo);
			p.put("part_no", partNo);
			p.put("dataversion", dataversion);
			db.insertOrThrow("assembly_parts", null, p);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	public void deletePart(int assemblyNo, int partNo) {
		String[] part = { String.valueOf(assemblyNo), String.valueOf(partNo) };
		SQLiteDatabase db = open();
		try {
			// Removing the assembly_parts row as well keeps the part out of
			// getDownloadedAssemblyParts, so updates no longer check it.
			db.delete("voters", "assembly_no=? and part_no=?", part);
			db.delete("assembly_parts", "assembly_no=? and part_no=?", part);
		} finally {
			db.close();
		}
	}
}
