/*
 * Carries a binder reference through a parcel: writeToParcel writes it as a strong binder and
 * CREATOR reads it back, which gives the receiving process a proxy to the same object, or the
 * object itself within one process.
 */
package com.zaltatro.fanxing.web.ipc.entity;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** A process's router Binder, handed to another process. */
public class AIDLBinder implements Parcelable {
    private final IBinder binder;

    public AIDLBinder(IBinder binder) {
        this.binder = binder;
    }

    public IBinder getBinder() {
        return binder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(binder);
    }

    public static final Creator<AIDLBinder> CREATOR = new Creator<AIDLBinder>() {
        @Override
        public AIDLBinder createFromParcel(Parcel in) {
            return new AIDLBinder(in.readStrongBinder());
        }

        @Override
        public AIDLBinder[] newArray(int size) {
            return new AIDLBinder[size];
        }
    };
}
