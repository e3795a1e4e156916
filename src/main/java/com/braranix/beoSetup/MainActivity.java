/*
 * Main screen of the setup app. On creation it fills a table that maps country codes to time-zone
 * IDs, builds a country and time-zone query string from the device locale and default zone, and
 * decides what fills the content area. If the launching intent carries an "IP" extra that matches
 * a product in the shared SetupController list, the product's web page opens. Without a fragment
 * tagged "MenuFragment" it opens in a browser fragment; with one, it opens in BrowserViewActivity.
 * Otherwise a product view appears. The activity observes many guide and view fragments, so
 * onFragmentLoad records the current fragment tag. wifiStateChanged then forwards connectivity
 * changes, received by a NetworkSwitcher registered between onStart and onStop, to that fragment.
 */
package com.braranix.beoSetup;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;
import com.braranix.beoSetup.dialogs.LicenseDialog;
import com.braranix.beoSetup.setup_guides.BeoPlayA8MK2Step1;
import com.braranix.beoSetup.setup_guides.BeoPlayA8MK2Step2;
import com.braranix.beoSetup.setup_guides.BeoPlayA8MK2Step3;
import com.braranix.beoSetup.setup_guides.BeoPlayA8MK2Step4;
import com.braranix.beoSetup.setup_guides.BeoPlayA9Step1;
import com.braranix.beoSetup.setup_guides.BeoPlayA9Step2;
import com.braranix.beoSetup.setup_guides.BeoPlayA9Step3;
import com.braranix.beoSetup.setup_guides.BeoPlayA9Step4;
import com.braranix.beoSetup.setup_guides.BeoPlayStep1;
import com.braranix.beoSetup.setup_guides.BeoPlayStep2;
import com.braranix.beoSetup.setup_guides.BeoPlayStep3;
import com.braranix.beoSetup.setup_guides.BeolitStep1;
import com.braranix.beoSetup.setup_guides.BeolitStep2;
import com.braranix.beoSetup.setup_guides.BeolitStep3;
import com.braranix.beoSetup.setup_guides.BeolitStep4;
import com.braranix.beoSetup.setup_guides.BeolitStep5;
import com.braranix.beoSetup.setup_guides.EZ2Step1;
import com.braranix.beoSetup.setup_guides.EZ2Step10;
import com.braranix.beoSetup.setup_guides.EZ2Step11;
import com.braranix.beoSetup.setup_guides.EZ2Step12;
import com.braranix.beoSetup.setup_guides.EZ2Step13;
import com.braranix.beoSetup.setup_guides.EZ2Step2;
import com.braranix.beoSetup.setup_guides.EZ2Step3;
import com.braranix.beoSetup.setup_guides.EZ2Step4;
import com.braranix.beoSetup.setup_guides.EZ2Step5;
import com.braranix.beoSetup.setup_guides.EZ2Step6;
import com.braranix.beoSetup.setup_guides.EZ2Step7;
import com.braranix.beoSetup.setup_guides.EZ2Step8;
import com.braranix.beoSetup.setup_guides.EZ2Step9;
import com.braranix.beoSetup.setup_guides.PlayMakerMK2Step1;
import com.braranix.beoSetup.setup_guides.PlayMakerMK2Step2;
import com.braranix.beoSetup.setup_guides.PlayMakerMK2Step3;
import com.braranix.beoSetup.setup_guides.PlayMakerMK2Step4;
import com.braranix.beoSetup.setup_guides.PlayMakerStep1;
import com.braranix.beoSetup.setup_guides.PlayMakerStep2;
import com.braranix.beoSetup.setup_guides.PlayMakerStep3;
import com.braranix.beoSetup.setup_guides.PlayMakerStep4;
import com.braranix.beoSetup.setup_guides.SetupGuideList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import net.hockeyapp.android.CrashManager;

public class MainActivity extends BaseFragmentActivity implements IFragmentLoadListener{
	/**
	 * Looked up from the layout in onCreate and handed out through getEnsureWifiPhoneView; it
	 * stays null until setContentView has run.
	 */
	private EnsureWifiPhoneView ensureWifiPhoneView;
	/**
	 * Created only in the onCreate branch where a "MenuFragment" fragment exists, so it can still
	 * be null when hideTabActionBar runs, which is why that method checks it.
	 */
	private PopupWindow popupWindow = null;
	/**
	 * Action bar container, also wired only in the "MenuFragment" branch; tap_view makes it
	 * visible and hideTabActionBar makes it invisible.
	 */
	private RelativeLayout rel_layout;
	private View tap_view;
	private ImageView popup;
	/**
	 * Popup content, inflated once in onCreate and reused by every popup show; the license text
	 * view is looked up inside it on each click.
	 */
	private View popupView;
	/**
	 * Country of the configuration locale, set in initializeCountryCode and used as the key into
	 * countryCodeMap and as the countryCode query value.
	 */
	private String countryCode = "";
	/**
	 * Query string appended to the product URL, for example "?countryCode=DK". It stays as
	 * initialised if initializeCountryCode never assigns it.
	 */
	private String countrycodeInfo="";
	/**
	 * Passed to CrashManager.register on every onResume through checkForCrashes.
	 */
	private static final String APP_ID = "YOUR_HOCKEYAPP_APP_ID";
	private LayoutInflater layoutInflater;
	/**
	 * Product whose host address equals ip, set by checkIfProductAvailable. It stays null when ip
	 * is absent or no product matches, and either case selects the non-browser flows in onCreate.
	 */
	IProduct productSelected = null;
	/**
	 * Value of the launching intent's "IP" extra; null when the extra is absent, which skips the
	 * product lookup entirely.
	 */
	String ip = null;
	/**
	 * countryCodeMap is to create a mapping between Country Code and set of Time Zones available in a country. 
	 */
	Map<String, String[]> countryCodeMap = new HashMap<String, String[]>(); 
	/**
	 * Assigned only when no "MenuFragment" fragment exists, from R.id.top_fragment; every other
	 * use checks for null because the other branch never sets it.
	 */
	private TopBarFragment topBarFragment;
	/**
	 * Tag of the fragment most recently reported through onFragmentLoad; wifiStateChanged looks up
	 * this tag, and it is null until the first report.
	 */
	public String fragmentTag;
	/**
	 * Connectivity receiver created once per activity instance, registered in onStart and
	 * unregistered in onStop.
	 */
	private NetworkSwitcher networkMonitor;

