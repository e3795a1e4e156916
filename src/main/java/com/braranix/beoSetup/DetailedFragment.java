/*
 * Shows the products found on the network as an alphabetically sorted, clickable list with an
 * instruction header, and covers the screen with a Wi-Fi prompt while Wi-Fi is off. onCreateView
 * builds the view, copies the controller's product list through setList, and computes the static
 * country/time-zone query. Discovery callbacks then call addData, removeData and clearData, which
 * change the shared working list on the UI thread and refresh the adapter. A click stores the
 * chosen product in the controller and opens the browser activity on the product's address plus
 * that query. onResume, onPause and checkWifi show or hide the Wi-Fi overlay from the controller's
 * Wi-Fi flag.
 */
package com.braranix.beoSetup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The Detailed view fragment shows the list of all the Products obtained through different mechanisms of device discovery.
 */

public class DetailedFragment extends BaseFragment {

    /**
     * str holds the full instruction text from resources; temp holds the leading phrase that
     * replaceString shows in bold.
     */
    private String str, temp;
    private ProgressIndicator progressIndicator;

    /**
     * Tells the progress dialog which view opened it; setFragment passes DETAILED_FRAGMENT.
     */
    public enum ProgressIndicatorCaller {
        DETAILED_FRAGMENT, ENSURE_WIFI
    }
    private ProductListAdapter adapter;
    /**
     * Sorted working copy shown by the list; the adapter wraps this same object, so each change
     * must be followed by notifyDataSetChanged on the UI thread.
     */
    private ArrayList<IProduct> tempArrayList = null;
    private View imageLine;
    private TextView txt_view;
    private ListView list;
    private String countryCode = "";
    /**
     * Static, so the value survives across fragment instances; it stays "" until
     * initializeCountryCode finds the country in the activity's map.
     */
    private static String countrycodeInfo = "";

    private EnsureWifiTabletView ensureWifiView;
    private View view;
    private View touch_view;
    private boolean wifiEnabled;
    /** Sorts list Alphabetically **/
    Comparator<IProduct> comparator = new Comparator<IProduct>() {
        // Orders by service name ignoring case, so "kitchen" sorts before "Living Room".
        public int compare(IProduct object1, IProduct object2) {
            return object1.getServiceName().compareToIgnoreCase(object2.getServiceName());}
    };

    /** Creates a new instance of the fragment **/
    public static DetailedFragment newInstance() {
        DetailedFragment fragment = new DetailedFragment();
        return fragment;
    }

    public DetailedFragment() {
    }

