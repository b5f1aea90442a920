/*
 * Copies a URI's query parameters into a Bundle as string values.
 */
package com.zaltatro.fanxing.core.common.liveroom;

import android.net.Uri;
import android.os.Bundle;

public class UriBundleParser {

    public static Bundle parse(Uri uri) {
        Bundle bundle = new Bundle();
        // getQueryParameterNames throws for opaque URIs such as mailto: ones, so those URIs give
        // an empty bundle.
        if (uri == null || uri.isOpaque()) {
            return bundle;
        }
        for (String key : uri.getQueryParameterNames()) {
            // A repeated key keeps only its first value.
            bundle.putString(key, uri.getQueryParameter(key));
        }
        return bundle;
    }
}