	/**
	 * Registers this instance with the shared controller at construction, before onCreate, so the
	 * controller already refers to the activity when fragments and callbacks start running.
	 */
	public MainActivity() {
		SetupController.getSharedInstance().setMainActivity(this);
		if (networkMonitor == null) {
			networkMonitor = new NetworkSwitcher();
		}
	}
	
	/**
	 * The country map is filled before anything else, because initializeCountryCode reads it and
	 * the URL built later depends on the result. The order is map, country code, product lookup,
	 * then fragment or activity selection.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		/**
		 * creating Country Code HashMap
		 */
		createCountryCodeHashmap();
		
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Null when the activity was started without the extra; only a non-null value triggers
		// checkIfProductAvailable below.
		ip = intent.getStringExtra("IP");
		MyLogger.i(this,"INTENT = " + intent + " IP = "+ ip );
        MyLogger.i(this, "Activity Oncreate() x:" + this.getResources().getDisplayMetrics().xdpi);
		MyLogger.i(this, "Activity Oncreate() y:" + this.getResources().getDisplayMetrics().ydpi);
		MyLogger.i(this, "Density of device:" +this.getResources().getDisplayMetrics().densityDpi);
		
		// Must come before the findViewById and findFragmentById calls, which read views and
		// fragments from this layout.
		setContentView(R.layout.main);

		this.ensureWifiPhoneView = (EnsureWifiPhoneView) findViewById(R.id.ensure_wifi_phone_view);
		// Observers are registered before any fragment is created here, so the first fragment's
		// load report already reaches onFragmentLoad.
		setFragmentChangeObserver();
		// Whether the inflated layout contains a fragment tagged "MenuFragment" selects between
		// the two start-up flows below.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("MenuFragment");
		
		// countrycodeInfo has to be set before getUrlFromProductSelected appends it to the product
		// address.
		initializeCountryCode();
		
		 if(ip != null){
			checkIfProductAvailable();
		 }
		
