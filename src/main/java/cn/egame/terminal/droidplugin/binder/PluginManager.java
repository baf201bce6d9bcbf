/*
 * Declares the calls a plugin manager answers over Binder: lookups of package, application,
 * component and permission info, intent resolution and queries, updates and resets of activity,
 * service and provider info, and registration of listeners and callbacks. Because it extends
 * IInterface, every implementation also supplies asBinder. Only some methods declare
 * RemoteException, and callers of those must catch or rethrow it.
 */
package cn.egame.terminal.droidplugin.binder;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IInterface;
import android.os.RemoteException;
import java.util.List;

/**
 * The plugin manager's IPC interface; PluginManagerProxy is its client side.
 */
public interface PluginManager extends IInterface {
	/**
	 * Takes two package names as plain strings and returns an int whose meaning this interface
	 * does not fix.
	 */
	int comparePackageSignatures(String paramString1, String paramString2);

	ActivityInfo getActivityInfo(ComponentName paramComponentName, int paramInt);

	ActivityInfo resolveActivityInfo(Intent paramIntent);

	PackageInfo getPackageInfo(String paramString, int paramInt);

	ResolveInfo resolveIntent(Intent paramIntent, String paramString, int paramInt);

	/**
	 * Takes and returns a ServiceInfo, so the caller passes an existing info object rather than an
	 * intent.
	 */
	ServiceInfo resolveService(ServiceInfo paramServiceInfo);

	/**
	 * Declares the checked RemoteException, so every caller must catch or rethrow it.
	 */
	List<PackageInfo> getInstalledPackages(int paramInt) throws RemoteException;

	List<IntentFilter> getActivityIntentFilters(ActivityInfo paramActivityInfo);

	/**
	 * Both arguments share the type ActivityInfo, so swapped arguments still compile; keep the
	 * order the implementation expects.
	 */
	void updateActivity(ActivityInfo paramActivityInfo1, ActivityInfo paramActivityInfo2);

	/**
	 * Same argument order concern as updateActivity, plus an Intent that goes with the pair.
	 */
	void replaceActivity(ActivityInfo paramActivityInfo1, ActivityInfo paramActivityInfo2, Intent paramIntent);

	void updateProvider(ProviderInfo paramProviderInfo1, ProviderInfo paramProviderInfo2) throws RemoteException;

	void updateService(ServiceInfo paramServiceInfo1, ServiceInfo paramServiceInfo2);

	/**
	 * Pairs with unregisterObserver below; both take a string key with the listener, so
	 * unregistering needs the same key that was used to register.
	 */
	void registerObserver(String paramString, PluginListener paramPluginListener);

	/**
	 * Three string arguments of the same type; their order is not checked by the compiler.
	 */
	void grantRuntimePermission(String paramString1, String paramString2, String paramString3);

	boolean isStarted() throws RemoteException;

	/**
	 * Returns a boolean result, and pairs with unregisterCallback, which also returns one.
	 */
	boolean registerCallback(PluginCallback callback) throws RemoteException;

	boolean isPluginInstalled(String paramString);

	int getPluginCount() throws RemoteException;

	ActivityInfo getTargetActivity(ComponentName paramComponentName, int paramInt);

	/**
	 * Overloaded by the two-argument resetActivity below; this one returns an ActivityInfo, while
	 * the other returns nothing.
	 */
	ActivityInfo resetActivity(ActivityInfo paramActivityInfo);

	PermissionInfo getPermissionInfo(String paramString, int paramInt);

	ProviderInfo resolveContentProvider(String paramString);

	ServiceInfo getServiceInfoByIntent(Intent paramIntent);

	ServiceInfo getServiceInfo(ServiceInfo paramServiceInfo) throws RemoteException;

	List<ApplicationInfo> getInstalledApplications(int paramInt);

	List<ResolveInfo> queryBroadcastReceivers(Intent paramIntent, String paramString, int paramInt) throws RemoteException;

	/**
	 * Two-argument overload of resetActivity; it returns nothing, unlike the single-argument form.
	 */
	void resetActivity(ActivityInfo paramActivityInfo1, ActivityInfo paramActivityInfo2);

	void resetService(ServiceInfo paramServiceInfo1, ServiceInfo paramServiceInfo2) throws RemoteException;

	void unregisterObserver(String paramString, PluginListener paramPluginListener);

	boolean unregisterCallback(PluginCallback paramIPluginCallback) throws RemoteException;

	ServiceInfo getServiceComponent(ComponentName paramComponentName, int paramInt);

	List<PermissionGroupInfo> getPermissionGroups(int paramInt);

	List<ResolveInfo> queryIntentServices(Intent paramIntent, String paramString, int paramInt);

	List<PermissionInfo> queryPermissionsByGroup(String paramString, int paramInt);

	boolean isPackageInstalled(String paramString);

	PermissionGroupInfo getPermissionGroupInfo(String paramString, int paramInt);

	ProviderInfo getProviderInfo(ComponentName paramComponentName, int paramInt);

	ResolveInfo resolveActivity(Intent paramIntent, String paramString, int paramInt);

	List<String> getPackageNames(int paramInt);

	boolean isSystemPackage(String paramString);

	ProviderInfo getProviderByName(String paramString, int paramInt);

	String getPluginName(int paramInt);

	List<ResolveInfo> queryActivities(Intent paramIntent, String paramString, int paramInt) throws RemoteException;

	boolean isPackageHidden(String paramString);

	ApplicationInfo getApplicationInfo(String paramString, int paramInt) throws RemoteException;

	List<ResolveInfo> queryIntentProviders(Intent paramIntent, String paramString, int paramInt);

	int getPluginUid(String paramString, int paramInt);

	int getComponentEnabledState(String paramString, int paramInt);

	List<ActivityInfo> getPackageActivities(String paramString, int paramInt);
}
