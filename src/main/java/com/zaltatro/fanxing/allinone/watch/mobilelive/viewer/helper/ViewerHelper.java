/*
 * Singleton holding the current text and an application context, plus static access to one boolean
 * preference and parsing of a JSON list from the online config. The text is kept non-null: init
 * and setCurrentText replace null with an empty string, and ViewerStateHelper.reset clears it
 * through setCurrentText.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GiftDaCallEntity;

import java.util.ArrayList;
import java.util.List;

public class ViewerHelper {
    private static final ViewerHelper INSTANCE = new ViewerHelper();
    private static final String PREF = "fa_viewer";
    private static final String KEY_PRIVACY = "privacy_show_follow_list";
    private Context context;
    private String currentText = "";

    public static ViewerHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        currentText = "";
    }

    public void setContext(Context context) {
        // Keeps only the application context, so the singleton does not hold an Activity.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setCurrentText(String text) {
        currentText = text == null ? "" : text;
    }

    public String getCurrentText() {
        return currentText;
    }

    /**
     * Both preference methods use AppConfig's context, not the context stored above; the flag is
     * false when it was never written.
     */
    public static boolean isPrivacyOn() {
        return AppConfig.getContext().getSharedPreferences(PREF, Context.MODE_PRIVATE).getBoolean(KEY_PRIVACY, false);
    }

    public static void setPrivacyOn(boolean on) {
        // apply writes in the background and reports no failure.
        AppConfig.getContext().getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putBoolean(KEY_PRIVACY, on).apply();
    }

    /** The da-call texts by gift price, from the online config. */
    public List<GiftDaCallEntity> getEntities() {
        try {
            List<GiftDaCallEntity> list = new Gson().fromJson(AppConstants.getDaCallEntities(),
                    new TypeToken<List<GiftDaCallEntity>>() {
                    }.getType());
            // Gson returns null for null or empty JSON; that case and a syntax error both yield an
            // empty list.
            return list == null ? new ArrayList<GiftDaCallEntity>() : list;
        } catch (JsonSyntaxException e) {
            return new ArrayList<>();
        }
    }
}
