// Stand-in for the Huawei ID sign-in SDK: the requested scopes.
package com.huawei.hms.support.hwid.request;

import java.util.HashSet;
import java.util.Set;

public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM = new HuaweiIdAuthParams(new HashSet<String>());
    final Set<String> scopes;

    HuaweiIdAuthParams(Set<String> scopes) {
        this.scopes = scopes;
    }
}
