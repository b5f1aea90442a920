/*
 * Binds a singing-rank message to three text views: title, body and description. All three are
 * found once in the constructor and filled on every bind call, so each bind overwrites whatever
 * the previous message left.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SingRankMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatAdapter;

public class SingRankHolder extends ChatAdapter.BaseMsgHolder {

    /** The day's singing king line (view type 41): title, text and description. */
    public TextView titleText;
    public TextView descText;

    public SingRankHolder(View view, boolean starSide, long roomId, long kugouId, long userId, ChatAdapter adapter) {
        super(view);
        textView = (TextView) view.findViewById(R.id.fa_sys_msg);
        titleText = (TextView) view.findViewById(R.id.fa_chat_rank_title);
        descText = (TextView) view.findViewById(R.id.fa_chat_rank_desc);
    }

    public void bind(SingRankMsg msg, boolean largeText) {
        // Only the body line is resized, through mapTextSize with base 14; the title and
        // description keep the size their layout gives them.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ChatAdapter.mapTextSize(14, largeText));
        // A null content blanks all three views at once, so none keeps an earlier bind's text.
        SingRankMsg.Content content = msg.content;
        titleText.setText(content == null ? "" : content.title);
        textView.setText(content == null ? "" : content.msg);
        descText.setText(content == null ? "" : content.desc);
    }
}
