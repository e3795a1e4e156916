/* Stand-in for the DNS-SD Java API (com.apple.dnssd): browse, resolve and A-record queries,
   handed on to the jmDNS responder that DNSSDEmbedded starts. Callbacks come on its threads. */
package com.apple.dnssd;

import java.net.Inet4Address;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

public class DNSSD {

	private static final String DOMAIN = "local.";
	private static final int NO_SUCH_NAME = -65538;
	private static final int SERVICE_NOT_RUNNING = -65563;
	private static final int RESOLVE_TIMEOUT_MS = 2000;
	/** The IPv4 addresses of the hosts that resolves have reported, as the responder's cache. */
	private static final Map<String, Inet4Address> hostAddresses = new ConcurrentHashMap<String, Inet4Address>();

	/** One operation that runs until it answers or is stopped. */
	private static class Operation implements DNSSDService {
		volatile boolean stopped;

		public void stop() {
			stopped = true;
		}
	}

	public static DNSSDService browse(String regType, final BrowseListener listener) throws DNSSDException {
		final JmDNS responder = DNSSDEmbedded.responder();
		if (responder == null) {
			throw new DNSSDException("the responder is not running", null);
		}
		String type = regType.endsWith(".") ? regType + DOMAIN : regType + "." + DOMAIN;
		return new Browser(responder, type, listener);
	}

	/** A browse: jmDNS's news of the type's services, passed on while it runs. */
	private static class Browser extends Operation implements ServiceListener {
		private final JmDNS responder;
		private final String type;
		private final BrowseListener listener;

		Browser(JmDNS responder, String type, BrowseListener listener) {
			this.responder = responder;
			this.type = type;
			this.listener = listener;
			responder.addServiceListener(type, this);
		}

		// jmDNS hands over the services it already holds on the thread that adds the listener and
		// later ones on its own thread; like DNS-SD, a browse passes them on one at a time.
		public synchronized void serviceAdded(ServiceEvent event) {
			if (!stopped && DNSSDEmbedded.isNetworkUp()) {
				listener.serviceFound(this, 0, 0, event.getName(), regTypeOf(event), DOMAIN);
			}
		}

		public synchronized void serviceRemoved(ServiceEvent event) {
			if (!stopped && DNSSDEmbedded.isNetworkUp()) {
				listener.serviceLost(this, 0, 0, event.getName(), regTypeOf(event), DOMAIN);
			}
		}

		public void serviceResolved(ServiceEvent event) {
		}

		@Override
		public void stop() {
			super.stop();
			responder.removeServiceListener(type, this);
		}
	}

	private static String regTypeOf(ServiceEvent event) {
		String type = event.getType();
		return type.endsWith(DOMAIN) ? type.substring(0, type.length() - DOMAIN.length()) : type;
	}

	public static DNSSDService resolve(int flags, final int ifIndex, final String serviceName, final String regType,
			final String domain, final ResolveListener listener) throws DNSSDException {
		final JmDNS responder = DNSSDEmbedded.responder();
		final Operation resolver = new Operation();
		new Thread("DNSSD resolve " + serviceName) {
			public void run() {
				if (responder == null) {
					listener.operationFailed(resolver, SERVICE_NOT_RUNNING);
					return;
				}
				// Like a resolve of DNS-SD, this one goes on asking until it is answered or stopped.
				ServiceInfo info = null;
				while (info == null || info.getInet4Addresses().length == 0) {
					if (resolver.stopped || responder != DNSSDEmbedded.responder()) {
						return;
					}
					info = responder.getServiceInfo(regType + domain, serviceName, RESOLVE_TIMEOUT_MS);
				}
				hostAddresses.put(info.getServer(), info.getInet4Addresses()[0]);
				Map<String, String> txt = new HashMap<String, String>();
				for (Enumeration<String> keys = info.getPropertyNames(); keys.hasMoreElements();) {
					String key = keys.nextElement();
					txt.put(key, info.getPropertyString(key));
				}
				// One answer ends it; a DNS-SD resolve runs until stopped.
				listener.serviceResolved(resolver, 0, ifIndex, info.getQualifiedName(), info.getServer(),
						info.getPort(), new TXTRecord(txt));
			}
		}.start();
		return resolver;
	}

	public static DNSSDService queryRecord(int flags, final int ifIndex, final String hostName, final int rrtype,
			final int rrclass, final QueryListener listener) throws DNSSDException {
		final Operation query = new Operation();
		new Thread("DNSSD query " + hostName) {
			public void run() {
				Inet4Address address = hostAddresses.get(hostName);
				if (query.stopped) {
					return;
				}
				// Only A queries for hosts an earlier resolve reported are answered; others fail
				// at once with NO_SUCH_NAME, where DNS-SD goes on querying.
				if (address == null || rrtype != 1 || rrclass != 1) {
					listener.operationFailed(query, NO_SUCH_NAME);
					return;
				}
				// The TTL is always 120 here, not the record's.
				listener.queryAnswered(query, 0, ifIndex, hostName, rrtype, rrclass, address.getAddress(), 120);
			}
		}.start();
		return query;
	}
}