		if (fragment == null) {    
			// Only this flow keeps a top bar reference; onFragmentLoad and hideActionBar forward
			// to it when it is set.
			topBarFragment = (TopBarFragment) getSupportFragmentManager().findFragmentById(R.id.top_fragment); 
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Both conditions are needed: a supplied ip with no matching product falls through to the
        // product view.
        if(ip!=null && productSelected != null){
        	SetupController.getSharedInstance().setIsLaunchedFromBeoMusic(true);
        	if(productSelected !=null){
				SetupController.getSharedInstance().setSelectedProduct(productSelected); 
				String urlToWebPage = getUrlFromProductSelected();
				MyLogger.e(this,"url for browser view = "+urlToWebPage);
				// The tag "browserViewFragment" is what onPause, onResume and onKeyDown search for
				// to reach this fragment.
				BrowserViewFragment browserView = BrowserViewFragment.newInstance(urlToWebPage);
		 		ft.replace(R.id.bottom_fragment_layout, browserView,"browserViewFragment");
		 		ft.commit();
			}
         }else{
        	// Shown when no product was matched; its tag equals the one onFragmentLoad stores for
        	// PRODUCT_VIEW_PHONE.
        	ViewFragment  productView = ViewFragment.newInstance();
	 		ft.replace(R.id.bottom_fragment_layout, productView,"productViewFragment");
	 		ft.commit();
        }

		} else {
			// A null bundle means a fresh start; on re-creation the fragment manager restores the
			// fragment added earlier, so adding it again is skipped and only a log line is
			// written.
			if (savedInstanceState == null)
			{
				MyLogger.d(this, "New created");
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				DetailedFragment  productView = DetailedFragment.newInstance();
			 	// The tag "detailedfragment" is the same one onFragmentLoad stores for
			 	// PRODUCT_VIEW_TABLET, so Wi-Fi changes can reach this fragment.
			 	ft.add(R.id.detailedFragment, productView,"detailedfragment");
			 ft.commit();
			 
			 if(ip!=null && productSelected != null){
				SetupController.getSharedInstance().setIsLaunchedFromBeoMusic(true);
				SetupController.getSharedInstance().setSelectedProduct(productSelected);
				 String urlToWebPage = getUrlFromProductSelected();
					// The URL is set on the activity class before the intent is sent;
					// REORDER_TO_FRONT brings an existing BrowserViewActivity forward instead of
					// stacking a new one.
					BrowserViewActivity.setWebUrl(urlToWebPage);
					Intent browserActivityIntent = new Intent(MainActivity.this, BrowserViewActivity.class);
					browserActivityIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(browserActivityIntent);
				}
			}else
			{
				MyLogger.d(this, "Old created");
			}

			// The action bar, tap view and popup are wired only in this flow; in the other flow
			// these fields stay null.
			rel_layout = (RelativeLayout) findViewById(R.id.action_bar);
			tap_view = findViewById(R.id.tap_view);
			GlobalProperties.setSoundAndHapticFeedback(tap_view);
			// Tapping reveals the action bar again after hideTabActionBar has hidden it.
			tap_view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					rel_layout.setVisibility(View.VISIBLE);
				    if(topBarFragment != null){
					    MyLogger.d(this, "check topBarFragment diable");
				    }	
				}
			});

			popup = (ImageView) findViewById(R.id.expand);
			layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			popupView = layoutInflater.inflate(R.layout.popupwindow, null);
			// The popup window sizes itself to its content and is built once; later clicks only
			// show or skip it.
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			GlobalProperties.setSoundAndHapticFeedback(popup);
			GlobalProperties.setSoundAndHapticFeedback(popupView);
			// Shows the popup below the expand icon only when it is not already showing. Each show
			// reattaches the license click listener, replacing the previous one.
			popup.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
						if(!popupWindow.isShowing()){
						MyLogger.e("Check", "Check popup is not showing");
						final TextView open_source_license = (TextView) popupView
								.findViewById(R.id.open_source_license);
						
						MyLogger.e("Check", "Check textview opl" + open_source_license.toString());
						GlobalProperties.setSoundAndHapticFeedback(open_source_license);
						open_source_license.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								// The popup is dismissed and the bar hidden before the license
								// dialog opens, so neither stays on screen over it.
								hideTabActionBar();
								LicenseDialog licenseDialog = LicenseDialog.newInstance();
								licenseDialog.show(getSupportFragmentManager(), "LicenseDialog");
							}
						});
						popupWindow.showAsDropDown(popup);
					} else {
						MyLogger.e("Check", "Check popup is showing");
					}

				}
			});
		}
	}

	/**
	 * @return url appended with countrycode to the product selected 
	 */
	 private String getUrlFromProductSelected() {
		int port = productSelected.getPortNumber();
		String portToBeAppended = null;
		if (port != 80) {
			portToBeAppended = ":" + port;
		}

		String urlToWebPage;
		if (portToBeAppended != null) {
			urlToWebPage = "http://"+ productSelected.getHostAddress()+ portToBeAppended + countrycodeInfo;
		} else {
			urlToWebPage = "http://"+ productSelected.getHostAddress()+ countrycodeInfo;
		}
		MyLogger.e("MainActivity","getUrlFromProductSelected() urlToWebPage = "+ urlToWebPage);
		return urlToWebPage;
	}
	/**
	 * Scans the controller's product list linearly and compares each host address with ip using
	 * equals. When several products match, the last one wins; with no match, productSelected keeps
	 * its previous value.
	 */
	private void checkIfProductAvailable() {
		 MyLogger.e("MainActivity", "checkIfProductAvailable()");
		ArrayList<IProduct> productList = SetupController.getSharedInstance().getProductsList();
		for (int j = 0; j < productList.size(); j++) {
			MyLogger.e(this, "productList IP : "+ productList.get(j).getHostAddress());
			if (productList != null
					&& productList.get(j).getHostAddress().equals(ip)) {
				productSelected = productList.get(j);
				MyLogger.e(this, "productSelected" + productSelected.getServiceName());
			}
		}
	}

	/**
	 * Fills countryCodeMap with two-letter country codes mapped to time-zone ID arrays. Keys are
	 * unique, so each put adds one entry. Whether an array has one zone or several decides, in
	 * initializeCountryCode, whether the zone is sent in the URL.
	 */
	private void createCountryCodeHashmap() {
		
		countryCodeMap.put("AD", new String[] {"Europe/Andorra" });
		countryCodeMap.put("AE", new String[] {"Asia/Dubai" });
		countryCodeMap.put("AF", new String[] {"Asia/Kabul" });
		countryCodeMap.put("AG", new String[] {"America/Antigua" });
		countryCodeMap.put("AI", new String[] {"America/Anguilla" });
		countryCodeMap.put("AL", new String[] {"Europe/Tirane" });
		countryCodeMap.put("AM", new String[] { "Asia/Yerevan" });
		countryCodeMap.put("AO", new String[] {"Africa/Luanda" });
		// A multi-zone entry: a device whose default zone is one of these IDs, under this locale
		// country, gets its zone added to the query string.
		countryCodeMap.put("AQ", new String[] {"Antarctica/Palmer",
				"Antarctica/Casey", "Antarctica/Mawson",
				"Antarctica/DumontDUrville", "Antarctica/Rothera",
				"Antarctica/Syowa", "Antarctica/Vostok", "Antarctica/Davis",
				"Antarctica/McMurdo", "Antarctica/South_Pole",
				"Antarctica/Macquarie" });
		countryCodeMap.put("AR", new String[] {
				"America/Argentina/San_Luis", "America/Argentina/Buenos_Aires",
				"America/Argentina/Catamarca", "America/Argentina/Cordoba",
				"America/Argentina/Jujuy", "America/Argentina/La_Rioja",
				"America/Argentina/Mendoza", "America/Argentina/Rio_Gallegos",
				"America/Argentina/Salta", "America/Argentina/San_Juan",
				"America/Argentina/Tucuman", "America/Argentina/Ushuaia" });
		countryCodeMap.put("AS", new String[] {"Pacific/Pago_Pago" });
		countryCodeMap.put("AT", new String[] {"Europe/Vienna" });
		countryCodeMap.put("AU", new String[] {"Australia/Perth",
				"Australia/Adelaide", "Australia/Broken_Hill",
				"Australia/Brisbane", "Australia/Lindeman",
				"Australia/Darwin", "Australia/Eucla", "Australia/Lord_Howe",
				"Australia/Currie", "Australia/Hobart", "Australia/Melbourne",
				"Australia/Sydney" });
		countryCodeMap.put("AW", new String[] {"America/Aruba" });
		countryCodeMap.put("AX", new String[] {"Europe/Mariehamn" });
		countryCodeMap.put("AZ", new String[] {"Asia/Baku" });
		countryCodeMap.put("BA", new String[] {"Europe/Sarajevo" });
		countryCodeMap.put("BB", new String[] {"America/Barbados" });
		countryCodeMap.put("BD", new String[] {"Asia/Dhaka" });
		countryCodeMap.put("BE", new String[] {"Europe/Brussels" });
		countryCodeMap.put("BF", new String[] {"Africa/Ouagadougou" });
		countryCodeMap.put("BG", new String[] {"Europe/Sofia" });
		countryCodeMap.put("BH", new String[] {"Asia/Bahrain" });
		countryCodeMap.put("BI", new String[] {"Africa/Bujumbura" });
		countryCodeMap.put("BJ", new String[] {"Africa/Porto-Novo" });
		countryCodeMap.put("BL", new String[] {"America/St_Barthelemy" });
		countryCodeMap.put("BM", new String[] {"Atlantic/Bermuda" });
		countryCodeMap.put("BN", new String[] {"Asia/Brunei" });
		countryCodeMap.put("BO", new String[] {"America/La_Paz" });
		countryCodeMap.put("BQ", new String[] {"America/Kralendijk" });
		countryCodeMap.put("BR", new String[] {
				"America/Campo_Grande", "America/Cuiaba", "America/Bahia",
				"America/Sao_Paulo", "America/Noronha", "America/Araguaina",
				"America/Belem", "America/Fortaleza", "America/Maceio",
				"America/Recife", "America/Santarem", "America/Boa_Vista",
				"America/Eirunepe", "America/Manaus", "America/Porto_Velho",
				"America/Rio_Branco" });
		countryCodeMap.put("BS", new String[] {"America/Nassau" });
		countryCodeMap.put("BT", new String[] {"Asia/Thimphu" });
		countryCodeMap.put("BW", new String[] {"Africa/Gaborone" });
		countryCodeMap.put("BY", new String[] {"Europe/Minsk" });
		countryCodeMap.put("BZ", new String[] {"America/Belize" });
		countryCodeMap.put("CA", new String[] {
				"America/Glace_Bay", "America/Goose_Bay", "America/Halifax",
				"America/Moncton", "America/Rainy_River",
				"America/Rankin_Inlet", "America/Resolute",
				"America/Winnipeg", "America/Cambridge_Bay",
				"America/Edmonton", "America/Inuvik", "America/Yellowknife",
				"America/Dawson", "America/Vancouver", "America/Whitehorse", 
				"America/Iqaluit", "America/Montreal", "America/Nipigon",
				"America/Pangnirtung", "America/Thunder_Bay",
				"America/Toronto", "America/St_Johns", "America/Blanc-Sablon",
				"America/Atikokan", "America/Regina", "America/Swift_Current",
				"America/Creston", "America/Dawson_Creek" });
		countryCodeMap.put("CC", new String[] {"Indian/Cocos" });
		countryCodeMap.put("CD", new String[] {"Africa/Lubumbashi",
				"Africa/Kinshasa" });
		countryCodeMap.put("CF", new String[] {"Africa/Bangui" });
		countryCodeMap.put("CG", new String[] {"Africa/Brazzaville" });
		countryCodeMap.put("CH", new String[] {"Europe/Zurich" });
		countryCodeMap.put("CI", new String[] {"Africa/Abidjan" });
		countryCodeMap.put("CK", new String[] {"Pacific/Rarotonga" });
		countryCodeMap.put("CL", new String[] {"America/Santiago",
				"Pacific/Easter" });
		countryCodeMap.put("CM", new String[] {"Africa/Douala" });
		
		countryCodeMap.put("CN", new String[] {"Asia/Chongqing", "Asia/Harbin",
				"Asia/Kashgar", "Asia/Shanghai", "Asia/Urumqi" });
		countryCodeMap.put("CO", new String[] {"America/Bogota" });
		countryCodeMap.put("CR", new String[] {"America/Costa_Rica" });
		countryCodeMap.put("CU", new String[] {"America/Havana" });
		countryCodeMap.put("CV", new String[] {"Atlantic/Cape_Verde" });
		countryCodeMap.put("CW", new String[] {"America/Curacao" });
		countryCodeMap.put("CX", new String[] {"Indian/Christmas" });
		countryCodeMap.put("CY", new String[] {"Asia/Nicosia" });
		countryCodeMap.put("CZ", new String[] {"Europe/Prague" });
		countryCodeMap.put("DE", new String[] {"Europe/Berlin" });
		countryCodeMap.put("DJ", new String[] {"Africa/Djibouti" });
		countryCodeMap.put("DK", new String[] {"Europe/Copenhagen" });
		countryCodeMap.put("DM", new String[] {"America/Dominica" });
		countryCodeMap.put("DO", new String[] {"America/Santo_Domingo" });
		countryCodeMap.put("DZ", new String[] {"Africa/Algiers" });
		countryCodeMap.put("EC", new String[] {"America/Guayaquil",
				"Pacific/Galapagos" });
		countryCodeMap.put("EE", new String[] {"Europe/Tallinn" });
		countryCodeMap.put("EG", new String[] {"Africa/Cairo" });
		countryCodeMap.put("EH", new String[] {"Africa/El_Aaiun" });
		countryCodeMap.put("ER", new String[] {"Africa/Asmara" });
		countryCodeMap.put("ES", new String[] {"Atlantic/Canary",
				"Africa/Ceuta", "Europe/Madrid" });
		countryCodeMap.put("ET", new String[] {"Africa/Addis_Ababa" });
		countryCodeMap.put("FI", new String[] {"Europe/Helsinki" });
		countryCodeMap.put("FJ", new String[] {"Pacific/Fiji" });
		countryCodeMap.put("FK", new String[] {"Atlantic/Stanley" });
		countryCodeMap.put("FM", new String[] {"Pacific/Chuuk",
				"Pacific/Kosrae", "Pacific/Pohnpei" });
		countryCodeMap.put("FO", new String[] {"Atlantic/Faroe" });
		countryCodeMap.put("FR", new String[] {"Europe/Paris" });
		countryCodeMap.put("GA", new String[] {"Africa/Libreville" });
		countryCodeMap.put("GB", new String[] {"Europe/London" });
		countryCodeMap.put("GD", new String[] {"America/Grenada" });
		countryCodeMap.put("GE", new String[] {"Asia/Tbilisi" });
		countryCodeMap.put("GF", new String[] {"America/Cayenne" });
		countryCodeMap.put("GG", new String[] {"Europe/Guernsey" });
		countryCodeMap.put("GH", new String[] {"Africa/Accra" });
		countryCodeMap.put("GI", new String[] {"Europe/Gibraltar" });
		countryCodeMap.put("GL", new String[] {"America/Thule",
				"America/Godthab", "America/Scoresbysund",
				"America/Danmarkshavn" });
		countryCodeMap.put("GM", new String[] {"Africa/Banjul" });
		countryCodeMap.put("GN", new String[] {"Africa/Conakry" });
		countryCodeMap.put("GP", new String[] {"America/Guadeloupe" });
		countryCodeMap.put("GQ", new String[] {"Africa/Malabo" });
		countryCodeMap.put("GR", new String[] {"Europe/Athens" });
		countryCodeMap.put("GS", new String[] { "Atlantic/South_Georgia" });
		countryCodeMap.put("GT", new String[] {"America/Guatemala" });
		countryCodeMap.put("GU", new String[] {"Pacific/Guam" });
		countryCodeMap.put("GW", new String[] {"Africa/Bissau" });
		countryCodeMap.put("GY", new String[] {"America/Guyana" });
		countryCodeMap.put("HK", new String[] {"Asia/Hong_Kong" });
		countryCodeMap.put("HN", new String[] {"America/Tegucigalpa" });
		countryCodeMap.put("HR", new String[] {"Europe/Zagreb" });
		countryCodeMap.put("HT", new String[] {"America/Port-au-Prince" });
		countryCodeMap.put("HU", new String[] {"Europe/Budapest" });
		countryCodeMap.put("ID", new String[] {"Asia/Makassar",
				"Asia/Jakarta", "Asia/Pontianak", "Asia/Jayapura" });
		countryCodeMap.put("IE", new String[] {"Europe/Dublin" });
		countryCodeMap.put("IL", new String[] {"Asia/Jerusalem" });
		countryCodeMap.put("IM", new String[] {"Europe/Isle_of_Man" });
		countryCodeMap.put("IN", new String[] {"Asia/Kolkata" });
		countryCodeMap.put("IO", new String[] {"Indian/Chagos" });
		countryCodeMap.put("IQ", new String[] {"Asia/Baghdad" });
		countryCodeMap.put("IR", new String[] {"Asia/Tehran" });
		countryCodeMap.put("IS", new String[] {"Atlantic/Reykjavik" });
		countryCodeMap.put("IT", new String[] {"Europe/Rome" });
		countryCodeMap.put("JE", new String[] {"Europe/Jersey" });
		countryCodeMap.put("JM", new String[] {"America/Jamaica" });
		countryCodeMap.put("JO", new String[] {"Asia/Amman" });
		countryCodeMap.put("JP", new String[] {"Asia/Tokyo" });
		countryCodeMap.put("KE", new String[] {"Africa/Nairobi" });
		countryCodeMap.put("KG", new String[] {"Asia/Bishkek" });
		countryCodeMap.put("KH", new String[] {"Asia/Phnom_Penh" });
		countryCodeMap.put("KI", new String[] {"Pacific/Tarawa",
				"Pacific/Enderbury", "Pacific/Kiritimati" });
		countryCodeMap.put("KM", new String[] {"Indian/Comoro" });
		countryCodeMap.put("KN", new String[] {"America/St_Kitts" });
		countryCodeMap.put("KP", new String[] {"Asia/Pyongyang" });
		countryCodeMap.put("KR", new String[] {"Asia/Seoul" });
		countryCodeMap.put("KW", new String[] {"Asia/Kuwait" });
		countryCodeMap.put("KY", new String[] {"America/Cayman" });
		countryCodeMap.put("KZ", new String[] {"Asia/Aqtau","Asia/Aqtobe","Asia/Oral", "Asia/Almaty",
				"Asia/Qyzylorda"});
		countryCodeMap.put("LA", new String[] {"Asia/Vientiane" });
		countryCodeMap.put("LB", new String[] {"Asia/Beirut" });
		countryCodeMap.put("LC", new String[] {"America/St_Lucia" });
		countryCodeMap.put("LI", new String[] {"Europe/Vaduz" });
		countryCodeMap.put("LK", new String[] {"Asia/Colombo" });
		countryCodeMap.put("LR", new String[] {"Africa/Monrovia" });
		countryCodeMap.put("LS", new String[] {"Africa/Maseru" });
		countryCodeMap.put("LT", new String[] {"Europe/Vilnius" });
		countryCodeMap.put("LU", new String[] {"Europe/Luxembourg" });
		countryCodeMap.put("LV", new String[] {"Europe/Riga" });
		countryCodeMap.put("LY", new String[] {"Africa/Tripoli" });
		countryCodeMap.put("MA", new String[] {"Africa/Casablanca" });
		countryCodeMap.put("MC", new String[] {"Europe/Monaco" });
		countryCodeMap.put("MD", new String[] {"Europe/Chisinau" });
		countryCodeMap.put("ME", new String[] {"Europe/Podgorica" });
		countryCodeMap.put("MF", new String[] {"America/Marigot" });
		countryCodeMap.put("MG", new String[] {"Indian/Antananarivo" });
		countryCodeMap.put("MH", new String[] {"Pacific/Kwajalein",
				"Pacific/Majuro" });
		countryCodeMap.put("MK", new String[] {"Europe/Skopje" });
		countryCodeMap.put("ML", new String[] {"Africa/Bamako" });
		countryCodeMap.put("MM", new String[] {"Asia/Rangoon" });
		countryCodeMap.put("MN", new String[] {"Asia/Choibalsan",
				"Asia/Ulaanbaatar", "Asia/Hovd" });
		countryCodeMap.put("MO", new String[] {"Asia/Macau" });
		countryCodeMap.put("MP", new String[] {"Pacific/Saipan" });
		countryCodeMap.put("MQ", new String[] {"America/Martinique" });
		countryCodeMap.put("MR", new String[] {"Africa/Nouakchott" });
		countryCodeMap.put("MS", new String[] {"America/Montserrat" });
		countryCodeMap.put("MT", new String[] {"Europe/Malta" });
		countryCodeMap.put("MU", new String[] {"Indian/Mauritius" });
		countryCodeMap.put("MV", new String[] {"Indian/Maldives" });
		countryCodeMap.put("MW", new String[] {"Africa/Blantyre" });
		countryCodeMap.put("MX", new String[] {
				"America/Bahia_Banderas", "America/Cancun",
				"America/Matamoros", "America/Merida", "America/Mexico_City",
				"America/Monterrey", "America/Chihuahua", "America/Mazatlan",
				"America/Ojinaga", "America/Santa_Isabel",
				"America/Tijuana", "America/Hermosillo"
				});
		countryCodeMap.put("MY", new String[] {"Asia/Kuala_Lumpur", "Asia/Kuching" });
		countryCodeMap.put("MZ", new String[] {"Africa/Maputo" });
		countryCodeMap.put("NA", new String[] {"Africa/Windhoek" });
		countryCodeMap.put("NC", new String[] {"Pacific/Noumea" });
		countryCodeMap.put("NE", new String[] {"Africa/Niamey" });
		countryCodeMap.put("NF", new String[] {"Pacific/Norfolk" });
		countryCodeMap.put("NG", new String[] {"Africa/Lagos" });
		countryCodeMap.put("NI", new String[] {"America/Managua" });
		countryCodeMap.put("NL", new String[] {"Europe/Amsterdam" });
		countryCodeMap.put("NO", new String[] {"Europe/Oslo" });
		countryCodeMap.put("NP", new String[] {"Asia/Kathmandu" });
		countryCodeMap.put("NR", new String[] {"Pacific/Nauru" });
		countryCodeMap.put("NU", new String[] {"Pacific/Niue" });
		countryCodeMap.put("NZ", new String[] {"Pacific/Chatham",
				"Pacific/Auckland" });
		countryCodeMap.put("OM", new String[] {"Asia/Muscat" });
		countryCodeMap.put("PA", new String[] {"America/Panama" });
		countryCodeMap.put("PE", new String[] {"America/Lima" });
		countryCodeMap.put("PF", new String[] {"Pacific/Gambier",
				"Pacific/Tahiti", "Pacific/Marquesas" });
		countryCodeMap.put("PG", new String[] {"Pacific/Port_Moresby" });
		countryCodeMap.put("PH", new String[] {"Asia/Manila" });
		countryCodeMap.put("PK", new String[] {"Asia/Karachi" });
		countryCodeMap.put("PL", new String[] {"Europe/Warsaw" });
		countryCodeMap.put("PM", new String[] {"America/Miquelon" });
		countryCodeMap.put("PN", new String[] {"Pacific/Pitcairn" });
		countryCodeMap.put("PR", new String[] {"America/Puerto_Rico" });
		countryCodeMap.put("PS", new String[] {"Asia/Gaza", "Asia/Hebron" });
		countryCodeMap.put("PT", new String[] {"Atlantic/Azores",
				"Atlantic/Madeira", "Europe/Lisbon" });
		countryCodeMap.put("PW", new String[] {"Pacific/Palau" });
		countryCodeMap.put("PY", new String[] {"America/Asuncion" });
		countryCodeMap.put("QA", new String[] {"Asia/Qatar" });
		countryCodeMap.put("RE", new String[] {"Indian/Reunion" });
		countryCodeMap.put("RO", new String[] {"Europe/Bucharest" });
		countryCodeMap.put("RS", new String[] {"Europe/Belgrade" });
		countryCodeMap.put("RU", new String[] {"Asia/Krasnoyarsk",
				"Asia/Yakutsk", "Asia/Anadyr", "Asia/Kamchatka",
				"Asia/Magadan", "Europe/Kaliningrad", "Asia/Yekaterinburg",
				"Asia/Novokuznetsk", "Asia/Novosibirsk", "Asia/Omsk",
				"Asia/Irkutsk", "Europe/Moscow", "Europe/Samara",
				"Europe/Volgograd", "Asia/Sakhalin", "Asia/Vladivostok" });
		countryCodeMap.put("RW", new String[] {"Africa/Kigali" });
		countryCodeMap.put("SA", new String[] {"Asia/Riyadh" });
		countryCodeMap.put("SB", new String[] {"Pacific/Guadalcanal" });
		countryCodeMap.put("SC", new String[] {"Indian/Mahe" });
		countryCodeMap.put("SD", new String[] {"Africa/Khartoum" });
		countryCodeMap.put("SE", new String[] {"Europe/Stockholm" });
		countryCodeMap.put("SG", new String[] {"Asia/Singapore" });
		countryCodeMap.put("SH", new String[] {"Atlantic/St_Helena" });
		countryCodeMap.put("SI", new String[] {"Europe/Ljubljana" });
		countryCodeMap.put("SJ", new String[] {"Arctic/Longyearbyen" });
		countryCodeMap.put("SK", new String[] {"Europe/Bratislava" });
		countryCodeMap.put("SL", new String[] {"Africa/Freetown" });
		countryCodeMap.put("SM", new String[] {"Europe/San_Marino" });
		countryCodeMap.put("SN", new String[] {"Africa/Dakar" });
		countryCodeMap.put("SO", new String[] {"Africa/Mogadishu" });
		countryCodeMap.put("SR", new String[] {"America/Paramaribo" });
		countryCodeMap.put("SS", new String[] {"Africa/Juba" });
		countryCodeMap.put("ST", new String[] {"Africa/Sao_Tome" });
		countryCodeMap.put("SV", new String[] {"America/El_Salvador" });
		countryCodeMap.put("SX", new String[] {"America/Lower_Princes" });
		countryCodeMap.put("SY", new String[] {"Asia/Damascus" });
		countryCodeMap.put("SZ", new String[] {"Africa/Mbabane" });
		countryCodeMap.put("TC", new String[] {"America/Grand_Turk" });
		countryCodeMap.put("TD", new String[] {"Africa/Ndjamena" });
		countryCodeMap.put("TF", new String[] {"Indian/Kerguelen" });
		countryCodeMap.put("TG", new String[] {"Africa/Lome" });
		countryCodeMap.put("TH", new String[] {"Asia/Bangkok" });
		countryCodeMap.put("TJ", new String[] {"Asia/Dushanbe" });
		countryCodeMap.put("TK", new String[] {"Pacific/Fakaofo" });
		countryCodeMap.put("TL", new String[] {"Asia/Dili" });
		countryCodeMap.put("TM", new String[] {"Asia/Ashgabat" });
		countryCodeMap.put("TN", new String[] {"Africa/Tunis" });
		countryCodeMap.put("TO", new String[] {"Pacific/Tongatapu" });
		countryCodeMap.put("TR", new String[] {"Europe/Istanbul" });
		countryCodeMap.put("TT", new String[] {"America/Port_of_Spain" });
		countryCodeMap.put("TV", new String[] {"Pacific/Funafuti" });
		countryCodeMap.put("TW", new String[] {"Asia/Taipei" });
		countryCodeMap.put("TZ", new String[] {"Africa/Dar_es_Salaam" });

		countryCodeMap.put("UA", new String[] {"Europe/Kiev",
				"Europe/Simferopol", "Europe/Uzhgorod", "Europe/Zaporozhye" });
		countryCodeMap.put("UG", new String[] {"Africa/Kampala" });
		countryCodeMap.put("UM", new String[] {"Pacific/Midway",
				"Pacific/Wake", "Pacific/Johnston" });
		// The device's default zone ID must equal one of these strings exactly, for example
		// "America/New_York", for originalTimezoneString to be added for "US".
		countryCodeMap.put("US", new String[] {
				"America/Adak"			, "America/Anchorage"			,
				"America/Juneau"		, "America/Nome"				,
				"America/Sitka"			, "America/Yakutat"				, "America/Chicago"				,
		  		"America/Indiana/Knox"	, "America/Indiana/Tell_City"	,
		  		"America/Menominee"		, "America/North_Dakota/Beulah"	,
		  		"America/North_Dakota/Center", "America/North_Dakota/New_Salem"	,
		  		"America/Boise"			, "America/Denver"				,
		  		"America/Shiprock"		, "America/Los_Angeles"			,
		  		"America/Detroit"		, "America/Indiana/Indianapolis",
		  		"America/Indiana/Marengo", "America/Indiana/Petersburg" ,
		  		"America/Indiana/Vevay"	, "America/Indiana/Vincennes"	,
		  		"America/Indiana/Winamac", "America/Kentucky/Louisville",
		  		"America/Kentucky/Monticello"		, "America/New_York"	,
		  		"America/Phoenix"		, "America/Metlakatla"			, "Pacific/Honolulu"
		  });
		countryCodeMap.put("UY", new String[] {"America/Montevideo" });
		countryCodeMap.put("UZ", new String[] {"Asia/Samarkand",
				"Asia/Tashkent" });
		countryCodeMap.put("VA", new String[] {"Europe/Vatican" });
		countryCodeMap.put("VC", new String[] {"America/St_Vincent" });
		countryCodeMap.put("VE", new String[] {"America/Caracas" });
		countryCodeMap.put("VG", new String[] {"America/Tortola" });
		countryCodeMap.put("VI", new String[] {"America/St_Thomas" });
		countryCodeMap.put("VN", new String[] {"Asia/Ho_Chi_Minh" });
		countryCodeMap.put("VU", new String[] {"Pacific/Efate" });
		countryCodeMap.put("WF", new String[] {"Pacific/Wallis" });
		countryCodeMap.put("WS", new String[] {"Pacific/Apia" });
		countryCodeMap.put("YE", new String[] {"Asia/Aden" });
		countryCodeMap.put("YT", new String[] {"Indian/Mayotte" });
		countryCodeMap.put("ZA", new String[] {"Africa/Johannesburg" });
		countryCodeMap.put("ZM", new String[] {"Africa/Lusaka" });
		countryCodeMap.put("ZW", new String[] {"Africa/Harare" });
		MyLogger.i(this, "countryCodeMap created!");
	}

	/**
	 * The cast holds because the field is created as a HashMap. The live map is returned, and the
	 * raw type makes callers cast each value to String[], as initializeCountryCode does.
	 */
	public HashMap getCountryCodeMap() {
		return (HashMap) countryCodeMap;
	}

	/**
	 * Dismisses the popup and hides the action bar. In the flow without "MenuFragment" both fields
	 * are null, so the call has no effect there.
	 */
	public void hideTabActionBar() {
		if (null !=popupWindow ){
			popupWindow.dismiss();
		}
		if (null != rel_layout){
			rel_layout.setVisibility(View.INVISIBLE);
			if(null != topBarFragment){
				MyLogger.d(this, "check topBarFragment diable");
			}
		}
	}

	/**
	 * Returns the view found in onCreate; null if called before setContentView.
	 */
	public EnsureWifiPhoneView getEnsureWifiPhoneView() {
		return ensureWifiPhoneView;
	}

	/**
	 * When the application has gone to the background, tells the browser fragment to finish its
	 * web view. The cast assumes the "browserViewFragment" tag always holds a BrowserViewFragment,
	 * as onCreate adds it.
	 */
	@Override
	protected void onPause() {
		MyLogger.e(this, "ONPAUSE"+BeoSetup.isApplicationBroughtToBackground(this));
		super.onPause();
		
		
		if (BeoSetup.isApplicationBroughtToBackground(this)) {
			MyLogger.e(this,"DESTROY APPLICATION");
			BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("browserViewFragment");
			MyLogger.e(this,"fragment"+fragment);
			if (fragment != null) {
				((BrowserViewFragment) fragment).finishWebView();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		MyLogger.d(this, "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// Any saved state makes savedInstanceState non-null on re-creation, which makes onCreate
		// skip adding the detailed fragment a second time.
		outState.putBoolean("Resumeing from background", true);
		
	}

	/**
	 * Passes this activity to each class's static setObserver, so guide steps, product views and
	 * browser views report their loads to onFragmentLoad. A new activity instance registers itself
	 * again in its own onCreate.
	 */
	private void setFragmentChangeObserver() {
		ViewFragment.setObserver(this);
		SetupGuideList.setObserver(this);
		
		BeolitStep1.setObserver(this);
		BeolitStep2.setObserver(this);
		BeolitStep3.setObserver(this);
		BeolitStep4.setObserver(this);
		BeolitStep5.setObserver(this);

		BeoPlayStep1.setObserver(this);
		BeoPlayStep2.setObserver(this);
		BeoPlayStep3.setObserver(this);

		PlayMakerStep1.setObserver(this);
		PlayMakerStep2.setObserver(this);
		PlayMakerStep3.setObserver(this);
		PlayMakerStep4.setObserver(this);

		BeoPlayA9Step1.setObserver(this);
		BeoPlayA9Step2.setObserver(this);
		BeoPlayA9Step3.setObserver(this);
		BeoPlayA9Step4.setObserver(this);

		BeoPlayA8MK2Step1.setObserver(this);
		BeoPlayA8MK2Step2.setObserver(this);
		BeoPlayA8MK2Step3.setObserver(this);
		BeoPlayA8MK2Step4.setObserver(this);

		PlayMakerMK2Step1.setObserver(this);
		PlayMakerMK2Step2.setObserver(this);
		PlayMakerMK2Step3.setObserver(this);
		PlayMakerMK2Step4.setObserver(this);

		EZ2Step1.setObserver(this);
		EZ2Step2.setObserver(this);
		EZ2Step3.setObserver(this);
		EZ2Step4.setObserver(this);
		EZ2Step5.setObserver(this);
		EZ2Step6.setObserver(this);
		EZ2Step7.setObserver(this);
		EZ2Step8.setObserver(this);
		EZ2Step9.setObserver(this);
		EZ2Step10.setObserver(this);
		EZ2Step11.setObserver(this);
		EZ2Step12.setObserver(this);
		EZ2Step13.setObserver(this);
		
		LearnMorePhoneFragment.setObserver(this);
		
		DetailedFragment.setObserver(this);
		BrowserViewFragment.setObserver(this);
		BrowserViewFragment_tablet.setObserver(this);
		
	}

	/**
	 * Forwards the id to the top bar first, then maps it to a fragment tag; for example,
	 * BROWSER_VIEW_TABLET stores "browserViewFragmentTablet". Ids not listed leave fragmentTag
	 * unchanged.
	 */
	public void onFragmentLoad(FragmentLoadId id) {
		MyLogger.d(this, "OnFragmentLoadId id:"+id);
		if(topBarFragment != null){
			topBarFragment.onFragmentLoad(id);
		}
		switch (id) {
		case PRODUCT_VIEW_PHONE:
			fragmentTag = "productViewFragment";
			break;
		case BROWSER_VIEW_PHONE:
			fragmentTag = "browserViewFragment";
			break;
		case PRODUCT_VIEW_TABLET:
			fragmentTag = "detailedfragment";
			break;
		case BROWSER_VIEW_TABLET:
			fragmentTag = "browserViewFragmentTablet";
			break;
			default:
				break;
		}
	}
	
	@Override
	public void wifiStateChanged(boolean isConnected) {
		MyLogger.e(this,"**wifiStateChanged-"+fragmentTag);
		// Uses the tag stored by the last onFragmentLoad call; if no fragment with that tag is
		// attached, the change is only logged.
		BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
		if(fragment != null){
			MyLogger.e(this,"fragment NOT NULL");
			fragment.wifiStateChanged(isConnected);
		}else{
			MyLogger.e(this,"fragment=NULL");
		}
		
	}
	
	/**
	 * Registers the activity with the application object and starts receiving connectivity
	 * broadcasts; onStop removes the receiver.
	 */
	protected void onStart() {
		super.onStart();
		MyLogger.e(this, "onStart");
		((BeoSetup) getApplication()).setActivity(this);
		registerReceiver(networkMonitor, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
		}
	
    @Override
	protected void onStop() {
		MyLogger.e(this, "onStop");
	// unregisterReceiver throws if the receiver is not registered; the exception is logged and
	// ignored so super.onStop still runs.
	try{
		unregisterReceiver(networkMonitor);
		MyLogger.d(this, "NetworkSwitcher unregistered");
		}catch (Exception e) {
			MyLogger.d(this, "Exception:-"+e);
			}	
		
		super.onStop();
	}

	/**
	 * Registers the crash manager on every resume. When both static flags on BeoSetup are set, the
	 * browser fragment's web view is finished, the same way onPause does it.
	 */
	protected void onResume() {
		MyLogger.e(this,"onResume "+BeoSetup.splashActivityPaused+" intentfired = "+BeoSetup.mainActivityIntentFired);
		super.onResume();
		checkForCrashes();
		
		if (BeoSetup.splashActivityPaused && BeoSetup.mainActivityIntentFired) {
			MyLogger.e(this,"DESTROY APPLICATION************");
			BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("browserViewFragment");
			if (fragment != null) {
				((BrowserViewFragment) fragment).finishWebView();
			}
		}
		
	}
	
	private void checkForCrashes() {
		CrashManager.register(this, APP_ID);
	}

	@Override
	protected void onDestroy() {
		
		MyLogger.e(this,"onDestroy"); 
		super.onDestroy();

	}

	/**
	 * While a "browserViewFragment" fragment exists, the back key steps its web view back when it
	 * is visible, and true is returned for every key. Default key handling runs only when no such
	 * fragment exists.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		MyLogger.d(this,"onKeyDown");
		BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("browserViewFragment");
		if(fragment != null){
			if(keyCode == KeyEvent.KEYCODE_BACK && fragment.isVisible()){
				BrowserViewFragment browserView = (BrowserViewFragment) fragment;
				browserView.backWebView();
			}
			consumed = true;
		}else{
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}
	
	/**
	 * Result code 101 destroys the shared controller and then kills the app's own process; any
	 * other code falls through to the default handling.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		MyLogger.e(this,"onActivityResult");
		switch (resultCode) {
			case 101 : {
				MyLogger.i(this, "discovery destroy calling");
					SetupController.getSharedInstance().destroy();
					MyLogger.i(this, "discovery destroy completed");				
					android.os.Process.killProcess(android.os.Process.myPid());
				break;
			}
				default :{
				}
		}
		super.onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * Delegates to the top bar when one exists; in the "MenuFragment" flow it does nothing.
	 */
	public void hideActionBar() {
		if(topBarFragment != null){
			topBarFragment.hideActionBar();
		}
		
	}
	/**
	 * The zone is added only when the default zone belongs to the country's list and that list has
	 * more than one entry. For "US" with "America/New_York" the result is
	 * "?countryCode=US&originalTimezoneString=America%2FNew_York". For "DK" with
	 * "Europe/Copenhagen" it is "?countryCode=DK". A country missing from the map, such as "XK",
	 * gives "?countryCode=XK".
	 */
	private void initializeCountryCode(){
		countryCode = getResources().getConfiguration().locale.getCountry();
		boolean isTimeZoneAvailable = false;
		TimeZone timeZone = TimeZone.getDefault();
		String timezoneID = timeZone.getID();
		MyLogger.e("MainActivity","TimeZone: " + timeZone.getDisplayName(false, TimeZone.SHORT)+ " Timezone id: " + timezoneID);
		String timeZoneList[] = (String[]) getCountryCodeMap().get(countryCode);
		if (countryCode != null) {
			// countries missing from the map have no time zone list
			for (int i = 0; timeZoneList != null && i < timeZoneList.length; i++) {
				MyLogger.e("MainActivity"," Timezone = "+timeZoneList[i]); 
				if (timeZoneList[i].equals(timezoneID)) {
					isTimeZoneAvailable = true;
				}
			}
			// isTimeZoneAvailable can only be true when the list was found, so reading its length
			// after the && never meets a null list.
			if(isTimeZoneAvailable && timeZoneList.length > 1){
				// The slash in the zone ID is replaced with %2F so the ID can stand as a single
				// query value.
				timezoneID = timezoneID.replaceAll("/", "%2F");
				countrycodeInfo = "?countryCode="+countryCode+"&originalTimezoneString="+timezoneID;
			}else{
				countrycodeInfo = "?countryCode="+countryCode;
			}
		}
	}
}
