/*
 * Boxed Integer versions set in a static block, so other classes read them at run time instead of
 * inlining them as compile-time constants.
 */
package com.branovex.auth;

/**
 * @Desc Service codes
 */
public final class ServiceCodes {
	public static final Integer USDK_VERSION;
	public static final Integer THIRD_PARTY_USDK_VERSION;
	static {
		USDK_VERSION = 304;
		THIRD_PARTY_USDK_VERSION = 301;
	}
}
