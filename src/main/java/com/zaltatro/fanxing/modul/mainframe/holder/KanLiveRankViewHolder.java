/*
 * Holds the header of a ranking list section, setting the header's bottom padding on request and
 * wiring the rank entry icon to a click callback.
 */
package com.zaltatro.fanxing.modul.mainframe.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.modul.mainframe.adapter.MainFrameAdapter.RankClickListener;

public class KanLiveRankViewHolder extends RecyclerView.ViewHolder {
    private ImageView rankEntryIcon;
    private View headerView;

    public KanLiveRankViewHolder(View itemView) {
        super(itemView);
        rankEntryIcon = (ImageView) itemView.findViewById(R.id.fx_kan_live_rank_list_entry);
        headerView = itemView.findViewById(R.id.ll_kan_live_list_header);
    }

    public void applyHeaderPadding() {
        if (headerView != null) {
            // Keeps left, top and right padding and sets only the bottom to 9 dp in pixels, e.g.
            // 27 px at density 3.
            headerView.setPadding(headerView.getPaddingLeft(), headerView.getPaddingTop(), headerView.getPaddingRight(), DensityUtils.dip2px(headerView.getContext(), 9.0f));
        }
    }

    public void bindRankClick(final RankClickListener listener) {
        if (rankEntryIcon != null) {
            rankEntryIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at click time, so binding a null listener leaves an
                    // icon whose clicks do nothing.
                    if (listener != null) {
                        listener.onRankClick();
                    }
                }
            });
        }
    }
}
