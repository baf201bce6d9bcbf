package com.lidroid.xutils.exception;

/** Stand-in for xUtils' HttpException: a failed request, with the HTTP status when there was one. */
public class HttpException extends Exception {
	private int exceptionCode;

	public HttpException(int exceptionCode, String detailMessage) {
		super(detailMessage);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause.toString(), cause);
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
