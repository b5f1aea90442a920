/*
 * Base for File-result compression callbacks where onStart is optional and does nothing by
 * default.
 */
package com.zaltatro.common.luban;

import java.io.File;

public abstract class SimpleCompressListener {
    public void onStart() {
    }

    public abstract void onSuccess(File file);

    public abstract void onError(Throwable throwable);
}
