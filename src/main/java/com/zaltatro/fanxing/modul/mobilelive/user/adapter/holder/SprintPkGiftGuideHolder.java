/*
 * Shows a sprint PK gift-guide message as a single line in the system-message view, which is
 * looked up once when the holder is built.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.view.View;
import android.widget.TextView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SprintPkGiftGuideMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatAdapter;

public class SprintPkGiftGuideHolder extends ChatAdapter.BaseMsgHolder {

    /** A sprint PK gift hint line (view type 90). */
    public SprintPkGiftGuideHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.fa_sys_msg);
    }

    public void bind(SprintPkGiftGuideMsg msg) {
        // The text size is left as the layout sets it; a null content gives an empty line.
        textView.setText(msg.content == null ? "" : msg.content.msg);
    }
}
