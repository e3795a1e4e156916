package com.braranix.beoSetup;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Singleton receiver of discovery callbacks; keeps the discovered product list and pushes
 * additions and removals to the two fragments found by tag.
 */
public class SetupController implements IDiscoveryDelegate {

	private static SetupController sharedInstance;
	private static final Lock lock = new ReentrantLock();
	private Context applicationContext;
	private static Discovery discovery;
	private ISetupControllerDelegate setupDelegate;
	private ArrayList<IProduct> products = null;
	private IProduct selectedProduct;
	private FragmentActivity mainActivity;
	private DetailedFragment aPointerProductDetailedListView;
	private boolean wifiEnabled;            // to track current state of Wifi of whether是否真的在这个网络下面(是否真的有网络)
	private String wifiID;                  // Wifi connected BSSID-when wifi was last active. 
	private String wifiSSID = ""; 
	private ViewFragment aPointerProductViewFragment = null;
	final Object mutex = new Object();
	private boolean ssidChanged = false;


	private boolean  isLaunchedFromBeoMusic = false ;
	/**
	 * Constructor of Setup controller
	 */
	private SetupController() {
		MyLogger.d(this, "In constructor");
		products = new ArrayList<IProduct>();
		discovery = new Discovery();
	}

	/**
	 * To set the Main Activity
	 * @param mainActivity
	 */
	public void setMainActivity(FragmentActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	/**
	 * To set the Context
	 */
	public void setApplicationContext(Context context) {
		applicationContext = context;
	}

	/**
	 * Destroy the Setup Controller.
	 */
	public void destroy() {
		MyLogger.d(this, "destroy() called");
		discovery.destroy();
		products.clear();
	}

	/**
	 * Set the selected product from the product List from detailed fragment file
	 * @param product
	 */
	public void setSelectedProduct(IProduct product) {
		selectedProduct = product;
	}


	/**
	 * Get the selected product
	 * @return
	 */
	public IProduct getselectedProduct() {
		return selectedProduct;
	}

	/**
	 * Setting the Setup delegate to SetupcontrollerDelegate
	 * @param value
	 */
	public void setSetupControllerDelegate(ISetupControllerDelegate value) {
		this.setupDelegate = value;
	}


	/**
	 * Get the Wifi enabled state
	 * @return
	 */
	public boolean getWifiEnabled() {
		return wifiEnabled;
	}

	/**
	 * Get the Wifi ID
	 * @return
	 */
	public String getWifiID() {
		return wifiID;
	}

	/**
	 * Get the SSID
	 * @return
	 */

	public String getSSID() {
		return wifiSSID;
	}   

	public static SetupController getSharedInstance() {
		// A caller that loses the race to a concurrent first call waits for the instance it makes.
		lock.lock();
		try {
			if (sharedInstance == null) {
				MyLogger.d("SetUPCOntroller", "Creating new instance");
				sharedInstance = new SetupController();
			}
		} finally {
			MyLogger.d("SetupController", "finally block");
			lock.unlock();
		}
		return sharedInstance;
	}
	/**
	 * Initiate the Discovery delegate and ,Application context.
	 */
	public void init() {
		discovery.setDiscoveryDelegate(this);
		discovery.setApplicationContext(applicationContext);
	}
	/**
	 * Calls the in class to start Discovery.
	 */

	public void startDiscovery() {
		discovery.startDiscovery();
	}

	/**
	 * find a product according to its service name
	 * @param p
	 * @return
	 */
	public Product findProductByName(Product p) {

		// Linear scan; entries with a null service name are skipped, and the first match on exact
		// service name wins.
		for (int i = 0; i < products.size(); i++) {
			if(products.get(i).getServiceName() != null )
			{
				// compareTo throws if p has a null service name, so the argument must carry one.
				if (products.get(i).getServiceName().compareTo(p.getServiceName()) == 0) {
					return (Product) products.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Method will get called from Discovery class on discovery of Product
	 * @param  product  
	 */
	@Override
	public void productDiscovered(Product product) {

		Product p;


		if (product != null) {
			MyLogger.i(this, "check Product discovered:"
					+ product.getServiceName());
			/**
			 * To get the instance of Detailed Fragment File.
			 */
			aPointerProductDetailedListView = (DetailedFragment) mainActivity
					.getSupportFragmentManager().findFragmentByTag(
							"detailedfragment");

			// Fragments are looked up again on every callback because either may not exist yet or
			// may have been recreated; null means that view is not updated.
			aPointerProductViewFragment = (ViewFragment) mainActivity
					.getSupportFragmentManager().findFragmentByTag(
							"productViewFragment");
			/**
			 * Synchronization between threads between to avoid race
			 * around.
			 */
			synchronized (mutex) {
				MyLogger.i(this, "Entering synchronised block:"
						+ product.getServiceName());

				if ((p = findProductByName(product)) != null) {
					MyLogger.i(this, "check product found in the list"
							+ p.serviceName);

					// A known name with the same host and type is a repeat and is ignored. A
					// different host or type replaces the older entry under the same name.
					if (((p.getHostAddress().compareTo(product
							.getHostAddress())) == 0)
							&& (p.getDeviceType().equals(product
									.getDeviceType()))) {

						MyLogger.i(this, "Product already added to the list");
					} else
					{   
						if(product.getDeviceType()!=null)
						{
							// Only these device types are listed; any other type is dropped
							// without a log line.
							if((product.getDeviceType().compareTo("A24")==0) ||
									(product.getDeviceType().compareTo("EZ1")==0) ||
									(product.getDeviceType().compareTo("A23+")==0) ||
									(product.getDeviceType().compareTo("A29")==0) ||
									(product.getDeviceType().compareTo("A23+MK2")==0)||
									(product.getDeviceType().compareTo("EZ1MK2")==0) ||
									(product.getDeviceType().compareTo("EZ2")==0) ||
									(product.getDeviceType().compareTo("EZ2MK2")==0) ||
									(product.getDeviceType().compareTo("A9MK2")==0) ||
									(product.getDeviceType().compareTo("BLC")==0) ||
									(product.getDeviceType().compareTo("CA6")==0) ||
									(product.getDeviceType().compareTo("S47")==0) ||
									(product.getDeviceType().compareTo("567")==0) ||
									(product.getDeviceType().compareTo("FS1")==0) ||
									(product.getDeviceType().compareTo("FS2")==0) ||
									(product.getDeviceType().compareTo("CA16") == 0) ||
									(product.getDeviceType().compareTo("BLGW")==0)) {
								MyLogger.d(this, "checking New product added to list="
										+ product.toString());
								products.remove(p);
								products.add(product);
								if (aPointerProductDetailedListView != null) {
									aPointerProductDetailedListView
									.addData(product);
								}
								if(aPointerProductViewFragment != null)
									aPointerProductViewFragment.addData(product);

								MyLogger.i(this,
										"ipAddress" + product.getHostAddress());
							}
						}
						else
							MyLogger.e(this, "p != null but Device type is null"
		                			 + product.toString());
					}

				} else {
					MyLogger.i(this,
							"check product not found in the list"
									+ product.serviceName);
					// New name: added only when the device type is non-null and in the same
					// accepted set as above.
					if(product.getDeviceType()!=null)
					{
						if((product.getDeviceType().compareTo("A24")==0) ||
								(product.getDeviceType().compareTo("EZ1")==0) ||
								(product.getDeviceType().compareTo("A23+")==0) ||
								(product.getDeviceType().compareTo("A29")==0)||
								(product.getDeviceType().compareTo("A23+MK2")==0)||
								(product.getDeviceType().compareTo("EZ1MK2")==0) ||
								(product.getDeviceType().compareTo("EZ2")==0) ||
								(product.getDeviceType().compareTo("EZ2MK2")==0) ||
								(product.getDeviceType().compareTo("A9MK2")==0) ||
								(product.getDeviceType().compareTo("BLC")==0) ||
								(product.getDeviceType().compareTo("CA6")==0) ||
								(product.getDeviceType().compareTo("S47")==0) ||
								(product.getDeviceType().compareTo("567")==0) ||
								(product.getDeviceType().compareTo("FS1") == 0) ||
								(product.getDeviceType().compareTo("FS2") == 0) ||
								(product.getDeviceType().compareTo("CA16") == 0) ||
								(product.getDeviceType().compareTo("BLGW") == 0)) {  

							MyLogger.d(this, "checking New product added to list getdevicetype="+product.getDeviceType()+" name="+product.serviceName+" devicetype="+product.deviceType);
							products.add(product);

							if (aPointerProductDetailedListView != null) {
								aPointerProductDetailedListView
								.addData(product);
							}

							if(aPointerProductViewFragment != null)
								aPointerProductViewFragment.addData(product);
							MyLogger.i(this,
									"ipAddress" + product.getHostAddress());

						}



					}
					else
						MyLogger.e(this, "check Device type is null"
								+ product.toString());
				}
			}
			MyLogger.i(this, "Exiting block:" + product.getServiceName());
		}
	}

	/**
	 * Method will get called from Discovery class on disappearance of Product
	 * @param  product  
	 */

	@Override
	public void productDisappeared(Product product) {

		Product p;
		// Throws on a null product, unlike productDiscovered, which ignores null.
		MyLogger.i(this, "Product disappeared:" + product.getServiceName());
		aPointerProductDetailedListView = (DetailedFragment) mainActivity
				.getSupportFragmentManager().findFragmentByTag(
						"detailedfragment");
		aPointerProductViewFragment = (ViewFragment ) mainActivity
				.getSupportFragmentManager().findFragmentByTag( "productViewFragment");
		// Inside mutex, like the add in productDiscovered, so the two never change the list at once.
		synchronized (mutex) {
			if ((p = findProductByName(product)) != null) {

				boolean b = products.remove(p);
				MyLogger.d(this, "product removed succesfully:" + b);
				if (aPointerProductDetailedListView != null) {
					aPointerProductDetailedListView.removeData(p);
				}
				if(aPointerProductViewFragment != null )
					aPointerProductViewFragment.removeData(p);
			}
		}

	}


	/**
	 * Method will get called from Networkswitcher class whenever Wifi ID is changed
	 * @param isWifiConnected  
	 * @param wifiID
	 */

	public void setWifiStateChanged(boolean isWifiConnected, String wifiID, String wifiSSID) {
		// Runs on every connectivity change; the old wifiID is still held here and is compared
		// with the new one before being overwritten at the end.
		MyLogger.i(this, "wifiStateChanged-" + isWifiConnected+"wifiId:"+this.wifiID);
		this.wifiEnabled = isWifiConnected;

		// any products we had on the old network should be removed..
		if (this.wifiID != null && !this.wifiID.equals(wifiID)) {
			setSSIDChanged(true);
			MyLogger.d(this, "Clearing Devices list");
			discovery.destroy(); // make sure disocvery is stopped 
			synchronized (mutex) {
				products.clear(); // and remove old products
			}
			aPointerProductDetailedListView = (DetailedFragment) mainActivity.getSupportFragmentManager().findFragmentByTag("detailedfragment");
			if(aPointerProductDetailedListView != null)
			{
				aPointerProductDetailedListView.clearData();
			}
			aPointerProductViewFragment = (ViewFragment) mainActivity.getSupportFragmentManager().findFragmentByTag("productViewFragment");
			if(aPointerProductViewFragment != null)
			{
				aPointerProductViewFragment.clearData();


			}

			// Discovery restarts only on a network change while connected; reconnecting to the
			// same ID leaves discovery as it was.
			if(wifiEnabled)
			{
				if (!discovery.isServiceStarted()) {
					MyLogger.d(this, "Starting bonjour discovery");
					discovery.startDiscovery(); //  start discovery only if we are when we have new connection
				} 
			}

		}
		if(setupDelegate != null)
		{
			setupDelegate.wifiStateChanged(isWifiConnected);
		}
		// Stored last so that the comparison above sees the previous network.
		this.wifiID = wifiID;
		this.wifiSSID = wifiSSID;

	}
     /**
	 *  Set true/false, whether the SSID has changed.
	 * @param boolean value( if the SSID has changed/not)
	 */

	public void setSSIDChanged(boolean ssid) {
		
		// The log text says FALSE whatever value is passed.
		MyLogger.i(this, "SSID changed set to FALSE");
		this.ssidChanged = ssid;
	}

	/**
	 * Get true/false, whether the SSID has changed.
	 * @return
	 */


	public boolean getSSIDChanged() {
		return this.ssidChanged;
	}
	
	/**
	 * To get the List of Products.
	 * @return
	 */

	public ArrayList<IProduct> getProductsList() {
		MyLogger.d(this,"getProductsList Product size-"+products.size());
		// Returns the live list, not a copy; callers share it with the discovery callbacks.
		return this.products;

	}
	public void setIsLaunchedFromBeoMusic(boolean value) 
	{
		isLaunchedFromBeoMusic = value ;
	}
	public boolean isLaunchedFromBeoMusic()
	{
		MyLogger.i(this,"isLaunchedFromBeoMusic = " +isLaunchedFromBeoMusic);
		return isLaunchedFromBeoMusic ;
	}
}
