/*
 * Parses the data text with Gson into the entity type and hands the result to the abstract
 * onSuccess.
 */
package com.zaltatro.fanxing.allinone.network.callback;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.lang.reflect.Type;

public abstract class EntityCallback<T extends BaseEntity> extends BaseNetCallback {

    public abstract void onSuccess(T entity);

    @SuppressWarnings("unchecked")
    @Override
    public void deliver(String data, Type type) {
        // An explicit type wins; otherwise the type argument of a subclass declaration is used,
        // e.g. extends EntityCallback<Foo> gives Foo. If neither is found, onSuccess receives
        // null.
        Type t = type != null ? type : typeArgument(EntityCallback.class);
        onSuccess(t == null ? null : (T) new Gson().fromJson(data, t));
    }
}
