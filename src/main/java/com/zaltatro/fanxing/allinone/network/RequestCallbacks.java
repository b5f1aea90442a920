/*
 * Nests subclasses of the callback package's base callbacks so callers can name them through this
 * class; all but two add no members. StringCallback fixes ApiDataCallback's type argument to
 * String, and ApiAlbumCallback is a concrete EntityCallback whose success and failure handlers do
 * nothing.
 */
package com.zaltatro.fanxing.allinone.network;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class RequestCallbacks {

    public abstract static class ApiCallback extends com.zaltatro.fanxing.allinone.network.callback.ApiCallback {
    }

    public abstract static class ApiJsonCallback extends com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback {
    }

    public abstract static class ApiListCallback<T extends BaseEntity> extends com.zaltatro.fanxing.allinone.network.callback.ApiListCallback<T> {
    }

    public abstract static class ApiDataCallback<T> extends com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback<T> {
    }

    public abstract static class ApiStringCallback extends com.zaltatro.fanxing.allinone.network.callback.ApiStringCallback {
    }

    public abstract static class EntityCallback extends com.zaltatro.fanxing.allinone.network.callback.EntityCallback {
    }

    public abstract static class StringCallback extends com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback<String> {
    }

    /**
     * Not abstract, so an instance can be passed wherever a callback is required, and both
     * outcomes are dropped.
     */
    public static class ApiAlbumCallback extends com.zaltatro.fanxing.allinone.network.callback.EntityCallback {
        @Override
        public void onSuccess(BaseEntity entity) {
        }

        @Override
        public void onFail(Integer errorCode, String errorMsg) {
        }
    }
}
