/*
 * Carries one uploaded file's name, set in the constructor and only read afterwards.
 */
package com.zaltatro.fanxing.allinone.watch.upload.entity;

public class SingleFileUploadResult {
    private String filename;

    public SingleFileUploadResult(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }
}
