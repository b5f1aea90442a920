/*
 * A live-screen delegate that turns an invitation into a yes/no dialog. Only acceptance produces a
 * message, and that message carries the same entity the dialog was built from.
 */
package com.zaltatro.fanxing.modul.mobilelive.multiroom.talentshow;

import android.app.Activity;
import android.content.DialogInterface;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseDelegate;
import com.zaltatro.fanxing.modul.mobilelive.multiroom.entity.InviteInfoSocketEntity;

public class InviteController extends BaseDelegate {

    /**
     * The star's talent-show invitation: a dialog naming who invites; accepting hands the invitation
     * to the live screen (message 304102).
     */
    public InviteController(Activity activity, LiveMediaController controller) {
        super(activity, controller);
    }

    public void showInvite(final InviteInfoSocketEntity invite, boolean again) {
        StringBuilder names = new StringBuilder();
        // inviteList is read directly, so a null list throws NullPointerException;
        // InviteInfoSocketEntity.isValidInvite can check it beforehand.
        for (InviteInfoSocketEntity.Inviter inviter : invite.inviteList) {
            // The separator goes before every name but the first, e.g. inviters A and B give A、B.
            names.append(names.length() > 0 ? "、" : "").append(inviter.nickName);
        }
        DialogUtils.showConfirmDialog(getActivity(), "才艺秀邀请", names + " 邀请你参加才艺秀", "接受", "拒绝",
                new DialogUtils.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                        // The dialog closes first, then the whole entity goes out as the message
                        // object, so the receiver gets the multiId and every inviter.
                        sendMessage(obtainMessage(304102, invite));
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }
}
