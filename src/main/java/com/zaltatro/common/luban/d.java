package com.zaltatro.common.luban;

public interface d<T> {
    void a();

    void a(T result);

    void a(Throwable throwable);
}
