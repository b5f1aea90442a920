/*
 * Binds one chat row: the text view gets the message content's msg, or empty text when content is
 * null.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.view.View;
import android.widget.TextView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AllNetGIftChatMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatAdapter;

public class AllNetGiftChatHolder extends ChatAdapter.BaseMsgHolder {

    /** A gift line seen by all rooms (view type 50). */
    public AllNetGiftChatHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.fa_sys_msg);
    }

    public void bind(AllNetGIftChatMsg msg) {
        // msg itself must not be null; only its content is checked.
        textView.setText(msg.content == null ? "" : msg.content.msg);
    }
}
