/*
 * Client-side Binder proxy for a remote plugin manager. Each remote method packs its arguments
 * into a data Parcel that starts with the interface token, sends it through transact on the
 * wrapped IBinder with a method-specific code, and then reads the reply. The receiving side must
 * read fields in exactly the order they are written here, so the argument order, the 1/0 presence
 * flags in front of each nullable Parcelable, and the codes form a contract with that side. The
 * only state is the IBinder, and every call obtains two fresh Parcels and recycles both in a
 * finally block. Methods that declare RemoteException let it propagate; the rest pass any
 * Throwable to sneakyThrow so checked exceptions escape undeclared.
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
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PluginManager by forwarding each call over Binder rather than doing the work locally.
 * Every Parcelable it returns is a new object rebuilt from the reply parcel.
 */
final class PluginManagerProxy implements PluginManager {
	/**
	 * Remote endpoint for every transact call and the value that asBinder returns. It is set once
	 * in the constructor and never reassigned here.
	 */
	private IBinder binder;

	/**
	 * Takes the IBinder as given; nothing here checks or pings it, so a dead or wrong binder first
	 * shows up when a method calls transact.
	 */
	PluginManagerProxy(IBinder paramIBinder)
		{
		this.binder = paramIBinder;
		}

	/**
	 * Sends the two strings in argument order and returns the int the remote side writes back as
	 * is; the value is not mapped or checked here.
	 */
	@Override
	public final int comparePackageSignatures(String paramString1,
			String paramString2)	{
		// The outer try catches any Throwable, including a RemoteException from transact or an
		// exception rethrown by readException, and hands it to sneakyThrow, which throws it
		// unchanged so the interface method need not declare it.
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				// The token lets the receiving side check that the parcel was written for this
				// interface before it reads any arguments; it must match the descriptor that side
				// expects.
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeString(paramString1);
				localParcel1.writeString(paramString2);
				// Flag 0 makes this a blocking two-way call, so the reply parcel is filled before
				// transact returns; 28 selects the remote method and must match the receiver's
				// dispatch code.
				this.binder.transact(28, localParcel1, localParcel2, 0);
				// Must come before any result is read, because the reply starts with an exception
				// header; if the remote side threw, this rethrows it locally instead of reading
				// the header as the int.
				localParcel2.readException();
				int i = localParcel2.readInt();
				return i;
			}
			finally	{
				// Runs even when an exception escapes; the int has already been copied out, so
				// recycling cannot change the result, and the data parcel is released after the
				// reply parcel.
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Looks up an ActivityInfo by component plus an int that is passed through unchanged; returns
	 * null when the remote side answers with a 0 presence flag.
	 */
	@Override
	public final ActivityInfo getActivityInfo(ComponentName paramComponentName,
			int paramInt)	{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				// A null component is sent as a lone 0 int; otherwise 1 is followed by the
				// component's fields, so the receiver can tell null apart from a real value.
				if (paramComponentName != null)
					{
					localParcel1.writeInt(1);
					paramComponentName.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				// The int is written after the component, so the receiver must read them in that
				// order.
				localParcel1.writeInt(paramInt);
				this.binder.transact(4, localParcel1, localParcel2, 0);
				localParcel2.readException();
				ActivityInfo localActivityInfo = null;
				// The reply uses the same presence convention: 0 means no activity and null is
				// returned, while any other value means an ActivityInfo follows and is rebuilt
				// through its CREATOR.
				if (localParcel2.readInt() != 0) {
					localActivityInfo = ActivityInfo.CREATOR
							.createFromParcel(localParcel2);
				}
				return localActivityInfo;
			}
			finally	{
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Sends only the flagged Intent under code 30 and returns the ActivityInfo from the reply, or
	 * null when the reply flag is 0.
	 */
	@Override
	public final ActivityInfo resolveActivityInfo(Intent paramIntent)
		{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				if (paramIntent != null)
					{
					localParcel1.writeInt(1);
					paramIntent.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				this.binder.transact(30, localParcel1, localParcel2, 0);
				localParcel2.readException();
				ActivityInfo localActivityInfo = null;
				if (localParcel2.readInt() != 0) {
					localActivityInfo = ActivityInfo.CREATOR
							.createFromParcel(localParcel2);
				}
				return localActivityInfo;
			}
			finally	{
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Sends the string and then the int; writeString carries a null string by itself, so no
	 * separate presence flag is written for it. Returns null when the reply flag is 0.
	 */
	@Override
	public final PackageInfo getPackageInfo(String paramString, int paramInt)
		{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeString(paramString);
				localParcel1.writeInt(paramInt);
				this.binder.transact(2, localParcel1, localParcel2, 0);
				localParcel2.readException();
				PackageInfo localPackageInfo = null;
				if (localParcel2.readInt() != 0) {
					localPackageInfo = PackageInfo.CREATOR
							.createFromParcel(localParcel2);
				}
				return localPackageInfo;
			}
			finally	{
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Writes the flagged Intent, then the string, then the int, in that fixed order under code 8,
	 * and returns a single ResolveInfo or null.
	 */
	@Override
	public final ResolveInfo resolveIntent(Intent paramIntent,
			String paramString, int paramInt)
		{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				if (paramIntent != null)
					{
					localParcel1.writeInt(1);
					paramIntent.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				localParcel1.writeString(paramString);
				localParcel1.writeInt(paramInt);
				this.binder.transact(8, localParcel1, localParcel2, 0);
				localParcel2.readException();
				ResolveInfo localResolveInfo = null;
				if (localParcel2.readInt() != 0) {
					localResolveInfo = ResolveInfo.CREATOR
							.createFromParcel(localParcel2);
				}
				return localResolveInfo;
			}
			finally	{
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Sends a flagged ServiceInfo under code 31 and returns a ServiceInfo rebuilt from the reply,
	 * a new object distinct from the argument.
	 */
	@Override
	public final ServiceInfo resolveService(ServiceInfo paramServiceInfo)
		{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				if (paramServiceInfo != null)
					{
					localParcel1.writeInt(1);
					paramServiceInfo.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				this.binder.transact(31, localParcel1, localParcel2, 0);
				localParcel2.readException();
				ServiceInfo localServiceInfo = null;
				if (localParcel2.readInt() != 0) {
					localServiceInfo = ServiceInfo.CREATOR
							.createFromParcel(localParcel2);
				}
				return localServiceInfo;
			}
			finally	{
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Unlike the wrapped methods, this one declares RemoteException and has no catch, so a failed
	 * transact reaches the caller as that checked exception.
	 */
	@Override
	public final List<PackageInfo> getInstalledPackages(int paramInt)
		throws RemoteException
		{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
			{
			localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
			localParcel1.writeInt(paramInt);
			this.binder.transact(14, localParcel1, localParcel2, 0);
			localParcel2.readException();
			// createTypedArrayList reads a length first, and a negative length, which is how a
			// null list is written, yields null; callers may therefore get null rather than an
			// empty list.
			List localList = localParcel2
					.createTypedArrayList(PackageInfo.CREATOR);
			return localList;
		}
		finally	{
		localParcel2.recycle();
		localParcel1.recycle();
	}
	}

	/**
	 * Sends the flagged ActivityInfo under code 27 and rebuilds the IntentFilter list from the
	 * reply.
	 */
	@Override
	public final List<IntentFilter> getActivityIntentFilters(
			ActivityInfo paramActivityInfo)	{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				if (paramActivityInfo != null)
					{
					localParcel1.writeInt(1);
					paramActivityInfo.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				this.binder.transact(27, localParcel1, localParcel2, 0);
				localParcel2.readException();
				// As with the other list replies, this is null when the remote side wrote a null
				// list.
				ArrayList localArrayList = localParcel2
						.createTypedArrayList(IntentFilter.CREATOR);
				return localArrayList;
			}
			finally	{
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Sends two ActivityInfo values, each with its own presence flag, so either may be null on its
	 * own. The reply carries no result, but readException still runs so remote failures surface
	 * here.
	 */
	@Override
	public final void updateActivity(ActivityInfo paramActivityInfo1,
			ActivityInfo paramActivityInfo2)	{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				if (paramActivityInfo1 != null)
					{
					localParcel1.writeInt(1);
					paramActivityInfo1.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				// The second value's flag comes after the first value's data; for example, with a
				// null first and a non-null second the parcel holds 0, then 1, then the second's
				// fields.
				if (paramActivityInfo2 != null)
					{
					localParcel1.writeInt(1);
					paramActivityInfo2.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				this.binder.transact(42, localParcel1, localParcel2, 0);
				localParcel2.readException();
			}
			finally	{
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Writes two ActivityInfo values and an Intent, each flagged, in argument order under code 48;
	 * nothing but the exception header is read back.
	 */
	@Override
	public final void replaceActivity(ActivityInfo paramActivityInfo1,
			ActivityInfo paramActivityInfo2, Intent paramIntent)
		{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				if (paramActivityInfo1 != null)
					{
					localParcel1.writeInt(1);
					paramActivityInfo1.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				if (paramActivityInfo2 != null)
					{
					localParcel1.writeInt(1);
					paramActivityInfo2.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				if (paramIntent != null)
					{
					localParcel1.writeInt(1);
					paramIntent.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				this.binder.transact(48, localParcel1, localParcel2, 0);
				localParcel2.readException();
			}
			finally	{
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Same two-flagged-values layout as updateActivity, with ProviderInfo and code 46, but it
	 * declares RemoteException instead of routing it through sneakyThrow.
	 */
	@Override
	public final void updateProvider(ProviderInfo paramProviderInfo1,
			ProviderInfo paramProviderInfo2) throws RemoteException	{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
			{
			localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
			if (paramProviderInfo1 != null)
				{
				localParcel1.writeInt(1);
				paramProviderInfo1.writeToParcel(localParcel1, 0);
			}
			else {
				localParcel1.writeInt(0);
			}
			if (paramProviderInfo2 != null)
				{
				localParcel1.writeInt(1);
				paramProviderInfo2.writeToParcel(localParcel1, 0);
			}
			else {
				localParcel1.writeInt(0);
			}
			this.binder.transact(46, localParcel1, localParcel2, 0);
			localParcel2.readException();
		}
		finally	{
		localParcel2.recycle();
		localParcel1.recycle();
	}
	}

	/**
	 * Two flagged ServiceInfo values under code 44; void, so only the exception header of the
	 * reply is checked.
	 */
	@Override
	public final void updateService(ServiceInfo paramServiceInfo1,
			ServiceInfo paramServiceInfo2)	{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				if (paramServiceInfo1 != null)
					{
					localParcel1.writeInt(1);
					paramServiceInfo1.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				if (paramServiceInfo2 != null)
					{
					localParcel1.writeInt(1);
					paramServiceInfo2.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				this.binder.transact(44, localParcel1, localParcel2, 0);
				localParcel2.readException();
			}
			finally	{
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Passes the listener as a binder object rather than by value, so the remote side receives a
	 * reference it can call back on. The string comes before the binder in the parcel.
	 */
	@Override
	public final void registerObserver(String paramString,
			PluginListener paramPluginListener)	{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeString(paramString);
				// A null listener is written as a null binder and arrives as null; otherwise
				// asBinder supplies the object to send.
				localParcel1.writeStrongBinder(paramPluginListener != null ? paramPluginListener.asBinder() : null);
				this.binder.transact(21, localParcel1, localParcel2, 0);
				localParcel2.readException();
			}
			finally	{
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Sends the three strings in argument order under code 47 and reads no result; writeString
	 * carries a null in any of them.
	 */
	@Override
	public final void grantRuntimePermission(String paramString1,
			String paramString2, String paramString3){
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try {
				localParcel1
						.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeString(paramString1);
				localParcel1.writeString(paramString2);
				localParcel1.writeString(paramString3);
				binder.transact(47, localParcel1, localParcel2, 0);
				localParcel2.readException();
			} finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Sends only the interface token under code 1 and maps the reply int to a boolean: 0 gives
	 * false and any other value gives true. RemoteException propagates directly.
	 */
	@Override
	public final boolean isStarted()
		throws RemoteException
		{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
			{
			localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
			this.binder.transact(1, localParcel1, localParcel2, 0);
			localParcel2.readException();
			int i = localParcel2.readInt();
			boolean bool = false;
			if (i != 0)
				bool = true;
			return bool;
		}
		finally
			{
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	/**
	 * Sends the callback as a binder under code 40 and returns true when the reply int is nonzero;
	 * a null callback is written as a null binder.
	 */
	@Override
	public final boolean registerCallback(PluginCallback callback)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
			localParcel1
					.writeStrongBinder(callback != null ? callback.asBinder()
							: null);
			binder.transact(40, localParcel1, localParcel2, 0);
			localParcel2.readException();
			int i = localParcel2.readInt();
			boolean flag = false;
			if (i != 0)
				flag = true;
			return flag;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	/**
	 * Sends the string under code 3 and turns the reply int into a boolean where only 0 means
	 * false, so 1 or -1 both yield true.
	 */
	@Override
	public final boolean isPluginInstalled(String paramString)
		{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeString(paramString);
				this.binder.transact(3, localParcel1, localParcel2, 0);
				localParcel2.readException();
				int i = localParcel2.readInt();
				boolean bool = false;
				if (i != 0)
					bool = true;
				return bool;
			}
			finally
				{
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Returns the wrapped remote binder itself, the same object handed to the constructor, not a
	 * local object.
	 */
	@Override
	public final IBinder asBinder()
		{
		return this.binder;
	}

	/**
	 * No arguments beyond the token, under code 49; the reply int is returned unchanged, and
	 * RemoteException propagates since there is no catch.
	 */
	@Override
	public final int getPluginCount()
		throws RemoteException
		{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
			{
			localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
			this.binder.transact(49, localParcel1, localParcel2, 0);
			localParcel2.readException();
			int i = localParcel2.readInt();
			return i;
		}
		finally {
			localParcel2.recycle();
			localParcel1.recycle();
			}
	}

	/**
	 * Same request layout as getActivityInfo, a flagged component and then the int, but under code
	 * 5 instead of 4, so only the code decides which remote method runs.
	 */
	@Override
	public final ActivityInfo getTargetActivity(ComponentName paramComponentName,
			int paramInt) {
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				if (paramComponentName != null)
					{
					localParcel1.writeInt(1);
					paramComponentName.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				localParcel1.writeInt(paramInt);
				this.binder.transact(5, localParcel1, localParcel2, 0);
				localParcel2.readException();
				ActivityInfo localActivityInfo = null;
				if (localParcel2.readInt() != 0) {
					localActivityInfo = ActivityInfo.CREATOR
							.createFromParcel(localParcel2);
				}
				return localActivityInfo;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * One-argument overload: sends a flagged ActivityInfo under code 29 and returns an
	 * ActivityInfo or null. The two-argument void overload below uses code 43.
	 */
	@Override
	public final ActivityInfo resetActivity(ActivityInfo paramActivityInfo)
		{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				if (paramActivityInfo != null)
					{
					localParcel1.writeInt(1);
					paramActivityInfo.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				this.binder.transact(29, localParcel1, localParcel2, 0);
				localParcel2.readException();
				ActivityInfo localActivityInfo = null;
				if (localParcel2.readInt() != 0) {
					localActivityInfo = ActivityInfo.CREATOR
							.createFromParcel(localParcel2);
				}
				return localActivityInfo;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * String then int under code 16; returns a PermissionInfo, or null when the reply flag is 0.
	 */
	@Override
	public final PermissionInfo getPermissionInfo(String paramString,
			int paramInt)
		{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeString(paramString);
				localParcel1.writeInt(paramInt);
				this.binder.transact(16, localParcel1, localParcel2, 0);
				localParcel2.readException();
				PermissionInfo localPermissionInfo = null;
				if (localParcel2.readInt() != 0) {
					localPermissionInfo = PermissionInfo.CREATOR
							.createFromParcel(localParcel2);
				}
				return localPermissionInfo;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Sends only the string under code 34 and returns the ProviderInfo from the reply, or null on
	 * a 0 flag.
	 */
	@Override
	public final ProviderInfo resolveContentProvider(String paramString)
		{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeString(paramString);
				this.binder.transact(34, localParcel1, localParcel2, 0);
				localParcel2.readException();
				ProviderInfo localProviderInfo = null;
				if (localParcel2.readInt() != 0) {
					localProviderInfo = ProviderInfo.CREATOR
							.createFromParcel(localParcel2);
				}
				return localProviderInfo;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Flagged Intent under code 32; returns a ServiceInfo or null.
	 */
	@Override
	public final ServiceInfo getServiceInfoByIntent(Intent paramIntent)
		{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				if (paramIntent != null)
					{
					localParcel1.writeInt(1);
					paramIntent.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				this.binder.transact(32, localParcel1, localParcel2, 0);
				localParcel2.readException();
				ServiceInfo localServiceInfo = null;
				if (localParcel2.readInt() != 0) {
					localServiceInfo = ServiceInfo.CREATOR
							.createFromParcel(localParcel2);
				}
				return localServiceInfo;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Same shape as resolveService, a flagged ServiceInfo in and out, but under code 33 and
	 * declaring RemoteException instead of wrapping it.
	 */
	@Override
	public final ServiceInfo getServiceInfo(ServiceInfo paramServiceInfo)
		throws RemoteException
		{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
			{
			localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
			if (paramServiceInfo != null)
				{
				localParcel1.writeInt(1);
				paramServiceInfo.writeToParcel(localParcel1, 0);
			}
			else {
				localParcel1.writeInt(0);
			}
			this.binder.transact(33, localParcel1, localParcel2, 0);
			localParcel2.readException();
			ServiceInfo localServiceInfo = null;
			if (localParcel2.readInt() != 0) {
				localServiceInfo = ServiceInfo.CREATOR
						.createFromParcel(localParcel2);
			}
			return localServiceInfo;
		}
		finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	/**
	 * Sends the int under code 15 and returns the ApplicationInfo list rebuilt from the reply,
	 * which is null if the remote side wrote a null list.
	 */
	@Override
	public final List<ApplicationInfo> getInstalledApplications(int paramInt)
		{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeInt(paramInt);
				this.binder.transact(15, localParcel1, localParcel2, 0);
				localParcel2.readException();
				ArrayList localArrayList = localParcel2
						.createTypedArrayList(ApplicationInfo.CREATOR);
				return localArrayList;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Flagged Intent, then the string, then the int, under code 9, returning a ResolveInfo list.
	 * queryIntentServices, queryActivities and queryIntentProviders use the same layout, so only
	 * the code tells the receiver which query to run.
	 */
	@Override
	public final List<ResolveInfo> queryBroadcastReceivers(Intent paramIntent,
			String paramString, int paramInt)
			throws RemoteException{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
			if (paramIntent != null) {
				localParcel1.writeInt(1);
				paramIntent.writeToParcel(localParcel1, 0);
			} else {
				localParcel1.writeInt(0);
			}
			localParcel1.writeString(paramString);
			localParcel1.writeInt(paramInt);
			binder.transact(9, localParcel1, localParcel2, 0);
			localParcel2.readException();
			ArrayList<ResolveInfo> arraylist = localParcel2
					.createTypedArrayList(ResolveInfo.CREATOR);
			return arraylist;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	/**
	 * Two-argument overload: two flagged ActivityInfo values under code 43 and no result, unlike
	 * the one-argument overload, which returns an ActivityInfo.
	 */
	@Override
	public final void resetActivity(ActivityInfo paramActivityInfo1,
			ActivityInfo paramActivityInfo2)	{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				if (paramActivityInfo1 != null)
					{
					localParcel1.writeInt(1);
					paramActivityInfo1.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				if (paramActivityInfo2 != null)
					{
					localParcel1.writeInt(1);
					paramActivityInfo2.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				this.binder.transact(43, localParcel1, localParcel2, 0);
				localParcel2.readException();
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Two flagged ServiceInfo values under code 45; void, and it declares RemoteException, so a
	 * failure propagates directly.
	 */
	@Override
	public final void resetService(ServiceInfo paramServiceInfo1,
			ServiceInfo paramServiceInfo2)
					throws RemoteException{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
			if (paramServiceInfo1 != null) {
				localParcel1.writeInt(1);
				paramServiceInfo1.writeToParcel(localParcel1, 0);
			} else {
				localParcel1.writeInt(0);
			}
			if (paramServiceInfo2 != null) {
				localParcel1.writeInt(1);
				paramServiceInfo2.writeToParcel(localParcel1, 0);
			} else {
				localParcel1.writeInt(0);
			}
			binder.transact(45, localParcel1, localParcel2, 0);
			localParcel2.readException();
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	/**
	 * Counterpart of registerObserver under code 22, with the same layout: the string, then the
	 * listener written as a binder, or null.
	 */
	@Override
	public final void unregisterObserver(String paramString,
			PluginListener paramPluginListener)	{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeString(paramString);
				localParcel1.writeStrongBinder(paramPluginListener != null ? paramPluginListener.asBinder() : null);
				this.binder.transact(22, localParcel1, localParcel2, 0);
				localParcel2.readException();
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Counterpart of registerCallback under code 41: the callback is sent as a binder and a
	 * nonzero reply int gives true.
	 */
	@Override
	public final boolean unregisterCallback(PluginCallback paramIPluginCallback)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
			localParcel1
					.writeStrongBinder(paramIPluginCallback != null ? paramIPluginCallback
							.asBinder() : null);
			binder.transact(41, localParcel1, localParcel2, 0);
			localParcel2.readException();
			int i = localParcel2.readInt();
			boolean bool = false;
			if (i != 0)
				bool = true;
			return bool;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	/**
	 * Flagged component then int under code 6, returning a ServiceInfo or null.
	 */
	@Override
	public final ServiceInfo getServiceComponent(ComponentName paramComponentName,
			int paramInt)	{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				if (paramComponentName != null)
					{
					localParcel1.writeInt(1);
					paramComponentName.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				localParcel1.writeInt(paramInt);
				this.binder.transact(6, localParcel1, localParcel2, 0);
				localParcel2.readException();
				ServiceInfo localServiceInfo = null;
				if (localParcel2.readInt() != 0) {
					localServiceInfo = ServiceInfo.CREATOR
							.createFromParcel(localParcel2);
				}
				return localServiceInfo;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Sends the int under code 19 and returns the PermissionGroupInfo list, which is null if the
	 * remote side wrote a null list.
	 */
	@Override
	public final List<PermissionGroupInfo> getPermissionGroups(int paramInt)
		{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeInt(paramInt);
				this.binder.transact(19, localParcel1, localParcel2, 0);
				localParcel2.readException();
				List localList = localParcel2
						.createTypedArrayList(PermissionGroupInfo.CREATOR);
				return localList;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * The code 10 variant of the Intent, string, int query layout; the ResolveInfo list may come
	 * back null.
	 */
	@Override
	public final List<ResolveInfo> queryIntentServices(Intent paramIntent,
			String paramString, int paramInt)
		{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				if (paramIntent != null)
					{
					localParcel1.writeInt(1);
					paramIntent.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				localParcel1.writeString(paramString);
				localParcel1.writeInt(paramInt);
				this.binder.transact(10, localParcel1, localParcel2, 0);
				localParcel2.readException();
				List localList = localParcel2
						.createTypedArrayList(ResolveInfo.CREATOR);
				return localList;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * String then int under code 17; returns the PermissionInfo list rebuilt from the reply.
	 */
	@Override
	public final List<PermissionInfo> queryPermissionsByGroup(String paramString,
			int paramInt)	{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeString(paramString);
				localParcel1.writeInt(paramInt);
				this.binder.transact(17, localParcel1, localParcel2, 0);
				localParcel2.readException();
				List localList = localParcel2
						.createTypedArrayList(PermissionInfo.CREATOR);
				return localList;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Same layout as isPluginInstalled but under code 37: the string goes out and any nonzero
	 * reply int means true.
	 */
	@Override
	public final boolean isPackageInstalled(String paramString)
		{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeString(paramString);
				this.binder.transact(37, localParcel1, localParcel2, 0);
				localParcel2.readException();
				int i = localParcel2.readInt();
				boolean bool = false;
				if (i != 0)
					bool = true;
				return bool;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * String then int under code 18; returns a PermissionGroupInfo, or null when the reply flag is
	 * 0.
	 */
	@Override
	public final PermissionGroupInfo getPermissionGroupInfo(String paramString,
			int paramInt)	{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeString(paramString);
				localParcel1.writeInt(paramInt);
				this.binder.transact(18, localParcel1, localParcel2, 0);
				localParcel2.readException();
				PermissionGroupInfo localPermissionGroupInfo = null;
				if (localParcel2.readInt() != 0) {
					localPermissionGroupInfo = PermissionGroupInfo.CREATOR
							.createFromParcel(localParcel2);
				}
				return localPermissionGroupInfo;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Flagged component then int under code 7; returns a ProviderInfo or null.
	 */
	@Override
	public final ProviderInfo getProviderInfo(ComponentName paramComponentName,
			int paramInt)	{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				if (paramComponentName != null)
					{
					localParcel1.writeInt(1);
					paramComponentName.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				localParcel1.writeInt(paramInt);
				this.binder.transact(7, localParcel1, localParcel2, 0);
				localParcel2.readException();
				ProviderInfo localProviderInfo = null;
				if (localParcel2.readInt() != 0) {
					localProviderInfo = ProviderInfo.CREATOR
							.createFromParcel(localParcel2);
				}
				return localProviderInfo;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Intent, string, int layout under code 11, returning a single ResolveInfo; resolveIntent uses
	 * the same layout with code 8.
	 */
	@Override
	public final ResolveInfo resolveActivity(Intent paramIntent, String paramString,
			int paramInt)	{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				if (paramIntent != null)
					{
					localParcel1.writeInt(1);
					paramIntent.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				localParcel1.writeString(paramString);
				localParcel1.writeInt(paramInt);
				this.binder.transact(11, localParcel1, localParcel2, 0);
				localParcel2.readException();
				ResolveInfo localResolveInfo = null;
				if (localParcel2.readInt() != 0) {
					localResolveInfo = ResolveInfo.CREATOR
							.createFromParcel(localParcel2);
				}
				return localResolveInfo;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Sends the int under code 35; the reply is read as a list of strings.
	 */
	@Override
	public final List<String> getPackageNames(int paramInt)
		{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeInt(paramInt);
				this.binder.transact(35, localParcel1, localParcel2, 0);
				localParcel2.readException();
				// createStringArrayList gives null when a negative length was written, so the
				// result may be null rather than empty.
				ArrayList localArrayList = localParcel2.createStringArrayList();
				return localArrayList;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Sends the string under code 38; the boolean is true for any nonzero reply int.
	 */
	@Override
	public final boolean isSystemPackage(String paramString)
		{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeString(paramString);
				this.binder.transact(38, localParcel1, localParcel2, 0);
				localParcel2.readException();
				int i = localParcel2.readInt();
				boolean bool = false;
				if (i != 0)
					bool = true;
				return bool;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * String then int under code 20; returns a ProviderInfo or null by the reply flag.
	 */
	@Override
	public final ProviderInfo getProviderByName(String paramString,
			int paramInt)	{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeString(paramString);
				localParcel1.writeInt(paramInt);
				this.binder.transact(20, localParcel1, localParcel2, 0);
				localParcel2.readException();
				ProviderInfo localProviderInfo = null;
				if (localParcel2.readInt() != 0) {
					localProviderInfo = ProviderInfo.CREATOR
							.createFromParcel(localParcel2);
				}
				return localProviderInfo;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Sends the int under code 36 and returns the reply string as read.
	 */
	@Override
	public final String getPluginName(int paramInt)
		{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeInt(paramInt);
				this.binder.transact(36, localParcel1, localParcel2, 0);
				localParcel2.readException();
				// readString yields null for a string written as null, so the returned name may be
				// null.
				String str = localParcel2.readString();
				return str;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * The code 12 variant of the Intent, string, int query; it declares RemoteException instead of
	 * using sneakyThrow.
	 */
	@Override
	public final List<ResolveInfo> queryActivities(Intent paramIntent,
			String paramString, int paramInt)
			throws RemoteException{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
			if (paramIntent != null) {
				localParcel1.writeInt(1);
				paramIntent.writeToParcel(localParcel1, 0);
			} else {
				localParcel1.writeInt(0);
			}
			localParcel1.writeString(paramString);
			localParcel1.writeInt(paramInt);
			binder.transact(12, localParcel1, localParcel2, 0);
			localParcel2.readException();
			ArrayList<ResolveInfo> arraylist = localParcel2
					.createTypedArrayList(ResolveInfo.CREATOR);
			return arraylist;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	/**
	 * Sends the string under code 39; any nonzero reply int gives true.
	 */
	@Override
	public final boolean isPackageHidden(String paramString) {
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try {
				localParcel1
						.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeString(paramString);
				binder.transact(39, localParcel1, localParcel2, 0);
				localParcel2.readException();
				int i = localParcel2.readInt();
				boolean bool = false;
				if (i != 0)
					bool = true;
				return bool;
			} finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * String then int under code 23; returns an ApplicationInfo, or null when the reply flag is 0,
	 * and lets RemoteException propagate.
	 */
	@Override
	public final ApplicationInfo getApplicationInfo(String paramString,
			int paramInt)
			throws RemoteException{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
			localParcel1.writeString(paramString);
			localParcel1.writeInt(paramInt);
			binder.transact(23, localParcel1, localParcel2, 0);
			localParcel2.readException();
			ApplicationInfo applicationinfo = null;
			if (localParcel2.readInt() != 0)
				applicationinfo = ApplicationInfo.CREATOR
						.createFromParcel(localParcel2);
			return applicationinfo;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	/**
	 * The code 13 variant of the Intent, string, int query; the ResolveInfo list may be null.
	 */
	@Override
	public final List<ResolveInfo> queryIntentProviders(Intent paramIntent,
			String paramString, int paramInt)
		{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				if (paramIntent != null)
					{
					localParcel1.writeInt(1);
					paramIntent.writeToParcel(localParcel1, 0);
				}
				else {
					localParcel1.writeInt(0);
				}
				localParcel1.writeString(paramString);
				localParcel1.writeInt(paramInt);
				this.binder.transact(13, localParcel1, localParcel2, 0);
				localParcel2.readException();
				List localList = localParcel2
						.createTypedArrayList(ResolveInfo.CREATOR);
				return localList;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * String then int under code 24; the reply int is returned unchanged, with no value treated
	 * specially here.
	 */
	@Override
	public final int getPluginUid(String paramString, int paramInt)
		{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeString(paramString);
				localParcel1.writeInt(paramInt);
				this.binder.transact(24, localParcel1, localParcel2, 0);
				localParcel2.readException();
				int i = localParcel2.readInt();
				return i;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * String then int under code 25; the int result is passed through unchanged.
	 */
	@Override
	public final int getComponentEnabledState(String paramString,
			int paramInt) {
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeString(paramString);
				localParcel1.writeInt(paramInt);
				this.binder.transact(25, localParcel1, localParcel2, 0);
				localParcel2.readException();
				int i = localParcel2.readInt();
				return i;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * String then int under code 26; returns the ActivityInfo list, which may be null.
	 */
	@Override
	public final List<ActivityInfo> getPackageActivities(String paramString,
			int paramInt)	{
		try {
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try
				{
				localParcel1.writeInterfaceToken("cn.egame.terminal.droidplugin.pm.IPluginManager");
				localParcel1.writeString(paramString);
				localParcel1.writeInt(paramInt);
				this.binder.transact(26, localParcel1, localParcel2, 0);
				localParcel2.readException();
				List localList = localParcel2
						.createTypedArrayList(ActivityInfo.CREATOR);
				return localList;
			}
			finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable (e.g. RemoteException) without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so at run time it performs no check and the
		// original throwable, checked or not, is thrown as is. The RuntimeException return type
		// only lets callers write throw sneakyThrow(...) so the compiler sees that path end.
		throw (T) thrown;
	}
}
