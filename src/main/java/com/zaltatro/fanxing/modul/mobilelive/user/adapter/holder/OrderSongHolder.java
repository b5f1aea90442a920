/*
 * Binds a song-order chat message to one text view: the constructor looks up the system-message
 * view once, and each bind call then sets its size and text.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.OrderSongMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatAdapter;

public class OrderSongHolder extends ChatAdapter.BaseMsgHolder {

    /** A song-order line (view type 86). */
    public OrderSongHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.fa_sys_msg);
    }

    public void bind(OrderSongMsg msg, boolean largeText) {
        // The size is whatever ChatAdapter.mapTextSize gives for base 14 dip and the large-text
        // flag; a null content shows an empty line instead of stale text.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ChatAdapter.mapTextSize(14, largeText));
        textView.setText(msg.content == null ? "" : msg.content.msg);
    }
}