    /**
     * Inflates the view, applies the fonts and assigns the data adapter for the product list
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MyLogger.d(this, "onCreateView");

        // Only logged here; initializeCountryCode reads the locale country again for the query.
        String country = getResources().getConfiguration().locale.getCountry();
        MyLogger.i("DetailedFragment", "Country code= "+country);

        view = inflater.inflate(R.layout.detailedfragment, container, false);
        // ensureWifiView must be assigned before showWifiDialog, which calls load or unload on it.
        ensureWifiView = (EnsureWifiTabletView)view.findViewById(R.id.ensure_wifi_tablet_view);
        ensureWifiView.setBaseFragmentReference(this);

        showWifiDialog();

        String BeoFont = getResources().getString(R.string.BEOFONT);
        Integer FontSize1 = Integer.parseInt(getResources().getString(R.string.TITLEFONTSIZE));
        Typeface normalface = Typeface.createFromAsset(getActivity().getAssets(),"fonts/" + BeoFont);
        String SourceSansPro = getResources().getString(R.string.SourceSansPro);
        Integer FontSize2 = Integer.parseInt(getResources().getString(R.string.LABEL_FONTSIZE));

        // Touching the content hides the tab action bar
        touch_view=view.findViewById(R.id.touch_view);
        touch_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ((MainActivity) getActivity()).hideTabActionBar();
                MyLogger.e("Check", "Check expandableList menu");
                // Returning false leaves the touch unconsumed, so the views under touch_view still
                // receive it.
                return false;
            }
        });

        Typeface lightface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + SourceSansPro);

        // The listener is static and set through setObserver; it is notified on each view
        // creation, only if registered beforehand.
        if (fragmentLoadListener != null){
            fragmentLoadListener.onFragmentLoad(IFragmentLoadListener.FragmentLoadId.PRODUCT_VIEW_TABLET);}

        txt_view = (TextView) view.findViewById(R.id.product_view_msg);
        TextView product_view_msg2 = (TextView) view.findViewById(R.id.product_view_msg2);
        product_view_msg2.setTypeface(normalface);
        product_view_msg2.setTextSize(FontSize1);

        TextView product_view_msg3 = (TextView) view.findViewById(R.id.product_view_msg3);
        product_view_msg3.setTypeface(lightface);
        product_view_msg3.setTextSize(FontSize2);

        TextView lightview = (TextView) view.findViewById(R.id.product_view_msg);
        lightview.setTypeface(lightface);
        lightview.setTextSize(FontSize2);

        list = (ListView) view.findViewById(R.id.list_of_product);
        GlobalProperties.setSoundAndHapticFeedback(list);
        list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // str must be loaded before the language branch below, which rewrites it.
        str = getActivity().getResources().getString(R.string.FIRST_TIME_SETUP_PLEASE_FOLLOW_STEPS);

        // setList needs list to be assigned above, since it installs the adapter on it.
        setList();

        String lang = Locale.getDefault().getLanguage();

        if (lang != null) {
            MyLogger.e(this, "Lang-" + lang);
            // For these languages the bold phrase comes from a resource, for ja, ko and zh the
            // text is shown without bold, and any other language uses the English phrase.
            if (lang.equalsIgnoreCase("da") || lang.equalsIgnoreCase("de") || lang.equalsIgnoreCase("es") ||
                    lang.equalsIgnoreCase("fr") || lang.equalsIgnoreCase("it") || lang.equalsIgnoreCase("nl") ||
                    lang.equalsIgnoreCase("ru") || lang.equalsIgnoreCase("sv")) {

                temp = getActivity().getResources().getString(R.string.TEMP_BOLD);
                replaceString(temp);

            } else if (lang.equalsIgnoreCase("ja") || lang.equalsIgnoreCase("ko") || lang.equalsIgnoreCase("zh")) {
                MyLogger.e(this, "Lang-" + lang);
                txt_view.setText(str);
            } else {
                temp = "For first-time setup,";
                replaceString(temp);
            }
        }
        // Runs last and requires the hosting activity to be a MainActivity, because of the cast
        // inside.
        initializeCountryCode();
        return view;
    }

    /**
     * Builds the country code (and time zone, if the country has several) query appended to the product URL
     */
    private void initializeCountryCode() {
        boolean isTimeZoneAvailable = false;
        countryCode = getResources().getConfiguration().locale.getCountry();
        TimeZone timeZone = TimeZone.getDefault();
        String timezoneID = timeZone.getID();
        // The map is keyed by country code and its value is cast to the array of time zone IDs for
        // that country.
        String[] countryTimeZone = (String[]) ((MainActivity) getActivity()).getCountryCodeMap().get(countryCode);

        // With no map entry countrycodeInfo is not touched, so it keeps the value from an earlier
        // instance or "".
        if (countryCode != null && countryTimeZone != null) {

            for (int i = 0; i < countryTimeZone.length; i++) {
                MyLogger.e("ViewFragment", " Timezone = " + countryTimeZone[i]);
                if (countryTimeZone[i].equals(timezoneID))
                    isTimeZoneAvailable = true;
                MyLogger.e("DetailedFragment", "--timezoneID = " + timezoneID);
            }

            // The zone is sent only when it is listed and the country has several zones; e.g.
            // country "US" with zone "America/New_York" listed among two or more gives
            // "?countryCode=US&originalTimezoneString=America%2FNew_York".
            if (isTimeZoneAvailable && countryTimeZone.length > 1) {
                timezoneID = timezoneID.replaceAll("/", "%2F");
                countrycodeInfo = "?countryCode=" + countryCode + "&originalTimezoneString=" + timezoneID;
            } else
                countrycodeInfo = "?countryCode=" + countryCode;
        }

        MyLogger.e("DetailedFragment", " Timezone id: " + timezoneID);
    }
    /**
     * Replace text with bold
     */

    private void replaceString(String temp) {

        // replace removes every occurrence of temp; if temp is absent the text is unchanged but
        // temp is still prepended in bold, e.g. "For first-time setup, follow the steps" becomes
        // "<b>For first-time setup,</b> follow the steps".
        str = str.replace(temp, "");
        txt_view.setText(Html.fromHtml("<b>" + temp + "</b>" + str));

    }
    /**
     * Displays list of all the Products
     */
    public void setList() {
        // Elements are copied into a new list, so later additions and removals here do not change
        // the controller's list.
        ArrayList<IProduct> tempArrayList1 = SetupController.getSharedInstance().getProductsList();
        MyLogger.d(this,"Executing setList tempArrayList1.size()-"+tempArrayList1.size());
        tempArrayList = new ArrayList<IProduct>();

        for (int i=0; i<tempArrayList1.size();i++){
            tempArrayList.add(i,tempArrayList1.get(i));
        }
        Collections.sort(tempArrayList, comparator);
        // A new adapter is made on each call, replacing any entries added since the last copy.
        adapter = new ProductListAdapter(getActivity(), tempArrayList);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The click handler is registered again after each reload.
        setItemClickListener();
    }

