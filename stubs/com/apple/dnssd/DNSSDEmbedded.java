/* Stand-in for the DNS-SD Java API's embedded responder (com.apple.dnssd): a jmDNS responder
   bound to the loopback address, this machine's stand-in for the phone's Wi-Fi network. */
package com.apple.dnssd;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jmdns.JmDNS;

public class DNSSDEmbedded {

	public interface Listener {
		void onStart();

		void onEnd();

		void onError();
	}

	public static final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
	private static JmDNS responder;
	private static boolean networkUp = true;

	static synchronized JmDNS responder() {
		return responder;
	}

	public static void init(Listener listener) {
		listeners.add(listener);
		try {
			synchronized (DNSSDEmbedded.class) {
				if (responder == null) {
					responder = JmDNS.create(InetAddress.getLoopbackAddress(), "beosetup");
				}
			}
		} catch (IOException e) {
			listener.onError();
			return;
		}
		listener.onStart();
	}

	/** While the network is down the responder passes nothing on to the listeners of DNSSD. */
	public static synchronized void wifiStateChanged(boolean isConnected) {
		networkUp = isConnected;
	}

	static synchronized boolean isNetworkUp() {
		return networkUp;
	}

	public static void exit() {
		JmDNS closing;
		synchronized (DNSSDEmbedded.class) {
			closing = responder;
			responder = null;
			networkUp = true;
		}
		if (closing != null) {
			try {
				closing.close();
			} catch (IOException e) {
				// the responder is gone either way
			}
			for (Listener listener : new ArrayList<Listener>(listeners)) {
				listener.onEnd();
			}
		}
	}
}
