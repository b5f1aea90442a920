/*
 * Shows a row of sign-in day cells in a RecyclerView, sized by display type and spread across the
 * parent's width by an item decoration that the adapter adds on attach and removes on detach.
 * setSigns swaps in a list plus the index of the selected cell and redraws every cell. Each holder
 * then styles its cell from the entity's day text, reward text, reward type, double flag and
 * status.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.ui.adapter;

import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterSignEntity;

import java.util.List;

public class SignAdapter extends RecyclerView.Adapter {
    /**
     * -1 matches no position, so no cell draws as selected until setSigns passes a real index.
     */
    private int selectedIndex = -1;
    private List<TaskCenterSignEntity> signs;
    private int displayType;
    /**
     * Default cell size in pixels (45 by 41 dp). The constructor shrinks both for display type 1,
     * and the decoration reads itemWidth to share out the spare width.
     */
    private int itemHeight = DensityUtils.dpToPx(AppConfig.getContext(), 45);
    private int itemWidth = DensityUtils.dpToPx(AppConfig.getContext(), 41);

    RecyclerView.ItemDecoration spacingDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            int availableWidth = parent.getMeasuredWidth();
            int itemCount = getItemCount();

            if (itemCount == 0) {
                return;
            }

            // Spare width is split evenly per item and later halved onto each side. Example: a
            // 1080px parent holding 7 cells of 123px leaves 219px; 219/7 rounds to 31, so each
            // side gets 15px. The parent's padding is not subtracted.
            int itemSpacing = (int)Math.round((availableWidth - itemWidth * itemCount) * 1d / itemCount);
            // When the cells overflow the parent (7 x 123px in 360px) the result is negative, so a
            // fixed 3dp gap is used instead; at 9px that gives 4px per side by integer halving.
            if (itemSpacing < 0) {
                itemSpacing = DensityUtils.dpToPx(view.getContext(), 3);
            }
            outRect.left = outRect.right = itemSpacing / 2;
        }
    };

    public SignAdapter(int displayType) {
        this.displayType = displayType;
        if (displayType == 1) {
            this.itemHeight = DensityUtils.dpToPx(AppConfig.getContext(), 40);
            this.itemWidth = DensityUtils.dpToPx(AppConfig.getContext(), 34);
        }
    }

    public List<TaskCenterSignEntity> getSigns() {
        return signs;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Added here and removed on detach, so repeated attach and detach cycles do not stack
        // extra copies of the same offsets.
        recyclerView.addItemDecoration(spacingDecoration);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeItemDecoration(spacingDecoration);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root and the inner view are both forced to the display-type size, so the spacing
        // math, which assumes every cell is itemWidth wide, matches the real layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pl, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = itemWidth;
        }
        View child = view.findViewById(R.id.aKe);
        params = child.getLayoutParams();
        if (params != null) {
            params.height = itemHeight;
            params.width = itemWidth;
        }
        return new SignViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SignViewHolder) {
            if (signs != null) {
                // The list is indexed by adapter position and must stay in step with getItemCount.
                // A null entry skips bind, leaving the recycled holder showing its previous
                // content.
                TaskCenterSignEntity entity = signs.get(position);
                if (entity != null) {
                    ((SignViewHolder) holder).bind(entity, position == selectedIndex);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return signs != null ? signs.size() : 0;
    }

    public void setSigns(List<TaskCenterSignEntity> signs, int selectedIndex) {
        this.signs = signs;
        this.selectedIndex = selectedIndex;
        // The list reference is kept as given, so later edits to it appear only after another
        // notify call.
        notifyDataSetChanged();
    }

    private class SignViewHolder extends RecyclerView.ViewHolder {
        private ImageView statusIcon;
        private ImageView background;
        private ImageView topBadge;
        private ImageView bottomBadge;
        private TextView rewardLabel;
        private TextView dayLabel;

        public SignViewHolder(View itemView) {
            super(itemView);
            this.statusIcon = itemView.findViewById(R.id.aKf);
            this.topBadge = itemView.findViewById(R.id.aKi);
            this.bottomBadge = itemView.findViewById(R.id.aKh);
            this.background = itemView.findViewById(R.id.aKj);
            this.rewardLabel = itemView.findViewById(R.id.aKk);
            this.dayLabel = itemView.findViewById(R.id.aKg);
        }

        public void bind(TaskCenterSignEntity entity, boolean selected) {
            if (entity == null) {
                return;
            }
            // Sizes and colours are set in both branches on every bind because recycled holders
            // would otherwise keep a previous cell's styling.
            if (displayType == 1) {
                dayLabel.setTextSize(9);
            } else {
                dayLabel.setTextSize(10);
            }

            if (selected) {
                dayLabel.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.I));
            } else {
                dayLabel.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.q));
            }
            dayLabel.setText(entity.getDayText());

            // The size is reset to 11 first. The branches below lower it to 10 for a doubled
            // type-1 reward, or for other reward types in display type 1.
            rewardLabel.setTextSize(11);
            rewardLabel.setText(entity.getRewardText());
            if (entity.getRewardType() == 1) {
                if (entity.getExt() != null && entity.getExt().getTwice() == 1) {
                    // 双倍
                    background.setBackgroundResource(R.drawable.ub);
                    rewardLabel.setTextSize(10);
                } else {
                    background.setBackgroundResource(R.drawable.tW);
                }
            } else {
                if (displayType == 1) {
                    rewardLabel.setTextSize(10);
                }
                background.setBackgroundResource(R.drawable.ud);
            }

            // Status 1 shows both badges at full opacity, and 0 hides them. Status 2 hides them
            // and fades the background to 30%. Any other value leaves the visibility, icon and
            // colours from the holder's previous binding.
            int status = entity.getStatus();
            if (status == 1) {
                topBadge.setVisibility(View.VISIBLE);
                bottomBadge.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.color.R);
                rewardLabel.setTextColor(itemView.getResources().getColor(R.color.I));
                background.setAlpha(1f);

            } else if (status == 0) {
                topBadge.setVisibility(View.INVISIBLE);
                bottomBadge.setVisibility(View.INVISIBLE);
                statusIcon.setImageResource(R.color.M);
                rewardLabel.setTextColor(itemView.getResources().getColor(R.color.fc));
                background.setAlpha(1f);

            } else if (status == 2) {
                topBadge.setVisibility(View.INVISIBLE);
                bottomBadge.setVisibility(View.INVISIBLE);

                statusIcon.setImageResource(R.color.R);
                rewardLabel.setTextColor(itemView.getResources().getColor(R.color.w));
                background.setAlpha(0.3f);
            }
        }
    }
}
