/*
 * Binds one chance-gift message: a background chosen by theme, the message text, and a tap handler
 * that passes the message on.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.view.View;
import android.widget.TextView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.chat.pool.EntityPool;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChanceGiftSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatAdapter;

public class ChanceGiftHolder extends ChatAdapter.BaseMsgHolder {

    /** A chance-gift line (view type 101); a tap hands the line to the chat's entity pool. */
    private final View topView;

    public ChanceGiftHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.fa_sys_msg);
        topView = view.findViewById(R.id.fa_top);
    }

    public void bind(boolean darkTheme, final ChanceGiftSocketMsg msg, final EntityPool<MobileSocketEntity> pool) {
        // darkTheme true picks the pc system background and false picks the mobile one.
        topView.setBackgroundResource(darkTheme ? R.drawable.fa_pc_liveroom_chat_system_item_bg
                : R.drawable.fa_mobile_liveroom_chat_system_item_bg);
        textView.setText(msg.content == null ? "" : msg.content.msg);
        // The listener is replaced on every bind and captures this msg and pool, so a recycled row
        // reports the message it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no pool a tap does nothing.
                if (pool != null) {
                    pool.onEntity(msg);
                }
            }
        });
    }
}
