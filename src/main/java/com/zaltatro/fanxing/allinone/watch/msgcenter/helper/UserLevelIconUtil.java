/*
 * Maps a user level number to the name of its icon resource, or to an empty string for levels it
 * does not know.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

public class UserLevelIconUtil
{
  /**
   * These constants are public and not final, so reassigning one changes which level maps to the
   * name tied to that constant.
   */
  public static int LEVEL_0 = 0;
  public static int LEVEL_1 = 1;
  public static int LEVEL_10 = 10;
  public static int LEVEL_11 = 11;
  public static int LEVEL_12 = 12;
  public static int LEVEL_13 = 13;
  public static int LEVEL_14 = 14;
  public static int LEVEL_15 = 15;
  public static int LEVEL_16 = 16;
  public static int LEVEL_17 = 17;
  public static int LEVEL_18 = 18;
  public static int LEVEL_19 = 19;
  public static int LEVEL_2 = 2;
  public static int LEVEL_20 = 20;
  public static int LEVEL_3 = 3;
  public static int LEVEL_4 = 4;
  public static int LEVEL_5 = 5;
  public static int LEVEL_6 = 6;
  public static int LEVEL_7 = 7;
  public static int LEVEL_8 = 8;
  public static int LEVEL_9 = 9;

  /**
   * Checks run in order and the first equal constant wins. With the default values, each name is
   * the shared prefix plus the level number, so level 7 gives "fa_kucy_user_level_icon_7".
   * Anything outside 0 to 20, such as 21 or -1, falls through every check and gets "".
   */
  public static String getLevelIconName(int level)
  {
    if (level == LEVEL_0)
      return "fa_kucy_user_level_icon_0";
    if (level == LEVEL_1)
      return "fa_kucy_user_level_icon_1";
    if (level == LEVEL_2)
      return "fa_kucy_user_level_icon_2";
    if (level == LEVEL_3)
      return "fa_kucy_user_level_icon_3";
    if (level == LEVEL_4)
      return "fa_kucy_user_level_icon_4";
    if (level == LEVEL_5)
      return "fa_kucy_user_level_icon_5";
    if (level == LEVEL_6)
      return "fa_kucy_user_level_icon_6";
    if (level == LEVEL_7)
      return "fa_kucy_user_level_icon_7";
    if (level == LEVEL_8)
      return "fa_kucy_user_level_icon_8";
    if (level == LEVEL_9)
      return "fa_kucy_user_level_icon_9";
    if (level == LEVEL_10)
      return "fa_kucy_user_level_icon_10";
    if (level == LEVEL_11)
      return "fa_kucy_user_level_icon_11";
    if (level == LEVEL_12)
      return "fa_kucy_user_level_icon_12";
    if (level == LEVEL_13)
      return "fa_kucy_user_level_icon_13";
    if (level == LEVEL_14)
      return "fa_kucy_user_level_icon_14";
    if (level == LEVEL_15)
      return "fa_kucy_user_level_icon_15";
    if (level == LEVEL_16)
      return "fa_kucy_user_level_icon_16";
    if (level == LEVEL_17)
      return "fa_kucy_user_level_icon_17";
    if (level == LEVEL_18)
      return "fa_kucy_user_level_icon_18";
    if (level == LEVEL_19)
      return "fa_kucy_user_level_icon_19";
    if (level == LEVEL_20)
      return "fa_kucy_user_level_icon_20";
    return "";
  }
}
