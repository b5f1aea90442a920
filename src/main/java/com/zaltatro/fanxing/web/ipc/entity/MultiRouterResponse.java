/*
 * Result of a routed call, built only through Builder; message and data are both optional, and a
 * response with neither is valid. It crosses Binder like the request, message then data, with
 * static write and read adding a presence flag for a null response.
 */
package com.zaltatro.fanxing.web.ipc.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** What a routed call answered: its data, or the message of what went wrong. */
public class MultiRouterResponse implements Parcelable {
    private final String message;
    /**
     * May be null, for example when the handler returned no Bundle; writeBundle and readBundle
     * carry that null across.
     */
    private final Bundle data;

    private MultiRouterResponse(String message, Bundle data) {
        this.message = message;
        this.data = data;
    }

    /**
     * Returns a fresh Builder on each call; both of its fields start null until set.
     */
    public static Builder obtain() {
        return new Builder();
    }

    public String getMessage() {
        return message;
    }

    public Bundle getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeBundle(data);
    }

    public static final Creator<MultiRouterResponse> CREATOR = new Creator<MultiRouterResponse>() {
        @Override
        public MultiRouterResponse createFromParcel(Parcel in) {
            // Reads message before data, matching writeToParcel; the class loader lets app classes
            // inside the Bundle be rebuilt.
            return new MultiRouterResponse(in.readString(), in.readBundle(MultiRouterResponse.class.getClassLoader()));
        }

        @Override
        public MultiRouterResponse[] newArray(int size) {
            return new MultiRouterResponse[size];
        }
    };

    /** A nullable response in a Binder transaction. */
    public static void write(Parcel parcel, MultiRouterResponse response) {
        parcel.writeInt(response != null ? 1 : 0);
        if (response != null) {
            response.writeToParcel(parcel, 0);
        }
    }

    public static MultiRouterResponse read(Parcel parcel) {
        return parcel.readInt() != 0 ? CREATOR.createFromParcel(parcel) : null;
    }

    public static class Builder {
        private String message;
        private Bundle data;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setData(Bundle data) {
            this.data = data;
            return this;
        }

        public MultiRouterResponse build() {
            return new MultiRouterResponse(message, data);
        }
    }
}
