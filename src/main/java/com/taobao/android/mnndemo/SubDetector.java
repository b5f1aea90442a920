/*
 * Runs an MNN model with a 96x96 RGB input on raw RGBA frames, either to find the best box in a
 * whole frame or to check whether a given region still matches the region seen on the previous
 * call. A constructor fixes the model path. initNet must then build the net, the session and the
 * preprocessing config before either forward overload does any work, and deinitNet releases them
 * so that forward returns -1 again. The whole-frame forward keeps the best box left after
 * non-maximum suppression. The region forward scores candidate boxes, turns part of the feature
 * output into a 576-entry binary hash and compares it with the hash kept from the last call. Both
 * overloads may write their box into the shared mResults rectangle, which is read through
 * getmResults.
 */
package com.taobao.android.mnndemo;

import android.content.ContextWrapper;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.taobao.android.mnn.MNNForwardType;
import com.taobao.android.mnn.MNNImageProcess;
import com.taobao.android.mnn.MNNNetInstance;
import com.taobao.android.utils.Common;

/**
 * An instance is stateful across frames: mResults, lastHash and lastTensorval keep their values
 * between forward calls.
 */
public class SubDetector {
    /**
     * Init SubDetctor,extract model from assets folder
     * @param context android context
     */
    public SubDetector(ContextWrapper context) {
        this.mContextWrapper = context;
        // Copies the bundled model into the cache directory; a copy failure is rethrown as a
        // RuntimeException, so construction fails.
        prepareModels();
    }
    /**
     * Init SubDetctor,use model path given by user
     * @param context android context
     * @param modelPath model path which user set
     */
    public SubDetector(ContextWrapper context,String modelPath) {
        this.mContextWrapper = context;
        // No file is copied here, so the model must already exist at modelPath joined with the
        // model file name.
        prepareModels(modelPath);
    }
    final private String TAG = "SubDetector";

    private float curTensorval;
    /**
     * Holds the last feature value read, across planes and across calls, so the first comparison
     * of a region call uses the final value of the previous call.
     */
    private float lastTensorval;
    KCFTracker mTrack = new KCFTracker();
    public float similarity;//相似度
    /**
     * Hash from the previous region call, laid out as 64 planes of 9 entries; each call compares
     * against it and then replaces it.
     */
    private char[] lastHash = new char[576];
    private float[] curFeatureTensor = new float[2304];
    float[] curFeature_for_similarity = new float[576];

    private ContextWrapper mContextWrapper;//for extract model in assets folder

    private final String DetectModelFileName = "Track-96x96-16-33-face-feature-final.mnn";

    private boolean mInit = false;

    private MNNNetInstance mDetectNetInstance;

    private final MNNNetInstance.Config mConfig = new MNNNetInstance.Config();

    private MNNNetInstance.Session mDetectSession;

    private String mDetectModelPath;

    private final MNNImageProcess.Config mImgProcConfig = new MNNImageProcess.Config();

    private MNNNetInstance.Session.Tensor mDetectInputTensor;

    final private int mDetectInputWidth = 96;
    final private int mDetectInputHeight = 96;

    public int getmDetectInputWidth() {
        return mDetectInputWidth;
    }
    public int getmDetectInputHeight() {
        return mDetectInputHeight;
    }


