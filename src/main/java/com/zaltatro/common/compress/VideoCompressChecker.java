/*
 * Reports whether the device has no H.264 ("video/avc") encoder among its regular codecs.
 */
package com.zaltatro.common.compress;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class VideoCompressChecker {
    /**
     * Decoders are skipped, and the first encoder that lists video/avc ends the scan with false.
     * The answer is true when no encoder matches or when listing the codecs throws a
     * RuntimeException.
     */
    public static boolean isUnsupported() {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (!info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) {
                        return false;
                    }
                }
            }
        } catch (RuntimeException ignored) {
        }
        return true;
    }
}
