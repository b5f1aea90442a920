package com.zaltatro.fanxing.allinone.network.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseNetCallback {
    /** The data the server sent with a failure, as text ("" when none). */
    public String failData;

    public abstract void onFail(Integer errorCode, String errorMsg);

    public void onNetworkError() {
        onFail(-1, "网络不可用");
    }

    public void onFinish() {
    }

    /** Turns the envelope's data into the callback's own type; type is the caller's entity type or null. */
    public abstract void deliver(String data, Type type) throws Exception;

    protected Type typeArgument(Class<?> base) {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && base.isAssignableFrom((Class<?>) ((ParameterizedType) t).getRawType())) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                return arg instanceof Class || arg instanceof ParameterizedType ? arg : null;
            }
        }
        return null;
    }
}
