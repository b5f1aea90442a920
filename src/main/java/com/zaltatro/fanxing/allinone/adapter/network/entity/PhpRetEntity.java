package com.zaltatro.fanxing.allinone.adapter.network.entity;

/** A reply in the {ret, data} form; ret 0 means success. */
public class PhpRetEntity<T> {
    public int ret;
    public T data;
}
