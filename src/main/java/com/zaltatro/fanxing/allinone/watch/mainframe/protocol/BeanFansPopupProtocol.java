/*
 * Sends one GET to the bean-fans popup address and hands the reply to the caller's callback, with
 * the page class set as the request's tag.
 */
package com.zaltatro.fanxing.allinone.watch.mainframe.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** Whether to show the bean-fans sign popup; the payload is {"isPop":bool}. */
public class BeanFansPopupProtocol {
    private final Class<?> pageClass;

    /**
     * Only the page class is kept from the arguments.
     */
    public BeanFansPopupProtocol(Context context, Class<?> pageClass) {
        this.pageClass = pageClass;
    }

    public void request(ApiCallback callback) {
        HttpRequestBuilder.create().url(HttpUrlKeys.BEAN_FANS_POPUP).get().tag(pageClass).execute(callback);
    }
}
