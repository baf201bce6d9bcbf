package com.lidroid.xutils.http.client;

/** Stand-in for xUtils' HttpRequest: only its method names are used. */
public class HttpRequest {
	/**
	 * Only GET and POST; xUtils also defines PUT, DELETE, HEAD and others.
	 */
	public enum HttpMethod {
		GET, POST
	}
}
