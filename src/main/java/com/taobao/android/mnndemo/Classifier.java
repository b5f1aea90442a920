/*
 * Runs an image classifier through the MNN runtime on a rectangle cut from a camera frame, and
 * turns the highest-scoring output into a hand gesture type with a confidence value. A constructor
 * first sets the model path and loads a word list. One of the initNet variants then builds the
 * net, a session with batch size 1 and the pixel preprocessing settings; it must run before
 * forward. The eight-argument forward fills the input tensor, runs the session and stores the
 * gesture, confidence and supported flag that the getters read back. deinitNet frees the native
 * objects, and initNet may be called again afterwards.
 */
package com.taobao.android.mnndemo;

import android.content.ContextWrapper;
import android.graphics.Matrix;
import android.util.Log;

import com.taobao.android.mnn.MNNForwardType;
import com.taobao.android.mnn.MNNImageProcess;
import com.taobao.android.mnn.MNNNetInstance;
import com.taobao.android.utils.Common;
import com.taobao.android.utils.TxtFileReader;

import java.util.List;

public class Classifier {
    private final String TAG = "Classifier";

    /**
     * Full path of the model file, set by prepareModels and read by both initNet variants.
     */
    private String mClsfyModelPath;
    private MNNNetInstance mClsNetInstance;
    private final String ClsfyWordsFileName="kugouGestureDict19.txt";
    private final String ClsfyModelFileName="R_v2.1.2.mnn";
    private MNNNetInstance.Session mClsSession;
    private MNNNetInstance.Session.Tensor mClsInputTensor;
    private boolean mInit=false;
    private List<String> mClsfyTaiWords;
    private final MNNNetInstance.Config mConfig=new MNNNetInstance.Config();
    private final MNNImageProcess.Config mImgProcConfig=new MNNImageProcess.Config();
    /**
     * Gesture from the last eight-argument forward call, or null if no such call has been made.
     */
    private HandGestureDetectionInfo.HandGestureType mClsName;
    /**
     * The 96x96 size defines the destination corners that the cropped rectangle is stretched onto.
     */
    private final int mClsfyInputWidth=96;
    private final int mClsfyInputHeight=96;
    private float mClsConf=0F;
    private boolean mIsSupported=false;
    /**
     * Only used to log a warning when the output is longer; the argmax still scans every element.
     */
    private final int MAX_CLZ_SIZE=18;

    private ContextWrapper mContextWrapper;

    /**
     * Copies the model from the app assets into the cache directory, so the model always comes
     * from the bundled asset.
     */
    public Classifier(ContextWrapper cw) {
         mContextWrapper= cw;
         //InitializeModels
         prepareModels();
    }

    /**
     * Uses a model already present at modelPath without copying anything; the directory string is
     * joined to the file name as is, so it needs its own trailing separator.
     */
    public Classifier(ContextWrapper cw,String modelPath) {
        mContextWrapper= cw;
        //InitializeModels
        prepareModels(modelPath);
    }

    /**
     * Copies only the thread count and forward type into the owned mConfig, so later changes to
     * the caller's object have no effect.
     */
    private void setConfig(MNNNetInstance.Config config){
        mConfig.numThread = config.numThread;
        mConfig.forwardType=config.forwardType;
    }

