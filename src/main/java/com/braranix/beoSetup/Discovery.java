/*
 * Finds devices on the local network by browsing for one DNS-SD service type through an embedded
 * mDNS responder and reports each one to a delegate as a Product. Each found instance goes through
 * a chain of callbacks: Browse.serviceFound records it in the services list and starts a Resolve
 * for host and port, which starts a Query for the IPv4 address, whose answer reaches
 * resolvedServices and then productDiscovered. A lost instance is marked disappearing and dropped
 * after a grace period unless it is resolved again first. Start, stop and restart run on
 * background threads and hold the shared lock, but the stop's teardown runs one second later on
 * its own executor. The services list is guarded by its own monitor, separate from the lock.
 */
package com.braranix.beoSetup;

import android.content.Context;

import com.apple.dnssd.BrowseListener;
import com.apple.dnssd.DNSSD;
import com.apple.dnssd.DNSSDEmbedded;
import com.apple.dnssd.DNSSDException;
import com.apple.dnssd.DNSSDService;
import com.apple.dnssd.QueryListener;
import com.apple.dnssd.ResolveListener;
import com.apple.dnssd.TXTRecord;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Discovery {

	public final String ENCODINGFORMAT = "UTF-8";
	/**
	 * One entry per service name; every read and write holds this list's own monitor, because
	 * browse callbacks and the removal timers reach it from different threads.
	 */
	private ArrayList<DiscoveryService> services = new ArrayList<DiscoveryService>();
	/**
	 * Static, so the flag is shared by all Discovery instances.
	 */
	private static boolean isServiceStarted = false;
	public static final String PACKAGE_NAME_NETWORK_CONNECTIVITY = "com.garvilin.beomoment.NetworkConnectivity";
	public static final String CLASS_NAME_NETWORK_CONNECTIVITY = "NetworkConnectivity";
	private Context applicationContext;
	/**
	 * Read only when the embedded responder calls onStart, so a change takes effect on the next
	 * start.
	 */
	private String globalServiceType = Constants.SERVICE_TYPE;
	private IDiscoveryDelegate delegate;
	private Browse mBrowse;
	/**
	 * Makes start, stop and restart run one at a time; browse and resolve callbacks do not take
	 * it.
	 */
	private final Object lock = new Object();
	/**
	 * Set by the first resolve; while it is true startService does nothing, and only the delayed
	 * stop task clears it, and only when a browse exists.
	 */
	boolean isMDNSConfigred = false;
	/**
	 * Raised while a start or restart holds the lock; restartDiscovery ignores calls made while it
	 * is set.
	 */
	boolean isRestarting = false;
	/** Runs the delayed part of the last stop; a restart waits for it before starting again. */
	private ScheduledExecutorService stopping;

	private ArrayList<String> ignoreIps = new ArrayList<String>(3);

	public Discovery() {
	}

	public void setGlobalServiceType(String serviceType) {
		globalServiceType = serviceType;
	}

	/**
	 * One-shot lookup of the address record for a host that a Resolve found; the constructor
	 * starts it at once.
	 */
	class Query implements QueryListener {
		DNSSDService mDNSSDService;
		Resolve mResolve;

		public Query(Resolve resolve) {
			mResolve = resolve;
			operate();
		}

		public void operate() {
			try {
				// Uses the interface index from the resolve, so the lookup runs on the interface
				// where the service answered.
				mDNSSDService = DNSSD.queryRecord(0, mResolve.ifIndex,
						mResolve.hostName, 1, // DNSSD.RR_TYPE_A
						1, // DNSSD.RR_CLASS_IN
						this // as QueryListener
						);
			} catch (Exception e) {
				// A failed start is only logged; nothing retries, and the service keeps no
				// address.
				e.printStackTrace();
			}
		}

		// This is the method that gets IP address info.
		public void queryAnswered(DNSSDService query, int flags, int ifIndex,
				String fullName, int rrtype,/* rrtype */
				int rrclass/* rrclass */, byte[] rdata/* rdata(ip address) */,
				int ttl) {
			// Stopped after the first answer, so only the first address reported for the host is
			// used.
			query.stop();

			try {
				// this takes "rdata(ip address)" ...
				InetAddress addr = InetAddress.getByAddress(rdata);
				MyLogger.d(this, "Got IP Address : " + addr.getHostAddress());

				// the function "resolvedServices" deal with the addr
				resolvedServices(addr, mResolve);

			} catch (UnknownHostException e) {
				e.printStackTrace();
				// On a bad address the whole browse is restarted (operate stops the old session
				// first), so the instance can be found and resolved again.
				mResolve.getBrowse().operate();
			}
		}

		public void operationFailed(DNSSDService service, int error) {
			MyLogger.d(this, "operationFailed " + service + "(" + error + ")");
		}
	}

	/**
	 * Resolves one found instance to host, port and TXT record, then hands itself to a Query.
	 */
	class Resolve implements ResolveListener {
		Browse mBrowse;
		int flags, ifIndex;
		String serviceName, regType, domain;
		int port;
		TXTRecord txtRecord;
		String fullName, hostName;

		/**
		 * The browse fields are copied here because the next serviceFound on the same Browse
		 * overwrites them.
		 */
		public Resolve(Browse browse) {
			mBrowse = browse;
			flags = mBrowse.flags;
			ifIndex = mBrowse.ifIndex;
			serviceName = mBrowse.serviceName;
			regType = mBrowse.regType;
			domain = mBrowse.domain;
			operate();
		}

		public Browse getBrowse() {
			return mBrowse;
		}

		public void operate() {
			try {
				DNSSD.resolve(flags, ifIndex, serviceName, regType, domain,
						this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void operationFailed(DNSSDService service, int error) {
			MyLogger.d(this, "operationFailed " + service + "(" + error + ")");
		}

		// Called when the "resolve()" call succeeds.
		public void serviceResolved(DNSSDService resolver, int flags,
				int ifIndex, String fullName, String hostName, int port,
				TXTRecord txtRecord) {
			// Stopped after the first result so the resolver reports only once.
			resolver.stop();

			// The resolved interface index replaces the one from browsing and is the one the Query
			// uses.
			this.ifIndex = ifIndex;
			this.fullName = fullName;
			this.hostName = hostName;
			this.port = port;
			this.txtRecord = txtRecord;

			// From here on startService does nothing until a stop's delayed task clears this flag.
			isMDNSConfigred = true;

			new Query(this);
		}

	}

	/**
	 * One browse session for the service type; its fields hold the details of the most recently
	 * found instance.
	 */
	class Browse implements BrowseListener {
		DNSSDService mDNSSDService;
		String serviceType;
		int flags, ifIndex;
		String serviceName, regType, domain;
		boolean isRelease = false;

		public Browse(String serviceType) {
			this.serviceType = serviceType;
			operate();
		}

		public void release() {
			isRelease = true;
			stop();
		}

		public void operate() {
			// Stopping first keeps a repeated operate from leaving two sessions running.
			stop();
			try {
				MyLogger.d(this, "browse " + serviceType);
				mDNSSDService = DNSSD.browse(serviceType, this);
			} catch (DNSSDException e) {
				// On failure the session stays null, so later stop calls do nothing.
				e.printStackTrace();
			}
		}

		public void stop() {
			if (mDNSSDService != null) {
				mDNSSDService.stop();
				mDNSSDService = null;
			}
		}

		public void serviceFound(DNSSDService browser, int flags, int ifIndex,
				String serviceName, String regType, String domain) {
			this.flags = flags;
			this.ifIndex = ifIndex;
			this.serviceName = serviceName;
			this.regType = regType;
			this.domain = domain;
			String result = "BCDiscovery - Browse found" + " flags:" + flags
					+ " ifIndex:" + ifIndex + " serviceName:"
					+ this.serviceName + " regType:" + regType + " domain:"
					+ domain;
			MyLogger.d(this, "ServiceFound= " + result);
			// The entry is added before resolving so resolvedServices can find it by name later.
			addService(serviceName);
			new Resolve(this);
		}

		public void serviceLost(DNSSDService browser, int flags, int ifIndex,
				String serviceName, String regType, String domain) {
			String result = "BCDiscovery - Browse lost" + " flags:" + flags
					+ " ifIndex:" + ifIndex + " serviceName:" + serviceName
					+ " regType:" + regType + " domain:" + domain;
			// Without a delegate a lost event is ignored, and the entry stays in the list.
			if (delegate != null) {
				MyLogger.d(this, "ServiceLost= " + result);
				MyLogger.d(this, "Product Disappeared " + serviceName);
				final DiscoveryService weakService = serviceFromServiceName(serviceName);
				if (weakService != null) {
					// Grace period: removal waits for the threshold, and if resolvedServices
					// clears this flag before then, the entry is kept and no disappearance is
					// reported.
					weakService.setDisappearing(true);
					TimerTask t = new TimerTask() {
						public void run() {
							if (weakService != null) {
								if (weakService.isDisappearing()) {
									removeService(weakService);
									if (delegate != null) {
										Product product = weakService.product();
										delegate.productDisappeared(product);
									}
								}
							}
						}
					};
					// Each lost event starts a new Timer with its own thread.
					Timer timer = new Timer();
					timer.schedule(t, Constants.BC_BONJOUR_REDISCOVER_THRESHOLD);
				}
			}

		}

		public void operationFailed(DNSSDService service, int error) {
			MyLogger.d(this, "BCDiscovery - Browse operationFailed " + service
					+ "(" + error + ")");
		}

	}

	/**
	 * A name already in the list reuses its entry, so a found event for a known name adds nothing.
	 */
	private void addService(String serviceName) {
		MyLogger.d(this, "Added service :" + serviceName);
		DiscoveryService discoveryService = serviceFromServiceName(serviceName);
		if (discoveryService == null) {
			discoveryService = new DiscoveryService();
			synchronized (services) { // stop parallel removing...
				services.add(discoveryService);
			}
		}
		discoveryService.setServiceName(serviceName);
	}

	/**
	 * Matches by service name, not by object, so any entry with the same name is removed.
	 */
	private void removeService(DiscoveryService service) {
		synchronized (services) {
			if (service != null) {
				for (int i = 0; i < services.size(); i++) {
					if (services.get(i).getServiceName()
							.equals(service.getServiceName())) {
						services.remove(services.get(i));
					}
				}
			}
		}
	}

	public void destroy() {
		MyLogger.d(this, "destroy()");
		stopDiscovery();
	}

	public boolean isServiceStarted() {
		return isServiceStarted;
	}

	/**
	 * Returns at once; the start runs on a low-priority thread and waits for the lock if a stop or
	 * restart holds it.
	 */
	public void startDiscovery() {
		MyLogger.d(this, "startDiscovery");
		Runnable runnable = new Runnable() {
			public void run() {
				synchronized (lock) {
					isRestarting = true;
					startService();
					isRestarting = false;
				}
			}
		};

		Thread startDiscoveryThread = new Thread(runnable, "StartDiscoveryThread");
		startDiscoveryThread.setPriority(3);
		startDiscoveryThread.start();
	}

	/**
	 * The embedded responder's listener list is cleared before init so that only this listener
	 * remains. The browse is created in onStart, once the responder is running.
	 */
	private void startService() {
		if (isMDNSConfigred == false) {
			MyLogger.d(this, "startService");
			isServiceStarted = true;
			DNSSDEmbedded.listeners.clear();

			DNSSDEmbedded.init(new DNSSDEmbedded.Listener() {
				public void onStart() {
					MyLogger.d(this, "EmbededMDNS onStart");
					mBrowse = new Browse(globalServiceType);
				}

				public void onEnd() {
					MyLogger.d(this, "EmbededMDNS onEnd");
					DNSSDEmbedded.listeners.clear();
				}

				public void onError() {
					MyLogger.d(this, "EmbededMDNS onError");
				}
			});
		}
	}

	public String globalServiceType() {
		synchronized (this) {
			return globalServiceType;
		}
	}

	/**
	 * Holds the lock only while the teardown is scheduled; the teardown itself runs a second later
	 * without it.
	 */
	public void stopDiscovery() {
		synchronized (lock) {
			stopService();
		}
	}

	private void stopService() {
		// An empty listener list means no start has run or the last stop already finished, so the
		// call does nothing.
		if (DNSSDEmbedded.listeners.isEmpty() == false) {
			DNSSDEmbedded.wifiStateChanged(false);

			ScheduledExecutorService scheduled = Executors
					.newSingleThreadScheduledExecutor();
			stopping = scheduled;
			// Browse release and exit run 1 second after reporting the wifi state false. The lock
			// is not held then, so restartDiscovery waits for them before it calls startService.
			scheduled.schedule(new Runnable() {
				public void run() {
					if (mBrowse != null) {
						mBrowse.release();

						isMDNSConfigred = false;
						isServiceStarted = false;
					}

					DNSSDEmbedded.listeners.clear();
					DNSSDEmbedded.exit();
				}
			}, 1, TimeUnit.SECONDS);
			// The delayed task still runs; the executor's thread ends after it.
			scheduled.shutdown();
		}
	}

	/**
	 * The isRestarting check is made outside the lock, so a restart asked for during a start or
	 * restart is dropped.
	 */
	public void restartDiscovery() {
		if (!isRestarting) {
			Thread restartService = new Thread(new Runnable() {
				public void run() {
					synchronized (lock) {
						isRestarting = true;
						// The thread already holds lock, and Java lets it enter the same monitor
						// again inside stopDiscovery.
						stopDiscovery();
						try {
							// If this stop did nothing, stopping still names the previous,
							// finished executor, and the wait returns at once.
							if (stopping != null) {
								stopping.awaitTermination(5, TimeUnit.SECONDS);
							}
						} catch (InterruptedException e) {
							MyLogger.d(this, "restart interrupted while stopping");
						}
						// After the wait the delayed task has cleared isMDNSConfigred, so
						// startService runs a fresh init; an interrupt or a 5-second timeout
						// continues anyway.
						startService();
						isRestarting = false;
					}
				}
			}, "Restart Discovery Service");
			restartService.setPriority(3);
			restartService.start();
		}
	}

	public IDiscoveryDelegate getDelegate() {
		return delegate;
	}

	public void setDiscoveryDelegate(IDiscoveryDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * Linear scan returning the first entry with an equal name, or null if there is none.
	 */
	private DiscoveryService serviceFromServiceName(String serviceName) {
		DiscoveryService result = null;

		synchronized (services) {
			for (DiscoveryService service : services) {
				if (service.getServiceName().equals(serviceName)) {
					result = service;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * The TXT name and product type replace the service's values only when present and non-empty.
	 * Any exception, such as a null record, is caught and logged, and the service keeps the values
	 * it had.
	 */
	public void updateService(DiscoveryService service, TXTRecord txtRecord) {

		try {
			MyLogger.d(this, "UpdateService : " + "txtRecord : " + txtRecord);
			String nameTxtRecord = txtRecord.getValueAsString(Constants.BC_BONJOUR_TXT_RECORD_NAME);
			String productTypeTxtRecord = txtRecord
					.getValueAsString(Constants.BC_BONJOUR_TXT_RECORD_PRODUCT_TYPE);
			if (nameTxtRecord != null && nameTxtRecord.length() > 0)
				service.setFriendlyName(nameTxtRecord);
			if (productTypeTxtRecord != null
					&& productTypeTxtRecord.length() > 0)
				service.setType(productTypeTxtRecord);

		} catch (Exception ex) {
			MyLogger.d(this, "UnsupportedEncodingException occured");
		}

	}

	private void resolvedServices(InetAddress addr, Resolve resolvedData) {
		MyLogger.d(this, "resolvedServices" + "  " + resolvedData.serviceName);
		// Returns null if the service was removed between browse and query; it is gone, so there
		// is nothing to report.
		DiscoveryService service = serviceFromServiceName(resolvedData.serviceName);
		if (service == null) {
			return;
		}
		service.setServiceName(resolvedData.serviceName);
		service.setPortNumber(resolvedData.port);
		service.clearMacAddresses();
		// The friendly name defaults to the service name and is then overridden by the TXT name.
		// Example: instance "Speaker A" with TXT name "Kitchen" reports "Kitchen"; without that
		// key it reports "Speaker A".
		service.setFriendlyName(service.getServiceName());
		updateService(service, resolvedData.txtRecord);
		service.isUpdatesIgnored(true);
		// The host name field holds the numeric address text, not the DNS host name from the
		// resolve.
		service.setHostName(addr.getHostAddress());
		if (service.isDisappearing()) {
			// Clearing the flag makes a pending removal timer keep the entry.
			service.setDisappearing(false);
		}
		MyLogger.d(this, "Service= " + service);

		if (delegate != null) {
			delegate.productDiscovered(service.product());
		} else {
			MyLogger.d(this, "Dleegate is not assigned. Not able to send callback.");
		}
	}

	/**
	 * Forwards the Wi-Fi state to the embedded responder; stopService uses the same call with
	 * false.
	 */
	public void onWifiStateChanged(boolean val) {
		MyLogger.d(this, "Refresh Discovery... value" + val);
		DNSSDEmbedded.wifiStateChanged(val);
	}

	public void setApplicationContext(Context c) {
		applicationContext = c;
	}

}
