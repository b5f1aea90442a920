/*
 * Runs a hand-box detection network through MNN on a small RGB image and reduces its output to one
 * rectangle. A constructor fixes the model path, either by copying the bundled asset into the
 * cache directory or by taking a caller directory. initNet then builds the net instance, a batch-1
 * session and the normalisation settings, and forward returns -1 until that is done. forward fills
 * the input tensor, runs the session, passes scores and boxes to the native NMS, and writes the
 * most confident of the first six survivors into the shared mResults rectangle.
 */
package com.taobao.android.mnndemo;

import android.content.ContextWrapper;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.taobao.android.mnn.MNNForwardType;
import com.taobao.android.mnn.MNNImageProcess;
import com.taobao.android.mnn.MNNNetInstance;
import com.taobao.android.utils.Common;

public class Detector {
    private final String TAG = "Detector";
    private final String DetectModelFileName = "D_v2.1.2.mnn";
    private ContextWrapper mContextWrapper;

    private boolean mInit = false;
    private String mDetectModelPath;

    private MNNNetInstance mDetectNetInstance;
    private MNNNetInstance.Session mDetectSession;
    private MNNNetInstance.Session.Tensor mDetectInputTensor;

    private final MNNNetInstance.Config mConfig = new MNNNetInstance.Config();
    private final MNNImageProcess.Config mImgProcConfig = new MNNImageProcess.Config();

    /**
     * Input size reported to callers for resizing frames; these values are fixed here and not read
     * from the loaded model's tensor.
     */
    private final int mDetectInputWidth = 180;
    private final int mDetectInputHeight = 240;

    /**
     * One rectangle is reused by every forward call and handed out by getmResults, so callers hold
     * this same object and their edits change it here too.
     */
    private Rect mResults = new Rect();	

    /**
     * Used here only for its native doNMS.
     */
    KCFTracker mTrack = new KCFTracker();
    /**
     * Copies the bundled model into the cache directory before any net is built; a copy failure
     * surfaces as a RuntimeException.
     */
    public Detector(ContextWrapper contextWrapper) {
        mContextWrapper = contextWrapper;
        prepareModels();
    }

    /**
     * Expects the model file to already exist at path plus the model file name; nothing is copied,
     * and path is joined as is, so it needs its own trailing separator.
     */
    public Detector(ContextWrapper contextWrapper,String path) {
        mContextWrapper = contextWrapper;
        prepareModels(path);
    }

    /**
     * Only thread count and forward type are copied; other Config fields keep the values already
     * in mConfig.
     */
    private void setConfig(MNNNetInstance.Config config) {
        mConfig.numThread = config.numThread;
        mConfig.forwardType = config.forwardType;
    }

