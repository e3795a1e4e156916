/*
 * Shows the discovered products as an alphabetical list and opens a product's web page when it is
 * tapped. setList copies the controller's product list into tempArrayList, sorts it by service
 * name and binds it through ListArrayAdapter. addData, removeData and clearData then edit that
 * same list on the UI thread and notify the adapter. A tap builds an http URL from the product's
 * host, its port and the country query string made by initializeCountryCode, then puts a browser
 * fragment in the bottom container. The two labels open the setup guide or learn-more fragments,
 * and onResume and checkWifi show or hide the Wi-Fi prompt based on the controller's flag.
 */
package com.braranix.beoSetup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;
import com.braranix.beoSetup.dialogs.ProgressIndicator;
import com.braranix.beoSetup.setup_guides.SetupGuideList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TimeZone;

public class ViewFragment extends BaseFragment {

	/**
	 * Set in onAttach. onCreateView casts it to MainActivity, so the host activity has to be a
	 * MainActivity.
	 */
	private FragmentActivity act;
	private View view,touch_detect;
	private ListView productsList;
	private TextView setUpGuideLabel,learnMore;
	private View imageLine;
	private IProduct productSelected;
	private SetupGuideList setupGuideListFragment;
	private ListArrayAdapter adapter;
	private EnsureWifiPhoneView ensureWifiPhoneView;
	private boolean wifiEnabled;
	private ProgressIndicator progressIndicator;
	/**
	 * Static, so every instance shares one listener. Each onCreateView reports PRODUCT_VIEW_PHONE
	 * to it when it is set.
	 */
	static IFragmentLoadListener fragmentLoadListener = null;
	/**
	 * The sorted copy that the adapter is built on. Click positions index straight into it, and
	 * all later edits go through it on the UI thread.
	 */
	private ArrayList<IProduct> tempArrayList;
	private String countryCode = "";
	/**
	 * Query string added to every product URL. initializeCountryCode fills it; until then it stays
	 * empty.
	 */
	private String countrycodeInfo ="";
	
	/**
	 * Orders products by service name, ignoring case. Every add, remove and replace re-sorts with
	 * it so the list stays alphabetical.
	 */
	Comparator<IProduct> comparator = new Comparator<IProduct>() {
		public int compare(IProduct object1, IProduct object2) {
			return (object1.getServiceName().compareToIgnoreCase(object2.getServiceName()));
		}
	};
	
	/**
	 * Kept as a field so refreshCustomAdapter can post the same runnable each time. It only asks
	 * the list to redraw, for products that were changed in place.
	 */
	private Runnable updateCustomAdapter = new Runnable() {
		public void run() {
			MyLogger.e(this,"updateCustomAdapter CHECK");
			adapter.notifyDataSetChanged();
		}
	};
	
	static public ViewFragment newInstance() {
		ViewFragment f = new ViewFragment();
		return f;
	}
	
