/*
 * Outcome of a compression run: a status code (0 success, 1 failed, 8 skipped), an output path, a
 * numeric error code and, for failures, a text reason.
 */
package com.zaltatro.common.compress.entity;

public class CompressResult {
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_FAILED = 1;
    private static final int CODE_SKIPPED = 8;

    private final int code;
    private final String outputPath;
    private final int errorCode;
    private String failReason;

    private CompressResult(int code, String outputPath, int errorCode) {
        this.code = code;
        this.outputPath = outputPath;
        this.errorCode = errorCode;
    }

    /**
     * Takes the status code as given, but only 0 and 8 are recognized by isSuccess and isSkipped.
     */
    public static CompressResult create(int code, String outputPath, int errorCode) {
        return new CompressResult(code, outputPath, errorCode);
    }

    /**
     * Failures always use status 1 and store the source path as the output path, while errorCode
     * carries the specific cause.
     */
    public static CompressResult failed(String sourcePath, int errorCode, String reason) {
        CompressResult result = new CompressResult(CODE_FAILED, sourcePath, errorCode);
        result.failReason = reason;
        return result;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public boolean isSkipped() {
        return code == CODE_SKIPPED;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public String getFailReason() {
        return failReason;
    }

    /**
     * Joins the status, the error code and any reason with underscores. For example, failed(path,
     * 1, "source missing") gives "1_1_source missing", while create(8, path, 0) gives "8_0".
     */
    public String getErrorInfo() {
        return code + "_" + errorCode + (failReason == null ? "" : "_" + failReason);
    }
}
