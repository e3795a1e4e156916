package com.braranix.beoSetup;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.garvilin.BeoSetup.R;
import com.braranix.beoSetup.dialogs.HttpAuthenticationDialog;
import com.braranix.beoSetup.dialogs.NetworkConnection_Tablet;

import java.util.ArrayList;
import java.util.TimeZone;

public class BrowserViewFragment_tablet extends BaseFragment {

	/**
	 * firstTime makes the early-progress block run once per load. errorOccured stops all progress
	 * handling after the retries run out. webViewFinished, set once the page is finished with, only
	 * stops startHandler from being called on progress above 20.
	 */
	private boolean firstTime = true, errorOccured = false, webViewFinished = false;
	/**
	 * Set to false when a load error or the 30-second timeout fires, and never set back to true
	 * here.
	 */
	public boolean isNetwork = true;
	/**
	 * Activity kept from onAttach; the spinner and the dialog need it for resources and the
	 * support fragment manager, and the dialog is skipped while it is null.
	 */
	private Activity act;
	/**
	 * errorCounter counts retries for the fragment's whole life and is not reset here; progressVal
	 * is the last progress seen and is only logged.
	 */
	private int errorCounter = 0, progressVal;
	private RotateAnimation activityIndicatorAnimation;
	private ImageView activityIndicator;
	private WebView webView;
	private static String urlToWebPage, urlToBeCompared;
	/**
	 * countrycodeInfo is appended to every URL this class builds; countryCode is stored from the
	 * locale but not used to build URLs.
	 */
	private String countryCode = "", countrycodeInfo = "";
	/**
	 * Static listener, told each time onCreateView inflates this view.
	 */
	static IFragmentLoadListener fragmentLoadListener = null;
	private View touch_view;
	private DetailedFragment detailedFragment;

	/**
	 * Leaves the static page URL as an earlier newInstance(url) set it, or null if none did.
	 */
	public static BrowserViewFragment_tablet newInstance() {
		BrowserViewFragment_tablet f = new BrowserViewFragment_tablet();
		return f;
	}
	
	/**
	 * Stores the URL in a static field rather than in arguments, so the last call wins for every
	 * instance.
	 */
	public static BrowserViewFragment_tablet newInstance(String url) {
		BrowserViewFragment_tablet f = new BrowserViewFragment_tablet();
		urlToWebPage = url;
		return f;
	}
	
	public static void setObserver(IFragmentLoadListener iObserver)
	{
		fragmentLoadListener = iObserver;
	}

	@Override
	public void onStart() {
		MyLogger.d(this,"onStart()");
	    super.onStart();
	}
	
