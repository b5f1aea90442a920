package com.zaltatro.fanxing.modul.doublestream.entity;

/** A beauty setting: which effect and how strong (0..1). */
public class EffectParam {
    public int mEffectType;
    public float value;
}