    /**
     * Adds new product to the List and Sorts the List Alphabetically
     */

    public void addData(final Product product){
        MyLogger.d(this,"CHECK addData");
        final Product tempProduct = product;

        // The list and adapter are changed on the UI thread; getActivity() must not be null when
        // this is called.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyLogger.d(this,"CHECK addDataToAdapter-"+tempProduct.serviceName);
                // Matching is by exact, case-sensitive service name, and the first entry with that
                // name is returned.
                Product checkProduct = findProductByName(tempProduct);
                if(checkProduct == null){
                    tempArrayList.add(tempProduct);
                    Collections.sort(tempArrayList, comparator);
                    adapter.notifyDataSetChanged();
                }else if(checkProduct != null){
                    // An entry with the same name, same host address and same device type counts
                    // as a duplicate and is ignored.
                    if(checkProduct.getHostAddress().compareTo(tempProduct.getHostAddress()) == 0 && checkProduct.getDeviceType().equals(tempProduct.getDeviceType())){
                        MyLogger.i(this, "Product already added to the list");
                    }else if (tempProduct.getDeviceType() != null && (tempProduct.getDeviceType().compareTo("A24") == 0 || tempProduct.getDeviceType().compareTo("EZ1") == 0 ||
                            tempProduct.getDeviceType().compareTo("A23+") == 0 || tempProduct.getDeviceType().compareTo("A29") == 0 || tempProduct.getDeviceType().compareTo("A23+MK2") == 0||
                            tempProduct.getDeviceType().compareTo("EZ1MK2") == 0 || tempProduct.getDeviceType().compareTo("BLC") == 0 || tempProduct.getDeviceType().compareTo("CA6") == 0 ||
                            tempProduct.getDeviceType().compareTo("S47") == 0 || tempProduct.getDeviceType().compareTo("567") == 0 || tempProduct.getDeviceType().compareTo("FS1") == 0 ||
                            tempProduct.getDeviceType().compareTo("FS2") == 0 || tempProduct.getDeviceType().compareTo("CA16") == 0 || tempProduct.getDeviceType().compareTo("BLGW") == 0)){

                        // Only when the new product's type is in the set above does a same-named
                        // entry get replaced; for other types the existing entry stays unchanged.
                        MyLogger.d(this, "New product added to list");
                        // For these device types the entry found under the same name is replaced
                        // by the new object.
                        boolean removed = tempArrayList.remove(checkProduct);

                        // The new product is added only if the old entry was really removed, so
                        // the list never holds both.
                        if(removed){
                            tempArrayList.add(tempProduct);
                            Collections.sort(tempArrayList, comparator);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * Removes the product from the List and resort the list Alphabetically
     */

    public void removeData(final Product product){
        MyLogger.d(this,"CHECK removeData");
        final Product tempRemoveProduct = product;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyLogger.d(this,"CHECK removeDataToAdapter-"+tempRemoveProduct.serviceName);
                // The list's remove matches through equals; if no entry matches, the list is
                // unchanged but is still re-sorted and refreshed.
                tempArrayList.remove(tempRemoveProduct);
                Collections.sort(tempArrayList, comparator);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void clearData(){
        MyLogger.d(this,"clearing products list");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the displayed list is emptied; the controller's product list is left as it
                // is.
                tempArrayList.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Verifies if the given product already exists in the list
     */
    private Product findProductByName(Product product) {
        Product product_found = null;
        for (int i = 0; i < tempArrayList.size(); i++) {
            // Entries without a service name are skipped, and the loop stops at the first match.
            if (tempArrayList.get(i).getServiceName() != null && tempArrayList.get(i).getServiceName().compareTo(product.getServiceName()) == 0) {
                product_found = (Product) tempArrayList.get(i);
                break;
            }}
        return product_found;

    }
    /**
     * Product list Adapter
     */

    public class ProductListAdapter extends ArrayAdapter<IProduct> {
        private final Context context;
        /**
         * Same list object as tempArrayList, so getView sees every change made through addData,
         * removeData and clearData.
         */
        private final ArrayList<IProduct> values;

        public ProductListAdapter(Context context, ArrayList<IProduct> values) {
            super(context, R.layout.list_row_layout, values);
            this.context = context;
            this.values = values;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater;
            View rowView = null;
            try {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A new row is inflated for each position, and fonts are loaded for it from assets
                // each time.
                rowView = inflater.inflate(R.layout.product_list_row_layout, parent, false);
                String SourceSansPro = getResources().getString(R.string.SourceSansPro_BOLD);
                Integer FontSize = Integer.parseInt(getResources().getString(R.string.LABEL_FONTSIZE));
                Typeface lightface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + SourceSansPro);
                TextView textView = (TextView) rowView.findViewById(R.id.rowTextView);
                textView.setTypeface(lightface);
                textView.setTextSize(FontSize);
                ImageView imageView = (ImageView) rowView.findViewById(R.id.rowImageView);
                textView.setText(values.get(position).getServiceName());

                // The cast assumes each entry is a Product; device types not matched below keep
                // the image set in the row layout, and "567" and "A9MK2" reuse the icons of other
                // types.
                Product product = (Product) values.get(position);
                if (product.getDeviceType().compareTo("A24") == 0) {
                    imageView.setImageResource(R.drawable.product_icon_a24);
                } else if (product.getDeviceType().compareTo("EZ1") == 0) {
                    imageView.setImageResource(R.drawable.product_icon_ez1);
                } else if (product.getDeviceType().compareTo("A23+") == 0) {
                    imageView.setImageResource(R.drawable.product_icon_a23);
                } else if (product.getDeviceType().compareTo("A29") == 0) {
                    MyLogger.e("BeoSetup Log", "Inside if of A9 device");
                    imageView.setImageResource(R.drawable.product_icon_a29);
                } else if (product.getDeviceType().compareTo("A23+MK2") == 0) {
                    imageView.setImageResource(R.drawable.product_icon_a23);
                } else if (product.getDeviceType().compareTo("EZ1MK2") == 0) {
                    imageView.setImageResource(R.drawable.product_icon_ez1);
                } else if (product.getDeviceType().compareTo("EZ2") == 0 || product.getDeviceType().compareTo("EZ2MK2") == 0) {
                    imageView.setImageResource(R.drawable.product_icon_ez2);
                } else if (product.getDeviceType().compareTo("A9MK2") == 0) {
                    imageView.setImageResource(R.drawable.product_icon_a29);
                } else if (product.getDeviceType().compareTo("BLGW") == 0) {
                    imageView.setImageResource(R.drawable.product_icon_blc);
                } else if (product.getDeviceType().compareTo("BLC") == 0) {
                    MyLogger.d("BeoSetup Log", "Inside if of BLC device");
                    imageView.setImageResource(R.drawable.product_icon_blc);
                } else if (product.getDeviceType().compareTo("S47") == 0) {
                    imageView.setImageResource(R.drawable.product_icon_s47);
                } else if (product.getDeviceType().compareTo("567") == 0) {
                    imageView.setImageResource(R.drawable.product_icon_ca6);
                } else if (product.getDeviceType().compareTo("CA6") == 0) {
                    imageView.setImageResource(R.drawable.product_icon_ca6);
                } else if (product.getDeviceType().compareTo("FS1") == 0) {
                    imageView.setImageResource(R.drawable.product_icon_fs1);
                } else if (product.getDeviceType().compareTo("FS2") == 0) {
                    imageView.setImageResource(R.drawable.product_icon_fs2);
                } else if (product.getDeviceType().compareTo("CA16") == 0) {
                    imageView.setImageResource(R.drawable.product_icon_ca16);
                }

                // Only the first row shows the middle separator line; imageLine is overwritten on
                // each such call.
                if(position == 0){
                    imageLine = rowView.findViewById(R.id.separator_lineMiddle1);
                    if(imageLine != null){
                        imageLine.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception exception) {
             // Any failure is logged and the row is returned as far as it was built, or null if
             // inflation failed.
             MyLogger.e(this,"Exception DetailedFragment getView-"+exception);
            }
            return rowView;
        }
    }


    /**
     * Click event listener for the products list
     */
    public void setItemClickListener() {

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                MyLogger.e(this, "list CLICKEDDDDDDDDDDDDDDDDD");
                // position indexes tempArrayList directly, which matches the adapter because both
                // use the same list.
                IProduct p = tempArrayList.get(position);

                SetupController.getSharedInstance().setSelectedProduct(p);
                String url = null;
                int portNumber = p.getPortNumber();

                String portNumberUrlText = null;
                if (portNumber != 80)
                    portNumberUrlText = ":" + portNumber;
                if (portNumberUrlText != null) {
                    url = "http://" + p.getHostAddress() + portNumberUrlText + countrycodeInfo;
                } else {
                    url = "http://" + p.getHostAddress() + countrycodeInfo;
                }
                MyLogger.i(this, "url for browser view = " + url);
                // The URL is handed over through a static setter, so it must be set before the
                // activity starts.
                BrowserViewActivity.setWebUrl(url);
                Intent browserActivityIntent = new Intent(getActivity(), BrowserViewActivity.class);
                // Brings an existing browser activity to the front instead of stacking a new one,
                // and starts it from the activity with request code 0.
                browserActivityIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                getActivity().startActivityForResult(browserActivityIntent, 0);
            }
        });

    }

    @Override
    public void wifiStateChanged(boolean wifiEnabled) {
        MyLogger.e(this,"wifiStateChanged isConnected = " + wifiEnabled);
        // Only clears the SSID-changed flag; the parameter shadows the field, and the overlay is
        // not updated here.
        SetupController.getSharedInstance().setSSIDChanged(false);
    }

    /**
     * Static, so one listener is shared by every instance of this fragment.
     */
    static IFragmentLoadListener fragmentLoadListener = null;
    public static void setObserver(IFragmentLoadListener iObserver) {
        fragmentLoadListener = iObserver;
    }

    /**
     * Returns "" until initializeCountryCode has found the country in the map.
     */
    public static String getcountrycodeInfo() {
        return countrycodeInfo;
    }

    @Override
    public void onResume() {
        MyLogger.d(this, "onResume() wifi = "+ SetupController.getSharedInstance().getWifiEnabled());
        super.onResume();
        // Wi-Fi may have changed while paused, so the overlay state is rechecked on each resume.
        showWifiDialog();

    }

    @Override
    public void onPause() {
        MyLogger.i(this,"onPause()");
        super.onPause();
        // The overlay is unloaded whenever the fragment pauses and is decided again in onResume.
        dismissWifiDialog();
    }

    public void showWifiDialog() {
        wifiEnabled = SetupController.getSharedInstance().getWifiEnabled();
        MyLogger.e(this,"showWifiDialog isConnected = " + wifiEnabled);
        // The cached wifiEnabled field is refreshed from the controller on each call before
        // deciding.
        if (!wifiEnabled) {
            ensureWifiView.load();
        } else {
            dismissWifiDialog();
        }
    }
    public void dismissWifiDialog() {
        MyLogger.e(this, "****ProductView tablet-wifiStateChanged-true");
        // Clearing the overlay also resets the controller's SSID-changed flag.
        SetupController.getSharedInstance().setSSIDChanged(false);
        ensureWifiView.unload();
    }
    public void showProgressindicatorDialog() {
        progressIndicator = ProgressIndicator.newInstance();
        // setFragment must follow newInstance, because it does nothing while progressIndicator is
        // null.
        setFragment();
        MenuFragment f = (MenuFragment) getActivity().getSupportFragmentManager().findFragmentByTag("MenuFragment");
        if (f != null) {
            f.dimMenuFragmentLayout();
        }
        // The tag must match the one checkWifi looks up to dismiss this dialog.
        progressIndicator.show(getFragmentManager(), "ProgressIndicatorDialog");
    }
    protected void setFragment() {
        if(progressIndicator != null){
            progressIndicator.setProgressIndicatorCaller(ProgressIndicatorCaller.DETAILED_FRAGMENT);
        }
    }

    public void stopWifiHandler() {

        // Null check covers calls made before onCreateView has assigned the view.
        if (ensureWifiView != null)
            ensureWifiView.stopHandler();

    }

    @Override
    public void checkWifi() {
        MyLogger.i(this,"checkWifi");
        if(getActivity() != null){
            MyLogger.i(this,"checkWifi activity - not null");
            // Looks the progress dialog up by its tag in the activity's fragment manager rather
            // than through the progressIndicator field.
            DialogFragment progressIndicator = (DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("ProgressIndicatorDialog");
            if(progressIndicator != null){
                MyLogger.i(this,"checkWifi dismissing progress");
                progressIndicator.dismiss();
            }else{
                MyLogger.i(this,"checkWifi progress-null");
            }
            // After any progress dialog is closed, the overlay is shown or hidden from the current
            // Wi-Fi flag.
            showWifiDialog();
        }
    }

}
