/*
 * Reads a link from the clipboard shortly after app start and acts on its query parameters.
 * checkClipboardOnStart schedules the check 500 ms later, and it keeps doing so until a diversion
 * link has been consumed once. handleClipboard splits the text after the first '?' into key-value
 * pairs and passes them to KgDiversionManager. When action is diversion and both data and from are
 * present, it also stores the consumed flag, reports the event and clears the clipboard.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.report.ImStatistics;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.ClipboardUtils;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.modul.kgdiversion.KgDiversionManager;

import java.util.HashMap;

public class DiversionClipHelper {

    /**
     * 在app启动的时候检查粘贴板
     */
    public static void checkClipboardOnStart() {
        Object isFirstStart = PreferenceUtils.get(AppContext.getContext(), "KEY_DIVERSION_IS_FIRST_START", Boolean.TRUE);
        // An unset key reads as true, and once a diversion link has been handled the stored false
        // stops every later check.
        if (!Boolean.TRUE.equals(isFirstStart))
            return;

        ThreadHelper.postDelayed(() -> runClipboardCheck(), 500);
    }

    private static void runClipboardCheck() {
        handleClipboard(AppContext.getContext());
    }

    private static void handleClipboard(Context context) {
        String clipText = ClipboardUtils.getText(context);
        if (DebugLog.DEBUG) {
            DebugLog.debug("DiversionClip", "clipData: " + clipText);
        }

        if (!TextUtils.isEmpty(clipText) && clipText.contains("?")) {
            boolean needClear = false;

            try {
                int questionMarkIndex = clipText.indexOf("?");
                // For example, "x?action=diversion&data=12&from=ad" gives {action=diversion,
                // data=12, from=ad}. A pair without a value such as "a=" is dropped, "a=b=c" keeps
                // only b, and a repeated key keeps its last value.
                String param = clipText.substring(questionMarkIndex + 1);
                String[] array = param.split("&");

                HashMap<String, String> paramMap = new HashMap<>();
                if (array.length > 0) {
                    for (String s : array) {
                        String[] split = s.split("=");
                        if (split != null && split.length > 1) {
                            paramMap.put(split[0], split[1]);
                        }
                    }
                }

                String action = paramMap.get("action");
                String data = paramMap.get("data");
                String from = paramMap.get("from");

                // Every clip that contains '?' reaches the manager, whatever its action.
                KgDiversionManager.getInstance().handleClipData(clipText, paramMap);
                if ("diversion".equalsIgnoreCase(action) && !TextUtils.isEmpty(data) && !TextUtils.isEmpty(from)) {
                    needClear = true;
                    PreferenceUtils.put(context, "KEY_DIVERSION_IS_FIRST_START", Boolean.FALSE);

                    ImStatistics.onEvent("fx_advertise_flow_adid_get", from, data);
                }

                if (needClear)
                    ClipboardUtils.clear(context);
            } catch (Exception e) {
                // Exceptions are printed and swallowed, and if one occurs before the flag is
                // stored, the next start checks again.
                e.printStackTrace();
            }
        }
    }
}
