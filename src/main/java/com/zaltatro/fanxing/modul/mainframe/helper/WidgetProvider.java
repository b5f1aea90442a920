/*
 * Contract for something that supplies a MainFrameWidget to its caller.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.modul.mainframe.widget.MainFrameWidget;

public interface WidgetProvider {
    MainFrameWidget getWidget();
}
