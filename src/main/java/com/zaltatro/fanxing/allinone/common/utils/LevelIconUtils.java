package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import com.zaltatro.fanxing.R;

public class LevelIconUtils {

  /** Badge icons of chat lines by level: VIP, star VIP and contribution. */
  public static int getVipIcon(Context context, int vipLevel) {
    return vipLevel >= 2 ? R.drawable.fa_liveroom_vip_gold : R.drawable.fa_liveroom_vip;
  }

  public static int getStarVipIcon(int starVipLevel) {
    return R.drawable.fa_liveroom_star_vip;
  }

  public static int getContributionIcon(int contributeLevel) {
    return R.drawable.fa_liveroom_contribution;
  }
}
