/*
 * Takes camera frames with their face-detection results, picks from time to time a frame whose
 * face data beats the kept candidate, crops a padded region around a single face on a background
 * HandlerThread, and later uploads that crop and reports the face landmarks. processFrame runs on
 * the caller's thread and drives two timers: a cut check every 5 seconds and an upload check every
 * uploadIntervalMs. Before a crop message is posted, the frame bytes and faces are copied into
 * frameCopy and pendingFaces, so the worker reads snapshots. start must come before processFrame.
 * The upload flag is cleared by the report callbacks or by onFailure, which also clear the stored
 * faces so selection starts over.
 */
package com.zaltatro.fanxing.modul.doublestream.helper;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.processor.FaceFrameProcessor;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.entity.FaceDetectResult;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.protocol.callback.ProtocolCallback;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName CutFacePicUploader
 * @Package com.zaltatro.fanxing.modul.doublestream.helper
 */

public class CutFacePicUploader implements FaceFrameProcessor, FaceImageUploader.FaceImageUploadListener {
    private final String logTag = "CutFacePicUpload";
    private int previewWidth;
    private int previewHeight;
    /**
     * -1 means the timer has not started. The first frame sets both timers to its own time, so the
     * first cut or upload check comes one interval after that frame.
     */
    private long lastCutTime = -1;
    private long lastUploadTime = -1;
    private final long cutIntervalMs = 5000;
    private long uploadIntervalMs = AppConstants.getUploadInterval();
    /**
     * Snapshot of the faces from the last frame shouldCut accepted; later frames are compared
     * against it. It is cleared after each upload outcome.
     */
    private FaceDetectResult prevFaces = null;
    private byte[] cropBuffer = null;
    private Bitmap cropBitmap = null;
    /**
     * Set in uploadFace and cleared by the report callbacks or onFailure. While it is set,
     * shouldCut accepts nothing and cropFaceRegion does not recycle the old bitmap.
     */
    private volatile boolean uploading = false;
    /**
     * True while the worker crops; processFrame will not overwrite frameCopy or pendingFaces
     * during that time.
     */
    private volatile boolean cutting = false;
    private ByteBuffer frameCopy =null;
    /**
     * Faces that belong to the frame in frameCopy; read by the crop and by the landmark report.
     */
    private FaceDetectResult pendingFaces = null;
    /**
     * Filled by the success callback of requestUploadToken; uploadFace does nothing but re-request
     * while it is null.
     */
    private String uploadToken = null;
    private final int cutMessage = 1;
    private final int tokenMessage = 2;
    private HandlerThread cutThread = null;
    private Handler cutHandler = null;
    private volatile boolean running = false;
    @Override
    public boolean isRunning() {
        return running;
    }
    @Override
    public void start(int width, int height) {
        Log.d(logTag, "UPLOAD_INTERNAL_TIME : " + uploadIntervalMs);
        previewHeight = height;
        previewWidth = width;
        // The worker and its handler are created before running becomes true, so when isRunning
        // returns true, cutHandler already exists.
        startCutThread();
        running = true;
    }
    @Override
    public void processFrame(ByteBuffer data, FaceDetectResult report) {
        // Null frames are ignored and neither timer moves.
        if (null == data) {
            return;
        }
        long elapse = SystemClock.elapsedRealtime();
        if (lastCutTime == -1) {
            lastCutTime = elapse;
        }
        if (lastUploadTime == -1) {
            lastUploadTime = elapse;
        }
        // The comparison is strictly greater, so a frame exactly 5000 ms after the last check does
        // not trigger. The timer resets even when shouldCut then rejects the frame.
        if (elapse - lastCutTime > cutIntervalMs) {
            lastCutTime = elapse;
            do {
                if (!shouldCut(report)) {
                    break;
                }
                long frameStartTime = SystemClock.elapsedRealtime();
                if(frameCopy ==null || frameCopy.capacity() < previewWidth * previewHeight * 4){
                    // 4 bytes per pixel, e.g. 640x480 gives 1,228,800 bytes; allocated again only
                    // when the preview grows, otherwise reused.
                    frameCopy = ByteBuffer.allocate(previewWidth * previewHeight * 4);
                }
                // A chosen frame is copied only when no crop or upload is running; otherwise it is
                // dropped, so data in use is never replaced.
                if (!cutting && !uploading) {
                    // Copies width*height*4 bytes from index 0 of the backing array, so data must
                    // be array-backed and hold at least that many bytes.
                    System.arraycopy(data.array(), 0, frameCopy.array(), 0, previewWidth * previewHeight * 4);
                    // pendingFaces gets its own copy, separate from prevFaces, so the crop and the
                    // report use the faces of this exact frame.
                    storeFaces(report, false);
                    if (null != cutHandler) {
                        cutHandler.sendEmptyMessage(cutMessage);
                    }
                }
                Log.d(logTag, "cut pic use time : " + (SystemClock.elapsedRealtime() - frameStartTime));
            } while (false);
        }
        // The upload check runs on its own timer and needs both a cropped bitmap and the faces it
        // came from.
        if (elapse - lastUploadTime> uploadIntervalMs) {
            long frameStartTime = SystemClock.elapsedRealtime();
            lastUploadTime = elapse;
            do {
                if (null == pendingFaces || null == cropBitmap) {
                    break;
                }
                uploadFace();
            } while (false);
            Log.d(logTag, "upload pic use time : " + (SystemClock.elapsedRealtime() - frameStartTime));
        }
    }

