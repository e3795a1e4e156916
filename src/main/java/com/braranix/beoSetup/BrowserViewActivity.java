/*
 * Full-screen browser page that hosts BrowserViewFragment_tablet for the URL set through
 * setWebUrl. Tapping the page shows an action bar with a license popup, and hideTabActionBar hides
 * it again. The product view button finishes the activity, and the refresh button reloads the
 * fragment's web view. In onStart it registers with the application and registers a
 * NetworkSwitcher receiver for connectivity broadcasts, which onStop unregisters. WiFi changes
 * reach wifiStateChanged and are passed to the fragment found by its tag.
 */
package com.braranix.beoSetup;

import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;
import com.braranix.beoSetup.dialogs.LicenseDialog;

public class BrowserViewActivity extends BaseFragmentActivity {

	private BrowserViewFragment_tablet browserView = null;
	/**
	 * Static and shared by all instances. It is read only when onCreate creates a new fragment, so
	 * setWebUrl must be called before the activity starts.
	 */
	private static String url;
	private Button productViewButton;
	private ImageButton refreshButton;
	private RelativeLayout rel_layout;
	private View tap_view;
	private ImageView popup;
	private LayoutInflater layoutInflater;
	private PopupWindow popupWindow = null;
	private View popupView;
	private NetworkSwitcher networkMonitor;
	
	public BrowserViewActivity() {
		// The receiver is created once per activity instance, so onStart and onStop register and
		// unregister the same object.
		if (networkMonitor == null) {
			networkMonitor = new NetworkSwitcher();
		}
	}
			
	/**
	 * Override onCreate to do the following It creates a new instance of the
	 * BrowserViewFragment_tablet and commits the fragment.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		MyLogger.d(this, "onCreate");
		
		
		setContentView(R.layout.webview_activity_main);
				
		// Get font path for button font from string file
		String BeoFont = getResources().getString(R.string.BEOFONT);

		// The BUTTON_FONTSIZE string must parse as an integer, or parseInt throws
		// NumberFormatException.
		Integer FontSize = Integer.parseInt(getResources().getString(
				R.string.BUTTON_FONTSIZE));

		// The font file is loaded from the assets fonts folder under the name held in BEOFONT.
		Typeface face1 = Typeface.createFromAsset(getAssets(), "fonts/"
				+ BeoFont);

		FragmentManager fragMan = getSupportFragmentManager();
		FragmentTransaction ft = fragMan.beginTransaction();

		// A recreated activity gets its retained fragment back from the fragment manager, so a new
		// one is added only on a first start. The tag must match the one wifiStateChanged uses to
		// look the fragment up.
		browserView = (BrowserViewFragment_tablet) fragMan.findFragmentByTag("browserViewFragmentTablet");
		if (browserView == null) {
			browserView = BrowserViewFragment_tablet.newInstance(url);
			ft.add(R.id.browserView_bottomFragment_layout, browserView,"browserViewFragmentTablet");
		}
		// Committed even when nothing was added, which leaves the existing fragment in place.
		ft.commit();

		// Tabs for toggling of action bar
		rel_layout = (RelativeLayout) findViewById(R.id.action_bar);
		tap_view = findViewById(R.id.tap_view);		
		
	    GlobalProperties.setSoundAndHapticFeedback(tap_view);  
		// Showing the action bar hides the floating refresh and product view buttons;
		// hideTabActionBar reverses both.
		tap_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rel_layout.setVisibility(View.VISIBLE);
				if(refreshButton != null){
					refreshButton.setVisibility(View.INVISIBLE);
				}
				if(productViewButton != null){
					productViewButton.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		
		// Expand button for showing licenses.
		popup = (ImageView) findViewById(R.id.expand);
		
		layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		

		// The popup view and window are built once per onCreate and reused on every click.
		popupView = layoutInflater.inflate(R.layout.popupwindow, null);
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		        
		
		GlobalProperties.setSoundAndHapticFeedback(popup);
		GlobalProperties.setSoundAndHapticFeedback(popupView);
			
		popup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {		
				if (!popupWindow.isShowing()) {
					MyLogger.e("Check","Check popup is not showing");
					TextView open_source_license = (TextView) popupView.findViewById(R.id.open_source_license);
					MyLogger.e("Check","Check textview opl"+open_source_license.toString());
					
					GlobalProperties.setSoundAndHapticFeedback(open_source_license);		
											
					// The listener is attached again on every opening of the popup. It dismisses
					// the popup and hides the bar before the license dialog is shown.
					open_source_license.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							hideTabActionBar();
							LicenseDialog licenseDialog = LicenseDialog
							        .newInstance();
							licenseDialog.show(
							        getSupportFragmentManager(),
							        "LicenseDialog");
						}
					});
					// Anchors the popup just below the expand icon.
					popupWindow.showAsDropDown(popup);
				} else {
					MyLogger.e("Check","Check popup is showing");
				}
			}
		});
		
		// Button to return to the product view
		productViewButton = (Button) findViewById(R.id.product_view_button);
		GlobalProperties.setSoundAndHapticFeedback(productViewButton);
		productViewButton.setText(getResources().getString(R.string.PRODUCT_VIEW));
		productViewButton.setTypeface(face1);
		productViewButton.setTextSize(FontSize);
		productViewButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyLogger.d(this, "product view button clicked");
				// Goes through the overridden finish, which also tears down the fragment's web
				// view.
				finish();
			}

		});		

		// Button to refresh the webpage
		refreshButton = (ImageButton) findViewById(R.id.refresh_button);
		GlobalProperties.setSoundAndHapticFeedback(refreshButton);
		refreshButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyLogger.d(this, "refresh button clicked");
				browserView.refreshWebView();
			}

		});
		
	}
	
	public void hideTabActionBar(){
		MyLogger.d(this, "Check hide");
		if(popupWindow != null) {
			popupWindow.dismiss();
		}
	    
		if (rel_layout != null) {
		    
			rel_layout.setVisibility(View.INVISIBLE);
			if(refreshButton != null){
				refreshButton.setVisibility(View.VISIBLE);
			}
			if(productViewButton != null){
				productViewButton.setVisibility(View.VISIBLE);
			}
		}

    }
	
	/**
     * Sets the Web address
     * 
     * @param webUrl
     */
	public static void setWebUrl(final String webUrl) {
		url = webUrl;
	}

	
	@Override
	public void onBackPressed() {		
		MyLogger.e(this,"BrowserViewActivity-**onBackPressed");		
		// The result must be set before finishing for the caller to receive result code 101.
		setResult(101);
		finish();
		super.onBackPressed();
	}
		
