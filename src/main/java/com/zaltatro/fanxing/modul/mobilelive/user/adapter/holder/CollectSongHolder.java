/*
 * Shows a given string in the system-message row, sized by mapTextSize from a base of 14.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatAdapter;

public class CollectSongHolder extends ChatAdapter.BaseMsgHolder {

    /** A song collected (or booked for download) line (view type 80). */
    public CollectSongHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.fa_sys_msg);
    }

    public void bind(ChatAdapter adapter, String text, boolean largeText) {
        // The size is set on every bind, so a recycled row follows the current large-text flag;
        // the adapter argument is not read.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ChatAdapter.mapTextSize(14, largeText));
        textView.setText(text);
    }
}
