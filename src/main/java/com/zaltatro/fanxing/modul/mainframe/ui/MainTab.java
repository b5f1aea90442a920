/*
 * Lists the main screen's tabs. Each has a numeric id equal to its position, the fragment class to
 * show, name and icon resources, and a string id. The string ids do not follow the numeric ones
 * for ME and PLAYSQURE. The class and resources can be replaced through setters, and since each
 * constant is a single instance, a change is seen everywhere for the life of the process.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.fragment.MiniProgramPlayFragment;
import com.zaltatro.fanxing.modul.msgcenter.ui.ImMainFragment;

public enum MainTab {
    LIVEROMM(0, SecondTabFragment.class, R.string.fx_main_tab_live, R.drawable.fx_main_tab_icon_live, "0"),
    LOVESHOW(1, MainDynamicsFragment.class, R.string.fx_main_tab_follow, R.drawable.fx_main_tab_icon_follow, "1"),
    MOBILE(2, ImMainFragment.class, R.string.fx_main_tab_message, R.drawable.fx_main_tab_icon_message, "2"),
    /**
     * Fragment.class, here and for PAYCHAT, gives a plain fragment with no view unless setTabClass
     * replaces it.
     */
    ME(3, Fragment.class, R.string.fx_main_tab_me, R.drawable.fx_main_tab_icon_me, "4"),
    PLAYSQURE(4, MiniProgramPlayFragment.class, R.string.fx_main_tab_play, R.drawable.fx_main_tab_icon_play, "3"),
    PAYCHAT(5, Fragment.class, R.string.fx_main_tab_pay_chat, R.drawable.fx_main_tab_icon_pay_chat, "5");

    private final int tabId;
    private final String dynamicId;
    /**
     * Not final, unlike tabId and dynamicId, so the setters can swap the fragment class and both
     * resources.
     */
    private Class<?> tabClass;
    private int resourceName;
    private int resourceIcon;

    MainTab(int tabId, Class<?> tabClass, int resourceName, int resourceIcon, String dynamicId) {
        this.tabId = tabId;
        this.tabClass = tabClass;
        this.resourceName = resourceName;
        this.resourceIcon = resourceIcon;
        this.dynamicId = dynamicId;
    }

    public int getTabId() {
        return tabId;
    }

    /**
     * For example, ME returns "4" although its tabId is 3, and PLAYSQURE returns "3" with tabId 4.
     */
    public String getDynamicId() {
        return dynamicId;
    }

    public Class<?> getTabClass() {
        return tabClass;
    }

    public void setTabClass(Class<?> tabClass) {
        this.tabClass = tabClass;
    }

    public int getResourceName() {
        return resourceName;
    }

    public void setResourceName(int resourceName) {
        this.resourceName = resourceName;
    }

    public int getResourceIcon() {
        return resourceIcon;
    }

    public void setResourceIcon(int resourceIcon) {
        this.resourceIcon = resourceIcon;
    }
}