	@Override
	public void finish() {
		// browserView is null only if onCreate has not assigned it yet, hence the guard.
		super.finish();
		MyLogger.d(this, "finish");
		if(browserView != null) {
			browserView.finishWebView();
		}	
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		((BeoSetup)getApplication()).setActivity(this);
		// Listens for connectivity broadcasts only while the activity is started; onStop removes
		// the receiver.
		registerReceiver(networkMonitor, 
	    		 new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
		
	@Override
	protected void onStop() {
		MyLogger.d(this, "onStop");
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. Any such exception is only logged, so onStop still reaches super.onStop.
		try {
			unregisterReceiver(networkMonitor);
			MyLogger.d(this, "NetworkSwitcher unregistered");
		} catch (Exception ex) {		
			MyLogger.d(this, "Exception:-" + ex.toString());
		} 		
		super.onStop();
	}
			
	@Override
	protected void onPause() {
		// Logs whether an activity from another package is now on top of the task.
		MyLogger.e(this,"onPause"+BeoSetup.isApplicationBroughtToBackground(this));
		super.onPause();		
		BeoSetup.isApplicationBroughtToBackground(this);
	}
			
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		MyLogger.d(this, "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// Adds a boolean flag to the saved state under this key.
		outState.putBoolean("Resumeing from background", true);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean checkKeyEvent = false;
		MyLogger.d(this, "onKeyDown");
		
		// The back key finishes the activity here and reports the event as consumed. Every other
		// key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			checkKeyEvent =  true;
		} else {
			checkKeyEvent =  super.onKeyDown(keyCode, event);
		}		
		
		return checkKeyEvent;
		
	}
	
	/**
	 * Informs the Activity whether WIFI is connected or disconnected
	 * 
	 * @param isConnected
	 *            If true, WiFi is connected. If false, WiFi is disconnected.
	 */
	@Override
	public void wifiStateChanged(boolean isConnected) {
		MyLogger.e(this, "wifiStateChanged");
		
		// Uses the same tag that onCreate gave the fragment. The result is null if the fragment is
		// not attached, and is then only logged.
		BaseFragment fragment = (BaseFragment) getSupportFragmentManager()
			.findFragmentByTag("browserViewFragmentTablet");

		if (fragment != null) {
			MyLogger.e(this, "fragment NOT NULL");
			fragment.wifiStateChanged(isConnected);
		} else {
			MyLogger.e(this, "fragment=NULL");
		}

	}
				
}
