// Stand-in for the maps CameraUpdate.
package com.google.android.gms.maps;

public class CameraUpdate {
}
