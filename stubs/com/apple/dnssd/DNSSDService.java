/* Stand-in for the DNS-SD Java API (com.apple.dnssd), handing the mDNS work on to jmDNS:
   one running browse, resolve or query; stop() ends it. */
package com.apple.dnssd;

public interface DNSSDService {
	void stop();
}
