/*
 * Turns a list of ChatSettingItem into fixed-height rows, each with a title and a check icon that
 * shows when the item is selected. RecyclerView's onCreateViewHolder and onBindViewHolder forward
 * to createItemHolder and bindItem. bindItem stores the row position in the item view's tag, and
 * the holder's click handler reads that tag back to pass the position to the adapter's item click
 * listener.
 */
package com.zaltatro.fanxing.modul.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.modul.setting.entity.ChatSettingItem;
import com.zaltatro.shortvideo.common.utils.ScreenUtils;

public class ChatSettingAdapter extends BaseRecyclerAdapter<ChatSettingItem> {
    public BaseRecyclerAdapter.BaseViewHolder<ChatSettingItem> createItemHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.fx_chat_setting_item, null);
        // Inflating with a null parent leaves the view without layout params, so they are set
        // here. The height is 47dp converted to pixels for the device's density.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(parent.getContext(), 47.0F)));
        ChatSettingViewHolder holder = new ChatSettingViewHolder(itemView);
        // The holder receives whatever listener the adapter holds at the moment the holder is
        // created.
        holder.setItemClickListener(getOnItemClickListener());
        return holder;
    }

    public void bindItem(BaseRecyclerAdapter.BaseViewHolder<ChatSettingItem> holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder != null) {
            holder.bindData(getItem(position));
            // The tag is rewritten on every bind because holders are recycled across positions.
            // The click handler relies on it to know which row was tapped.
            holder.itemView.setTag(position);
        }
    }

    static class ChatSettingViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        TextView titleView;
        ImageView checkView;

        @Override
        public void bindData(Object data) {
            // The base holder passes untyped data, so it is cast here. Anything other than a
            // ChatSettingItem or null would throw ClassCastException.
            render((ChatSettingItem) data);
        }

        public ChatSettingViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.fx_chat_setting_item_title);
            checkView = itemView.findViewById(R.id.fx_chat_setting_item_check_iv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseRecyclerAdapter.ItemClickListener clickListener = getItemClickListener();
                    if (clickListener != null) {
                        // A tap is only reported once bindItem has stored an Integer position tag.
                        // Without a tag the tap is ignored, even when a listener is set.
                        if (view.getTag() instanceof Integer) {
                            clickListener.onItemClick(view, (Integer) view.getTag());
                        }
                    }
                }
            });
        }

        public void render(ChatSettingItem item) {
            if (item != null) {
                // GONE rather than INVISIBLE, so an unselected row leaves no space for the icon. A
                // null item leaves the views as they were from the previous bind.
                checkView.setVisibility(item.selected ? View.VISIBLE : View.GONE);
                titleView.setText(item.title);
                Context context = titleView.getContext();
                titleView.setTextColor(context.getResources().getColor(item.selected ? R.color.fa_c_00d2bb : R.color.fa_black));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because every holder this adapter receives comes from createItemHolder.
        bindItem((BaseRecyclerAdapter.BaseViewHolder<ChatSettingItem>) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
