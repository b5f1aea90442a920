package com.zaltatro.common.luban;

import java.io.File;

public abstract class e {
    public void a() {
    }

    public abstract void a(File file);

    public abstract void a(Throwable throwable);
}
