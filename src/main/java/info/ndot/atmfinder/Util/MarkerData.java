/*
 * Pairs a map Marker with a string id; both fields can be replaced after construction, and
 * MarkerId is also public.
 */
package info.ndot.atmfinder.Util;

import com.google.android.gms.maps.model.Marker;

public class MarkerData {

	public String MarkerId;
	Marker m;

	public MarkerData(String _MarkerId, Marker marker) {

		MarkerId = _MarkerId;
		m = marker;

	}

	public Marker getM() {
		return m;
	}

	public void setM(Marker m) {
		this.m = m;
	}

	public String getMarkerId() {
		return MarkerId;
	}

	public void setMarkerId(String markerId) {
		MarkerId = markerId;
	}
}
