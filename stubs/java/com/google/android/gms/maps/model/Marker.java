// Stand-in for the maps Marker.
package com.google.android.gms.maps.model;

public class Marker {
	/**
	 * Shows nothing here.
	 */
	public void showInfoWindow() {}
}
