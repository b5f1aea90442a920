/*
 * Binds an hour-rank message to two lines, the main text and a description, each sized by
 * mapTextSize from its own base.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.HoursTopRankMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatAdapter;

public class HoursTopRankHolder extends ChatAdapter.BaseMsgHolder {

    /** The star's hour-rank line (view type 77): the rank and its description. */
    public TextView descText;

    public HoursTopRankHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.fa_sys_msg);
        descText = (TextView) view.findViewById(R.id.fa_chat_rank_desc);
    }

    public void bind(HoursTopRankMsg msg, boolean largeText) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ChatAdapter.mapTextSize(14, largeText));
        // The description uses a base of 12 against 14 for the main line, so it stays smaller in
        // either mode.
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ChatAdapter.mapTextSize(12, largeText));
        textView.setText(msg.content == null ? "" : msg.content.msg);
        // A null content empties both lines, while a null msg throws.
        descText.setText(msg.content == null ? "" : msg.content.desc);
    }
}
