/*
 * Runs the app's "more" screen: a bottom tab bar that restyles itself and forwards the launch
 * extras value and sta to the other tabs' activities, entries that open the about, contact and
 * tutorial screens, and share actions for Facebook, Twitter, WhatsApp, SMS and email. onCreate
 * must run first, because it finds the views, reads the extras, and builds the Facebook callback
 * manager, share dialog and profile tracker that the later callbacks use. A Facebook status post
 * goes through pendingAction: performPublish sets it, handlePendingAction clears it and posts, and
 * postStatusUpdate sets it again when it can neither show the dialog nor post directly, so the
 * next profile change retries it. onResume re-highlights the more tab, and back must be pressed
 * twice in quick succession to leave to the home screen.
 */
package info.ndot.atmfinder;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import info.ndot.atmfinder.Util.FontHelper;

import java.util.List;

public class MoreAct extends AppCompatActivity 
{
	TextView map,filter,search,more,nearby;
	LinearLayout back,watsapp_lay,sms_lay,email_lay,twitter_lay,more_lay,near_lay,map_lay,search_lay;
	FrameLayout about_lay,contact_lay,fb_lay,tutorial_lay;
	/**
	 * sta and value come from the launching intent in onCreate and are passed unchanged to the
	 * nearby, search and map activities; sta is 0 and value is null when the extra is absent.
	 */
	int sta;
	String value; 
	Intent in;
	private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    /**
     * Set once in onCreate from ShareDialog.canShow. It serves as the allowNoToken argument of
     * performPublish and selects the dialog branch in postStatusUpdate.
     */
    private boolean canPresentShareDialog;
    private boolean canPresentShareDialogWithPhotos;
    private ProfileTracker profileTracker;
    /**
     * Key under which onSaveInstanceState stores pendingAction's enum name, so that onCreate can
     * restore it with PendingAction.valueOf.
     */
    private final String PENDING_ACTION_BUNDLE_KEY = "com.Taximobility:PendingAction";
    private enum PendingAction 
    {
      NONE,
      POST_PHOTO,
      POST_STATUS_UPDATE
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	// The Facebook SDK is initialized before the callback manager, share dialog and profile
    	// tracker below are created.
    	FacebookSdk.sdkInitialize(getApplicationContext());
		setContentView(R.layout.more);
		FontHelper.applyFont(this, findViewById(R.id.moree),"Akzidenz-Grotesk-BQ-Light_0.ttf");
        
		 // Restores a post that was still pending when the activity was recreated. The saved
		 // string is always an enum name, because onSaveInstanceState writes pendingAction.name()
		 // and pendingAction starts as NONE.
		 if (savedInstanceState != null) 
		 {
	        String name = savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY);
	        pendingAction = PendingAction.valueOf(name);
	     }

	    callbackManager = CallbackManager.Factory.create();
	    shareDialog = new ShareDialog(this);
	    // Share results reach shareCallback through callbackManager, which only sees them because
	    // onActivityResult forwards every result to it.
	    shareDialog.registerCallback(callbackManager, shareCallback);

