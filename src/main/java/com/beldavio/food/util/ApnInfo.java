/*
 * Mutable holder for an APN's name, apn, proxy host and port, filled in by
 * NetworkUtils.getPreferredApn.
 */
package com.beldavio.food.util;

public final class ApnInfo {
	public String apn;
	public String name;
	public int port;
	public String proxyHost;
	final NetworkUtils networkUtils;

	ApnInfo(NetworkUtils networkUtils) {
		this.networkUtils = networkUtils;
	}
}
