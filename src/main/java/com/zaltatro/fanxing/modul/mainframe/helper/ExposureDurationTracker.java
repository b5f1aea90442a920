/*
 * Measures how long a list of exposure entities stays visible and reports that duration for each
 * of them. start keeps the given entities and the current time, and end computes the elapsed time,
 * reports it only when it passes the configured minimum, then resets the tracker. The started flag
 * and startTime are the shared state. end does nothing unless a start with non-empty data came
 * first, and a second start is ignored unless force is set.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.watch.report.ExposureReporter;
import com.zaltatro.fanxing.modul.mainframe.entity.ExposureDurationExtraEntity;

import java.util.ArrayList;
import java.util.List;

public class ExposureDurationTracker extends BaseActivityTracker {

    private String tag;

    private long startTime;

    private boolean started = false;

    /**
     * Filled by start with the entities of the current exposure; report writes the measured stay
     * time into each entry's extra before reporting it.
     */
    private List<ExposureDurationExtraEntity> entities = new ArrayList();

    public ExposureDurationTracker(Activity activity, String tag) {
        super(activity);
        this.tag = tag;
    }

    public boolean isStarted() {
        return this.started;
    }

    /**
     * With force true, a running exposure is replaced by the new list, and its elapsed time is
     * discarded without being reported.
     */
    public void start(String label, List<ExposureDurationExtraEntity> entityList, boolean force) {
        if (checkStart(label, entityList, force)) {
            this.started = true;
            this.entities.clear();
            this.entities.addAll(entityList);
            this.startTime = System.currentTimeMillis();
        }
    }

    public void end(String label) {
        if (checkEnd(label)) {
            long currentTimeMillis = System.currentTimeMillis();
            long start = this.startTime;
            long duration = currentTimeMillis - start;
            // The threshold is strict and in milliseconds: if the minimum were 3 seconds, a 3000
            // ms stay is dropped and a 3001 ms stay is reported. The start > 0 test skips a
            // tracker whose start time was reset.
            if (start > 0 && duration > AppConstants.getExposureMinSeconds() * 1000) {
                report(duration);
            }
            // The reset happens whether or not the duration was reported, so the next start begins
            // a fresh exposure.
            this.startTime = 0L;
            this.started = false;
        }
    }

    private boolean checkStart(String label, List<ExposureDurationExtraEntity> entityList, boolean force) {
        if (entityList == null || entityList.isEmpty()) {
            DebugLog.debug("REQ-9315_check_start", logPrefix(label) + "Empty Data");
            return false;
        }
        if (force || !this.started) {
            return true;
        }
        DebugLog.debug("REQ-9315_check_start", logPrefix(label) + "Already Start");
        return false;
    }

    private boolean checkEnd(String label) {
        if (!this.started) {
            DebugLog.debug("REQ-9315_check_end", logPrefix(label) + "Not Start");
            return false;
        }
        List<ExposureDurationExtraEntity> list = this.entities;
        if (list == null || list.isEmpty()) {
            DebugLog.debug("REQ-9315_check_end", logPrefix(label) + "Empty Data");
            return false;
        }
        return true;
    }

    private String logPrefix(String label) {
        return this.tag + "--" + label + "--";
    }

    private void report(long duration) {
        if (CollectionUtils.isNotEmpty(this.entities)) {
            for (ExposureDurationExtraEntity exposureDurationExtraEntity : this.entities) {
                exposureDurationExtraEntity.extra.setStayTime(duration);
                ExposureReporter.reportExposure(exposureDurationExtraEntity.cid, exposureDurationExtraEntity.subCid, exposureDurationExtraEntity.info, exposureDurationExtraEntity.position, exposureDurationExtraEntity.extra);
            }
        }
    }
}
