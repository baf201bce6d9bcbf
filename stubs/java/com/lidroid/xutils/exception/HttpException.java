package com.lidroid.xutils.exception;

/** Stand-in for xUtils' HttpException: a failed request, with the HTTP status when there was one. */
public class HttpException extends Exception {
	/**
	 * The status is kept only in the message; xUtils also offers getExceptionCode.
	 */
	public HttpException(int exceptionCode, String detailMessage) {
		super(exceptionCode + " " + detailMessage);
	}

	public HttpException(Throwable cause) {
		super(cause.toString(), cause);
	}
}
