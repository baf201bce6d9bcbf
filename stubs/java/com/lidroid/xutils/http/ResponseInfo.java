package com.lidroid.xutils.http;

/** Stand-in for xUtils' ResponseInfo: the body (or downloaded file) of a finished request. */
public final class ResponseInfo<T> {
	public final T result;

	/**
	 * Holds only the result; the xUtils class also carries the status code and headers.
	 */
	public ResponseInfo(T result) {
		this.result = result;
	}
}
