// Stand-in for the maps SupportMapFragment: its view lists the map's markers as text.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SupportMapFragment extends Fragment {
	private LinearLayout view;
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getMap();
		return view;
	}

	/**
	 * Never null here; the library's map is null until its view exists.
	 */
	public GoogleMap getMap() {
		if (map == null) {
			view = new LinearLayout(getActivity());
			view.setOrientation(LinearLayout.VERTICAL);
			map = new GoogleMap(view);
		}
		return map;
	}
}
