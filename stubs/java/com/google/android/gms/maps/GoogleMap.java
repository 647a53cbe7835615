// Stand-in for the maps GoogleMap: each marker becomes a line of text.
package com.google.android.gms.maps;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
	private final LinearLayout view;

	GoogleMap(LinearLayout view) {
		this.view = view;
	}

	/**
	 * Adds a "title : lat, lng" text line instead of drawing a marker.
	 */
	public Marker addMarker(MarkerOptions options) {
		LatLng p = options.getPosition();
		TextView line = new TextView(view.getContext());
		line.setText(options.getTitle() + " : " + p.latitude + ", " + p.longitude);
		view.addView(line);
		return new Marker();
	}

	/**
	 * No camera movement here, unlike the library.
	 */
	public void moveCamera(CameraUpdate update) {}
	public void animateCamera(CameraUpdate update) {}
}
