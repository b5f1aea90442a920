/*
 * Single-method callback taking a value, here the affected permission names.
 */
package com.zaltatro.common.permission;

public interface PermissionAction<T> {
    void onAction(T data);
}
