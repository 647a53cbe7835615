/*
 * Binds a list of voter beans to list rows, one inflated row layout per voter. The constructor
 * keeps the layout id, the list, a photo folder path and an app-info bean. getView reuses a
 * recycled row when one is given, then fills the name, a village/part/serial line, three status
 * texts, a color swatch and, when the app-info bean allows it, a photo read from disk. The same
 * bean also switches names to two lines and supplies the separator placed after the first name.
 */
package braralor.member42880.all_data.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;
import braralor.member42880.all_data.model.AppInfoBean;
import braralor.member42880.all_data.model.BaseVoterBean;
import braralor.member42880.all_data.views.KTBTextView;

public class VoterArrayAdapter extends ArrayAdapter<BaseVoterBean> {

	private int id;
	private Context context;
	private List<BaseVoterBean> voters;
	private String photosHome;
	AppInfoBean appInfo;

	public VoterArrayAdapter(Context context, int voterViewResourceId,
			List<BaseVoterBean> objects, String photosHome,AppInfoBean appInfo) {
		// The text view id tells the base ArrayAdapter which view to fill in views it builds
		// itself; getView below builds and fills rows without calling the base version.
		super(context, voterViewResourceId, R.id.voterName, objects);
		this.context = context;
		id = voterViewResourceId;
		voters = objects;
		this.photosHome = photosHome;
		this.appInfo = appInfo;
	}

	/**
	 * Reads straight from the list passed in, so index i matches the positions used by getView; an
	 * index outside the list throws.
	 */
	public BaseVoterBean getVoterBean(int i) {
		return voters.get(i);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		// Inflation only happens when no recycled row is given; a recycled row keeps its old
		// content until the setters below overwrite it.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(id, null);
		}

		BaseVoterBean voter = voters.get(position);

		// A null entry leaves the row exactly as inflated or recycled.
		if (voter != null) {

			KTBTextView voterName = (KTBTextView) v
					.findViewById(R.id.voterName);
			KTBTextView srn = (KTBTextView) v.findViewById(R.id.srn);
			ImageView photo = (ImageView) v.findViewById(R.id.photo);
			KTBTextView color = (KTBTextView) v.findViewById(R.id.color);
			KTBTextView mrut = (KTBTextView) v.findViewById(R.id.mrut);
			KTBTextView dubar = (KTBTextView) v.findViewById(R.id.dubar);
			
			KTBTextView star = (KTBTextView) v.findViewById(R.id.star);
			
			
			if(appInfo.isSpecialSearch()){
				voterName.setLines(2);
			}
			

			

			// color resource named after the voter's color, white if none exists
			int colorId = context.getResources().getIdentifier(
					voter.getColor().toLowerCase(), "color",
					context.getPackageName());
			
			
			// getIdentifier returns 0 when no color resource has that name, and the catch also
			// falls back to white if the lookup fails; for example, a voter color of "Red" looks
			// up the resource "red".
			try {
				if (colorId != 0)
					color.setBackgroundColor(context.getResources().getColor(
							colorId));
				else
					color.setBackgroundColor(context.getResources().getColor(
							R.color.white));
			} catch (Exception ex) {
				color.setBackgroundColor(context.getResources().getColor(
						R.color.white));
			}

			mrut.setText(voter.getDead());
			dubar.setText(voter.getRepeated());
			star.setText(voter.getImportant());

			mrut.setTypeface(BaseActivity.getBraralorTypeface());

			dubar.setTypeface(BaseActivity.getBraralorTypeface());

			// Name order is last, first, separator, middle: last "A", first "B", separator "-" and
			// middle "C" give "A B- C".
			voterName.setText(voter.getLastName() + " "
					+ voter.getFirstName() +appInfo.getMiddleNameSeperator()+" "
					+ voter.getMiddleName());

			// Builds a line of the form <village label>-<village> (<part label> - <part no>) :
			// <serial>, with labels taken from the shared label map.
			srn.setText(BaseActivity.braralorLabels.get("village") + "-"
					+ voter.getVillage() + " ("
					+ BaseActivity.braralorLabels.get("part_no") + " - "
					+ voter.getPartNo()+")"
					+ " : " + voter.getSrnoWithFinal());
			
			
			
			if(appInfo.isPhotoAllowed())
			{
				try {

					// The file name comes from the voter card id with '/' replaced by '_', or from
					// the assembly mapping when the card id is empty; card id "AB/1" gives
					// "/v_AB_1.jpg".
					String photoName = "/v_"
							+ (voter.getVcardid().isEmpty() ? (voter
									.getAssemblyMapping().replace('/', '_'))
									: (voter.getVcardid().replace('/', '_')))
							+ ".jpg";

					// Photos sit in one folder per assembly and part under photosHome, so assembly
					// 5, part 12 gives photosHome/5_12/v_AB_1.jpg.
					String imgUrl = photosHome + "/" + voter.getAssemblyno()
							+ "_" + voter.getPartNo() + photoName;

					// fall back to the booth/serial-number based photo name
					if (!new File(imgUrl).exists()) {
						imgUrl = photosHome + "/" + voter.getAssemblyno() + "_"
								+ voter.getPartNo() + "/" + "v_"
								+ voter.getBoothno() + "_" + voter.getSrno()
								+ ".jpg";
					}

					// When neither name exists the photo is cleared, so a recycled row does not
					// keep another voter's image.
					if (new File(imgUrl).exists()) {
						InputStream ims = new FileInputStream(imgUrl);
						Drawable d = Drawable.createFromStream(ims, null);

						// The stream is closed once the drawable has been decoded from it.
						ims.close();
						photo.setImageDrawable(d);
					} else {
						
						
						photo.setImageDrawable(null);
					}

				}
				 catch (Exception ex) {
					// Any failure while building the path or reading the file also clears the
					// photo.
					ex.printStackTrace();
					photo.setImageDrawable(null);
				}
			}

		}

		return v;
	}

}
