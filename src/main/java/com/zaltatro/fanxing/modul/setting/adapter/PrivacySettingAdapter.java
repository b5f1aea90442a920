/*
 * Shows privacy setting rows from a list the adapter holds. Each row has a title, optional content
 * text, an information view that appears only when the item has information, and a label for its
 * permission state. Each bind replaces the row's click handlers. A row tap sends the item's type
 * to the PrivacyOptionListener, and a tap on the information view sends the item's information
 * string. setItems only swaps the list reference, so the view changes only when the caller
 * notifies the adapter.
 */
package com.zaltatro.fanxing.modul.setting.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.setting.entity.PrivacySettingItem;

import java.util.List;

public class PrivacySettingAdapter extends RecyclerView.Adapter {
    /**
     * May be null. getItemCount then reports zero and bindItem renders nothing.
     */
    private List<PrivacySettingItem> items;

    public PrivacySettingAdapter(List<PrivacySettingItem> items) {
        this.items = items;
    }

    public void setListener(PrivacyOptionListener listener) {
        this.listener = listener;
    }

    /**
     * Click handlers read this field when the tap happens, not when the row is bound. A listener
     * set or replaced after rows are shown still receives the clicks.
     */
    private PrivacyOptionListener listener;

    public PrivacyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // With a null root, the root layout params written in the XML are not applied to the
        // inflated row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_setting_privacy_item, null);
        PrivacyViewHolder holder = new PrivacyViewHolder(itemView);
        return holder;
    }

    public void bindItem(PrivacyViewHolder holder, int position) {
        if (holder != null) {
            // The bounds check covers a list swapped through setItems that has fewer entries than
            // the positions RecyclerView still asks for.
            if (items != null && position < items.size()) {
                holder.render(items.get(position));
            }
        }
    }

    public interface PrivacyOptionListener {
        void onTextSelected(String url);
        void onTypeSelected(int type);
    }

    /**
     * Not static, so its click handlers can reach the adapter's current listener field.
     */
    public final class PrivacyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView operateView;
        TextView contentView;
        TextView infoView;

        public PrivacyViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.fx_setting_privacy_item_tv_title);
            operateView = itemView.findViewById(R.id.fx_setting_privacy_item_tv_operate);
            contentView = itemView.findViewById(R.id.fx_setting_privacy_item_tv_content);
            infoView = itemView.findViewById(R.id.fx_setting_privacy_item_tv_information);
        }

        public void render(PrivacySettingItem item) {
            if (item == null) {
                // A null entry is hidden rather than removed, so row positions still match list
                // indices.
                itemView.setVisibility(View.GONE);
                return;
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
            titleView.setText(item.getTitle());
            if (TextUtils.isEmpty(item.getContent())) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(item.getContent());
            }
            // The information string is not shown as text here. It is only handed to
            // onTextSelected when the view is tapped.
            infoView.setVisibility(TextUtils.isEmpty(item.getInformation()) ? View.GONE : View.VISIBLE);
            // The label is a string resource that depends only on isPermissionEnabled.
            operateView.setText(item.isPermissionEnabled() ? R.string.fx_setting_item_privacy_permission_enable : R.string.fx_setting_item_privacy_permission_disable);
            // New listeners replace the previous ones on each bind, so a recycled row always
            // reports the item it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTypeSelected(item.getType());
                    }
                }
            });
            infoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTextSelected(item.getInformation());
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((PrivacyViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * No notify call is made here.
     */
    public void setItems(List<PrivacySettingItem> items) {
        this.items = items;
    }
}