    /**
     * Any failure while copying or reading is rethrown unchecked, so the constructor fails instead
     * of leaving a half-prepared object.
     */
    private void prepareModels() {
        mClsfyModelPath= mContextWrapper.getCacheDir() + ClsfyModelFileName;
        try {
            Common.copyAssetResource2File(mContextWrapper.getBaseContext(), ClsfyModelFileName, mClsfyModelPath);
            mClsfyTaiWords = TxtFileReader.getUniqueUrls(mContextWrapper.getBaseContext(),
                    ClsfyWordsFileName, Integer.MAX_VALUE);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    private void prepareModels(String modelDir) {
        mClsfyModelPath= modelDir + ClsfyModelFileName;
        try {
            mClsfyTaiWords = TxtFileReader.getUniqueUrls(mContextWrapper.getBaseContext(),
                    ClsfyWordsFileName, Integer.MAX_VALUE);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Frees the old session before the net that created it, so this can be called again to switch
     * configuration.
     */
    public void initNet(MNNNetInstance.Config config) {
        if (mClsSession != null) {
            mClsSession.release();
            mClsSession = null;
        }
        if( mClsNetInstance!=null) {
            mClsNetInstance.release();
            mClsNetInstance=null;
        }
        setConfig(config);
        mClsNetInstance = MNNNetInstance.createFromFile(mClsfyModelPath);
        mClsSession = mClsNetInstance.createSession((mConfig));
        mClsInputTensor = mClsSession.getInput(null);
        // Forces batch size 1; the session reshape then passes the new shape through the whole
        // graph.
        int dimensions[] = mClsInputTensor.getDimensions();
        dimensions[0] = 1;
        mClsInputTensor.reshape(dimensions);
        mClsSession.reshape();

        // Each channel value v becomes (v - 127) * 1, so bytes 0..255 reach the net as -127..128.
        mImgProcConfig.mean = new float[]{127f, 127f, 127f};
        mImgProcConfig.normal = new float[]{1f, 1f, 1f};
        mImgProcConfig.source = MNNImageProcess.Format.RGB;
        mImgProcConfig.dest = MNNImageProcess.Format.RGB;
        mInit=true;
    }
    /**
     * Same as the other initNet, but always uses four threads on the CPU backend.
     */
    public void initNet() {
        if (mClsSession != null) {
            mClsSession.release();
            mClsSession = null;
        }
        if( mClsNetInstance!=null) {
            mClsNetInstance.release();
            mClsNetInstance=null;
        }
        mConfig.numThread = 4;
        mConfig.forwardType=  MNNForwardType.FORWARD_CPU.type;
        mClsNetInstance = MNNNetInstance.createFromFile(mClsfyModelPath);
        mClsSession = mClsNetInstance.createSession((mConfig));
        mClsInputTensor = mClsSession.getInput(null);
        int dimensions[] = mClsInputTensor.getDimensions();
        dimensions[0] = 1;
        mClsInputTensor.reshape(dimensions);
        mClsSession.reshape();

        mImgProcConfig.mean = new float[]{127f, 127f, 127f};
        mImgProcConfig.normal = new float[]{1f, 1f, 1f};
        mImgProcConfig.source = MNNImageProcess.Format.RGB;
        mImgProcConfig.dest = MNNImageProcess.Format.RGB;
        mInit=true;
    }

    /**
     * Returns -1 without a session or data; otherwise it converts with an identity matrix and
     * runs, but reads no output and leaves the stored results unchanged.
     */
    public int forward(byte[] data, int imgWidth, int imgHeight, int degree) {
        if(data==null || mClsSession==null) return -1;

        Matrix matrix = new Matrix();
        matrix.invert(matrix);
        MNNImageProcess.convertBuffer(data, imgWidth, imgHeight, mClsInputTensor, mImgProcConfig, matrix);
        mClsSession.run();
        return 0;
    }

    /**
     * Right and bottom are exclusive; a rectangle reaching outside the image resets the results
     * and returns -1, and success returns 1.
     */
    public int forward(byte[] data, int imgWidth, int imgHeight, int srcL, int srcT, int srcR, int srcB, int degree) {
        if (srcL < 0 || srcT < 0 || srcR > imgWidth || srcB > imgHeight) {
            mClsName=HandGestureDetectionInfo.HandGestureType.HAND_GESTURE_TYPE_NULL;
            mClsConf=0.0f;
            return -1;
        }
        // Maps the first and last pixel of the rectangle onto the tensor corners; for example, a
        // rectangle from x 100 to 292 maps columns 100..291 onto 0..95, a scale of 95/191.
        float src[] = {srcL, srcT, srcL, srcB - 1.f, srcR - 1.f, srcT, srcR - 1.f, srcB - 1.f};
        float dst[] = {0, 0, 0, mClsfyInputHeight - 1.f, mClsfyInputWidth - 1.f, 0, mClsfyInputWidth - 1.f, mClsfyInputHeight - 1.f};

        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        // Inverted because convertBuffer expects a matrix from tensor coordinates back to source
        // pixels.
        matrix.invert(matrix);
        MNNImageProcess.convertBuffer(data, imgWidth, imgHeight, mClsInputTensor, mImgProcConfig, matrix);
        mClsSession.run();

        MNNNetInstance.Session.Tensor output = mClsSession.getOutput("output");
        float[] results = output.getFloatData();
        if(results.length > MAX_CLZ_SIZE) {
            Log.w(TAG, "session result too big (" + results.length + "), model incorrect ?");
        }

        // Strict argmax with a floor: ties keep the lower index, and if no score exceeds 1e-6,
        // curIdx stays -1, so the result falls to OTHERS with confidence 1e-6.
        float maxConf=1e-6f;
        int curIdx=-1;
        for (int i = 0; i < results.length; i++) {
                if (results[i] > maxConf) {
                    maxConf = results[i];
                    curIdx=i;
                }
        }

        // Only indices 2, 4, 8 and 12 count as supported gestures; 0 means no gesture, and every
        // other index counts as OTHERS.
        switch (curIdx) {
            case 0:
                mClsName=HandGestureDetectionInfo.HandGestureType.HAND_GESTURE_TYPE_NULL;
                mIsSupported=false;
                break;
            case 2:
                mClsName=HandGestureDetectionInfo.HandGestureType.HAND_GESTURE_TYPE_FINGER_HEART_TWO_HAND;
                mIsSupported=true;
                break;
            case 4:
                mClsName=HandGestureDetectionInfo.HandGestureType.HAND_GESTURE_TYPE_CONGRATS;
                mIsSupported=true;
                break;
            case 8:
                mClsName=HandGestureDetectionInfo.HandGestureType.HAND_GESTURE_TYPE_INDEX_FINGER_UP;
                mIsSupported=true;
                break;
            case 12:
                mClsName=HandGestureDetectionInfo.HandGestureType.HAND_GESTURE_TYPE_FINGER_HEART_ONE_HAND;
                mIsSupported=true;
                break;
            default:
                mClsName=HandGestureDetectionInfo.HandGestureType.HAND_GESTURE_TYPE_OTHERS;
                mIsSupported=false;
        }
        mClsConf=maxConf;

        return 1;
    }

    /**
     * Frees the session and then the net, in the same order as initNet; after this the
     * four-argument forward returns -1.
     */
    public void deinitNet() {
        if (mClsSession != null) {
            mClsSession.release();
            mClsSession=null;
        }
        if( mClsNetInstance!=null){
            mClsNetInstance.release();
            mClsNetInstance=null;
        }
        mInit = false;
    }

    public HandGestureDetectionInfo.HandGestureType getmClsName() {
        return mClsName;
    }

    public float getmClsConf() {
        return mClsConf;
    }

    public boolean getismIsSupported() {return mIsSupported;}

}
