/*
 * Collects a video file's size, duration, dimensions, rotation, bitrate and first video and audio
 * track MIME types using two Android media readers. Parsing is best effort: each failure leaves
 * the affected fields at 0 or null instead of throwing, so callers have to treat 0 as unknown.
 */
package com.zaltatro.common.compress.entity;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import java.io.File;

public class VideoAPMEntity {
    public long fileSize;
    public long duration;
    public int width;
    public int height;
    public int rotation;
    public int bitrate;
    public String videoMimeType;
    public String audioMimeType;

    /**
     * A null path returns an all-default entity. Otherwise the size comes from File.length, which
     * is 0 for a missing file. MediaMetadataRetriever then fills the numeric fields, and
     * MediaExtractor scans the tracks for MIME types.
     */
    public static VideoAPMEntity parseVideoPath(String path) {
        VideoAPMEntity entity = new VideoAPMEntity();
        if (path == null) {
            return entity;
        }
        entity.fileSize = new File(path).length();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A RuntimeException from setDataSource or from extraction stops metadata reading;
            // fields already set keep their values and the rest stay 0.
            retriever.setDataSource(path);
            entity.duration = parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            entity.width = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            entity.height = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            entity.rotation = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            entity.bitrate = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        } catch (RuntimeException ignored) {
        } finally {
            // Release is guarded on its own, so a failure there cannot skip the track scan or lose
            // the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            // Only the first video track and the first audio track are kept. Later tracks of the
            // same kind are ignored, and tracks without a MIME key are skipped.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime == null) {
                    continue;
                }
                if (mime.startsWith("video/") && entity.videoMimeType == null) {
                    entity.videoMimeType = mime;
                } else if (mime.startsWith("audio/") && entity.audioMimeType == null) {
                    entity.audioMimeType = mime;
                }
            }
        } catch (Exception ignored) {
        } finally {
            extractor.release();
        }
        return entity;
    }

    /**
     * Maps null or non-numeric text to 0, so "90" gives 90 but "abc" gives 0.
     */
    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
