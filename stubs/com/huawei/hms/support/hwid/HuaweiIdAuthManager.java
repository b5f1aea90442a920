// Stand-in for the Huawei ID sign-in SDK: every sign-in result reads as cancelled by the user (status 2012).
package com.huawei.hms.support.hwid;

import android.content.Context;
import android.content.Intent;

import com.huawei.b.a.f;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    public static HuaweiIdAuthService getService(Context context, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    public static f parseAuthResultFromIntent(Intent data) {
        return new f(null, new ApiException(2012));
    }
}
