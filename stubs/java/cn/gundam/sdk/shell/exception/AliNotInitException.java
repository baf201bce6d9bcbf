package cn.gundam.sdk.shell.exception;

/** Stand-in for the UC game SDK's error: a call was made before initSdk. */
public class AliNotInitException extends Exception {
	public AliNotInitException() {
		super("initSdk has not been called");
	}
}
