/*
 * Lets a holder hand its ListVideoPlayController to other code.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;

public interface VideoPlayControllerProvider {
    ListVideoPlayController getVideoPlayController();
}