	/**
     * Called when the fragment is visible to the user and actively running.
     * This is generally
     * tied to {@link Activity#onResume() Activity.onResume} of the containing
     * Activity's lifecycle.
     */
	@Override
	public void onResume() {
		MyLogger.d(this,"onResume()");
		super.onResume();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLogger.i(this,this + ": onCreate()");
        /*
		 * Set this flag to true so that the retained
		 * fragment is not destroyed when the activity changes it's orientation
		 */
        setRetainInstance(true);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		MyLogger.d(this,"OnCreateView()");
		final View root = inflater.inflate(R.layout.webview_fragment_tablet, container, false);
		if(fragmentLoadListener != null)
		{
			fragmentLoadListener.onFragmentLoad(IFragmentLoadListener.FragmentLoadId.BROWSER_VIEW_TABLET);
		}
		
		touch_view	=	root.findViewById(R.id.touch_detect);	
		
		// Returns false, so the touch is not consumed and still reaches the views below; the host
		// must be a BrowserViewActivity for the cast to work.
		touch_view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				((BrowserViewActivity)getActivity()).hideTabActionBar();
				MyLogger.e("Check", "Check expandableList menu");
				return false;
			}
		});

		
		// lets set UI elements to be used such as webView
		activityIndicator = (ImageView) root
				.findViewById(R.id.activityIndicatorTablet);
		webView = (WebView) root.findViewById(R.id.webView1Tablet);
		
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		/* enable the pop-up windows in webview */
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		webView.setWebChromeClient(new WebChromeClient() {

			 @Override
	          // href="xxx.xxx" target="_blank" 
	          // window.open(..)
	          public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

	             return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);

	          }

	          @Override
	          public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result)
	          {
	              return super.onJsAlert(view, url, message, result);

	          }
	          
	          @Override
		        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		           MyLogger.e(this, "onConsoleMessage val = "+consoleMessage.message());
		           return super.onConsoleMessage(consoleMessage);
		        }
	          
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				MyLogger.e(this, "onProgressChanged val = "+newProgress);
				// Once the retries are used up, every progress update just keeps the spinner
				// hidden and both timers cancelled.
				if(errorOccured)
				{
					MyLogger.e(this, "RETURNING FROM onProgressChanged()");
					activityIndicator.setVisibility(View.GONE);
					activityIndicator.clearAnimation();
					stopHandler();
					stopHandlerWebLoading();
					return;
				}
				// At the start of a load, hide the page, show the spinner and arm the 30-second
				// timeout, unless the device type is BLC, in which case the page stays visible.
				// firstTime is cleared either way, so this block runs once until the reveal
				// runnable or refreshWebView sets it again.
				if (newProgress <= 20 && firstTime) {
					Product product = (Product)SetupController.getSharedInstance().getselectedProduct();
					if(!product.getDeviceType().equals("BLC"))
					{
						startHandlerWebLoading();
						webView.setVisibility(View.GONE);
						MyLogger.d(this, "onProgressChanged() starting indicator");
						startActivityIndicatorAnimation(activityIndicator);
					}
					firstTime = false;
				}
				// Each update above 20 cancels the timeout and restarts the 1.5-second reveal. For
				// example, updates at 40, 80 and 100 spaced 0.5 s apart reveal the page 1.5 s
				// after the update at 100.
				if (newProgress > 20) {
					stopHandlerWebLoading();
					if(!webViewFinished)
						startHandler();
				}
				progressVal = newProgress;
				super.onProgressChanged(view, newProgress);
			}
			
			 @Override
			 public void onRequestFocus(WebView view) {
				 MyLogger.e(this, "onRequestFocus ******");
				 super.onRequestFocus(view);
				 
			 }			
		});
		

		webView.setWebViewClient(new WebViewClient() {
			
			private HttpAuthenticationDialog mHttpAuthenticationDialog;
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean overrideUrlLoading = false;
				MyLogger.e(this,"shouldOverrideUrlLoading url = "+url+" ulrToBeCompared = "+urlToBeCompared);
				if (url != null
						&& url.startsWith(urlToBeCompared)) {
					overrideUrlLoading = false;
				} else {
					MyLogger.e(this,"shouldOverrideUrlLoading url = "+url);
					try {
						// If no app can open the URL the error is only logged; the link still
						// counts as handled.
						view.getContext().startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						MyLogger.e(this, "no app opens "+url);
					}
					overrideUrlLoading = true;
				}
				return overrideUrlLoading;
			}
 
			@Override
			public void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler, String host, String realm) {
				MyLogger.d(this, "onReceivedHttpAuthRequest  ph");
				mHttpAuthenticationDialog = new HttpAuthenticationDialog(getActivity(), host, realm);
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
				MyLogger.d(this, "onPageStarted()");
				Product product = (Product)SetupController.getSharedInstance().getselectedProduct();
				// Hides the page at every page start except for BLC devices; the progress-driven
				// reveal runnable shows it again.
				if(!product.getDeviceType().equals("BLC"))
				{
					webView.setVisibility(View.GONE);
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				MyLogger.e(this, "Page finished browser");
				Product product = (Product)SetupController.getSharedInstance().getselectedProduct();
				product.getDeviceType().equals("BLC");

				super.onPageFinished(view, url);        
				// Clears the WebView cache, disk files included, after every finished page, so the
				// next load fetches again from the product.
				view.clearCache(true);   
			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				MyLogger.e(this, "SSL ERROR OCCUREDDDD");
				
				
				super.onReceivedSslError(view, handler, error);
			}
			
			@Override
			public void onLoadResource(WebView view, String url) {
					super.onLoadResource(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				MyLogger.e(this,"onReceivedError");
				// Every reported error counts toward the three retries.
				retyLoadingWebView();
				isNetwork = false;
			}
		});

		// Built from the selected product's host without its port; the first load uses the URL
		// given to newInstance.
		urlToBeCompared="http://"+SetupController.getSharedInstance().getselectedProduct().getHostAddress();
		webView.loadUrl(urlToWebPage);
		webView.setBackgroundColor(Color.BLACK);
		return root;
	}
	
	private Handler handler = new Handler();
	/**
	 * Reveal runnable: hides the spinner, shows the page and re-arms firstTime for the next load.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			MyLogger.e(this, "onPageFinished() stopping indicator");
			activityIndicator.setVisibility(View.GONE);
			activityIndicator.clearAnimation();
			webView.setVisibility(View.VISIBLE);
			firstTime = true;
		}
	};

	protected void startHandler() {
		MyLogger.e(this, "Starting handler");
		// Cancelling first keeps at most one reveal queued, and each call pushes it back by the
		// full 1.5 s.
		stopHandler();
		handler.postDelayed(runnable, 1500);
	}

	public void stopHandler() {
		MyLogger.e(this, "stopping handler");
		handler.removeCallbacks(runnable);
	}
	
	private Handler handlerWebLoading = new Handler();
	/**
	 * Runs 30 s after a load starts; if progress has not reached 100 by then, the load counts as a
	 * failure.
	 */
	private Runnable runnableWebLoading = new Runnable() {
		
		@Override
		public void run() {
			MyLogger.e(this, "WebLoading handler");
			if(webView.getProgress() < 100)
			{
				MyLogger.e(this, "WebView not loaded after 30 sec");
				isNetwork = false;
				retyLoadingWebView();
			}
		}
	};

	protected void startHandlerWebLoading() {
		MyLogger.e(this, "Starting handler WebLoading");
		// Cancelling first keeps one timeout queued, counted from the latest start.
		stopHandlerWebLoading();
		handlerWebLoading.postDelayed(runnableWebLoading, 30000);
	}
	
	/*
	 * Retries loading the page; after three failed attempts the network
	 * connection dialog is shown instead.
	 */
	protected void retyLoadingWebView()
	{
		errorCounter++;
		MyLogger.e(this,"retyLoadingWebView() errorCount = "+errorCounter);
		// The counter goes up before the check, so calls 1 to 3 retry and call 4 shows the dialog.
		// errorOccured then makes onProgressChanged stop the spinner and the timers.
		if (errorCounter <= 3) {
			retryConnection();
		}
		else
		{
			webView.stopLoading();
			webView.setVisibility(View.GONE);
			showNetworkConnectionDialog();
			errorOccured = true;
		}
	}
	
	/*
	 *		** This is to check for WiFi connectivity
	 */
	private void retryConnection() {
		boolean isWifiEnabled;	
		isWifiEnabled = SetupController.getSharedInstance().getWifiEnabled();
		MyLogger.e(this,"retryConnection() isWifiEnabled= "+isWifiEnabled);
		// With Wi-Fi off it calls back into retyLoadingWebView, which counts again. A single
		// failure therefore runs through the remaining retries to the dialog; for example, from a
		// count of 1 it goes to 2, 3, 4 and then the dialog.
		if(isWifiEnabled)
		{
			loadWebPage();
		}
		else
		{
			retyLoadingWebView();
		}
	}
	
	/**
	 * Looks the selected product up again in the current list by service name and stores the
	 * match, so the URL uses the list's current host and port.
	 */
	private void loadWebPage() {
		getFragmentManager()
				.beginTransaction();
		String url = null;
		IProduct productSelected = SetupController.getSharedInstance().getselectedProduct();
		
		initializeCountryCode();
		ArrayList<IProduct> productList = SetupController.getSharedInstance().getProductsList();
		IProduct updatedProduct = null;
		MyLogger.d(this,"productList = "+productList);
		
		for(int i =0; i <productList.size() ; i++)
		{
			
			// If several entries share the service name, the last one wins.
			if(productList.get(i).getServiceName().equals(productSelected.getServiceName()))
			{
				updatedProduct = productList.get(i);
				SetupController.getSharedInstance().setSelectedProduct(updatedProduct);
				
				//whether default port is taken or not.
				String portToBeAppended = null;
				int port = updatedProduct.getPortNumber();
				if(port != 80)
				{
					portToBeAppended = ":"+port;
				}
				if (portToBeAppended != null) {
						url = "http://" + updatedProduct.getHostAddress()
								+ portToBeAppended + countrycodeInfo;
				} else {
						url = "http://" + updatedProduct.getHostAddress()
								+ countrycodeInfo;
				}
				MyLogger.i(this, "url for browser view = " + url);
			}
		}
		// No match, or no WebView yet, counts as another failure. On a match the URL is passed to
		// BrowserViewActivity, and loadFragment looks the product up again and loads the rebuilt
		// URL.
		if(url != null && webView != null){
			if(updatedProduct != null){
				urlToBeCompared = "http://"+updatedProduct.getHostAddress();
			}
					BrowserViewActivity.setWebUrl(url);
					urlToWebPage = url;
					loadFragment();
					
				
		}else
			retyLoadingWebView();
		
		
	}
	
	public void stopHandlerWebLoading() {
		MyLogger.e(this, "stopping handler WebLoading");
		handlerWebLoading.removeCallbacks(runnableWebLoading);
	}
	
	private void initializeCountryCode() {		
		countryCode = getResources().getConfiguration().locale.getCountry();
		TimeZone timeZone = TimeZone.getDefault();
		String timezoneID = timeZone.getID();
		
		// The suffix comes from DetailedFragment's static getter; the time zone is only logged.
		countrycodeInfo = DetailedFragment.getcountrycodeInfo();
		MyLogger.i("BrowserViewFragment_Tablet", "TimeZone: "+timeZone.getDisplayName(false, TimeZone.SHORT)+ " Timezone id: "+timezoneID+" countrycodeInfo = "+countrycodeInfo);
		
	}
	
	/**
	 * After this, progress above 20 no longer schedules the reveal; webViewFinished is not cleared
	 * anywhere here.
	 */
	public void finishWebView() {
		webViewFinished = true;
		if(webView != null)
			webView.stopLoading();
		stopHandler();
		stopHandlerWebLoading();
	}
	
	public void refreshWebView()
	{
		MyLogger.e(this, "refresh clicked = "+webView.getProgress());
		MyLogger.e(this, "onprogresschanged prog = "+progressVal);
		// Reloads only once the previous load reached 100, and otherwise does nothing.
		// errorCounter keeps its value, so after three earlier failures the next one goes straight
		// to the dialog.
		if(webView != null)
			if(webView.getProgress() == 100)
			{
				errorOccured = false;
				firstTime = true;
				MyLogger.e(this, "in Reload webview progress = "+webView.getProgress());
				stopHandler();
				stopHandlerWebLoading();
				webView.reload();
			}
	}
	
	
	
	@Override
	public void onAttach(Activity activity) {
		act = activity;
		super.onAttach(activity);
	}
	
	/**
	 * Needs act from onAttach. It turns the view once every 1.7 s about its centre until
	 * clearAnimation is called, and each call starts a new animation in place of the running one.
	 */
	public void startActivityIndicatorAnimation(ImageView activityIndicator) {
		activityIndicator.setVisibility(View.VISIBLE);
		MyLogger.e(this, "act "+act);
			activityIndicator.setBackgroundColor(act.getResources().getColor(
				android.R.color.transparent));

		activityIndicatorAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		activityIndicatorAnimation.setRepeatCount(Animation.INFINITE);
		activityIndicatorAnimation.setInterpolator(new LinearInterpolator());
		activityIndicatorAnimation.setDuration(1700);

		activityIndicator.startAnimation(activityIndicatorAnimation);
	}
	
	public void showNetworkConnectionDialog() {
		
		MyLogger.e(this, "showNetworkConnectionDialog");
		stopHandler();
		stopHandlerWebLoading();
		if(act != null)
		{
	        DialogFragment mDialogFrag = (DialogFragment) ((FragmentActivity)act).getSupportFragmentManager()
	            .findFragmentByTag(Constants.NETWORK_CONNECTION_TABLET_DIALOG);
	            
	        // Looks the dialog up by tag first, so repeated failures don't stack copies; because
	        // it is not cancelable, back or outside taps don't close it.
	        if (mDialogFrag == null) 
	        {
	            final NetworkConnection_Tablet dialogFrag = NetworkConnection_Tablet.newInstance();
	            dialogFrag.setCancelable(false);
	           
	            dialogFrag.show(((FragmentActivity)act).getSupportFragmentManager(), Constants.NETWORK_CONNECTION_TABLET_DIALOG);
	        }
		}
        
	}

	@Override
	public void wifiStateChanged(boolean isConnected)
	{
		MyLogger.e(this, "wifiStateChanged isConnected = "+isConnected+"  SSID changed = "+SetupController.getSharedInstance().getSSIDChanged());
		// The SSID flag is cleared again by loadFragment once the reload runs.
		if(isConnected && SetupController.getSharedInstance().getSSIDChanged())
		{
			startLoadFragmentHandler();
		}
	}
	
	private Handler loadFragmentHandler = new Handler();
	private Runnable loadFragmentRunnable = new Runnable() {

		@Override
		public void run() {
			MyLogger.e(this, "--inside loadFragmentRunnable");
			loadFragment();
		}
	};

	private void startLoadFragmentHandler() {
		MyLogger.e(this, "start LoadFragmentHandler");
		stopLoadFragmentHandler();
		// Hides the page and shows the spinner at once. Cancelling first means repeated connect
		// events lead to a single reload, 15 s after the last event.
		webView.setVisibility(View.GONE);
		startActivityIndicatorAnimation(activityIndicator);
		loadFragmentHandler.postDelayed(loadFragmentRunnable, 15000);
	}
	
	private void stopLoadFragmentHandler() {
		MyLogger.e(this, "stopping productListHandler");
		loadFragmentHandler.removeCallbacks(loadFragmentRunnable);
	}

	@Override
	public void onDestroy() {
		// The delayed reload, reveal and timeout must not run once the fragment is gone.
		stopLoadFragmentHandler();
		stopHandler();
		stopHandlerWebLoading();
		super.onDestroy();
	}
	
	/**
	 * Finds the selected product in the list by service name, with the last match winning, and
	 * loads its rebuilt URL; if the product is no longer listed, the host activity is finished.
	 * Either way the SSID flag is cleared, the spinner is hidden and the page is shown.
	 */
	protected void loadFragment() {
		IProduct productSelected = SetupController.getSharedInstance().getselectedProduct();
		
		boolean isProductInList = false;
		ArrayList<IProduct> productList = SetupController.getSharedInstance().getProductsList();
		
		MyLogger.d(this,"*loading productList = "+productList);
		
		for(int i =0; i <productList.size() ; i++)
		{
			
			if(productList.get(i).getServiceName().equals(productSelected.getServiceName()))
			{
				isProductInList = true;
				urlToWebPage = getUrlForProduct(productList.get(i));
				productSelected = productList.get(i);
			}
		}
		MyLogger.d(this, "isProductInList = "+isProductInList+" urlToWebPage ="+urlToWebPage);
		
		if(isProductInList){
                SetupController.getSharedInstance().setSelectedProduct(productSelected);
				
				WebSettings settings = webView.getSettings();
				settings.setAllowFileAccess(true);
				webView.stopLoading();
				// Stops any load in progress and resets the link prefix to the product's current
				// host before loading.
				urlToBeCompared = "http://"+productSelected.getHostAddress();
				webView.loadUrl(urlToWebPage);
			}
		else
		{
			getActivity().finish();
		}
		
		SetupController.getSharedInstance().setSSIDChanged(false);
		activityIndicator.setVisibility(View.GONE);
		activityIndicator.clearAnimation();
		webView.setVisibility(View.VISIBLE);
	}
	
	private String getUrlForProduct(IProduct updatedProduct) {
		String url = null;
		initializeCountryCode();
		//whether default port is taken or not.
			String portToBeAppended = null;
			int port = updatedProduct.getPortNumber();
			if(port != 80)
			{
				portToBeAppended = ":"+port;
			}
			if (portToBeAppended != null) {
					url = "http://" + updatedProduct.getHostAddress()
							+ portToBeAppended + countrycodeInfo;
			} else {
					url = "http://" + updatedProduct.getHostAddress()
							+ countrycodeInfo;
			}
			MyLogger.i(this, "url for browser view = " + url);
			
		return url;
	}

}
