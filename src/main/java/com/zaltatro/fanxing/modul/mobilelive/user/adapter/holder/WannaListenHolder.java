/*
 * Renders a wants-to-hear message in the chat row's content view, sized like other chat text
 * through ChatAdapter.mapTextSize with base 14 and the large-text flag.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WannaListenMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatAdapter;

public class WannaListenHolder extends ChatAdapter.BaseMsgHolder {

    /** A "wants to hear" line of the star chat list (view type 42), in the chat row's look. */
    public WannaListenHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.fa_id_mobile_live_chat_item_content);
    }

    public void bind(ChatAdapter adapter, WannaListenMsg msg, boolean largeText) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ChatAdapter.mapTextSize(14, largeText));
        // Unlike the sibling holders, a null message is accepted as well as a null content, and
        // both cases give an empty line.
        textView.setText(msg == null || msg.content == null ? "" : msg.content.msg);
    }
}
