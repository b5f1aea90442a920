// Stand-in for the Huawei task type under the name the app's code uses: success flag, result, exception.
package com.huawei.b.a;

public class f {
    private final Object result;
    private final Exception exception;

    public f(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean b() {
        return exception == null;
    }

    public Object d() {
        return result;
    }

    public Exception e() {
        return exception;
    }
}
