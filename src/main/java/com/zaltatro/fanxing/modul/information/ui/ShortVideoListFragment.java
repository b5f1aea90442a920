/*
 * Builds a plain vertical RecyclerView whose adapter shares this fragment's items list, then asks
 * the short video endpoint for one star's entries and, on success, replaces the list contents and
 * redraws. The request is sent on every onCreateView, and a failure leaves the rows as they were.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.adapter.DynamicsAdapter;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import java.util.ArrayList;
import java.util.List;

/** A star's short videos (KEY_SHORTVIDEO_KUGOUID), as dynamics rows. */
public class ShortVideoListFragment extends Fragment {
    private final List<DynamicsDetailEntity.DynamicsItem> items = new ArrayList<>();
    private DynamicsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter is given the same list object, so clearing and refilling items in the
        // callback is what changes the rows it shows.
        adapter = new DynamicsAdapter(items, this);
        list.setAdapter(adapter);
        // Without arguments, or without the key (getLong then returns 0), the star id is 0 and the
        // request is still sent with it.
        long kugouId = getArguments() == null ? 0 : getArguments().getLong("KEY_SHORTVIDEO_KUGOUID");
        HttpRequestBuilder.create().setUrl("https://api.live.example/platform_business_service/star_dynamic/v3/shortVideoList")
                .param("starKugouId", kugouId).get()
                .execute(new ApiListCallback<DynamicsDetailEntity>() {
                    @Override
                    public void onSuccess(DynamicsDetailEntity result) {
                        // isAdded drops an answer that arrives after the fragment left its
                        // activity; a null result or null list keeps the old rows.
                        if (isAdded() && result != null && result.list != null) {
                            adapter.setStarInfo(result.starInfo);
                            // Old rows are dropped before the new ones are added, so a repeated
                            // request does not duplicate entries.
                            items.clear();
                            items.addAll(result.list);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // On failure nothing on screen changes.
                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                    }
                });
        return list;
    }
}
