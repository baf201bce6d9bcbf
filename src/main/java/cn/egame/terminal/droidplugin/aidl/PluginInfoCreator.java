/*
 * Parcelable.Creator behind HostMessage.CREATOR; each object it creates is read by the HostMessage
 * Parcel constructor.
 */
package cn.egame.terminal.droidplugin.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class PluginInfoCreator implements Parcelable.Creator {
    PluginInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new HostMessage(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new HostMessage[size];
    }
}
