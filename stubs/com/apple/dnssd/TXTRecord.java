/* Stand-in for the DNS-SD Java API (com.apple.dnssd): a service's TXT keys and values. */
package com.apple.dnssd;

import java.util.Map;

public class TXTRecord {
	private final Map<String, String> values;

	TXTRecord(Map<String, String> values) {
		this.values = values;
	}

	public String getValueAsString(String key) {
		return values.get(key);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
