package cn.gundam.sdk.shell.even;

/**
 * Stand-in for the UC game SDK's event receiver base: subclasses mark private methods with
 * {@link Subscribe} and UCGameSdk calls them by event id.
 */
public abstract class SDKEventReceiver {
}
