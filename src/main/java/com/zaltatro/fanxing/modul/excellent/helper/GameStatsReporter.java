/*
 * Static wrappers that send game-highlight statistics events through Statistics.onEvent with the
 * app context, turning numeric arguments into strings.
 */
package com.zaltatro.fanxing.modul.excellent.helper;

import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;

public class GameStatsReporter {

    /**
     * Video events send the star id, an empty second field and the live flag; for example (123, 1)
     * becomes "123", "", "1".
     */
    public static void reportVideoShow(int starKugouId, int isLive) {
        Statistics.onEvent(AppActivityManager.getContext(),
                "fx_game_vedio_show",
                String.valueOf(starKugouId), "", String.valueOf(isLive));
    }

    public static void reportVideoClick(int starKugouId, int isLive) {
        Statistics.onEvent(AppActivityManager.getContext(),
                "fx_game_vedio_click",
                String.valueOf(starKugouId), "", String.valueOf(isLive));
    }

    /**
     * List events take cid as a string already and put the main cid in the second field.
     */
    public static void reportVideoListShow(String cid, long mainCid, int isLive) {
        Statistics.onEvent(AppActivityManager.getContext(),
                "fx_game_vedio_list_show",
                cid, String.valueOf(mainCid), String.valueOf(isLive));
    }

    public static void reportVideoListClick(String cid, long mainCid, int isLive) {
        Statistics.onEvent(AppActivityManager.getContext(),
                "fx_game_vedio_list_click",
                cid, String.valueOf(mainCid), String.valueOf(isLive));
    }

    /**
     * Radio events send only two values, with no live flag.
     */
    public static void reportRadioClick(int starKugouId, long mainCid) {
        Statistics.onEvent(AppActivityManager.getContext(),
                "fx_game_radio_click",
                String.valueOf(starKugouId), String.valueOf(mainCid));
    }

    public static void reportRadioShow(int starKugouId, long mainCid) {
        Statistics.onEvent(AppActivityManager.getContext(),
                "fx_game_radio_show",
                String.valueOf(starKugouId), String.valueOf(mainCid));
    }

}
