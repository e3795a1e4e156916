/*
 * Shows a selected device's web setup page in a WebView, keeps that page on screen across slow
 * loads, failures and network changes, and patches some device pages with script.
 * `newInstance(url)` stores the page URL and the device's host prefix in static fields.
 * `onCreateView` reads those fields to set up the WebView's two clients and start the load; for
 * "A29" devices it also fetches a version number on a background thread, which decides whether the
 * script is injected. Failures are counted: a load still short of 100 after 40 s counts as one,
 * and so does a reported load error. The first three failures rebuild the fragment for the
 * product's current address, and the fourth shows a network dialog. A Wi-Fi change with a new SSID
 * waits 20 s, then reopens the page or falls back to the product list.
 */
package com.braranix.beoSetup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.garvilin.BeoSetup.R;
import com.braranix.beoSetup.dialogs.HttpAuthenticationDialog;
import com.braranix.beoSetup.dialogs.NetworkConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class BrowserViewFragment extends BaseFragment {


	/**
	 * True until the first low-progress report of a load starts the spinner and watchdog; reset by
	 * the reveal runnable and by refreshWebView, so both start once per page load.
	 */
	private boolean firstTime = true;
	/**
	 * Static, so it is shared by every instance: newInstance(url) and loadFragment set it, and
	 * onCreateView, the injected script URLs and the version request all read it.
	 */
	private static String urlToWebPage ;
	private static String urlToBeCompared;
	/**
	 * Set once the fourth failure shows the dialog; from then on, progress and finish callbacks
	 * return early until refreshWebView clears it.
	 */
	private boolean errorOccured = false;
	/**
	 * Set by finishWebView; at progress 100 it blocks both the script injection and the 3 s
	 * reveal.
	 */
	private boolean webViewFinished = false;
	/**
	 * Written by the version thread and read on the UI thread, hence volatile. 0 means "not
	 * known", and the injection conditions treat 0 as eligible.
	 */
	private volatile int versionNumer = 0;
	/**
	 * Static; backWebView sets it, and the next onPageFinished shows the spinner, clears it and
	 * reloads the page it went back to.
	 */
	private static boolean isBackPressed = false;
	/**
	 * Failures so far; loadWebPage copies it into the replacement fragment, so the count is not
	 * reset by a retry.
	 */
	private int errorCounter = 0;
	private String countryCode = "";
	/**
	 * Static observer, told in onCreateView that the browser view was loaded.
	 */
	static IFragmentLoadListener fragmentLoadListener = null;
	/**
	 * Query string appended to the product URL by getUrlForProduct; left empty if the locale gives
	 * no country.
	 */
	private String countrycodeInfo = "";
	private HttpAuthenticationDialog mHttpAuthenticationDialog;
	private Handler browserViewHandler = new Handler();
	/**
	 * Posted 40 s after startbrowserViewHandler; it rebuilds the fragment through loadWebPage.
	 */
	private Runnable browserViewRunnable = new Runnable(){

		@Override
		public void run() {
			MyLogger.e(this, "inside browserViewRunnable");
			loadWebPage();

		}
	};
	/**
	 * Replaced by a new animation each time startActivityIndicatorAnimation runs.
	 */
	private RotateAnimation activityIndicatorAnimation;
	//Latest version numbers
	private static int latestA29VersionNumber = 292;
	/**
	 * Each threshold is paired with one device-type string in both injection conditions; a
	 * reported version above it skips both the jQuery and the back-button/dropdown injection.
	 * latestA23VersionNumber is the one paired with "A23+".
	 */
	private static int latestEZ1VersionNumber = 252;
	private static int latestA23VersionNumber = 111;
	private static int latestA24VersionNumber = 225;
	private static int latestA23PlusMK2VersionNumber = 119;
	private static int latestEZ1MK2VersionNumber = 256;

	private WebView webView;
	private ImageView activityIndicator;
	private Handler handler = new Handler();
	/**
	 * Reveal step, run 3 s after progress reaches 100: it hides the spinner, shows the page and
	 * re-arms firstTime for the next load.
	 */
	private Runnable runnable = new Runnable(){

		@Override
		public void run() {
			MyLogger.e(this, "onPageFinished() stopping indicator");
			activityIndicator.setVisibility(View.GONE);
			activityIndicator.clearAnimation();
			webView.setVisibility(View.VISIBLE);
			firstTime = true;
		}
	};

	private Activity activity;
	private Handler handlerWebLoading = new Handler();
	/**
	 * Watchdog posted 40 s after a load first reports low progress; if the WebView is still below
	 * 100 then, it counts as one failure.
	 */
	private Runnable runnableWebLoading = new Runnable(){

		@Override
		public void run() {
			MyLogger.e(this, "WebLoading handler");
			if (webView.getProgress() < 100){
				MyLogger.e(this, "WebView not loaded after 40 sec");
				retyLoadingWebView();
			}
		}
	};

	private Handler productListHandler = new Handler();
    /**
     * Runs loadFragment 20 s after an SSID change has been reported together with an available
     * network.
     */
    private Runnable productListRunnable = new Runnable(){

		@Override
		public void run() {
			MyLogger.e(this, "--inside productListRunnable");
			loadFragment();
		}
	};

	/**
	 * Leaves the static URLs untouched, so this instance loads whatever URL was last stored.
	 */
	public static BrowserViewFragment newInstance(){
		BrowserViewFragment browserViewFragment = new BrowserViewFragment();
		return browserViewFragment;
	}

	/**
	 * The Activity is kept for string resources, the spinner colour and the network dialog.
	 */
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}


	/**
	 * The selected product must be set beforehand, since its host address is read here to build
	 * the link prefix.
	 */
	public static BrowserViewFragment newInstance(String url) {
		BrowserViewFragment browserViewFragment = new BrowserViewFragment();
		urlToWebPage = url;
		urlToBeCompared = "http://"+SetupController.getSharedInstance().getselectedProduct().getHostAddress();
		MyLogger.d("BrowserViewFragment", "newInstance urlToWebPage = "+urlToWebPage+" urlToBeCompared = "+urlToBeCompared);
		return browserViewFragment;

	}

	public static void setObserver(IFragmentLoadListener iObserver) {
		fragmentLoadListener = iObserver;
	}


	/**
	 * Joins all lines with a trailing space each, so "a\nb" becomes "a b ", which
	 * getWebPagesVersion then splits on spaces. It returns "" when the content stream cannot be
	 * obtained, turns a read error into a RuntimeException, and always closes the stream.
	 */
	public static String entityToString(HttpEntity entity) { 
		InputStream is = null; 
		try { 
			is = entity.getContent(); 
		} catch (IllegalStateException e1) { 
			e1.printStackTrace(); 
		} catch (IOException e1) { 
			e1.printStackTrace(); 
		} 
		if (is == null) 
			return ""; 
		// InputStreamReader without a charset decodes with the platform default charset.
		BufferedReader br = new BufferedReader(new InputStreamReader(is)); 
		StringBuilder sb = new StringBuilder(); 
		String line = null; 
		try { 
			while ((line = br.readLine()) != null) 
				sb.append(line + " "); 
		} catch (IOException e) { 
			throw new RuntimeException(e); 
		} finally { 
			try { 
				is.close(); 
			} catch (IOException e) { 
			} 
		} 
		return sb.toString(); 
	} 



	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MyLogger.d(this, "OnCreateView()");

		Product product = (Product) SetupController.getSharedInstance().getselectedProduct();

		// Only "A29" devices fetch a version; for every other type versionNumer stays 0, so their
		// injection depends on the device type alone.
		if(product != null){
			if (product.getDeviceType().equals("A29")){
				getWebPagesVersion();
			}
		}

		View browserView = inflater.inflate(R.layout.webview_fragment, container, false);
		// Listeners are told before the WebView is configured.
		if(fragmentLoadListener!= null)
			fragmentLoadListener.onFragmentLoad(IFragmentLoadListener.FragmentLoadId.BROWSER_VIEW_PHONE);

		setTouchListener(browserView);
		activityIndicator = (ImageView)browserView.findViewById(R.id.activityIndicator);
		webView = (WebView)browserView.findViewById(R.id.webView1);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setBackgroundColor(Color.BLACK);

		webView.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onReceivedTitle(WebView view, String title) {
				MyLogger.e(this, "onReceivedTitle ******"+title);
				super.onReceivedTitle(view, title);
			}




			@Override
			public void onProgressChanged(WebView view, int val) {
				MyLogger.e(this, "onProgressChanged val = "+val+" :"+view.getUrl());
				// Once failures are exhausted, every progress report stops the spinner and both
				// timers and skips the rest, including the superclass call.
				if(errorOccured){
					MyLogger.e(this, "RETURNING FROM onProgressChanged()");
					activityIndicator.setVisibility(View.GONE);
					activityIndicator.clearAnimation();
					stopHandler();
					stopHandlerWebLoading();
					return;
				}
				
				// The first report at or below 20 in a load hides the page and starts the spinner
				// and the 40 s watchdog, except for "BLC", whose page stays visible while loading.
				if(val<=20){
					if(firstTime){
						if(!((Product)SetupController.getSharedInstance().getselectedProduct()).getDeviceType().equals("BLC")){
							startHandlerWebLoading();
							webView.setVisibility(View.GONE);
							MyLogger.d(this, "onProgressChanged() starting indicator");
							startActivityIndicatorAnimation(activityIndicator);
						}

						// Cleared for every device type, so later low reports in the same load do
						// nothing.
						firstTime = false;
					}
				}
				if(val==100){
					MyLogger.e(this, "****** onProgressChanged ******"+val);
					
					MyLogger.e(this, "progress 100 version numaber = "+versionNumer);
					// A completed load cancels the watchdog, so no failure is counted for it.
					stopHandlerWebLoading();
					Product product = (Product) SetupController.getSharedInstance().getselectedProduct();

					if(!webViewFinished){
						StringBuilder jsCode = new StringBuilder();

						/*To inject code to show back button to go back to main menu of the product and to restyle the language drop down*/
						if(product.getDeviceType().equals("EZ1") && (versionNumer == 0 || versionNumer <= latestEZ1VersionNumber)
								|| product.getDeviceType().equals("A24") && (versionNumer == 0 || versionNumer <= latestA24VersionNumber)
								|| product.getDeviceType().equals("A23+") && (versionNumer == 0 || versionNumer <= latestA23VersionNumber)
								|| product.getDeviceType().equals("A29") && (versionNumer == 0 || versionNumer <= latestA29VersionNumber)
								|| product.getDeviceType().equals("A23+MK2") && (versionNumer == 0 || versionNumer <= latestA23PlusMK2VersionNumber)
								|| product.getDeviceType().equals("EZ1MK2") && (versionNumer == 0 || versionNumer <= latestEZ1MK2VersionNumber)){
							// Reached when the type matches and the version is 0 or at most its
							// threshold. Example: an "A24" reporting 230 (above 225) is skipped,
							// while an "A24" is always patched because its version is never
							// fetched and stays 0.
							String imgURL = urlToWebPage+"/images/iPhone/back.png";
							// A "javascript:" URL runs its code in the loaded page. After a 10 ms
							// timeout, if the title cell in frame topFrame holds an IMG, the image
							// and title DIV are placed in a table whose first cell links back to
							// Bo_welcome.asp with the back image.
							jsCode.append("javascript:{\n");
							jsCode.append("setTimeout(function(){");
							jsCode.append("var backExists='false';var imageTag; var divTag; var tdTag=topFrame.document.getElementsByClassName('pageTitlePages');");
							jsCode.append("for(var i = 0; i < tdTag[0].childNodes.length; i++){if(tdTag[0].childNodes[i].nodeName == \"IMG\"){backExists='true'};}; ");
							jsCode.append("if(backExists=='true'){for(var i = 0; i < tdTag[0].childNodes.length; i++){if(tdTag[0].childNodes[i].nodeName == \"IMG\"){imageTag=tdTag[0].childNodes[i];}; if(tdTag[0].childNodes[i].nodeName == \"DIV\"){divTag=tdTag[0].childNodes[i];};};var tableTag=topFrame.document.createElement('table');tableTag.setAttribute('style',\"width:100%\");");
							jsCode.append("var trTag=topFrame.document.createElement('tr');var tdTag1=topFrame.document.createElement('td');tdTag1.appendChild(imageTag);");
							jsCode.append("tdTag1.innerHTML=\"<a href='Bo_welcome.asp'><img src='"+imgURL+"' style='position: relative;top: 15px'></img></a>\";");
							jsCode.append("var tdTag2=topFrame.document.createElement('td');tdTag2.setAttribute('style',\"width:100%\");tdTag2.appendChild(divTag);tdTag2.setAttribute('class',\"pageTitlePages\");");
							jsCode.append("trTag.appendChild(tdTag1);trTag.appendChild(tdTag2);");
							jsCode.append("tableTag.appendChild(trTag);");
							jsCode.append("tdTag[0].appendChild(tableTag);};");

							// If the page has LanguageSelection, the select element takes the
							// place of the tdLanguage element, is restyled, has its options
							// rebuilt with some labels from app string resources, and gets its
							// earlier value back.
							jsCode.append("var dropdown = topFrame.document.getElementById('LanguageSelection');"
									+ "if(dropdown){var selVal = "
									+ "dropdown.options[dropdown.selectedIndex].value;  var div = topFrame.document.getElementById('tdLanguage');"
									+ " var parent = div.parentElement; parent.replaceChild(dropdown, div); dropdown.style.display='block';"
									+ "dropdown.style.height=45;dropdown.style.width=268;dropdown.style.backgroundColor='#292929';"
									+ "dropdown.style.borderWidth=1;dropdown.style.borderColor='white';dropdown.style.borderStyle='solid';"
									+ "dropdown.style.backgroundImage='../images/selectbox/btnExpandSelect.gif';dropdown.style.backgroundRepeat='no-repeat';"
									+ "dropdown.style.color='white';dropdown.style.paddingLeft=2;dropdown.style.paddingTop=2;dropdown.style.marginBottom=10;"
									+ "dropdown.innerHTML = '<option value=\"da\">DANSK</option><option value=\"de\">DEUTSCH</option>"
									+ "<option value=\"en\">ENGLISH</option><option value=\"es\">"+ activity.getResources().getString(R.string.ESPANOL)+"</option><option value=\"fr\">FRANCAIS</option>"
									+ "<option value=\"it\">ITALIANO</option><option value=\"ja\">"+ activity.getResources().getString(R.string.JAPANESE)+ "</option><option value=\"ko\">"
									+ activity.getResources().getString(R.string.KOREAN)+"</option><option value=\"nl\">NEDERLANDS</option><option value=\"ru\">"
									+ activity.getResources().getString(R.string.RUSSIAN)+"</option><option value=\"sv\">SVENSKA</option><option value=\"zhsi\">"
									+ activity.getResources().getString(R.string.CHINESE_SIMPLIFIED)+"</option><option value=\"zhtw\">"
									+ activity.getResources().getString(R.string.TRADITIONAL_CHINESE)+"</option>'; dropdown.value = selVal;}");
							
							// Below SDK 11, the script also removes the tap highlight and, on the
							// page titled "Network Settings", defines an empty
							// SubmitProfileSttings function.
							if(android.os.Build.VERSION.SDK_INT < 11){
								/*Additional code for android 2.3*/
								MyLogger.e(this, "A29 product, injecting code for android 2.3");
								jsCode.append("var title=topFrame.document.title;var style = document.createElement('style');style.type='text/css';style.innerHTML='*{-webkit-tap-highlight-color: rgba(0, 0, 0, 0); }'; topFrame.document.getElementsByTagName('head').item(0).appendChild(style);");
								jsCode.append(" if(title == \"Network Settings\"){var script = document.createElement('script');script.type='text/javascript';script.text='function SubmitProfileSttings(){}';topFrame.document.getElementsByTagName('head').item(0).appendChild(script);}");
							}
							// Closes the timeout function, then the outer block opened in the
							// first appended line.
							jsCode.append(" };}, 10);");
							view.loadUrl(jsCode.toString());
							MyLogger.e(this, "A29 product, injecting code version = "+android.os.Build.VERSION.SDK_INT);
						}

						// The 3 s reveal is scheduled whether or not script was injected.
						startHandler();
					}
				}
				super.onProgressChanged(view, val);
			}

			@Override
			public void onRequestFocus(WebView view) {
				MyLogger.e(this, "onRequestFocus ******");
				super.onRequestFocus(view);
			}

		});

		webView.setWebViewClient(new WebViewClient(){

			// Links under urlToBeCompared return false and load in the WebView. Any other link is
			// handed to an external app with ACTION_VIEW and returns true, so the WebView does not
			// load it; if no app can open it, this is only logged.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				MyLogger.i(this, "shouldOverrideUrlLoading url = "+url+" urlToBeCompared = "+urlToBeCompared);
				boolean overrideUrl = true;
				if (url != null && url.startsWith(urlToBeCompared)) {
					overrideUrl = false;
				} else {
					MyLogger.i(this, "shouldOverrideUrlLoading url = "+url);
					try {
						view.getContext().startActivity(
								new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						MyLogger.e(this, "no app opens "+url);
					}
				}
				return overrideUrl;

			} 

			@Override
			public void onReceivedHttpAuthRequest(WebView view,
					final HttpAuthHandler handler, String host, String realm) {
				MyLogger.d(this,"onReceivedHttpAuthRequest host = "+host+" realm = "+realm);
				// A new dialog asks for credentials on each challenge. OK passes them to the
				// handler; Cancel cancels the request and reloads the start page. Both paths clear
				// the field.
				mHttpAuthenticationDialog = new HttpAuthenticationDialog(getActivity(), 
						host, realm);

				mHttpAuthenticationDialog.setOkListener(new HttpAuthenticationDialog.OkListener() {
					@Override
					public void onOk(String host, String realm, String username, String password) {
						handler.proceed(username, password);
						mHttpAuthenticationDialog = null;

					}
				});
				mHttpAuthenticationDialog.setCancelListener(new HttpAuthenticationDialog.CancelListener() {
					@Override
					public void onCancel() {
						handler.cancel();
						webView.loadUrl(urlToWebPage);
						mHttpAuthenticationDialog = null;

					}
				});
				mHttpAuthenticationDialog.show();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				MyLogger.d(this, "onPageStarted()  ph");

				// The page is hidden here (except for "BLC") and shown again by the reveal
				// runnable or loadFragment.
				Product product = (Product) SetupController.getSharedInstance().getselectedProduct();
				/*Loading of the web page is handled differently for BLC: the web view is not hidden*/
				if(!product.getDeviceType().equals("BLC")){
					webView.setVisibility(View.GONE);
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// After a back navigation the spinner covers the page; the reload at the end of
				// this method then goes through the normal progress path again.
				if(isBackPressed){
					MyLogger.d(this, "in onPageFinished ##");
					webView.setVisibility(View.GONE);
					startActivityIndicatorAnimation(activityIndicator);
				}
				if(errorOccured){
					MyLogger.e(this, "RETURNING FROM onPageFinished()");
					return;
				}
				
				
				// jQuery is added as a script tag from the device's own server, under the same
				// device and version conditions as the back-button script.
				String jsFile = urlToWebPage+"/js/jquery-1.7.1.min.js";

				Product product = (Product) SetupController.getSharedInstance().getselectedProduct();

				/*Injects the Jquery file for these devices, up to the latest version numbers listed above*/

				if(product.getDeviceType().equals("EZ1") && (versionNumer == 0 || versionNumer <= latestEZ1VersionNumber)
						|| product.getDeviceType().equals("A24") && (versionNumer == 0 || versionNumer <= latestA24VersionNumber)
						|| product.getDeviceType().equals("A23+") && (versionNumer == 0 || versionNumer <= latestA23VersionNumber)
						|| product.getDeviceType().equals("A29") && (versionNumer == 0 || versionNumer <= latestA29VersionNumber)
						|| product.getDeviceType().equals("A23+MK2") && (versionNumer == 0 || versionNumer <= latestA23PlusMK2VersionNumber)
						|| product.getDeviceType().equals("EZ1MK2") && (versionNumer == 0 || versionNumer <= latestEZ1MK2VersionNumber)){
					MyLogger.e(this, "Injecting js file");
					view.loadUrl("javascript:{var script = document.createElement('script');" + 
							"script.type = 'text/javascript';" + "script.src = '"+jsFile+"';" +
							"document.getElementsByTagName('head').item(0).appendChild(script); };");

				}
				// A launch from another app forces one refresh, and the flag is cleared so later
				// page finishes do not refresh again. refreshWebView reloads only when progress is
				// 100.
				if(SetupController.getSharedInstance().isLaunchedFromBeoMusic()){
					refreshWebView();
					SetupController.getSharedInstance().setIsLaunchedFromBeoMusic(false);
				}	
				super.onPageFinished(view, url);
				MyLogger.e(this, "onPageFinished()");
				if(isBackPressed){
					// Cleared before reload, so the reload's own onPageFinished does not reload
					// again.
					isBackPressed = false;
					webView.reload();
				}
				// true also deletes the cache files on disk.
				view.clearCache(true);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}
			// Every reported error counts toward the three retries.
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				MyLogger.e(this, "onReceivedError errorCode = "+errorCode+" description = "+description+
						" failingUrl = "+failingUrl);  

				retyLoadingWebView();

			}

		});


		MyLogger.e(this, "URL TO BE LOADED = "+urlToWebPage);
		// JavaScript must be on for both injected scripts to run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportMultipleWindows(false);
		webView.getSettings().setAppCacheEnabled(true);
		// Cached resources are used even when expired; the network is only used when nothing is
		// cached.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		webView.loadUrl(urlToWebPage);
		MyLogger.e(this, "getUserAgentString = "+webView.getSettings().getUserAgentString());

		return browserView;

	}

	/**
	 * Without Wi-Fi each call counts a further failure at once, so failures chain on. Example:
	 * counter 1 leads to 2, 3 and then 4, which shows the dialog.
	 */
	protected void retryConnection() {

		boolean isWifiEnabled = SetupController.getSharedInstance().getWifiEnabled();
		MyLogger.e(this, "retryConnection() isWifiEnabled= "+isWifiEnabled);
		if(isWifiEnabled){
			loadWebPage();
		}else{
			retyLoadingWebView();
		}

	}
	

	/**
	 * The selected product is looked up again by service name in the current list (the last match
	 * wins), so a changed address or port is picked up. This fragment is then replaced by a new
	 * one at the new URL. If the product is absent, it counts as a failure.
	 */
	protected void loadWebPage() {
		String url = null;
		FragmentTransaction transaction= getFragmentManager().beginTransaction();
		IProduct productSelected = SetupController.getSharedInstance().getselectedProduct();
		ArrayList<IProduct> products = SetupController.getSharedInstance().getProductsList();
		MyLogger.d(this, "productList = "+products);

		for (int i=0; i< products.size();i++){
			if(products.get(i).getServiceName().equals(productSelected.getServiceName())){
				url = getUrlForProduct(products.get(i));
				productSelected = products.get(i);
			}
		}

		if(url != null){
			SetupController.getSharedInstance().setSelectedProduct(productSelected);
			BrowserViewFragment productFragment = BrowserViewFragment.newInstance(url);
			// The retry goes on counting in the new fragment, so the fourth failure shows the dialog.
			productFragment.errorCounter = errorCounter;
			transaction.replace(R.id.bottom_fragment_layout, productFragment, "browserViewFragment");
			// Allowing state loss lets the commit run from delayed callbacks after the Activity's
			// state is saved.
			transaction.commitAllowingStateLoss();

		}else{
			retyLoadingWebView();
		}

	}



	private String getUrlForProduct(IProduct prod) {
		initializeCountryCode();
		int port = prod.getPortNumber();

		String portName = null;

		if(port != 80){
			portName = ":"+port;
		}

		String url;
		if(portName != null){

			url = "http://"+prod.getHostAddress()+portName+countrycodeInfo;
		}else{
			url = "http://"+prod.getHostAddress()+countrycodeInfo;

		}
		MyLogger.i(this, "url for browser view = "+url);

		return url;
	}


	/**
	 * Any pending run is removed first, so only one loadWebPage is ever pending; the spinner shows
	 * during the 40 s wait.
	 */
	protected void startbrowserViewHandler() {
		stopbrowserViewHandler();
		startActivityIndicatorAnimation(activityIndicator);
		browserViewHandler.postDelayed(browserViewRunnable, 40*1000);
	
	}

	public void stopbrowserViewHandler() {
		MyLogger.e(this, "stopping browserViewHandler");
		browserViewHandler.removeCallbacks(browserViewRunnable);
	}

	/**
	 * The locale's country is looked up in the Activity's map of zone ids, and the device zone is
	 * added to the query only if it is in that list. The host must be a MainActivity.
	 */
	@SuppressWarnings("deprecation")
	private void initializeCountryCode() {
		countryCode = getResources().getConfiguration().locale.getCountry();

		boolean countryTimeZoneMatch = false;

		TimeZone tz = TimeZone.getDefault();
		String timezoneId = tz.getID();
		MyLogger.i("ViewFragment", "TimeZone: "+tz.getDisplayName(false, TimeZone.SHORT)+" Timezone id: "+timezoneId);

		String[] timeZone = (String[]) ((MainActivity)getActivity()).getCountryCodeMap().get(countryCode);

		if(countryCode != null){
			// countries missing from the map have no time zone list
			for(int i=0; timeZone != null && i<timeZone.length; i++){
				MyLogger.i("ViewFragment", " Timezone = "+timeZone[i]);
				if(timeZone[i].equals(timezoneId)){
					countryTimeZoneMatch = true;
				}

			}
			if(countryTimeZoneMatch)
				countrycodeInfo = "?countryCode="+countryCode+"&originalTimezoneString="+timezoneId;

			else
				countrycodeInfo = "?countryCode="+countryCode;
		}
	}

	/**
	 * Removing the runnable first keeps only one reveal pending, so the 3 s are counted from the
	 * latest progress-100 report.
	 */
	protected void startHandler() {
		stopHandler();
		handler.postDelayed(runnable, 3000);
	}

	public void stopHandler() {
		MyLogger.e(this, "stopping handler");
		handler.removeCallbacks(runnable);
	}

	/**
	 * Restarting replaces any earlier watchdog, so the 40 s count from the latest start.
	 */
	protected void startHandlerWebLoading() {
		MyLogger.e(this, "Starting handler WebLoading");
		stopHandlerWebLoading();
		handlerWebLoading.postDelayed(runnableWebLoading, 40*1000);
	}

	/**
	 * Counts 1 to 3 retry through retryConnection. Count 4 stops the load and shows the dialog,
	 * and so does every later count, because nothing resets the counter.
	 */
	protected void retyLoadingWebView() {
		errorCounter++;
		MyLogger.e(this, "retyLoadingWebView() errorCount = "+errorCounter);
		if(errorCounter <= 3)
			retryConnection();

		else{
			webView.stopLoading();
			webView.setVisibility(View.GONE);
			showNetworkConnectionDialog();
			// Set after the dialog, so later progress and finish callbacks of this WebView bail
			// out early.
			errorOccured = true;
		}
	}

	public void stopHandlerWebLoading() {
		MyLogger.e(this, "stopping handler WebLoading");
		
		handlerWebLoading.removeCallbacks(runnableWebLoading);
	}
	
	
	/**
	 * The page is hidden behind the spinner during the 20 s wait before loadFragment.
	 */
	protected void startProductListHandler() {
		MyLogger.e(this,"start productListHandler");

		stopProductListHandler();
		webView.setVisibility(View.GONE);
		startActivityIndicatorAnimation(activityIndicator);
		productListHandler.postDelayed(productListRunnable, 20*1000);
	}

	public void stopProductListHandler() {
		MyLogger.e(this,"stopping productListHandler");

		productListHandler.removeCallbacks(productListRunnable);
	}

	/**
	 * If the selected product, matched by service name, is in the refreshed list, a new browser
	 * fragment opens at its fresh URL. If not, the tagged browser fragment is finished and the
	 * product list fragment takes its place. In both cases the SSID-changed flag is cleared and
	 * this fragment's views are restored.
	 */
	protected void loadFragment() {
		boolean isProductLoaded = false;
		String urlToBeLoaded = null;
		BaseFragment browserView = (BaseFragment) getFragmentManager().findFragmentByTag("browserViewFragment");
		ArrayList<IProduct> products = SetupController.getSharedInstance().getProductsList();
		IProduct productSelected = SetupController.getSharedInstance().getselectedProduct();
		
		MyLogger.d(this, "*loading productList = "+products);
		
		for (int i=0; i< products.size();i++){
			if(products.get(i).getServiceName().equals(productSelected.getServiceName())){
				isProductLoaded = true;
				urlToBeLoaded = getUrlForProduct(products.get(i));
				urlToWebPage = urlToBeLoaded;
				productSelected = products.get(i);
			}
		}

		MyLogger.d(this, "isProductLoaded = "+isProductLoaded);

		if(isProductLoaded){
			SetupController.getSharedInstance().setSelectedProduct(productSelected);

			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			BrowserViewFragment productFragment;

			urlToWebPage = urlToBeLoaded;
			productFragment = BrowserViewFragment.newInstance(urlToBeLoaded);

			transaction.replace(R.id.bottom_fragment_layout, productFragment, "browserViewFragment");

			transaction.commitAllowingStateLoss();

		}else{
			
			// The tagged fragment may be this one; finishing it stops its load and pending timers
			// before the replacement.
			if(browserView != null)
				((BrowserViewFragment) browserView).finishWebView();
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			Fragment productViewFragment = ViewFragment.newInstance(); 
			transaction.replace(R.id.bottom_fragment_layout, productViewFragment, "productViewFragment");
			transaction.commitAllowingStateLoss();

		}
		// Cleared so that further Wi-Fi events do nothing until the flag is set again.
		SetupController.getSharedInstance().setSSIDChanged(false);
		activityIndicator.setVisibility(View.GONE);
		activityIndicator.clearAnimation();
		webView.setVisibility(View.VISIBLE);

	}



	@Override
	public void onDestroy() {
		// Delayed loads and timeouts must not run once the fragment is gone.
		stopbrowserViewHandler();
		stopHandler();
		stopHandlerWebLoading();
		stopProductListHandler();
		super.onDestroy();
	}

	/**
	 * Stops the current load and the reveal and watchdog timers; it also blocks later injection
	 * through webViewFinished.
	 */
	public void finishWebView() {

		webViewFinished = true;

		if(webView != null)
			webView.stopLoading();

		stopHandler();
		stopHandlerWebLoading();
	}

	public void backWebView(){
		MyLogger.d(this, " in backWebView");


		// With history, it goes back and marks the static flag so onPageFinished covers and
		// reloads the earlier page. Without history, it calls BaseFragment's onBackPressed
		// directly, not this class's override.
		if(webView.canGoBack()){
			isBackPressed = true;

			MyLogger.d(this, " in if block canGoBack");

			webView.goBack();
			MyLogger.d(this, " after GoBack");


		}else{
			MyLogger.d(this, " in else block canGoBack");

			super.onBackPressed();

		}
	}




	@Override
	public void onBackPressed() {
		// The superclass handler runs before the history check, and runs once more when there is
		// no history.
		super.onBackPressed();
		MyLogger.d(this, "BrowserViewFragment-**onBackPressed");
		if(webView.canGoBack()){
			MyLogger.d(this, " onBackPressed** in if block canGoBack");


			webView.goBack();

			MyLogger.d(this, "onBackPressed** after GoBack");

		}else{
			MyLogger.d(this, " onBackPressed** in else block canGoBack");

			super.onBackPressed();

		}
	}

	/**
	 * Acts only on a completed load. It clears the error flag and firstTime so the spinner and
	 * watchdog start again, and stops pending timers; errorCounter is kept, so after the dialog
	 * has shown, the next error shows it again without retries.
	 */
	public void refreshWebView(){
		MyLogger.e(this, "Refresh clicked");

		if(webView != null 
				&& webView.getProgress() == 100){
			errorOccured = false;
			firstTime = true;

			MyLogger.e(this, "in Reload webview progress = "+webView.getProgress());

			stopHandler();
			stopHandlerWebLoading();
			webView.reload();
		}
	}

	public void startActivityIndicatorAnimation(ImageView activityIndicator){


		MyLogger.e(this, "ActivityIndicator ***STARTED");
		activityIndicator.setVisibility(View.VISIBLE);
		activityIndicator.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));

		// One full turn about the image centre every 1700 ms, at constant speed, repeating until
		// clearAnimation.
		activityIndicatorAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, (float) 0.5,
				Animation.RELATIVE_TO_SELF, (float) 0.5);
		activityIndicatorAnimation.setRepeatCount(Animation.INFINITE);
		/*
		 * Animation.INFINITE = LOOP, value less than 0 results in infinite loop
		 */
		activityIndicatorAnimation
		.setInterpolator(new LinearInterpolator());
		activityIndicatorAnimation.setDuration(1700); // In ms
		activityIndicator.startAnimation(activityIndicatorAnimation);


	}

	@Override
	public void wifiStateChanged(boolean networkAvailable) {
		MyLogger.e(this, "wifiStateChanged isConnected = "+networkAvailable+" ssid Changed = "+SetupController.getSharedInstance().getSSIDChanged());
		// Acts only when the SSID-changed flag is set and the network is up; loadFragment clears
		// the flag.
		if(SetupController.getSharedInstance().getSSIDChanged() 
				&& networkAvailable){

			startProductListHandler();
		}

	}

	/**
	 * Stops both timers, then shows a non-cancelable dialog only when the Activity exists, the app
	 * is in the foreground and no dialog with that tag is present. An IllegalStateException from
	 * showing after the state is saved is caught and logged.
	 */
	public void showNetworkConnectionDialog(){
		MyLogger.e(this, "showNetworkConnectionDialog");
		stopHandler();
		stopHandlerWebLoading();
		
		try{
		if(activity != null 
				&& !BeoSetup.isApplicationBroughtToBackground(activity)){
			DialogFragment networkDialogFragment = (DialogFragment) ((FragmentActivity)activity).getSupportFragmentManager()
					.findFragmentByTag("NetworkConnectionDialog");
			if(networkDialogFragment == null){
				NetworkConnection networkFragment = NetworkConnection.newInstance();
				networkFragment.setCancelable(false);
				FragmentManager fragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
				networkFragment.show(fragmentManager, "NetworkConnectionDialog");
			}
		}
		}catch(IllegalStateException e){
			MyLogger.e(this, "caught IllegalStateException");
		}


	}

	/**
	 * The request runs off the UI thread, and its result arrives at an unknown time; if progress
	 * reaches 100 first, versionNumer is still 0 and the injection conditions pass.
	 */
	public void getWebPagesVersion() {

		MyLogger.e(this, "getWebPagesVersion");

		Thread myThread = new Thread()
		{
			public void run() 
			{
				HttpClient mClient = new DefaultHttpClient();
				HttpResponse res = null;

				// The country query of the page's address goes after the path, so it is left out here.
				HttpGet get = new HttpGet(urlToWebPage.split("\\?")[0]+"/version");
				try { 
					res = mClient.execute(get);
				} catch (Exception e) {
					MyLogger.e(this, "exception http");

					e.printStackTrace();
				} 
				if(res != null){
					String stringResponse = entityToString(res.getEntity());
					int versionPos = 0;
					MyLogger.i(this, "response = "+stringResponse);

					String[] tokens = stringResponse.split(" ");
					// Searches from the last token down to index 1 for "version", and the number
					// is the token two places after it. For "release version : 292", the result is
					// 292. If it is not found, versionPos stays 0 and tokens[2] is tried; if
					// parsing fails, the old value remains.
					for (int i=tokens.length-1; i>0; i--){
						if (tokens[i].equals("version")){
							versionPos = i;
							break;
						}

					}
					try{
						versionNumer = Integer.parseInt(tokens[versionPos+2]);
						MyLogger.i(this, "version number = "+tokens[versionPos+2]);
					}catch (NumberFormatException ex) {
						MyLogger.e(this, "NumberFormatException has occurred");                                                    
					}catch (ArrayIndexOutOfBoundsException ex) {
						MyLogger.e(this, "no version number in the response");
					}
				}
			}

		};
		myThread.start();
	}


}
