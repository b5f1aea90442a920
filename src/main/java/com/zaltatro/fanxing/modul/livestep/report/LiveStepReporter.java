package com.zaltatro.fanxing.modul.livestep.report;

import com.zaltatro.fanxing.allinone.common.statistics.Statistics;

/** Reports the steps of starting a live (which page, how it ended). */
public class LiveStepReporter {
    private static final LiveStepReporter INSTANCE = new LiveStepReporter();

    public static LiveStepReporter getInstance() {
        return INSTANCE;
    }

    public void report(String action, String step, int code) {
        Statistics.onEvent("fx_star_live_step", action, step, code);
    }
}
