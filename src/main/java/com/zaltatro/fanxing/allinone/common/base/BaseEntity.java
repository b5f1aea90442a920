/*
 * Marks model classes; all it adds is Java serialization through Serializable.
 */
package com.zaltatro.fanxing.allinone.common.base;

import java.io.Serializable;

public interface BaseEntity extends Serializable {
}
