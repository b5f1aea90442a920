/*
 * Each bind sets both the background and the text, so a recycled row takes the current theme.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.view.View;
import android.widget.TextView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CeremonyPKGiftGuideMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatAdapter;

public class CeremonyPkGiftGuideHolder extends ChatAdapter.BaseMsgHolder {

    /** A ceremony PK gift hint line (view type 97), on the theme's system background. */
    private final View topView;

    public CeremonyPkGiftGuideHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.fa_sys_msg);
        topView = view.findViewById(R.id.fa_top);
    }

    public void bind(CeremonyPKGiftGuideMsg msg, boolean darkTheme) {
        // darkTheme true picks the pc system background and false picks the mobile one.
        topView.setBackgroundResource(darkTheme ? R.drawable.fa_pc_liveroom_chat_system_item_bg
                : R.drawable.fa_mobile_liveroom_chat_system_item_bg);
        // Only content is null-checked; a null msg throws.
        textView.setText(msg.content == null ? "" : msg.content.msg);
    }
}
