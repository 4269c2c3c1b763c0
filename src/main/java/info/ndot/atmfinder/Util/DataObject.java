/*
 * Holds one bank branch entry: a name, an address, an optional logo bitmap, coordinates, and
 * distance and time text, plus an optional map marker with its id. The three constructors fill
 * different subsets of these, and fields they skip stay null. The first leaves km, mints, MarkerId
 * and the marker null, and the third leaves icon null. Callers must expect nulls according to
 * which constructor built the object.
 */
package info.ndot.atmfinder.Util;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.Marker;

public class DataObject {
	private String mText1;
	private String mText2;
	private Bitmap icon;
	/**
	 * Boxed Double, so it can be null, and unboxing a null into a double throws
	 * NullPointerException.
	 */
	private Double dlat;
	private Double dlon;
	/**
	 * Kept as text, so it is compared as a string unless a caller parses it.
	 */
	private String km;
	private String mints;
	public String MarkerId;
	Marker m;

	public String getKm() {
		return km;
	}

	public void setKm(String km) {
		this.km = km;
	}

	public String getMints() {
		return mints;
	}

	public void setMints(String mints) {
		this.mints = mints;
	}

	/**
	 * Reads the same field as getlat; both getter pairs share one value.
	 */
	public Double getDlat() {
		return dlat;
	}

	public void setDlat(Double dlat) {
		this.dlat = dlat;
	}

	/**
	 * Reads the same field as getlon.
	 */
	public Double getDlon() {
		return dlon;
	}

	public void setDlon(Double dlon) {
		this.dlon = dlon;
	}

	public DataObject(String text1, String text2, Bitmap img, Double d_lat,
			Double d_lon) {
		mText1 = text1;
		mText2 = text2;
		icon = img;
		dlat = d_lat;
		dlon = d_lon;

	}

	public DataObject(String text1, String text2, Bitmap img, Double d_lat,
			Double d_lon, String kilometer, String minutes) {
		mText1 = text1;
		mText2 = text2;
		icon = img;
		dlat = d_lat;
		dlon = d_lon;
		km = kilometer;
		mints = minutes;

	}

	/**
	 * This is the only constructor that sets MarkerId and the marker.
	 */
	public DataObject(String name, String address, String _MarkerId, Marker marker,
			Double d_lat, Double d_lon, String kilometer, String minutes) {
		MarkerId = _MarkerId;
		m = marker;
		mText1 = name;
		mText2 = address;
		dlat = d_lat;
		dlon = d_lon;
		km = kilometer;
		mints = minutes;
	}

	public String getmText1() {
		return mText1;
	}

	public void setmText1(String mText1) {
		this.mText1 = mText1;
	}

	public String getmText2() {
		return mText2;
	}

	public void setmText2(String mText2) {
		this.mText2 = mText2;
	}

	public Bitmap geticon() {
		return icon;
	}

	public void seticon(Bitmap img) {
		this.icon = img;
	}

	public Double getlat() {
		return dlat;
	}

	public void setlat(Double dlat) {
		this.dlat = dlat;
	}

	public Double getlon() {
		return dlon;
	}

	public void setlon(Double dlon) {
		this.dlon = dlon;
	}

	public String getMarkerId() {
		return MarkerId;
	}

	public void setMarkerId(String markerId) {
		MarkerId = markerId;
	}

	public Marker getM() {
		return m;
	}

	public void setM(Marker m) {
		this.m = m;
	}

}