    private void setConfig(MNNNetInstance.Config config) {
        mConfig.numThread = config.numThread;
        mConfig.forwardType = config.forwardType;
    }
    /**
     * Extract model for auto estimation,generate modelpath
     */
    private void prepareModels() {
        // The cache directory and the file name are joined as plain strings.
        final String detectModelPath = mContextWrapper.getCacheDir() + DetectModelFileName;
        mDetectModelPath = detectModelPath;


        try {
            Common.copyAssetResource2File(mContextWrapper.getBaseContext(), DetectModelFileName, detectModelPath);
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }
    /**
     * Set model path for SubDetection,generate modelpath
     * @param modelPath model path set by user
     */
    private void prepareModels(String modelPath) {
        // modelPath is used as a plain prefix, so it must end with a path separator for the joined
        // path to point inside that directory.
        mDetectModelPath = modelPath + DetectModelFileName;
    }
    /**
     * Init Model,set Threadnumber and forwardtype
     * @param config mnn config set by user
     */
    public void initNet(MNNNetInstance.Config config) {
        // The session and net are released, session first, so that calling initNet again replaces
        // them rather than leaking them.
        if (null != mDetectSession) {
            mDetectSession.release();
            mDetectSession = null;
        }

        if (null != mDetectNetInstance) {
            mDetectNetInstance.release();
            mDetectNetInstance = null;
        }
        // Only numThread and forwardType are copied from the caller's config into mConfig.
        setConfig(config);
        mDetectNetInstance = MNNNetInstance.createFromFile(mDetectModelPath);
        mDetectSession = mDetectNetInstance.createSession(mConfig);

        // Passing null selects the net's default input rather than one named input.
        mDetectInputTensor = mDetectSession.getInput(null);

        final int[] inputDims = mDetectInputTensor.getDimensions();
        // Forces a batch of one image per run.
        inputDims[0] = 1;

        mDetectInputTensor.reshape(inputDims);
        // The session is reshaped after the tensor so that its buffers match the new input
        // dimensions.
        mDetectSession.reshape();
        //prepare processconfig  for auto estimation
        mImgProcConfig.mean = new float[]{127.f, 127.f, 127.f};
        // With mean 127 and scale 1/128, a channel value of 255 becomes (255-127)*0.0078125 = 1.0
        // and 0 becomes about -0.99.
        mImgProcConfig.normal = new float[]{0.0078125f, 0.0078125f, 0.0078125f};
        mImgProcConfig.source = MNNImageProcess.Format.RGBA;
        mImgProcConfig.dest = MNNImageProcess.Format.RGB;
        // Set only after every step above completes; both forward overloads refuse to run while it
        // is false.
        mInit = true;
    }
    /**
     * Init Model,set Threadnumber and forwardtype to default(4 and CPU)
     */
    public void initNet() {
        // Same steps as initNet(config), but with 4 threads on the CPU.
        if (null != mDetectSession) {
            mDetectSession.release();
            mDetectSession = null;
        }

        if (null != mDetectNetInstance) {
            mDetectNetInstance.release();
            mDetectNetInstance = null;
        }
        //the threadnumber is 4 and the ForwardType is CPU
        mConfig.numThread = 4;
        mConfig.forwardType = MNNForwardType.FORWARD_CPU.type;
        mDetectNetInstance = MNNNetInstance.createFromFile(mDetectModelPath);
        mDetectSession = mDetectNetInstance.createSession(mConfig);

        mDetectInputTensor = mDetectSession.getInput(null);

        final int[] inputDims = mDetectInputTensor.getDimensions();
        inputDims[0] = 1;

        mDetectInputTensor.reshape(inputDims);
        mDetectSession.reshape();
        //prepare processconfig  for auto estimation
        mImgProcConfig.mean = new float[]{127.f, 127.f, 127.f};
        mImgProcConfig.normal = new float[]{0.0078125f, 0.0078125f, 0.0078125f};
        mImgProcConfig.source = MNNImageProcess.Format.RGBA;
        mImgProcConfig.dest = MNNImageProcess.Format.RGB;
        mInit = true;
    }

    private Rect mResults = new Rect();
    public Rect getmResults() {
        return mResults;
    }
    /**
     * forward on the whole picture and get rect of the best box directly
     */
    public int forward(byte[] data, int w, int h, int rotatedegree){
        // -1 means no input or no initialized session.
        if (null == data || null == mDetectSession || !mInit) {
            return -1;
        }
        Matrix pointsMatrix = new Matrix();
        // Scales the whole frame onto the 96x96 input; the inverse maps input pixels back into the frame.
        pointsMatrix.setScale(mDetectInputWidth / (float) w, mDetectInputHeight / (float) h);
        // The matrix is inverted in place, so the same object now maps tensor pixels to frame
        // pixels.
        pointsMatrix.invert(pointsMatrix);
        // Resizes the frame into the input tensor, converting RGBA to RGB and applying the mean
        // and scale.
        MNNImageProcess.convertBuffer(data, w, h, mDetectInputTensor, mImgProcConfig, pointsMatrix);
        mDetectSession.run();
        final float[] scores = mDetectSession.getOutput("scores").getFloatData();
        final float[] boxes = mDetectSession.getOutput("boxes").getFloatData();
        final float[] features = mDetectSession.getOutput("features").getFloatData();

        // boxes is passed as both input and output; the loop below reads the kept boxes from it
        // with a stride of 5, four coordinates and then a score.
        int result=mTrack.doNMS(boxes, scores,boxes);
        int idx_max=0;
        if (result >0){
            idx_max=0;
            // Only the first six kept boxes are examined; if none scores above this floor, index 0
            // is used.
            float cls_max=0.00001f;
            for(int i=0;i<6&&i<result;i++){
                if(boxes[i*5+4]>cls_max){
                    idx_max=i;
                    cls_max=boxes[i*5+4];
                }
            }
            // Coordinates are normalized and are ordered left, right, top, bottom; e.g. left 0.25
            // with w=640 gives 161, one pixel in from 160.
            mResults.left = (int)(boxes[5*idx_max+0]*(float)w + 1);
            mResults.right = (int)(boxes[5*idx_max+1]*(float)w - 1);
            mResults.top = (int)(boxes[5*idx_max+2]*(float)h + 1);
            mResults.bottom = (int)(boxes[5*idx_max+3]*(float)h - 1);

        }else{
            // A negative count is reported as 0, and mResults keeps its previous value.
            result = 0;
        }

        return result;
    }

    /**
     * forward on the region (x1,y1)-(x2,y2) and compare its feature hash with the last one
     */
    public int forward(byte[] data, int w, int h, int x1, int y1, int x2, int y2) {
        if (null == data || null == mDetectSession || !mInit) {
            return -1;
        }
        // The region must lie inside the frame, or else -2 is returned.
        if(x1>=0&&y1>=0&&x2<=w&&y2<=h) {

            // Region corners, with the last row and column inclusive, are paired in order with the
            // four corners of the 96x96 input.
            float[] src = {x1, y1, x1, y2 - 1, x2 - 1, y1, x2 - 1, y2 - 1};
            float[] dst = {0, 0, 0, 96 - 1, 96 - 1, 0, 96 - 1, 96 - 1};
            Matrix pointsMatrix = new Matrix();
            pointsMatrix.setPolyToPoly(src, 0, dst, 0, 4);
            pointsMatrix.invert(pointsMatrix);

            MNNImageProcess.convertBuffer(data, w, h, mDetectInputTensor, mImgProcConfig, pointsMatrix);
            mDetectSession.run();
            final float[] scores = mDetectSession.getOutput("scores").getFloatData();
            final float[] boxes = mDetectSession.getOutput("boxes").getFloatData();
            // The field now refers to the output array instead of its own initial buffer.
            curFeatureTensor = mDetectSession.getOutput("features").getFloatData();
            final long formatstart = System.nanoTime();
            final long formatend = System.nanoTime();
            double amp;
            double[] _score = new double[540];
            float res_max = 0;
            int max_idx = 0;
            int amp_i = 0;
            float peak_x0 = 0;
            float peak_y0 = 0;
            float peak_x1 = 0;
            float peak_y1 = 0;
            // Each candidate has 4 normalized coordinates x0, y0, x1, y1 and 2 scores, of which
            // the second is used as confidence.
            for (int i = 0; i < boxes.length / 4; i++) {

                float lower_x0 = boxes[i * 4 + 0];
                float lower_y0 = boxes[i * 4 + 1];
                float lower_x1 = boxes[i * 4 + 2];
                float lower_y1 = boxes[i * 4 + 3];

                float conf = scores[i * 2 + 1];
                float cur_w = lower_x1 - lower_x0;
                float cur_h = lower_y1 - lower_y0;

                double cur_dis = Common.change(1.0 / Common.Valcal_scale(cur_w,cur_h));
                double ar_dis2 = Common.change(1.0f / (cur_w / cur_h));

                // only boxes whose center lies near the middle of the region count
                boolean able_padding = Math.abs((lower_x0 + lower_x1) / 2 - 0.5) * 2 < 0.8f && Math.abs((lower_y0 + lower_y1) / 2 - 0.5) * 2 < 0.8f;
                // When ar_dis2*cur_dis equals 1, the exponential is 1 and amp equals conf; larger
                // products shrink amp.
                amp = Math.exp(-(ar_dis2 * cur_dis - 1) * 0.04f) * conf * (able_padding ? 1 : 0);

                _score[amp_i] = amp;
                // A strict comparison keeps the first maximum; if every amp is 0, the peak box
                // stays at all zeros.
                if (_score[amp_i] > res_max) {
                    res_max = (float) _score[amp_i];
                    max_idx = amp_i;
                    peak_x0 = lower_x0;
                    peak_y0 = lower_y0;
                    peak_x1 = lower_x1;
                    peak_y1 = lower_y1;
                }
                amp_i += 1;
            }
            float pos_offset_x;
            float pos_offset_y;
            // True when the peak center is within 0.05 of the middle on both axes.
            boolean pos = Math.abs(((peak_x0 + peak_x1) / 2 - 0.5) * 2) < 0.1 && Math.abs(((peak_y0 + peak_y1) / 2 - 0.5) * 2) < 0.1;
            if (pos) {
                pos_offset_y = 0.25f;
                pos_offset_x = 0.25f;
            } else {
                // E.g. peak_x0=0.2 gives an offset of 0.2*0.4+0.15 = 0.23 of the region width.
                pos_offset_x = peak_x0 * 0.4f + 0.15f;
                pos_offset_y = peak_y0 * 0.4f + 0.15f;
            }

            res_max = (float) _score[max_idx];
            long endtime = System.nanoTime();

            // An offset of 0.25 gives gridX = (int)1.5 = 1; an offset of 0.15 gives 0.
            int gridX = (int) (pos_offset_x * 6);
            int gridY = (int) (pos_offset_y * 6);
            if ( gridX < 0 || gridY < 0 || gridX + 3 > 6 || gridY + 3 > 6 )
            {
                similarity =  -1;
            }


            // binary hash of the feature: 1 where the value drops from the previous one
            char[] cur = new char[576];

            for (int k = 0;  k < 64; k++) {
                // The feature output is read as 64 planes of 6x6 values (64*36 = 2304, the size of
                // curFeatureTensor); each plane gives 9 consecutive values from offset gridX*6+gridY,
                // so the hash has 64*9 = 576 entries, matching lastHash. Example: gridX=0, gridY=0,
                // k=1 gives idx0=36.
                int idx0 = gridX * 6 + gridY + k * 6 * 6;
                for (int i = 0; i < 9; i++) {
                    curTensorval = curFeatureTensor[idx0 + i];
                    // A hash entry is 1 where the value drops from the previous value read.
                    if (lastTensorval > curTensorval)
                        cur[k * 9 + i] = 1;
                    else
                        cur[k * 9 + i] = 0;
                    lastTensorval = curTensorval;
                }
            }
            similarity = Common.calHash(lastHash, cur);
            // The next call compares against this hash.
            lastHash = cur;

            // Below 0.7 the region is treated as not matching and mResults is cleared.
            if (similarity >= 0.7) {
                float wWidth = x2 - x1;
                float hHeight = y2 - y1;

                // The box is half the region on each side; e.g. x1=100, x2=300 and offset 0.25
                // give left 150 and right 0.75*200+100-1 = 249.
                mResults.left = (int) (pos_offset_x * wWidth + x1);
                mResults.right = (int) ((pos_offset_x + 0.5f) * wWidth + x1 - 1);
                mResults.top = (int) (pos_offset_y * hHeight + y1);
                mResults.bottom = (int) ((pos_offset_y + 0.5f) * hHeight + y1 - 1);
                // 1 is returned only when the region also matches and the best candidate's amp
                // exceeds 0.6.
                if (res_max > 0.6) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                mResults.left = 0;
                mResults.right = 0;
                mResults.top = 0;
                mResults.bottom = 0;
                return 0;
            }
        }else{
            // -2 reports a region that extends outside the frame.
            return -2;
        }
    }

    /**
     * Release model mDetectNetInstance and  mDetectSession
     */
    public void deinitNet() {
        if (null != mDetectSession) {
            mDetectSession.release();
            mDetectSession = null;
        }

        if (null != mDetectNetInstance) {
            mDetectNetInstance.release();
            mDetectNetInstance = null;
        }
        // Until initNet is called again, both forward overloads return -1.
        mInit = false;
    }
}