    private void prepareModels() {

        this.mDetectModelPath = this.mContextWrapper.getCacheDir() + DetectModelFileName;

        try {
            Common.copyAssetResource2File(mContextWrapper.getBaseContext(), DetectModelFileName, this.mDetectModelPath);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    private void prepareModels(String path) {
          this.mDetectModelPath =  path + DetectModelFileName;
    }

    /**
     * Safe to call again to rebuild: the old session is released before the net that created it,
     * then a new net is loaded with the caller's threads and backend.
     */
    public void initNet(MNNNetInstance.Config config) {
        if (mDetectSession != null) {
            mDetectSession.release();
            mDetectSession = null;
        }

        if (mDetectNetInstance != null) {
            mDetectNetInstance.release();
            mDetectNetInstance = null;
        }

        setConfig(config);

        mDetectNetInstance = MNNNetInstance.createFromFile(mDetectModelPath);
        mDetectSession = mDetectNetInstance.createSession(mConfig);

        mDetectInputTensor = mDetectSession.getInput(null);

        int[] dims = mDetectInputTensor.getDimensions();
        // Forces batch size 1, then reshapes the tensor and the session so their buffers fit a
        // single image.
        dims[0] = 1;
        mDetectInputTensor.reshape(dims);
        mDetectSession.reshape();

        // MNN computes (pixel - mean) * normal, and 0.0078125 is 1/128, so 0 maps to about -0.99
        // and 255 to exactly 1.0.
        mImgProcConfig.mean = new float[]{127.0f, 127.0f, 127.0f};
        mImgProcConfig.normal = new float[]{0.00781250f, 0.00781250f, 0.00781250f};
        mImgProcConfig.source = MNNImageProcess.Format.RGB;
        mImgProcConfig.dest = MNNImageProcess.Format.RGB;

        mInit = true;
    }

    /**
     * Same setup as initNet(Config), but with four CPU threads fixed here.
     */
    public void initNet() {

        if (mDetectSession != null) {
            mDetectSession.release();
            mDetectSession = null;
        }

        if (mDetectNetInstance != null) {
            mDetectNetInstance.release();
            mDetectNetInstance = null;
        }

        mConfig.numThread = 4;
        mConfig.forwardType = MNNForwardType.FORWARD_CPU.type;


        mDetectNetInstance = MNNNetInstance.createFromFile(mDetectModelPath);
        mDetectSession = mDetectNetInstance.createSession(mConfig);

        mDetectInputTensor = mDetectSession.getInput(null);

        int[] dims = mDetectInputTensor.getDimensions();
        dims[0] = 1;
        mDetectInputTensor.reshape(dims);
        mDetectSession.reshape();

        mImgProcConfig.mean = new float[]{127.0f, 127.0f, 127.0f};
        mImgProcConfig.normal = new float[]{0.00781250f, 0.00781250f, 0.00781250f};
        mImgProcConfig.source = MNNImageProcess.Format.RGB;
        mImgProcConfig.dest = MNNImageProcess.Format.RGB;

        mInit = true;
    }


    /**
     * rgbdata must be 3-byte RGB of size w by h. Returns -1 when not initialised or given null
     * data, 0 when NMS keeps no box, and otherwise the NMS count; mResults changes only in the
     * last case, so after a 0 it still holds the earlier box.
     */
    public int forward(byte[] rgbdata, int w, int h, int orientation) {

        if (rgbdata == null || mDetectSession == null || !mInit) {
            return -1;
        }
        int num =0;

        // convert rgbdata into the input tensor
        Matrix mNormalizeMatrix = new Matrix();
        // Inverting an identity matrix gives identity, so convertBuffer copies pixels without
        // scaling or rotating them.
        mNormalizeMatrix.invert(mNormalizeMatrix);
        MNNImageProcess.convertBuffer(rgbdata, w, h, mDetectInputTensor, mImgProcConfig, mNormalizeMatrix);

        mDetectSession.run();

        // get output
        float[] conf = mDetectSession.getOutput("scores").getFloatData();
        float[] boxes = mDetectSession.getOutput("boxes").getFloatData();

        // The native NMS writes its kept boxes back into the boxes array and returns how many it
        // kept.
        if((num = mTrack.doNMS(boxes,conf,boxes))>0){
            
            // A box must score above 1e-5 to win; if none does, index 0 is used.
            float  conf_max =(float) 1e-5;
            int  id_maxconf = 0;
            
            // pick the most confident of the first six boxes (x_min, x_max, y_min, y_max, conf)
            for(int j=0; j < num  && j < 6;j++){
                if( boxes[j*5+4] > conf_max)
                {
                    conf_max = boxes[j*5+4];
                    id_maxconf = j;
                } 
            }
            
            // Coordinates are multiplied by w and h as fractions of the input, then pulled in one
            // pixel per side; for example, 0.25 and 0.75 at w=180 give 46 and 134.
            float x_min = boxes[id_maxconf*5+0]*w+1;
            float x_max = boxes[id_maxconf*5+1]*w-1;
            float y_min = boxes[id_maxconf*5+2]*h+1;
            float y_max = boxes[id_maxconf*5+3]*h-1;

            mResults.left = Math.max(0,(int)x_min);
            mResults.right = (int)x_max;
            mResults.top   =  Math.max(0,(int)y_min);
            mResults.bottom = (int)y_max;
        }else
            return 0;

      
        return num;
    }

    /**
     * After this, forward returns -1 until initNet runs again.
     */
    public void deinitNet() {
        if (mDetectSession != null) {
            mDetectSession.release();
            mDetectSession = null;
        }

        if (mDetectNetInstance != null) {
            mDetectNetInstance.release();
            mDetectNetInstance = null;
        }
        mInit = false;
    }

    public Rect getmResults() {
        return mResults;
    }

    public int getmDetectInputHeight() {
        return mDetectInputHeight;
    }

    public int getmDetectInputWidth() {
        return mDetectInputWidth;
    }

}
