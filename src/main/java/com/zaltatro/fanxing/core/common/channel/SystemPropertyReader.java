/*
 * Reads an Android system property by reflection on android.os.SystemProperties.get(String). It
 * returns the property text, or an empty string when the lookup fails. Each failure type is logged
 * separately with its message, and the final result is always logged at info level.
 */
package com.zaltatro.fanxing.core.common.channel;

import com.zaltatro.fanxing.allinone.common.base.DebugLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertyReader {

    /**
     * 通过反射读取系统属性
     *
     * @param property 属性名
     * @return 系统属性
     */
    public static String readSystemProperty(String property) {
        // Starts as empty so that any caught failure returns "" and never null from this path.
        String result = "";
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            // get is static, so the object passed as receiver is ignored by Method.invoke.
            Object o = method.invoke(spClz, property);
            result = (String) o;
        } catch (ClassNotFoundException e) {
            DebugLog.error("HuaweiPreloadUtils", "get huawei channel meets ClassNotFoundException"+e.getMessage());
        } catch (NoSuchMethodException e) {
            DebugLog.error("HuaweiPreloadUtils", "get huawei channel meets NoSuchMethodException"+e.getMessage());
        } catch (IllegalAccessException e) {
            DebugLog.error("HuaweiPreloadUtils", "get huawei channel meets IllegalAccessException"+e.getMessage());
        } catch (InvocationTargetException e) {
            DebugLog.error("HuaweiPreloadUtils", "get huawei channel meets InvocationTargetException"+e.getMessage());
        } catch (Exception e) {
            DebugLog.error("HuaweiPreloadUtils", "get huawei channel meets Exception"+e.getMessage());
        }
        // Runs after success or failure, so every lookup leaves one info log with the value
        // returned.
        DebugLog.info("HuaweiPreloadUtils", "get huawei channel is: "+result);
        return result;
    }


}
