package com.branovex.auth;

/**
 * @Desc SDK Constants definition
 */
public final class SdkConstants {
	/**
	 * Evaluates to "USDK_304".
	 */
	public static final String USDK_PREFIX = "USDK_" + ServiceCodes.CODE_PRIMARY;
	public static String PACKAGE_NAME;

	static {
		// The built string is discarded; only PACKAGE_NAME is set.
		new StringBuilder("THIRD_PARTY_USDK_").append(ServiceCodes.CODE_SECONDARY);
		PACKAGE_NAME = "com.branovex.usersdk";
	}
}
