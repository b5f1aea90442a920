/*
 * Binds an OfficialRecommendEntity to a list row. updateData clears the row's container, sets the
 * title and adds one text entry per room; tapping an entry opens that room's live room. The
 * activity passed in supplies the layout inflater and is the one the live room is entered from.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileLiveRoomEntityHelper;
import com.zaltatro.fanxing.modul.mainframe.adapter.CategoryListAdapter;
import com.zaltatro.fanxing.modul.mainframe.entity.OfficialRecommendEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

/** The official recommend card: its title and a row of the rooms it promotes. */
public class OfficialRecommendViewHolder extends CategoryListAdapter.CategoryViewHolder {
    private final Activity activity;
    private final TextView titleView;
    private final ViewGroup container;

    public OfficialRecommendViewHolder(Activity activity, View itemView, int viewType) {
        super(itemView, viewType);
        this.activity = activity;
        this.titleView = itemView.findViewById(R.id.fx_official_recommend_title);
        this.container = itemView.findViewById(R.id.fx_official_recommend_container);
    }

    public void updateData(OfficialRecommendEntity entity) {
        // Clearing first lets the holder be reused for another entity without old entries piling
        // up; for a null entity or list, the row ends with no entries.
        container.removeAllViews();
        if (entity == null || entity.list == null) {
            return;
        }
        titleView.setText(entity.title);
        for (final HomeRoom room : entity.list) {
            // Inflated with attachToRoot false, so the addView below attaches it exactly once. The
            // layout's root must be a TextView or the cast throws.
            TextView entry = (TextView) activity.getLayoutInflater().inflate(R.layout.fx_livehall_module_entry, container, false);
            entry.setText(room.getNickName());
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the room entry from the captured room's kugou id, room id, image path
                    // and nick name, then enters the live room from the holder's activity.
                    FALiveRoomRouter.obtain().setLiveRoomListEntity(MobileLiveRoomEntityHelper.create(room.getKugouId(), room.getRoomId(), room.getImgPath(), room.getNickName()))
                            .enter(activity);
                }
            });
            container.addView(entry);
        }
    }
}
