/*
 * Supplies wheel rows from a list of integer prices, rendering the selected row as HTML with a
 * black font tag and every other row as a plain number. The selected index is set from outside, by
 * the price dialog on each wheel change, and read back through getSelectedPrice. getIndex maps
 * wheel positions to list positions and currently returns them unchanged.
 */
package com.zaltatro.fanxing.core.modul.user.ui.chat.pricewheel;

import android.content.Context;
import android.text.Html;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.widget.wheel.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天定价
 *
 */
public class PriceWheelAdapter extends WheelAdapter {

  /**
   * Starts at 0, so the first row is highlighted and returned until a selection is set.
   */
  private int selectedIndex;
  private List<Integer> prices;

  public PriceWheelAdapter(Context context) {
    super(context, R.layout.fa_chat_price_wheeler_item);
    setTextViewId(R.id.fa_name);
    prices = new ArrayList<>();
  }

  @Override
  protected CharSequence getItemText(int index) {
    // A price of 30 on the selected row becomes black text "30"; on other rows it is the plain
    // string "30".
    if (selectedIndex == getIndex(index)) {
      return Html.fromHtml("<font color=\"#000000\">" + prices.get(getIndex(index))
          + "</font>");
    } else {
      return Integer.toString(prices.get(getIndex(index)));
    }
  }

  public void setPrices(List<Integer> prices) {
    this.prices = prices;
    notifyDataChanged();
  }

  @Override
  public int getItemCount() {
    // A null list counts as zero rows.
    return prices != null ? prices.size() : 0;
  }

  public int getIndex(int index) {
    return index;
  }

  public void setSelectedIndex(int index) {
    this.selectedIndex = index;
  }

  /**
   * The selected index must lie inside the current list for this lookup to succeed.
   */
  public Integer getSelectedPrice() {
    return prices.get(selectedIndex);
  }
}
