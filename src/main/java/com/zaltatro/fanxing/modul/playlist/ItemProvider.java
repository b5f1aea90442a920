/*
 * Supplies a list of SelectedItem descriptions on request.
 */
package com.zaltatro.fanxing.modul.playlist;

import java.util.List;

public interface ItemProvider {
    List<SelectedItem> getItems();

}
