/*
 * Renders a chat row for a message type this screen cannot show. create inflates the item layout,
 * the constructor looks up the time and content views once, and bindData casts its item to
 * ChatMsgEntityForUI. It then fills in the time and a fixed notice asking the user to upgrade.
 */
package com.zaltatro.fanxing.modul.msgcenter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.TimeUtils;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter.BaseViewHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatMsgEntityForUI;

public class UnsupportedMsgHolder extends BaseViewHolder {

    private TextView timeView;
    private TextView contentView;

    public static UnsupportedMsgHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fa_sv_unsupport_msg_item, parent, false);
        return new UnsupportedMsgHolder(view);
    }

    public UnsupportedMsgHolder(View itemView) {
        super(itemView);
        timeView = itemView.findViewById(R.id.fx_sv_msg_time);
        contentView = itemView.findViewById(R.id.fx_sv_msg_content);
    }

    public void bindMessage(ChatMsgEntityForUI entity) {
        // A null entity leaves both views showing whatever they held before.
        if (entity == null) {
            return;
        }
        // Values below 10^12 are taken as seconds. For example, 1,600,000,000 becomes
        // 1,600,000,000,000 before formatting, while a value already in milliseconds passes
        // through unchanged.
        long time = entity.addtime;
        // 秒级时间戳转为毫秒
        if (time < 1000000_000000L) {
            time = time * 1000L;
        }

        timeView.setText(TimeUtils.formatMsgTime(time));
        contentView.setText("暂不支持的消息类型，请升级版本后查看");
    }

    @Override
    public void bindData(Object o) {
        // Throws ClassCastException if the item is not a ChatMsgEntityForUI; a null item passes
        // the cast and is then ignored.
        bindMessage((ChatMsgEntityForUI) o);
    }
}
