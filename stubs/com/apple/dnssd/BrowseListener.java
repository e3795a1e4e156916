/* Stand-in for the DNS-SD Java API (com.apple.dnssd): hears services of a type come and go. */
package com.apple.dnssd;

public interface BrowseListener {
	void serviceFound(DNSSDService browser, int flags, int ifIndex, String serviceName, String regType, String domain);

	void serviceLost(DNSSDService browser, int flags, int ifIndex, String serviceName, String regType, String domain);

	void operationFailed(DNSSDService service, int errorCode);
}
