/*
 * Parcelable form of a routed call. writeToParcel and CREATOR use the order service, method,
 * target, params, and the static write and read add a presence flag so a null request can cross a
 * transaction.
 */
package com.zaltatro.fanxing.web.ipc.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A call across processes: the service and method asked for, the process it is meant for, its parameters. */
public class MultiRouterRequest implements Parcelable {
    private final String service;
    private final String method;
    private final String target;
    private final Bundle params;

    public MultiRouterRequest(String service, String method, String target, Bundle params) {
        this.service = service;
        this.method = method;
        this.target = target;
        // A null params becomes an empty Bundle, so getParams never returns null and every written
        // request carries a Bundle.
        this.params = params == null ? new Bundle() : params;
    }

    public String getService() {
        return service;
    }

    public String getMethod() {
        return method;
    }

    /**
     * A null target makes RouterDispatcher.dispatchRemote handle the request in the calling
     * process.
     */
    public String getTarget() {
        return target;
    }

    public Bundle getParams() {
        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(service);
        dest.writeString(method);
        dest.writeString(target);
        dest.writeBundle(params);
    }

    public static final Creator<MultiRouterRequest> CREATOR = new Creator<MultiRouterRequest>() {
        @Override
        public MultiRouterRequest createFromParcel(Parcel in) {
            // readBundle is given this class's loader so that Serializable or Parcelable values in
            // the parameters can be rebuilt with app classes.
            return new MultiRouterRequest(in.readString(), in.readString(), in.readString(),
                    in.readBundle(MultiRouterRequest.class.getClassLoader()));
        }

        @Override
        public MultiRouterRequest[] newArray(int size) {
            return new MultiRouterRequest[size];
        }
    };

    /** A nullable request in a Binder transaction. */
    public static void write(Parcel parcel, MultiRouterRequest request) {
        // Flag 1 followed by the fields for a request, flag 0 alone for null; read returns null on
        // 0.
        parcel.writeInt(request != null ? 1 : 0);
        if (request != null) {
            request.writeToParcel(parcel, 0);
        }
    }

    public static MultiRouterRequest read(Parcel parcel) {
        return parcel.readInt() != 0 ? CREATOR.createFromParcel(parcel) : null;
    }
}
