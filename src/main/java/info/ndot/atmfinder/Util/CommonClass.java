/*
 * Shared static helpers for the app's screens: a progress dialog that load shows and dismiss
 * closes, the base address of the map web services, and two parallel tables pairing bank names
 * with logo drawables. The dialog and the context live in static fields, so whatever one caller
 * sets is seen by all others. dismiss acts on the dialog stored by the most recent load, so a load
 * must come first. Two loads in a row leave only the later dialog reachable through mDialog.
 */
package info.ndot.atmfinder.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import info.ndot.atmfinder.R;

public class CommonClass {

	/**
	 * Null until the first load; calling dismiss before any load throws NullPointerException.
	 */
	static Dialog mDialog;
	/**
	 * Overwritten by the constructor, load and dismiss, so it holds whichever context was passed
	 * last.
	 */
	public static Context mContext;
	static View view;

	/**
	 * Assigns the static field, so creating any instance changes the context every other caller
	 * sees.
	 */
	public CommonClass(Context context) {
		this.mContext = context;
	}

	/**
	 * Address of Google's Maps web services, from which every service URL is built. The system
	 * property maps.api points it at another server.
	 */
	public static String mapsApi() {
		return System.getProperty("maps.api", "https://maps.googleapis.com");
	}

	/**
	 * Builds a new dialog on every call from the progress_bar layout with the dialogwinddow style
	 * and shows it immediately, replacing the reference to any earlier one.
	 */
	public static void load(Context mcon) {
		mContext = mcon;
		View view = View.inflate(mContext, R.layout.progress_bar, null);
		mDialog = new Dialog(mContext, R.style.dialogwinddow);
		ProgressBar pr = (ProgressBar) mDialog.findViewById(R.id.progressBar1);
		mDialog.setContentView(view);
		// Not cancelable, so the back key and outside taps leave it open and only dismiss ends it.
		mDialog.setCancelable(false);
		mDialog.show();
	}

	/**
	 * The context argument only replaces mContext; it does not choose which dialog closes.
	 */
	public static void dismiss(Context mcon) {
		mContext = mcon;
		mDialog.dismiss();
	}
	
	/**
	 * Bank display names, aligned by index with image: both arrays hold 75 entries, so banklist[i]
	 * and image[i] describe the same row. Adding, removing or reordering a name needs the same
	 * change in image.
	 */
	public static String banklist[] = { 
		"Axis Bank", "Allahabad Bank",
		"American Express", "Andhra Bank", 
		"Arab Bangladesh",
		"Bank of Baroda India", 
		"Bank Muscat", "Bank of India",
		"Bank of Maharashtra", "Bank of Punjab", 
		"Bank of Rajasthan", "Barclays Bank PLC", 
		"Bharat Overseas", "Canara Bank", 
		"Catholic Syrian", "Central Bank of India", 
		"Centurion", 
		"Citibank", "Corporation", 
		"Cosmos Co-operative Bank", "DBS", "Dena", 
		"Deutsche Bank", "Development Credit", "Dhanlakshmi",
		"Export-Import Bank Of India", "Federal Bank", 
		"Global Trust", "HDFC Bank", 
		"Hongkong Shanghai Banking",
		"ICICI Bank",
		"IDBI Bank",
		"Indian Bank",
		"Ind Bank Housing",
		"Indian Overseas",
		"IndusInd Bank", 
		"Industrial Development",
		"ING Vysya",
		"Jammu and Kashmir",
		"JP Morgan Chase", 
		"Karnataka", 
		"Karur vysya",
		"Kotak Mahindra",
		"Lakshmi Vilas", 
		"Lord Krishna", 
		"Mizuho Corporate", 
		"The Nainital Bank Ltd.", 
		"North Knara G.S.B. Co-op.", "Oriental Bank of Commerce", 
		"Punjab and Sind", "Ratnakar", 
		"Reserve Bank of India",
		"Royal Bank of Scotland", "SBI Commercial", 
		"Shamrao Vithal Co-operative",
		"South Indian", 
		"Standard Chartered", "State Bank Of Bikaner & Jaipur", "State Bank of Hyderabad", 
		"State Bank of India", "State Bank of Indore", 
		"State Bank of Mysore", "State Bank of Patiala", 
		"State Bank of Travancore", "Syndicate Bank", "Tamilnad Mercantile", "Union Bank Of India", 
		"UCO Bank", "United Bank of India",
		"Vijaya Bank", "Yes Bank", 
		"TMB", "ORBC", "Punjab National Bank", "JK BANK"
		
	};
	
	/**
	 * Logo drawables for banklist by position, with no_image where no logo exists. For example,
	 * index 0 "Axis Bank" maps to axis and index 2 "American Express" maps to no_image.
	 */
	public static int[] image={
		R.drawable.axis,
		R.drawable.allahabad,
		R.drawable.no_image,
		R.drawable.andra,
		R.drawable.no_image,
		R.drawable.bank_of_baroda,
		R.drawable.no_image,
		R.drawable.boi,
		R.drawable.bank_ogf_maharashtra,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.canara_bank,
		R.drawable.no_image,
		R.drawable.central_bank,
		R.drawable.no_image,
		R.drawable.cub,
		R.drawable.corporation_bank,
		R.drawable.no_image,
		R.drawable.dcb,
		R.drawable.no_image,
		R.drawable.deutsche,
		R.drawable.no_image,
		R.drawable.dhanalaxmi,
		R.drawable.no_image,
		R.drawable.federal,
		R.drawable.no_image,
		R.drawable.hdfc,
		R.drawable.no_image,
		R.drawable.icici,
		R.drawable.idpi,
		R.drawable.indian_bank,
		R.drawable.no_image,
		R.drawable.iob,
		R.drawable.indusind,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.kvb,
		R.drawable.kotak,
		R.drawable.lakshmi_vilas,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.south_indian_bank,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.sbi,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.union_bank,
		R.drawable.no_image,
		R.drawable.united_bank,
		R.drawable.vijaya_bank,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image,
		R.drawable.no_image
		
	};
	

}
