/*
 * Turns a plate id, level and name into a clickable, coloured plate span and delivers it through a
 * post to the main thread. The colours come from FansPlateManager's name colour and level style,
 * each with a colour resource passed as the fallback.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.FansPlateSpan;

public class FansPlateLoader {

    /**
     * Builds a fans-team plate (the plate's name and level on the plate's colours) after the row is
     * bound and hands it back with the tag it was asked with; the plate ends with one space.
     */
    public interface Callback {
        void onResult(long tag, SpannableStringBuilder span);
    }

    /**
     * Bound to the main looper, so the callback always runs on the main thread, and only after
     * loadPlate has returned, even when loadPlate is called from the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void loadPlate(Context context, final long tag, int plateId, int level, int guardType, String nameplate,
            FansPlateSpan.OnPlateClickListener listener, final Callback callback) {
        FansPlateManager.LevelStyle style = FansPlateManager.getInstance().getLevelStyle(plateId, level);
        int textColor = ColorUtils.parseColor(FansPlateManager.getInstance().getNameColor(plateId), R.color.fa_white);
        int background = ColorUtils.parseColor(style != null ? style.bgColorLeft : null, R.color.fa_guard_label_fans);
        // An empty or null name uses the default word; e.g. name "Ace" at level 7 gives "Ace 7",
        // and the span covers all five characters.
        final SpannableStringBuilder plate = new SpannableStringBuilder((TextUtils.isEmpty(nameplate) ? "粉丝" : nameplate) + " " + level);
        plate.setSpan(new FansPlateSpan(textColor, background, listener), 0, plate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The space comes after the span is set, so it lies outside the plate's colours and its
        // click.
        plate.append(" ");
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The tag comes back unchanged so the caller can check that the result still
                // belongs to its row.
                callback.onResult(tag, plate);
            }
        });
    }
}
