/*
 * Fills the live hall module bar from a list of LiveHallModuleEntity. Each update clears the
 * container and adds one text entry per module; tapping an entry opens the module's link as a web
 * page in the holder's activity.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.modul.livehall.listener.LiveHallListener;
import com.zaltatro.fanxing.modul.mainframe.adapter.CategoryListAdapter;
import com.zaltatro.fanxing.modul.mainframe.entity.LiveHallModuleEntity;

import java.util.List;

/** The module bar at the top of the live hall: one entry per module, a tap opens its page. */
public class RefreshBarViewHolder extends CategoryListAdapter.CategoryViewHolder {
    private final Activity activity;
    private final ViewGroup container;

    public RefreshBarViewHolder(Activity activity, View itemView, int viewType, LiveHallListener listener) {
        super(itemView, viewType);
        this.activity = activity;
        this.container = itemView.findViewById(R.id.fx_livehall_module_container);
    }

    public void updateData(List<LiveHallModuleEntity> modules) {
        // Clearing first keeps repeated updates from stacking entries; a null list leaves the bar
        // empty.
        container.removeAllViews();
        if (modules == null) {
            return;
        }
        for (final LiveHallModuleEntity module : modules) {
            // Inflated unattached and then added below, so each entry joins the container exactly
            // once and in list order.
            TextView entry = (TextView) activity.getLayoutInflater().inflate(R.layout.fx_livehall_module_entry, container, false);
            entry.setText(module.title);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the module captured for this entry, so each entry opens its own link.
                    AppActivityManager.openWebPage(activity, module.linkUrl);
                }
            });
            container.addView(entry);
        }
    }
}
