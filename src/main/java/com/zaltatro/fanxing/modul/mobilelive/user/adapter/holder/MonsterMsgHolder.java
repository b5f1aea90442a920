/*
 * Binds a monster-game message's text and a tap handler that passes the message to the chat's
 * entity pool.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.view.View;
import android.widget.TextView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.chat.pool.EntityPool;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MonsterSocketMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatAdapter;

public class MonsterMsgHolder extends ChatAdapter.BaseMsgHolder {

    /** A tower-monster game line (view type 53); a tap hands the line to the chat's entity pool. */
    public MonsterMsgHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.fa_sys_msg);
    }

    public void bind(final MonsterSocketMsg msg, final EntityPool<MobileSocketEntity> pool) {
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
