/*
 * Builds each relation page as a centred TextView in instantiateItem and removes it in
 * destroyItem; the view itself serves as the page key. setData replaces the adapter's copy of the
 * list, and because getItemPosition answers POSITION_NONE, the pager then rebuilds every page.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrUserDataEntity;

import java.util.ArrayList;
import java.util.List;

/** The pages of a profile card's relations: who, which relation, its level. */
public class PrRelationPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<PrUserDataEntity.Relation> data = new ArrayList<>();

    public PrRelationPagerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PrUserDataEntity.Relation> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<PrUserDataEntity.Relation> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as the key, so a page matches only its own view.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for every page makes notifyDataSetChanged recreate the pages, so pages
        // already shown get the new data instead of keeping stale text.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PrUserDataEntity.Relation relation = data.get(position);
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        // The text is the nickname, a dot, the two name parts joined with no space, and the level,
        // e.g. nick · FirstSecond Lv3.
        page.setText(relation.getIntiNickName() + " · " + relation.getRelationFirstName() + relation.getRelationSecondName()
                + " Lv" + relation.getNowLevel());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
