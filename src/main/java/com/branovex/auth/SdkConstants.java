/*
 * Constants for the plugin package name and asset name; USDK_ASSET_NAME evaluates to "USDK_304"
 * from ServiceCodes.
 */
package com.branovex.auth;

/**
 * @Desc SDK Constants definition
 */
public final class SdkConstants {
	public static final String USDK_ASSET_NAME = "USDK_" + ServiceCodes.USDK_VERSION;
	public static String PACKAGE_NAME;

	static {
		PACKAGE_NAME = "com.branovex.usersdk";
	}
}
