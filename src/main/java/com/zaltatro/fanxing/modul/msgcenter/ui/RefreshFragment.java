/*
 * Shows a RefreshContent inside the common refresh layout and lets a RefreshHelper follow the
 * fragment. On view creation the content is bound to the view, attached to the helper, given the
 * fragment's arguments and then loaded. Visibility, lifecycle and tab changes are then passed on
 * to the helper.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.FocusAwareFragment;
import com.zaltatro.fanxing.allinone.common.base.RefreshHelper;

@PageInfoAnnotation(id = 588445464)
public class RefreshFragment extends FocusAwareFragment {

    private RefreshContent contentView;
    protected RefreshHelper refreshHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fa_common_refresh_fragment , container , false);
    }

    @Override
    public void onViewCreated(View view , Bundle savedInstanceState) {
        super.onViewCreated(view , savedInstanceState);
        initViews(view);
    }


    /**
     * Binding comes first so the content has its views before the helper attaches it, and
     * arguments are set before load so loading sees them.
     */
    private void initViews(View view) {
        contentView = new RefreshContent(getActivity());
        contentView.bindView(view);
        // This is where the helper is normally created, through the lazy getter.
        getRefreshHelper().attachContent(contentView);
        Bundle bundle = getArguments();
        RefreshContent realContentView = contentView;
        if (realContentView != null)
            realContentView.setArguments(bundle);
        contentView.load();
    }

    /**
     * Creates the helper on first call and returns the same instance afterwards.
     */
    public RefreshHelper getRefreshHelper() {
        if (refreshHelper == null) {
            refreshHelper = new RefreshHelper();
        }
        return refreshHelper;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility hint given before the helper exists is skipped, not stored.
        if (refreshHelper != null)
            refreshHelper.setUserVisible(isVisibleToUser);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle forward checks the field directly instead of calling the getter, so these
        // callbacks never create a helper.
        if (refreshHelper != null)
            refreshHelper.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshHelper != null)
            refreshHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (refreshHelper != null)
            refreshHelper.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (refreshHelper != null)
            refreshHelper.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshHelper != null)
            refreshHelper.onDestroy();
    }

    @Override
    public void onTabChanged(int currentTab) {
        super.onTabChanged(currentTab);
        if (refreshHelper != null)
            refreshHelper.onPositionChanged(currentTab);
    }
}
