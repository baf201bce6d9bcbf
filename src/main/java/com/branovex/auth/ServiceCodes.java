package com.branovex.auth;

/**
 * @Desc Service codes
 */
public final class ServiceCodes {
	public static final Integer CODE_PRIMARY;
	public static final Integer CODE_SECONDARY;
	static {
		// The parse result is discarded; the codes used are 304 and 301.
		Boolean.parseBoolean("true");
		CODE_PRIMARY = 304;
		CODE_SECONDARY = 301;
	}
}
