/*
 * Declares static methods implemented in native code, each reporting one SDK outcome; all but the
 * two logout results carry a string. Calling one before its native library is loaded throws
 * UnsatisfiedLinkError.
 */
package cn.uc.gamesdk.jni;

/**
 * Hands the SDK's results to the game's native code.
 */
public class JniCallback {
	public static native void initSucc(String data);

	public static native void initFailed(String data);

	public static native void loginSucc(String sid);

	public static native void loginFailed(String desc);

	public static native void logoutSucc();

	public static native void logoutFailed();

	public static native void exit(String desc);

	public static native void exitCanceled(String desc);

	public static native void createOrderSucc(String order);

	public static native void payUserExit(String order);
}
