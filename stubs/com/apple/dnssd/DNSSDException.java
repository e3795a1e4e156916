/* Stand-in for the DNS-SD Java API (com.apple.dnssd): an operation that could not start. */
package com.apple.dnssd;

public class DNSSDException extends Exception {
	public DNSSDException(String message, Throwable cause) {
		super(message, cause);
	}
}
