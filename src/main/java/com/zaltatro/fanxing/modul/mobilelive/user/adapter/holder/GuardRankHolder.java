/*
 * A chat row on the shared system-message layout that shows a guard-rank message's text at a
 * mapTextSize size for a base of 14.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardRankMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatAdapter;

public class GuardRankHolder extends ChatAdapter.BaseMsgHolder {

    /** A guard-rank line of the star chat list (view type 38). */
    public static GuardRankHolder create(ViewGroup parent, ChatAdapter adapter) {
        // attachToRoot is false, so the RecyclerView adds the row itself; the adapter argument is
        // not passed on.
        return new GuardRankHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false));
    }

    public GuardRankHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.fa_sys_msg);
    }

    public void bind(GuardRankMsg msg, boolean largeText) {
        // The size is set on every bind, so a recycled row never keeps the size it had for the
        // other large-text setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ChatAdapter.mapTextSize(14, largeText));
        // A null message and a null content both give empty text.
        textView.setText(msg == null || msg.content == null ? "" : msg.content.msg);
    }
}