    @Override
    public void stop() {
        // Quitting the looper drops any queued crop or token messages. Timers, faces and bitmap
        // are not reset.
        running = false;
        if (null != cutThread) {
            try {
                cutThread.quit();
                cutThread = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts a frame as the new candidate and stores it in prevFaces. Nothing is accepted while
     * uploading. The first call accepts even with zero faces. After a zero-face candidate, any
     * frame with faces is accepted. After a one-face candidate, a frame with more faces is
     * accepted, and a one-face frame only if its angle weight is lower. After a multi-face
     * candidate, nothing is accepted until the stored faces are cleared.
     */
    private boolean shouldCut(FaceDetectResult report) {
        do {
            if (uploading) {
                break;
            }
            if (null == prevFaces) {
                storeFaces(report, true);
                return true;
            }
            if (prevFaces.count <= 0) {
                if (null == report || report.count <= 0) {
                    break;
                }
                storeFaces(report, true);
                return true;
            }
            if (prevFaces.count == 1) {
                if (null == report || report.count <= 0) {
                    break;
                }
                if(report.count == 1) {
                    // Weight = 0.5*|pitch| + 0.3*|yaw| + 0.2*|roll|. For example, pitch 10, yaw
                    // 20, roll 5 gives 5 + 6 + 1 = 12. The new frame wins only when its weight is
                    // strictly lower.
                    double weight2 = Math.abs(0.5 * prevFaces.faces[0].pitch) + Math.abs(0.3 * prevFaces.faces[0].yaw) + Math.abs(0.2 * prevFaces.faces[0].roll);
                    double weight1 = Math.abs(0.5 * report.faces[0].pitch) + Math.abs(0.3 * report.faces[0].yaw) + Math.abs(0.2 * report.faces[0].roll);
                    Log.d(logTag, "pre weight : " + weight2 + " cur weight : " + weight1);
                    if (weight1 < weight2) {
                        storeFaces(report, true);
                        return true;
                    }
                }else{
                    storeFaces(report, true);
                    return true;
                }
            }
        } while (false);
        return false;
    }

    /**
     * Runs on the worker thread. With exactly one face, it widens the longer side of the rect by
     * 15% at each end, pads the shorter side equally to about the same length, and clamps to the
     * frame. It then copies those rows out of the 4-byte-per-pixel frame; otherwise it takes the
     * whole frame. The bitmap it builds replaces cropBitmap.
     */
    private void cropFaceRegion(ByteBuffer data, FaceDetectResult report) {
        if (null == cropBuffer || cropBuffer.length < previewWidth * previewHeight * 4) {
            cropBuffer = new byte[previewWidth * previewHeight * 4];
        }
        int width = previewWidth;
        int height = previewHeight;
        int expectLen = previewWidth * previewHeight * 4;
        boolean cut = report != null && report.count > 0 && report.count <= 1;
        if (cut) {
            int xOffset = 0;
            int yOffset = 0;
            int cutWidth = previewWidth;
            int cutHeight = previewHeight;
            int startX = (int) report.faces[0].rect.left;
            int startY = (int) report.faces[0].rect.top;
            int endX = (int) report.faces[0].rect.right;
            int endY = (int) report.faces[0].rect.bottom;
            // Out-of-range edges fall back to the frame edges, so a face partly off the frame is
            // cropped at the border.
            if (startX < 0 || startX >= previewWidth) {
                startX = 0;
            }
            if (startY < 0 || startY >= previewHeight) {
                startY = 0;
            }
            if (endX < 0 || endX >= previewWidth) {
                endX = previewWidth;
            }
            if (endY < 0 || endY >= previewHeight) {
                endY = previewHeight;
            }
            if ( (endY - startY) > (endX - startX)) {
                // Example on 640x480: a rect from 200,100 to 300,260 is 100 wide and 160 tall.
                // deltaH is 24, so y spans 76..284 (208 tall). deltaX = (208-100)/2 = 54 gives x
                // 146..354, a 208x208 crop.
                int deltaH = (int) ((endY - startY) * 0.15f);
                if (startY > deltaH) {
                    startY = startY - deltaH;
                } else {
                    startY = 0;
                }
                endY = endY + deltaH;
                if (endY >= previewHeight) {
                    endY = previewHeight - 1;
                }
                int deltaX = (endY - startY - (endX - startX)) / 2;
                if (startX > deltaX) {
                    startX = startX - deltaX;
                } else {
                    startX = 0;
                }
                endX = endX + deltaX;
                if (endX >= previewWidth) {
                    endX = previewWidth - 1;
                }
            } else {
                int deltaW = (int) ((endX - startX) * 0.15f);
                if (startX > deltaW) {
                    startX = startX - deltaW;
                } else {
                    startX = 0;
                }
                endX = endX + deltaW;
                if (endX >= previewWidth) {
                    endX = previewWidth - 1;
                }
                int deltaY = (endX - startX - (endY - startY)) / 2;
                if (startY > deltaY) {
                    startY = startY - deltaY;
                } else {
                    startY = 0;
                }
                endY = endY + deltaY;
                if (endY >= previewHeight) {
                    endY = previewHeight - 1;
                }
            }
            xOffset = startX;
            yOffset = startY;
            // An empty or inverted span falls back to the full dimension at offset 0, so width and
            // height stay positive for toBitmap.
            if (startX >= endX) {
                xOffset = 0;
                cutWidth = previewWidth;
            } else {
                cutWidth = endX - startX;
            }
            if (startY >= endY) {
                yOffset = 0;
                cutHeight = previewHeight;
            } else {
                cutHeight = endY - startY;
            }
            width = cutWidth;
            height = cutHeight;
            Log.d(logTag, "cut pic :" + xOffset + " , " +
                    yOffset + " , " +
                    cutWidth + " , " +
                    cutHeight);
            // Source rows are previewWidth*4 bytes apart, and each crop row of cutWidth*4 bytes is
            // packed back to back into cropBuffer. For example, offset 146,76 in a 640-wide frame
            // starts at 76*2560 + 146*4 = 195,144.
            int offSetOfCutPic = 0;
            int totalWidth = previewWidth * 4;
            int cutlineLen = cutWidth * 4;
            int offset = yOffset * totalWidth + xOffset * 4;
            int y = 0;
            while (y < cutHeight) {
                System.arraycopy(data.array(), offset, cropBuffer, offSetOfCutPic, cutlineLen);
                offSetOfCutPic += cutlineLen;
                offset += totalWidth;
                y++;
            }
        } else {
            // With no face or several faces, the full frame is copied, and width and height stay
            // at the preview size.
            System.arraycopy(data.array(), 0, cropBuffer, 0, expectLen);
        }

        Bitmap bitmap =toBitmap(cropBuffer, width, height);
        if (bitmap != null) {
            // The previous bitmap is recycled only after a new one exists, so cropBitmap is never
            // left recycled; it is not recycled while an upload may still read it.
            synchronized (this) {
                if (null != cropBitmap && !uploading) {
                    cropBitmap.recycle();
                }
                cropBitmap = bitmap;
            }
        }
    }

    /**
     * Reads 4 bytes per pixel in R, G, B, A order, packs them into an ARGB int and writes them
     * into an RGB_565 bitmap, which stores no alpha. Returns null unless both dimensions are
     * positive; data must hold width*height*4 bytes.
     */
    private Bitmap toBitmap(byte[] data, int width, int height) {
        Bitmap bitmap=null;
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            if (bitmap != null) {
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    int offset = y * width;
                    for (int x = 0; x < width; x++) {
                        int offsetOfPix = offset * 4 + x * 4;
                        int r = data[offsetOfPix] & 0xFF;
                        int g = data[offsetOfPix + 1] & 0xFF;
                        int b = data[offsetOfPix + 2] & 0xFF;
                        int a = data[offsetOfPix + 3] & 0xFF;
                        pixels[offset + x] = (a << 24) | (r << 16) | (g << 8) | b;
                    }
                }
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            }
        }
        return bitmap;
    }

    /**
     * Synchronized with the bitmap swap in cropFaceRegion. Once uploading is set here, a later
     * swap will not recycle the bitmap handed to the uploader. A call made while uploading returns
     * at once.
     */
    private synchronized void uploadFace() {
        if (uploading) {
            return;
        }
        // Without a token, upload waits for the next interval; the token request is queued when
        // the cut thread starts and again here while no token is held.
        if (null == uploadToken) {
            if (null != cutHandler) {
                cutHandler.sendEmptyMessage(tokenMessage);
            }
            return;
        }
        // Set before the upload starts. This object is the listener, so onUploaded or onFailure
        // will clear it.
        uploading = true;
        Log.d(logTag, "start upload");
        FaceImageUploader uploader = new FaceImageUploader(AppActivityManager.getContext());
        uploader.setToken(uploadToken);
        uploader.upload(cropBitmap, "fxuserphoto", this);
    }

    /**
     * Deep-copies the detection result, so the stored snapshot shares no face objects with report.
     * preFaces chooses whether the copy becomes the comparison candidate or the faces of the frame
     * waiting for upload. A null report changes neither.
     */
    private void storeFaces(FaceDetectResult report, boolean preFaces) {
        if (null == report) {
            return;
        }

        int count = report.count;
        FaceDetectResult result = new FaceDetectResult(count);
        result.count = count;
        for (int i = 0; i < count; i++) {
            // 106 landmark points per face
            for (int j = 0; j < 106; j++) {
                result.faces[i].points[j].x = report.faces[i].points[j].x;
                result.faces[i].points[j].y = report.faces[i].points[j].y;
            }
            result.faces[i].pointCount = 106;
            result.faces[i].expression = report.faces[i].expression;
            result.faces[i].yaw = report.faces[i].yaw;
            result.faces[i].pitch = report.faces[i].pitch;
            result.faces[i].roll = report.faces[i].roll;
            result.faces[i].state = report.faces[i].state;
            result.faces[i].rect.left = report.faces[i].rect.left;
            result.faces[i].rect.top = report.faces[i].rect.top;
            result.faces[i].rect.right = report.faces[i].rect.right;
            result.faces[i].rect.bottom = report.faces[i].rect.bottom;
        }
        if (preFaces) {
            prevFaces = result;
        } else {
            pendingFaces = result;
        }
    }

    /**
     * One worker runs crops and token requests in arrival order, so two crops never run at once.
     * The first token request is queued before any frame arrives.
     */
    private void startCutThread() {
        cutThread = new HandlerThread("cut_upload_face_pic");
        cutThread.start();
        cutHandler = new Handler(cutThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == cutMessage) {
                    // cutting brackets the crop, so processFrame leaves frameCopy and pendingFaces
                    // alone while it runs.
                    cutting = true;
                    cropFaceRegion(frameCopy, pendingFaces);
                    cutting = false;
                }else if(msg.what == tokenMessage){
                    requestUploadToken();
                }
            }
        };
        cutHandler.sendEmptyMessage(tokenMessage);
    }

    /**
     * uploadToken is set only by a successful response that has a token field. Failures are just
     * logged, and the next uploadFace call queues another request.
     */
    private void requestUploadToken() {
        FaceUploadTokenRequest request = new FaceUploadTokenRequest(AppActivityManager.getContext());
        request.request(new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(logTag, "request configure success");
                if (null != response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.has("token")) {
                            uploadToken = json.getString("token");
                            Log.d(logTag, "get token");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNetworkError() {
                Log.d(logTag, "request configure network error ");
            }

            @Override
            public void onFail(Integer fail, String message) {
                Log.d(logTag, "request configure  error  : " + fail + " , msg : " + message);
            }
        });
    }

    @Override
    public void onUploaded(String key, String path, String etag, String hash) {
        Log.d(logTag, "cover path : " + path);
        JSONObject json = new JSONObject();
        try{
            int size = 0;
            if(null == pendingFaces){
                size = 0;
            }else{
                size = pendingFaces.count;
            }
            json.put("platId",1);
            json.put("faceCheck", (size>0));
            json.put("imageUrl",path);
            json.put("faceCount",(size<= 6 ? size : 6));
            StringBuilder builder = new StringBuilder();
            if(size > 0) {
                for (int j = 0; j < size; j++) {
                    builder.append(j).append(":");
                    for (int i = 0, length = pendingFaces.faces[j].points.length; i < length; i++) {
                        if (i == length - 1) {
                            builder.append((int) pendingFaces.faces[j].points[i].x).append(",");
                            builder.append((int) pendingFaces.faces[j].points[i].y);
                        } else {
                            builder.append((int) pendingFaces.faces[j].points[i].x).append(",");
                            builder.append((int) pendingFaces.faces[j].points[i].y).append(",");
                        }
                    }
                    if (j != size - 1) {
                        builder.append(";");
                    }
                }
            }
            json.put("facePoints", builder.toString());
            Log.d(logTag, "report jason : " + json.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
        FaceReportRequest request = new FaceReportRequest(AppActivityManager.getContext());
        // Both outcomes clear the stored faces and the uploading flag, so the next cut starts a
        // fresh candidate search.
        ProtocolCallback<String> callback = new ProtocolCallback<String>() {
            @Override
            public void onSuccess(String s) {
                prevFaces = null;
                pendingFaces = null;
                uploading = false;
                Log.d(logTag, "report success ");
            }

            @Override
            public void onFail(int code, String msg) {
                prevFaces = null;
                pendingFaces = null;
                uploading = false;
                Log.d(logTag, "report failed ,code : " + code + " , msg: " + msg);
            }
        };
        callback.setSilent(true);
        request.report(json, callback);
    }

    @Override
    public void onFailure(Integer fail, String message) {
        prevFaces = null;
        pendingFaces = null;
        uploading = false;
        Log.d(logTag, "face pic upload failed : " + fail + " , msg : " + message);
    }
}
