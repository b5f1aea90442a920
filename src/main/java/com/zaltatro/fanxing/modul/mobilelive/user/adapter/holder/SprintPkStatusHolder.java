/*
 * Shows a sprint PK socket entity's message in the system-message view; the constructor finds the
 * view and bind only sets text.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.view.View;
import android.widget.TextView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.SprintPkSocketEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatAdapter;

public class SprintPkStatusHolder extends ChatAdapter.BaseMsgHolder {

    /** A sprint PK state line (view type 89). */
    public SprintPkStatusHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.fa_sys_msg);
    }

    public void bind(SprintPkSocketEntity entity) {
        // A null content yields empty text, but the entity itself must not be null.
        textView.setText(entity.content == null ? "" : entity.content.msg);
    }
}
