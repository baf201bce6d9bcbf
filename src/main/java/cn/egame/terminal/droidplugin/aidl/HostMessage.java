/*
 * Carries an int code, flags, a private extra int and an optional Parcelable payload across
 * Binder. The stubs and proxies in this package write it with writeToParcel and read it back with
 * the Parcel constructor, so both must keep the same field order.
 */
package cn.egame.terminal.droidplugin.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public final class HostMessage implements Parcelable, Parcelable.Creator {
    public static final Parcelable.Creator CREATOR;
    private int extra;

    public int code;
    public int flags;
    public Object payload;

    static {
        CREATOR = new PluginInfoCreator();
    }

    public HostMessage(int code, Parcelable payload) {
        this.code = code;
        this.flags = 0;
        this.extra = 0;
        this.payload = payload;
    }

    /**
     * Reads in the order writeToParcel writes: code, flags, extra, then a 1 or 0 marker saying
     * whether a payload follows.
     */
    public HostMessage(Parcel parcel) {
        this.code = parcel.readInt();
        this.flags = parcel.readInt();
        this.extra = parcel.readInt();
        if (parcel.readInt() != 0) {
            this.payload = parcel.readParcelable(this.getClass().getClassLoader());
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new HostMessage(parcel);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final Object[] newArray(int size) {
        return new HostMessage[size];
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.code);
        parcel.writeInt(this.flags);
        parcel.writeInt(this.extra);
        // A non-Parcelable payload fails the cast and is rethrown as a RuntimeException; a null
        // payload writes marker 0, so the reader leaves payload null.
        if (this.payload != null) {
            try {
                Parcelable p = (Parcelable) this.payload;
                parcel.writeInt(1);
                parcel.writeParcelable(p, flags);
            } catch (ClassCastException e) {
                throw new RuntimeException("Can't marshal non-Parcelable objects across processes.");
            }
        } else {
            parcel.writeInt(0);
        }

    }
}
