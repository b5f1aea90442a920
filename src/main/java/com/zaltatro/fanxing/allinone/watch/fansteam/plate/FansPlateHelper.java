/*
 * Builds plate text and plate descriptions from FansPlateManager's colours for a plate id and
 * level. loadPlateTitle lays three spans over the name and level and hands the result to the
 * listener synchronously, before it returns; getPlateDescription only joins strings. Every colour
 * goes through color(), which falls back to a fixed hex value.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam.plate;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateManager;

/** A fans plate as text: its name and level in the plate's colours (FansPlateManager's styles). */
public class FansPlateHelper {

    public interface OnPlateTitleLoadedListener {
        void onLoaded(SpannableStringBuilder builder);
    }

    /** The plate's title: "name Lv" coloured by the plate's style, and a trailing space. */
    public static void loadPlateTitle(Context context, int plateId, int level, int type, String plateName,
            OnPlateTitleLoadedListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String name = TextUtils.isEmpty(plateName) ? "粉丝团" : plateName;
        builder.append(name);
        // The name and the level are appended with no separator; e.g. "Ace" and 12 give "Ace12",
        // with the name colour on 0–3 and the level colour on 3–5.
        builder.setSpan(new ForegroundColorSpan(color(FansPlateManager.getInstance().getNameColor(plateId), "#FFFFFF")), 0,
                builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = builder.length();
        builder.append(String.valueOf(level));
        FansPlateManager.LevelStyle style = FansPlateManager.getInstance().getLevelStyle(plateId, level);
        builder.setSpan(new ForegroundColorSpan(color(style == null ? null : style.levelNumColor, "#FFE07A")), start,
                builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The background covers both name and level (0–5 in that example); the space appended next
        // lies outside every span.
        builder.setSpan(new BackgroundColorSpan(color(style == null ? null : style.bgColorLeft, "#FF4E6B")), 0, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" ");
        listener.onLoaded(builder);
    }

    public static String getPlateDescription(Context context, int type, String plateName, int level) {
        String name = TextUtils.isEmpty(plateName) ? "粉丝团" : plateName;
        // A type of 1 picks the first prefix and any other value picks the second; the level
        // appears as a number in the sentence.
        return (type == 1 ? "主播专属粉丝牌" : "粉丝牌") + "「" + name + "」已解锁，佩戴后在直播间展示" + level + "级身份";
    }

    private static int color(String value, String fallback) {
        // A null or empty value uses the fallback. A string that Color.parseColor rejects, such as
        // "#GG0000", also ends on the fallback, so the fallback itself has to be a valid colour.
        try {
            return Color.parseColor(TextUtils.isEmpty(value) ? fallback : value);
        } catch (IllegalArgumentException e) {
            return Color.parseColor(fallback);
        }
    }
}
