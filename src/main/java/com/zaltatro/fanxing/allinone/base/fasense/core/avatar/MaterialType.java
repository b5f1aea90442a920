package com.zaltatro.fanxing.allinone.base.fasense.core.avatar;

/** The parts of an avatar a material dresses. */
public enum MaterialType {
    HAIR, CLOTHES, SHOES, ACCESSORY
}