	static public void setObserver(IFragmentLoadListener iObserver){
		fragmentLoadListener = iObserver;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// setting the layout to the fragment
		view = inflater.inflate(R.layout.view_fragment,container, false);
		
		// Needs act from onAttach. Registers this fragment with the shared Wi-Fi prompt view so
		// that view can call back into it.
		ensureWifiPhoneView = ((MainActivity)act).getEnsureWifiPhoneView();
		ensureWifiPhoneView.setBaseFragmentReference(this);
		
		String SourceSansPro = getResources().getString(R.string.SourceSansPro);
        String SourceSansProBold = getResources().getString(R.string.SourceSansPro_BOLD);
        // The font size is stored as a string resource and parsed here. A value that is not an
        // integer throws NumberFormatException and view creation fails.
        Integer fontSize = Integer.parseInt(getResources().getString(R.string.LABEL_FONTSIZE));
       
        Typeface regularFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/"+SourceSansPro);
        Typeface boldFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/"+SourceSansProBold);
        
        TextView text1 = (TextView)view.findViewById(R.id.setupGuide);
        text1.setTypeface(boldFace);
        text1.setTextSize(fontSize);
        
        TextView text2 = (TextView)view.findViewById(R.id.learnMore);
        text2.setTypeface(boldFace);
        text2.setTextSize(fontSize);
        
        TextView text3 = (TextView)view.findViewById(R.id.message);
        text3.setTypeface(regularFace);
        text3.setTextSize(fontSize);
        
        TextView text4 = (TextView)view.findViewById(R.id.productsFoundLabel);
        text4.setTypeface(boldFace);
        text4.setTextSize(fontSize);
		
		MyLogger.i(this,"onCreateView");
		
		productsList = (ListView) view.findViewById(R.id.productsList);
		setUpGuideLabel = (TextView) view.findViewById(R.id.setupGuide);
		learnMore = (TextView) view.findViewById(R.id.learnMore);

		if(fragmentLoadListener != null){
			fragmentLoadListener.onFragmentLoad(IFragmentLoadListener.FragmentLoadId.PRODUCT_VIEW_PHONE);
		}
		GlobalProperties.setSoundAndHapticFeedback(setUpGuideLabel);
		GlobalProperties.setSoundAndHapticFeedback(learnMore);
		GlobalProperties.setSoundAndHapticFeedback(productsList);
		// setList builds tempArrayList and the adapter before the listeners are set, because a
		// click reads tempArrayList by position.
		setList();
		setClickListeners();
		setItemClickListener();
		touch_detect = view.findViewById(R.id.touch_detect);
		// Returning false leaves the touch unconsumed, so views underneath still receive it; any
		// touch here only hides the action bar.
		touch_detect.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				MyLogger.d(this, "Check onTouch ");
				((MainActivity)getActivity()).hideActionBar();
				return false;
			}
		});
		
		// Fills countrycodeInfo for item clicks. It is recomputed each time the view is created,
		// so a change of locale or time zone takes effect the next time the view is built.
		initializeCountryCode();
		
		return view;
	}
	
	
	/**
	 * Builds the query string from the configured locale's country and the device's default time
	 * zone. Example: country US with zone America/Chicago, where the map lists several US zones
	 * including it, gives ?countryCode=US&originalTimezoneString=America%2FChicago. A country with
	 * only one listed zone, or a zone that is not listed, gives just ?countryCode=US.
	 */
	private void initializeCountryCode(){
		boolean isTimeZoneAvailable = false;
		countryCode = getResources().getConfiguration().locale.getCountry();
		
		TimeZone timeZone = TimeZone.getDefault();
		String timezoneID = timeZone.getID();
		MyLogger.e("ViewFragment", "TimeZone id: "+timezoneID);
		
		// Looks up the zones for the locale country; a country absent from the map has none and
		// gets the plain countryCode form.
		String [] timeZoneList = (String[]) ((MainActivity)getActivity()).getCountryCodeMap().get(countryCode);
				
		if (countryCode != null){
			// A null list skips the loop and leaves isTimeZoneAvailable false, so the length check
			// below only runs on a non-null list.
			for(int i = 0; timeZoneList != null && i < timeZoneList.length; i++){
				MyLogger.e("ViewFragment", " Timezone = "+timeZoneList[i]);
				if(timeZoneList[i].equals(timezoneID))
					isTimeZoneAvailable = true;
			}
			if (isTimeZoneAvailable && timeZoneList.length > 1){
				// The slash in the zone ID is percent-encoded so it stays inside a single query
				// value.
				timezoneID = timezoneID.replaceAll("/", "%2F");
				countrycodeInfo = "?" + "countryCode" + "=" + countryCode + "&" + "originalTimezoneString" + "=" + timezoneID;
			}else
				countrycodeInfo = "?" + "countryCode" + "=" + countryCode;
		}
		
	}
	
    public void setItemClickListener(){
    	productsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				
				// position indexes tempArrayList directly because that is the adapter's backing
				// list, so the tapped row and the product match.
				IProduct productSelected = tempArrayList.get(position);
				// The choice is stored in the shared controller before the browser opens.
				SetupController.getSharedInstance().setSelectedProduct(productSelected);
				
				int port = productSelected.getPortNumber();
				String portToBeAppended = null;
				String urlToWebPage;
				
				if(port != 80)
					portToBeAppended = ":"+port;
				
				if (portToBeAppended != null)
					urlToWebPage = "http://"+productSelected.getHostAddress()+portToBeAppended+countrycodeInfo;
				else
					urlToWebPage = "http://"+productSelected.getHostAddress()+countrycodeInfo;
				
				MyLogger.i(this, "url for browser view = "+urlToWebPage);
				
				BrowserViewFragment browserView = BrowserViewFragment.newInstance(urlToWebPage);
				FragmentTransaction trans = getFragmentManager().beginTransaction();
				// Replaces whatever is in the bottom container. The transaction is not added to
				// the back stack.
				trans.replace(R.id.bottom_fragment_layout,browserView,"browserViewFragment");
				trans.commit();
			}
		});
    }
    
    public void setClickListeners(){
    	
    	setUpGuideLabel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				MyLogger.i(this, "Setup guide clicked");
				
				// A new guide list instance is made on every tap and replaces the bottom
				// container, the same way the learn-more label does below.
				setupGuideListFragment = SetupGuideList.newInstance();
				FragmentTransaction trans = getFragmentManager().beginTransaction();
	            trans.replace(R.id.bottom_fragment_layout,setupGuideListFragment,"setupGuideListFragment");
	            trans.commit();
	            
			}
		});
    	
    	learnMore.setOnClickListener(new View.OnClickListener() {
   			
   			public void onClick(View v) {
   				MyLogger.i(this, "Software update guide clicked");
   				LearnMorePhoneFragment learnMorePhone = new LearnMorePhoneFragment();
   				FragmentTransaction trans = getFragmentManager().beginTransaction();
   				trans.replace(R.id.bottom_fragment_layout,learnMorePhone,"sw_updateListFragment");
   				trans.commit();
   			}
   		});
    }
	
	/**
	 * Copies the controller's list one element at a time, so sorting and later adds or removes
	 * change only this fragment's list and not the controller's. Calling it again throws away the
	 * old list and adapter and binds new ones.
	 */
	public void setList() {
		MyLogger.i(this, "no. of products = "+SetupController.getSharedInstance().getProductsList().size());
		ArrayList<IProduct> temproryArrayList = SetupController.getSharedInstance().getProductsList();
		MyLogger.d(this,"Executing setList tempArrayList1.size()-"+temproryArrayList.size());
		
		
		tempArrayList = new ArrayList<IProduct>();
		
		for(int index=0;index<temproryArrayList.size();index++){
			tempArrayList.add(index, temproryArrayList.get(index));
		}
		Collections.sort(tempArrayList, comparator);
		
		// ArrayAdapter keeps a reference to tempArrayList, not a copy. That is why the later
		// methods can edit the list and then just call notifyDataSetChanged.
		adapter = new ListArrayAdapter(getActivity(),tempArrayList);
		productsList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		
	}
	
	/**
	 * Posts to the UI thread because the list behind the adapter should only change there. The
	 * fragment must be attached, since getActivity supplies that thread. Products are matched by
	 * service name: a new name is added, and a known name with the same host and type is ignored.
	 */
	public void addData(Product product) {
		
		MyLogger.d(this,"CHECK addData-"+product.serviceName);
		// Copied into a final local so the anonymous runnable can capture it.
		final Product tempProduct = product;
		MyLogger.d(this,"BeoSetup New product added to list"+tempProduct.getDeviceType().toString());

			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					MyLogger.d(this,"CHECK addDataToAdapter-"+tempProduct.serviceName);
					Product checkProduct = findProductByName(tempProduct);
					
					if(checkProduct == null)
					{
						tempArrayList.add(tempProduct);
						Collections.sort(tempArrayList, comparator);
						adapter.notifyDataSetChanged();
					}
					else if(checkProduct != null)
					{
						// The same name, host address and device type count as the same device
						// found again, so the list is left unchanged.
						if(checkProduct.getHostAddress().compareTo(tempProduct.getHostAddress()) == 0
								&& checkProduct.getDeviceType().equals(tempProduct.getDeviceType()))
						{
							MyLogger.i(this, "Product already added to the list");
						}
						else
						{
							// A known name with a different host or type is swapped in only for
							// these device types, in place of the entry found under that name.
							if(tempProduct.getDeviceType() != null 
									&& (((tempProduct.getDeviceType().compareTo("A24") == 0)
									|| (tempProduct.getDeviceType().compareTo("EZ1") == 0)
									|| (tempProduct.getDeviceType().compareTo("A23+") == 0)
									|| (tempProduct.getDeviceType().compareTo("A29") == 0)
									|| (tempProduct.getDeviceType().compareTo("A23+MK2") == 0)
									|| (tempProduct.getDeviceType().compareTo("EZ1MK2") == 0)
									|| (tempProduct.getDeviceType().compareTo("BLC") == 0)
									|| (tempProduct.getDeviceType().compareTo("CA6") == 0)
									|| (tempProduct.getDeviceType().compareTo("S47") == 0)
									|| (tempProduct.getDeviceType().compareTo("567") == 0)
									|| (tempProduct.getDeviceType().compareTo("FS1") == 0)
									|| (tempProduct.getDeviceType().compareTo("FS2") == 0)
									|| (tempProduct.getDeviceType().compareTo("CA16") == 0)
									|| (tempProduct.getDeviceType().compareTo("BLGW") == 0))))
							{
								MyLogger.d(this,"New product added to list"+tempProduct.getDeviceType());
								// The new entry is added only if the old one was actually removed,
								// so this branch never leaves two entries under one name.
								boolean b = tempArrayList.remove(checkProduct);
								if(b){
									tempArrayList.add(tempProduct);
									Collections.sort(tempArrayList, comparator);
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
			});
	}
	
	/**
	 * List.remove matches by equals, so the Product passed in must equal the instance in the list.
	 * If nothing matches, the list stays as it was.
	 */
	public void removeData(Product product) {
		MyLogger.d(this,"CHECK removeData-"+product.serviceName);
		final Product tempRemoveProduct = product;
		getActivity().runOnUiThread(new Runnable() {

			public void run() {
				MyLogger.d(this,"CHECK removeDataToAdapter-"+tempRemoveProduct.serviceName);
				tempArrayList.remove(tempRemoveProduct);

				Collections.sort(tempArrayList, comparator);
				adapter.notifyDataSetChanged();

			}
		});
  }
	
	/**
	 * Empties only this fragment's list, on the UI thread. The controller's list is untouched, so
	 * a later setList brings the products back.
	 */
	public void clearData() {
		MyLogger.d(this,"clearing products list");
		getActivity().runOnUiThread(new Runnable() {

			public void run() {
				tempArrayList.clear();
				adapter.notifyDataSetChanged();

			}
		});
  }
	
	/**
	 * Row adapter over tempArrayList that draws each product's service name and an icon chosen by
	 * its device type.
	 */
	public class ListArrayAdapter extends ArrayAdapter<IProduct> {
		private final Context context;private final ArrayList<IProduct> values;
		public ListArrayAdapter(Context context, ArrayList<IProduct> arrayList) {
			super(context, R.layout.list_row_layout, arrayList);
			this.context = context;
			this.values = arrayList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is never reused. The bold
			// typeface is also loaded from assets for every row.
			View rowView = null;
			try{
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.list_row_layout, parent, false);
				
				String SourceSansProBold = getResources().getString(R.string.SourceSansPro_BOLD);
				Integer fontSize = Integer.parseInt(getResources().getString(R.string.LABEL_FONTSIZE));
				Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/"+SourceSansProBold);
		        
				TextView textView = (TextView) rowView.findViewById(R.id.rowTextView);
				textView.setTypeface(face);
				textView.setTextSize(fontSize);
				
				ImageView imageView = (ImageView) rowView.findViewById(R.id.rowImageView);
	
				textView.setText(values.get(position).getServiceName());
				
				// The cast assumes every entry is a Product. A ClassCastException, or a null
				// device type in the comparisons below, is caught by the catch block.
				Product product = (Product) values.get(position);
					
					// Types with no branch keep whatever image the row layout sets. Some types
					// share one icon, for example CA6 and 567.
					if (product.getDeviceType().compareTo("A24") == 0) {
						imageView.setImageResource(R.drawable.product_icon_a24);
					}
					else if (product.getDeviceType().compareTo("EZ1") == 0) {
						imageView.setImageResource(R.drawable.product_icon_ez1);
					}
					else if (product.getDeviceType().compareTo("A23+") == 0) {
						imageView.setImageResource(R.drawable.product_icon_a23);
					}
					else if (product.getDeviceType().compareTo("A29") == 0) {
						imageView.setImageResource(R.drawable.product_icon_a29);
					}
					else if (product.getDeviceType().compareTo("A23+MK2") == 0) {
						imageView.setImageResource(R.drawable.product_icon_a23);
					}
					else if (product.getDeviceType().compareTo("EZ1MK2") == 0) {
						imageView.setImageResource(R.drawable.product_icon_ez1);
					}
					else if ((product.getDeviceType().compareTo("EZ2") == 0) || 
							(product.getDeviceType().compareTo("EZ2MK2") == 0)) {
						imageView.setImageResource(R.drawable.product_icon_ez2);
					}
					else if (product.getDeviceType().compareTo("A9MK2") == 0) {
						imageView.setImageResource(R.drawable.product_icon_a29);
					}
					else if (product.getDeviceType().compareTo("BLC") == 0) {
						imageView.setImageResource(R.drawable.product_icon_blc);
					}
					else if (product.getDeviceType().compareTo("BLGW") == 0) {
						imageView.setImageResource(R.drawable.product_icon_blc);
					}
					else if (product.getDeviceType().compareTo("CA6") == 0) {
						imageView.setImageResource(R.drawable.product_icon_ca6);
					}
					else if (product.getDeviceType().compareTo("S47") == 0) {
						imageView.setImageResource(R.drawable.product_icon_s47);
					}
					else if (product.getDeviceType().compareTo("FS1") == 0) {
						imageView.setImageResource(R.drawable.product_icon_fs1);
					}
					else if (product.getDeviceType().compareTo("FS2") == 0) {
						imageView.setImageResource(R.drawable.product_icon_fs2);
					}
					else if (product.getDeviceType().compareTo("CA16") == 0) {
						imageView.setImageResource(R.drawable.product_icon_ca16);
					}
					else if (product.getDeviceType().compareTo("567") == 0) {
						imageView.setImageResource(R.drawable.product_icon_ca6);
					}
				
				// Only the first row shows its separator line. imageLine holds the most recent
				// such view that was found.
				if(position == 0){
					imageLine = rowView.findViewById(R.id.separator_line);
					if(imageLine != null){
						imageLine.setVisibility(View.VISIBLE);
					}
				}
				
			}catch(Exception e){
				// Any failure while filling the row is logged, and the row built so far is
				// returned, or null if inflation itself failed.
				MyLogger.e(this,"Exception ViewFragment getView-"+e);
			}
			return rowView;
		}

	}
	

	/**
	 * Linear search that returns the first entry whose service name matches exactly and
	 * case-sensitively, unlike the case-insensitive sort. Entries with a null name are skipped.
	 */
	private Product findProductByName(Product product) {
    	for(int index=0;index<tempArrayList.size();index++) {
    		if(tempArrayList.get(index).getServiceName() != null) {
	    		if(tempArrayList.get(index).getServiceName().compareTo(product.getServiceName()) == 0) {
	    				return (Product) tempArrayList.get(index);
	    			}
    		}
    	}
    	return null;
	}
	
	/**
	 * Needs the fragment attached; the redraw is posted to the UI thread.
	 */
	public void refreshCustomAdapter() {
		MyLogger.e(this,"refreshCustomAdapter");
		getActivity().runOnUiThread(updateCustomAdapter);		
	}
	
	/**
	 * Stores the activity for onCreateView, which the fragment lifecycle runs after attach.
	 */
	public void onAttach(Activity activity) {
		MyLogger.i(this,"onAttach CHECKKKKKKKKK");
		act = (FragmentActivity) activity;
		super.onAttach(activity);
	}
	
	
	@Override
	public void onResume() {
		MyLogger.d(this,"onResume()");
		super.onResume();
		// Each resume re-reads the Wi-Fi flag so the prompt matches the current state.
		showWifiDialog();
	}
	
	
	/**
	 * Shows the ensure-Wi-Fi view when the controller reports Wi-Fi off and hides it otherwise.
	 * ensureWifiPhoneView comes from onCreateView, so this needs the view to exist already.
	 */
	public void showWifiDialog(){
		wifiEnabled = SetupController.getSharedInstance().getWifiEnabled();
		MyLogger.e(this, "showWifiDialog isConnected = "+wifiEnabled);
		if(wifiEnabled == false){
			ensureWifiPhoneView.load();
		}
		else{
			ensureWifiPhoneView.unload();
		}
	}
	
	@Override
	public void checkWifi(){
		// Skipped when the fragment is detached, since the fragment manager comes from the
		// activity. Any progress dialog with the tag used by showProgressindicatorDialog is
		// dismissed before the Wi-Fi state is read again.
		if(getActivity() != null){
			DialogFragment fragment = (DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(
					"ProgressIndicatorDialog");
			
				if(fragment != null){
					fragment.dismiss();
				}
				
				showWifiDialog();
		}
		
	}
	
	/**
	 * The caller is marked ENSURE_WIFI before the dialog is shown, and the tag lets checkWifi find
	 * and dismiss it later.
	 */
	public void showProgressindicatorDialog(){
		progressIndicator = ProgressIndicator.newInstance();
		setFragment();
		progressIndicator.show(getFragmentManager(), "ProgressIndicatorDialog");
	}
	
	/**
	 * Does nothing until a progress indicator has been created.
	 */
	protected void setFragment(){
		if(progressIndicator != null){
			progressIndicator.setProgressIndicatorCaller(DetailedFragment.ProgressIndicatorCaller.ENSURE_WIFI);
		}
	}
	
	
	
}