	    // When the logged-in profile changes, a status post left pending by postStatusUpdate is
	    // attempted again. Tracking is stopped in onDestroy.
	    profileTracker = new ProfileTracker() 
	    {
	      @Override
	      protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) 
	      {
	        handlePendingAction();
	        }
	    };

		canPresentShareDialog = ShareDialog.canShow(ShareLinkContent.class);
		canPresentShareDialogWithPhotos = ShareDialog.canShow(SharePhotoContent.class);
    	back = (LinearLayout) findViewById(R.id.back);
    	filter = (TextView) findViewById(R.id.filter);
    	// This screen has no back button or filter in its shared header, so both are hidden.
    	back.setVisibility(View.GONE);
    	filter.setVisibility(View.GONE);
    	twitter_lay = (LinearLayout) findViewById(R.id.twitter_lay);
    	watsapp_lay = (LinearLayout) findViewById(R.id.watsapp_lay);
    	sms_lay = (LinearLayout) findViewById(R.id.sms_lay);
    	email_lay = (LinearLayout) findViewById(R.id.email_lay);
    	about_lay = (FrameLayout) findViewById(R.id.about_lay);
    	contact_lay = (FrameLayout) findViewById(R.id.contact_lay);
    	fb_lay = (FrameLayout) findViewById(R.id.fb_lay);
    	tutorial_lay = (FrameLayout) findViewById(R.id.tutorial_lay);
    	more_lay = (LinearLayout) findViewById(R.id.more_lay);
    	map_lay = (LinearLayout) findViewById(R.id.map_lay);
    	search_lay = (LinearLayout) findViewById(R.id.search_lay);
    	near_lay = (LinearLayout) findViewById(R.id.near_lay);
    	more = (TextView) findViewById(R.id.more);
    	nearby = (TextView) findViewById(R.id.nearby);
    	search = (TextView) findViewById(R.id.search);
    	map = (TextView) findViewById(R.id.map);
    	about_lay.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent in = new Intent(MoreAct.this, AboutpageWeb.class);
			    startActivity(in);
				
			}
		});
    	contact_lay.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent in = new Intent(MoreAct.this, ContactUsPage.class);
				startActivity(in);
				
			}
		});
		// Extras are read after the views are set up but before the tab listeners run. The
		// listeners read the fields value and sta at click time, so they forward whatever was read
		// here.
		try 
		{
			in = getIntent();
			if(in!=null)
			{
				value = in.getStringExtra("value");
				sta = in.getIntExtra("sta", 0);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
    	
    	
    	
    	// Each tab handler uses the same pattern: its own label turns red with the focused icon
    	// and a dark background, and the other three turn grey with the unfocused icon and a light
    	// background. It then starts that tab's activity.
    	near_lay.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				nearby.setTextColor(getResources().getColor(R.color.red));
    			nearby.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.atm_focus,0, 0);
    			
    			search.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.search_focus_copy,0, 0);
    		
    			map.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.map_focus_copy,0, 0);
    			more.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.more_focus_copy,0, 0);
    			
    			more.setTextColor(getResources().getColor(R.color.grey));
    			search.setTextColor(getResources().getColor(R.color.grey));
    			map.setTextColor(getResources().getColor(R.color.grey));
    			near_lay.setBackgroundColor(getResources().getColor(R.color.black_dark));
    			search_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
    			more_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
    			map_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
    			Intent in = new Intent(MoreAct.this, GoBankList.class);
    	    	in.putExtra("value", value);
    	    	in.putExtra("sta",  sta);
    	    	// The nearby tab alone adds an empty "splash" extra alongside value and sta.
    	    	in.putExtra("splash", "");
    			startActivity(in);  
			}
			
		});

    	// This is the tab for the current screen, so clicking it only restyles the bar and starts
    	// nothing.
    	more_lay.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				nearby.setTextColor(getResources().getColor(R.color.grey));
    			nearby.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.atm_focus_copy,0, 0);
    			
    			search.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.search_focus_copy,0, 0);
    		
    			map.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.map_focus_copy,0, 0);
    			more.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.more_focus,0, 0);
    			
    			more.setTextColor(getResources().getColor(R.color.red));
    			search.setTextColor(getResources().getColor(R.color.grey));
    			map.setTextColor(getResources().getColor(R.color.grey));
    			near_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
    			search_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
    			more_lay.setBackgroundColor(getResources().getColor(R.color.black_dark));
    			map_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
			}
			 
		});
    	
    	
    	search_lay.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				int status = 14;
    	    	nearby.setTextColor(getResources().getColor(R.color.grey));
    			nearby.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.atm_focus_copy,0, 0);
    			
    			search.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.search_focus,0, 0);
    		
    			map.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.map_focus_copy,0, 0);
    			more.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.more_focus_copy,0, 0);
    			
    			more.setTextColor(getResources().getColor(R.color.grey));
    			search.setTextColor(getResources().getColor(R.color.red));
    			map.setTextColor(getResources().getColor(R.color.grey));
    			near_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
    			search_lay.setBackgroundColor(getResources().getColor(R.color.black_dark));
    			more_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
    			map_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
    			Intent in = new Intent(MoreAct.this, GoBankAct.class);
    			// The search tab adds status_search, set to 14, on top of the value and sta
    			// extras.
    			in.putExtra("status_search", status);
    			in.putExtra("value", value);
    	    	in.putExtra("sta",  sta);
    			startActivity(in);
			}
		});
    	
    	map_lay.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				nearby.setTextColor(getResources().getColor(R.color.grey));
    			nearby.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.atm_focus_copy,0, 0);
    			
    			search.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.search_focus_copy,0, 0);
    		
    			map.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.map_focus,0, 0);
    			more.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.more_focus_copy,0, 0);
    			
    			more.setTextColor(getResources().getColor(R.color.grey));
    			search.setTextColor(getResources().getColor(R.color.grey));
    			map.setTextColor(getResources().getColor(R.color.red));
    			near_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
    			search_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
    			more_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
    			map_lay.setBackgroundColor(getResources().getColor(R.color.black_dark));
    			Intent in = new Intent(MoreAct.this, MapList.class);
    	    	in.putExtra("value", value);
    	    	in.putExtra("sta",  sta);
    			startActivity(in);
			}
		
		});
    	
    	tutorial_lay.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent in = new Intent(MoreAct.this, HomePage.class);
				startActivity(in);
				
			}
		});
    	
    	// The Facebook entry goes through performPublish rather than posting directly, so a
    	// missing token with no share dialog available does nothing.
    	fb_lay.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				onClickPostStatusUpdate();
				
			}
		});
    	
    	twitter_lay.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				initShareIntentTwi("com.twitter.android");
				
			}
		});
    	
    	watsapp_lay.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				initShareIntentWhatsapp("com.whatsapp");
				
			}
		});
    	
    	sms_lay.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				sendSms();
				
			}
		});
    	
    	
    	email_lay.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				sendEmail();
				
				
			}
		});
    	
    }
    /**
     * Opens a chooser for a plain-text ACTION_SEND intent with a fixed subject and the app name as
     * body. If no app can handle it, ActivityNotFoundException is caught and nothing is shown.
     */
    private void sendEmail() 
  	{
  		Package pack = getClass().getPackage();
  		String [] packarr = pack.toString().split(" ");
  		Profile profile = Profile.getCurrentProfile();
  		
  		

  		String []TO = {""};
  		String []CC = {""};
  		Intent emailIntent = new Intent(Intent.ACTION_SEND);
  		emailIntent.setData(Uri.parse("mailto:"));
  		emailIntent.setType("text/plain");
  		emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
  		emailIntent.putExtra(Intent.EXTRA_CC, CC);
  		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Experience with ATM Finder");
  		emailIntent.putExtra(Intent.EXTRA_TEXT, "\n"+getResources().getString(R.string.app_name));
  		
  		try 
  		{
  			startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.snd_mail)));
  		} 
  		catch (ActivityNotFoundException ex) 
  		{
		
  		}
  	}
    /**
     * Opens the SMS app through an ACTION_VIEW "sms:" intent, pre-filled with the app name via the
     * sms_body extra. If no activity handles it, a toast is shown instead.
     */
    private void sendSms() 
    {
	  		Package pack = getClass().getPackage();
	  		String [] packarr = pack.toString().split(" ");
	  		Profile profile = Profile.getCurrentProfile();
	  		Intent intentsms = new Intent(Intent.ACTION_VIEW,  Uri.parse("sms:"));
	  		intentsms.putExtra("sms_body", getResources().getString(R.string.app_name));
	  		try
	  		{
	  			startActivity(intentsms);
	  		}
	  		catch (ActivityNotFoundException ex)
	  		{
	  			Toast.makeText(this, getResources().getText(R.string.smsnotFound), Toast.LENGTH_LONG).show();
	  		}
  	}
    
    /**
     * Shares the app name as plain text directly to the first activity whose package name starts
     * with com.twitter.android. If none is installed, a toast appears and the app's store page is
     * opened.
     */
    private void initShareIntentTwi(String type) 
    {
		 	Package pack = getClass().getPackage();
		    String [] packarr = pack.toString().split(" ");
		    Profile profile = Profile.getCurrentProfile();
		    String  review = getResources().getString(R.string.app_name);  
		    Intent tweetIntent = new Intent(Intent.ACTION_SEND);
		    tweetIntent.putExtra(Intent.EXTRA_TEXT, review);
		    tweetIntent.setType("text/plain");
		    
		    PackageManager packManager = getPackageManager();
	        // Asks the package manager for every activity that accepts this ACTION_SEND text/plain
	        // intent, then scans the result in order.
	        List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent,  PackageManager.MATCH_DEFAULT_ONLY);
	        boolean resolved = false;
	        for(ResolveInfo resolveInfo: resolvedInfoList){
	            if(resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")){
	                // Setting the class name makes the intent explicit, so it goes straight to the
	                // matched activity with no chooser. The break keeps the first match.
	                tweetIntent.setClassName(
	                    resolveInfo.activityInfo.packageName, 
	                    resolveInfo.activityInfo.name );
	                resolved = true;
	                break;
	            }
	        }
	        if(resolved){
	            startActivity(tweetIntent);
	        }else{
	            Toast.makeText(this, getResources().getText(R.string.twitternotFound), Toast.LENGTH_LONG).show();
	            Intent i = new Intent(Intent.ACTION_VIEW);
	            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.twitter.android"));
	            startActivity(i);
	         }
        	
		}
    
    /**
     * Runs each time the screen returns to the foreground, including after another tab's handler
     * restyled the bar and left. It resets the bar so the more tab is highlighted again.
     */
    @Override
  	protected void onResume() 
  	{
    	
    	nearby.setTextColor(getResources().getColor(R.color.grey));
		nearby.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.atm_focus_copy,0, 0);
		
		search.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.search_focus_copy,0, 0);
		map.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.map_focus_copy,0, 0);
		more.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.more_focus,0, 0);
		
		more.setTextColor(getResources().getColor(R.color.red));
		search.setTextColor(getResources().getColor(R.color.grey));
		map.setTextColor(getResources().getColor(R.color.grey));
		near_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
		search_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
		more_lay.setBackgroundColor(getResources().getColor(R.color.black_dark));
		map_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
    	
      super.onResume();
      // Paired with deactivateApp in onPause, so Facebook app events see each foreground period.
      AppEventsLogger.activateApp(this);
  }
    
    
    @Override
	protected void onSaveInstanceState(Bundle outState) 
	{
        super.onSaveInstanceState(outState);
        // Always writes a value, since pendingAction is never null; onCreate relies on this when
        // it calls valueOf.
        outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the share dialog's result reach shareCallback through callbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }
    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
        // Stops the profile tracker created in onCreate, so profile changes no longer call
        // handlePendingAction after destruction.
        profileTracker.stopTracking();
    }
    /**
     * Receives the outcome of both ShareDialog.show and ShareApi.share. Cancel and success are
     * only logged; an error is logged and also shown in an alert.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() 
    {
    	 @Override
         public void onCancel() 
         {
             Log.d("HelloFacebook", "Canceled");
         }

         @Override
         public void onError(FacebookException error) 
         {
             Log.d("HelloFacebook", String.format("Error: %s", error.toString()));
             String title = getString(R.string.error);
             String alertMessage = error.getMessage();
             showResult(title, alertMessage);
         }

         @Override
         public void onSuccess(Sharer.Result result) 
         {
             Log.d("HelloFacebook", "Success!");
             if (result.getPostId() != null) 
             {
                 String title = getString(R.string.success);
                 String id = result.getPostId();
             }
         }

         // Shows a dialog with one OK button that only dismisses it.
         private void showResult(String title, String alertMessage) 
         {
             new AlertDialog.Builder(MoreAct.this)
                     .setTitle(title)
                     .setMessage(alertMessage)
                     .setPositiveButton(R.string.ok, null)
                     .show();
         }
	};
    /**
     * Runs the action stored in pendingAction after clearing it to NONE first. This order lets
     * postStatusUpdate set it back to POST_STATUS_UPDATE when posting is not yet possible, without
     * the clear overwriting that. POST_PHOTO and NONE do nothing here.
     */
    private void handlePendingAction() 
    {
    	   PendingAction previouslyPendingAction = pendingAction;
    	   // These actions may re-set pendingAction if they are still pending, but we assume they
    	   // will succeed.
    	    pendingAction = PendingAction.NONE;
    	    switch (previouslyPendingAction) 
    	    {
    	      case NONE:
    	        break;
    	      case POST_PHOTO:
    	        break;
    	      case POST_STATUS_UPDATE:
    	        postStatusUpdate();
    	        break;
    	    }
    	  }
    /**
     * Proceeds only if an access token exists or allowNoToken is true. For example, with no token
     * and canPresentShareDialog false, the method returns without touching pendingAction, so
     * nothing is queued for the profile tracker.
     */
    private void performPublish(PendingAction action, boolean allowNoToken) 
    {
    	    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    	    if (accessToken != null || allowNoToken) 
    	    {
    	      pendingAction = action;
    	      handlePendingAction();
    	    }
    }
    private void onClickPostStatusUpdate() 
    {
      performPublish(PendingAction.POST_STATUS_UPDATE, canPresentShareDialog);
    }
    
    /**
     * Holds the action waiting for a usable share route. It is read and cleared by
     * handlePendingAction, set by performPublish and postStatusUpdate, and saved across
     * recreation.
     */
    private PendingAction pendingAction = PendingAction.NONE;
    /**
     * Builds a link post and tries three routes in order: the share dialog, then a direct ShareApi
     * post when a profile exists and the token has publish_actions, and otherwise leaves
     * POST_STATUS_UPDATE pending for the next profile change.
     */
    private void postStatusUpdate() 
    {
    	Package pack = getClass().getPackage();
  		// Package.toString() yields "package " followed by the name, so "package
  		// info.ndot.atmfinder" splits into ["package", "info.ndot.atmfinder"] and index 1 is the
  		// package name used as the store id below.
  		String [] packarr = pack.toString().split(" ");
  		Profile profile = Profile.getCurrentProfile();
  		ShareLinkContent linkContent = new ShareLinkContent.Builder()
  		.setContentTitle(""+getResources().getString(R.string.app_name))
  		.setContentDescription(getResources().getString(R.string.app_name))
  		.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id="+packarr[1]))
  		.build();

  		if (canPresentShareDialog) 
  		{
  			shareDialog.show(linkContent);
  		}
  		 else if (profile != null && hasPublishPermission())
  		 {
  		        ShareApi.share(linkContent, shareCallback);
  		 }
  		else 
	  	{
	  		// Nothing is posted now; the profile tracker's callback will call handlePendingAction,
	  		// which comes back here once a route is available.
	  		pendingAction = PendingAction.POST_STATUS_UPDATE;
	  	}
    }
    /**
     * True only when there is a current token and its granted permissions include publish_actions;
     * a null token gives false.
     */
    private boolean hasPublishPermission() 
    {
  	    AccessToken accessToken = AccessToken.getCurrentAccessToken();
  	    return accessToken != null && accessToken.getPermissions().contains("publish_actions");
  	}
      /**
       * Follows the same lookup as initShareIntentTwi: it sends the app name to the first activity
       * whose package starts with com.whatsapp, and otherwise opens that app's store page without
       * showing a toast.
       */
      public void initShareIntentWhatsapp(String type) 
      {
      	Package pack = getClass().getPackage();
      	String  n = ""+getResources().getString(R.string.pass_app_link);
          Intent whatsIntent = new Intent(Intent.ACTION_SEND);
          String [] packarr = pack.toString().split(" ");
	  		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+packarr[1]);
	  		
          whatsIntent.putExtra(Intent.EXTRA_TEXT, ("\n"+getResources().getString(R.string.app_name)));
          whatsIntent.setType("text/plain");
          PackageManager packManager = getPackageManager();
          List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(whatsIntent,  PackageManager.MATCH_DEFAULT_ONLY);
          boolean resolved = false;
          for(ResolveInfo resolveInfo: resolvedInfoList)
          {
              if(resolveInfo.activityInfo.packageName.startsWith("com.whatsapp"))
              {
                  whatsIntent.setClassName(
                      resolveInfo.activityInfo.packageName, 
                      resolveInfo.activityInfo.name );
                  resolved = true;
                  break;
              }
          }
          if(resolved)
          {
              startActivity(whatsIntent);
          }
          else
          {	
              Intent i = new Intent(Intent.ACTION_VIEW);
              i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
              startActivity(i);
           }
       
      }
      /**
       * Set by the first back press and cleared by the delayed runnable, so only a second press
       * inside that window exits.
       */
      private boolean doubleBackToExitPressedOnce=false;
	  @Override
	  public void onBackPressed() 
	  {
	       if (doubleBackToExitPressedOnce) 
	       {
	            // Sends the user to the home screen as a new task, then lets the default back
	            // handling finish this activity.
	            Intent intent = new Intent(Intent.ACTION_MAIN);
	          intent.addCategory(Intent.CATEGORY_HOME);
	          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	          startActivity(intent);
	          super.onBackPressed();
	          return;
	       }

	       this.doubleBackToExitPressedOnce = true;
	       Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

	       // Second press must follow within two seconds to exit
	       new Handler().postDelayed(new Runnable() 
	       {
	           @Override
	           public void run() 
	           {
	              doubleBackToExitPressedOnce=false;                       
	           }
	       }, 2000);
	   }
}
