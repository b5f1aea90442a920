/*
 * Decides a video's outcome from its metadata, read through VideoAPMEntity, and returns a
 * CompressResult. No transcoding happens here, so the result is either a skip that keeps the
 * source path or a failure.
 */
package com.zaltatro.common.compress;

import com.zaltatro.common.compress.entity.CompressResult;
import com.zaltatro.common.compress.entity.VideoAPMEntity;
import com.zaltatro.common.compress.listener.CompressProgressListener;

public class VideoCompressor {
    private static final int MAX_EDGE = 1280;
    private static final int MAX_BITRATE = 2 * 1024 * 1024;

    public CompressResult compress(String sourcePath, String destDir, CompressProgressListener listener) {
        VideoAPMEntity source = VideoAPMEntity.parseVideoPath(sourcePath);
        // File.length gives 0 for a missing file, so a missing or empty source fails with error
        // code 1.
        if (source.fileSize <= 0) {
            return CompressResult.failed(sourcePath, 1, "source missing");
        }
        // Example: 720x1280 at 1,500,000 bps has a longest edge of 1280 and a bitrate under
        // 2,097,152, so it is skipped with status 8 (CompressResult's skipped code) and keeps the
        // source path. Metadata that could not be read leaves width, height and bitrate at 0,
        // which also lands here.
        if (Math.max(source.width, source.height) <= MAX_EDGE && source.bitrate <= MAX_BITRATE) {
            if (listener != null) {
                listener.onProgress(1f);
            }
            return CompressResult.create(8, sourcePath, 0);
        }
        // Anything larger, such as 1920x1080, fails with error 2, and the listener is not called
        // on either failure path.
        return CompressResult.failed(sourcePath, 2, "no transcoder for " + source.videoMimeType);
    }
}
