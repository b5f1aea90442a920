/*
 * Builds and shows a confirm/cancel dialog that describes a fan plate, with the title filled in by
 * FansPlateHelper's callback and the description set directly. Both buttons dismiss the dialog and
 * forward to a FansDialogListener. Each step that touches the window first checks through
 * isActivityUnavailable that the context is a live Activity.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils3;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.fansteam.plate.FansPlateHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.NewFansInfo;

public class FansPlateDialogHelper {

    public static final int dialogLayoutRes = R.layout.fans_plate_dialog;

    public static void show(final Context context, NewFansInfo fansInfo, final FansDialogListener listener) {
        // A missing context or missing fan info means nothing is shown and the listener is never
        // called.
        if (context == null || fansInfo == null) {
            return;
        }

        View contentView = LayoutInflater.from(context).inflate(dialogLayoutRes, null);
        int layoutPadding = context.getResources().getDimensionPixelSize(R.dimen.fans_plate_dialog_width);
        final Dialog dialog = DialogUtils3.createDialog(context, contentView, R.id.fans_plate_dialog_confirm,
                R.id.fans_plate_dialog_cancel,
                0, 0, layoutPadding, ViewGroup.LayoutParams.WRAP_CONTENT,
                true, Gravity.CENTER,
                new DialogUtils.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dlg) {
                        // If the activity is finishing or destroyed, the click is ignored
                        // entirely: there is no dismiss and no listener call.
                        if (isActivityUnavailable(context)) {
                            return;
                        }
                        dlg.dismiss();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }

                    @Override
                    public void onCancelClick(DialogInterface dlg) {
                        if (isActivityUnavailable(context)) {
                            return;
                        }
                        dlg.dismiss();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });

        final TextView plateTitleTxt = contentView.findViewById(R.id.fans_plate_dialog_title);
        final TextView contentPlateTxt = contentView.findViewById(R.id.fans_plate_dialog_content);
        // The title is set whenever the helper invokes onLoaded, which may be after the dialog is
        // already showing.
        FansPlateHelper.loadPlateTitle(context, fansInfo.plateId, fansInfo.intimacyLevel, fansInfo.convertType(), fansInfo.plateName, new FansPlateHelper.OnPlateTitleLoadedListener() {

            @Override
            public void onLoaded(SpannableStringBuilder builder) {
                plateTitleTxt.setText(builder);
            }

        });

        contentPlateTxt.setText(FansPlateHelper.getPlateDescription(context, fansInfo.convertType(), fansInfo.plateName, fansInfo.intimacyLevel));

        // A non-Activity context counts as unavailable, so the dialog only ever shows over a live
        // Activity; any exception from show() is swallowed.
        if (!isActivityUnavailable(context)) {
            try {
                dialog.show();
            } catch (Exception ignored) {
            }
        }

    }

    public static boolean isActivityUnavailable(Context context) {
        // Returns true for non-Activity contexts, for finishing activities, and on API 17+ for
        // destroyed activities; below API 17 only isFinishing is checked, because isDestroyed does
        // not exist there.
        if (!(context instanceof Activity)) {
            return true;
        }
        final Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return true;
        }
        boolean isDestroyed = false;
        if (Build.VERSION.SDK_INT >= 17) {
            isDestroyed = activity.isDestroyed();
        }
        return isDestroyed;
    }

    public interface FansDialogListener {

        void onConfirm();

        void onCancel();
    }

}
