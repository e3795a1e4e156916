/* Stand-in for the DNS-SD Java API (com.apple.dnssd): hears a service's host, port and TXT record. */
package com.apple.dnssd;

public interface ResolveListener {
	void serviceResolved(DNSSDService resolver, int flags, int ifIndex, String fullName, String hostName, int port, TXTRecord txtRecord);

	void operationFailed(DNSSDService service, int errorCode);
}
