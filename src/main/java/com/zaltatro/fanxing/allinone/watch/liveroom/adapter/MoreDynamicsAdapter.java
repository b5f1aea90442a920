/*
 * Inflates one card per dynamic, fills its title and cover, and reports taps through the base
 * adapter's item-click listener with the holder's current position. The cover URL is the
 * highlight's horizontal image when highDetail is set. Otherwise it is the short video's list
 * cover passed through ShortVideoUtils, or null when neither is set.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.utils.ShortVideoUtils;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;

/** The "more of this day" strip under a dynamic: a cover and title a card; each card's tag is its item. */
public class MoreDynamicsAdapter extends BaseRecyclerAdapter<DynamicsDetailEntity.DynamicsItem> {
    /**
     * Read only in onCreateViewHolder, so set it before cards are created; cards made earlier keep
     * their width.
     */
    private boolean compactMode;

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fa_dynamics_more_item, parent, false);
        if (compactMode) {
            // 96dp in pixels, truncated: at density 1.33 it is 127.68, stored as 127.
            view.getLayoutParams().width = (int) (96 * parent.getResources().getDisplayMetrics().density);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        DynamicsDetailEntity.DynamicsItem item = getItem(position);
        holder.itemView.setTag(item);
        TextView title = (TextView) holder.itemView.findViewById(R.id.fa_dynamics_more_item_title);
        ImageView cover = (ImageView) holder.itemView.findViewById(R.id.fa_dynamics_more_item_cover);
        // A null item gets an empty title and a null cover URL.
        title.setText(item == null ? "" : item.contentTitle);
        // highDetail wins when both sub-objects are set.
        String url = item == null ? null : item.highDetail != null ? item.highDetail.horizontalImageUrl
                : item.shortVideoEntity != null ? ShortVideoUtils.getCoverUrl(item.shortVideoEntity.list_cover) : null;
        FaImageLoader.withContext(holder.itemView.getContext()).load(url).placeholder(R.color.fa_c_ddebee).into(cover);
        // A fresh listener is set on each bind. The position is read at tap time, so it follows
        // later moves, and it can be RecyclerView.NO_POSITION while the holder is unbound or an
        // update is pending.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }
}
