/*
 * Turns camera frames into a gesture result by alternating a detect-and-classify pass with cheaper
 * KCF tracking. A detection frame shrinks the RGBA preview to the detector's RGB input size, finds
 * a hand box and classifies it. It accepts the box only when the classifier supports the class and
 * CheackThresh passes the score. An accepted box seeds the native tracker on a widened crop scaled
 * down by 2.3, and later frames update that tracker and map its box back to preview pixels.
 * mClicker and mTrack.mClcMark decide which path a frame takes, and the crop_* and tmp_* values
 * set when the tracker is seeded are reused by every update until the next seeding.
 */
package com.taobao.android.mnndemo;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;

import com.taobao.android.utils.Common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HandGestureDetection {
 
    Common common = new Common();
    public static String TAG = "Handgesture";
    private Detector mHandDetecor;
    private Classifier mHandClassifier;
    private KCFTracker mTrack = new KCFTracker();
    /**
     * Frame counter since the last accepted detection; a detection pass runs whenever it is a
     * multiple of mTrackSequnces+1.
     */
    private long    mClicker=0;
    private ContextWrapper mContextWrapper;
    /**
     * Detector input buffer of dw*dh*3 bytes, which is 180*240*3 = 129600 with the detector's
     * fixed sizes.
     */
    private byte[] mImgData;
    /**
     * Tracked box as left, right, top, bottom in the downscaled crop's pixels; the native update
     * writes into it in place.
     */
    private int[]  mRectTrack=new int[4];
    private boolean mTrackReady = false; 
    /**
     * Frames skipped between tracker updates; 0 updates on every frame.
     */
    private int mTrackGamFrame= 0;
    private int mTrackSequnces= 4;
    private int dh=0,dw=0;
    private float xratio=0,yratio=0;
    private int mFPs=15;
    private HandGestureDetectionInfo mHandInfo;
    private int mTrackWrong=0;
    /**
     * Last accepted detector box as left, right, top, bottom in detector input pixels, used to
     * damp small jumps between detections.
     */
    private int[]  detectBox_init={0,0,0,0};
    /**
     * A side must move at least 15% of the box size before a new detection replaces its stored
     * value.
     */
    private float detect_ratio_range =(float)0.15;
    /**
     * Forces a detection pass on the next frame after the tracker fails or drifts too far.
     */
    private boolean restart_detect=false;
    private float crop_x_min_f,crop_x_max_f,crop_y_min_f,crop_y_max_f;
    private int crop_x_min,crop_x_max,crop_y_min,crop_y_max;
    private int tmp_dh,tmp_dw;
    private boolean mDebug = false;
    private boolean mInit =false;
    public String mSaveAll=new String();
    /**
     * dh and dw are read only after the detector exists, because they size mImgData.
     */
    public HandGestureDetection(ContextWrapper contextWrapper) {
        mContextWrapper = contextWrapper;
         mHandDetecor= new Detector(contextWrapper);
         mHandClassifier = new Classifier(contextWrapper);
        mHandClassifier.initNet();
        mHandDetecor.initNet();
        dh =mHandDetecor.getmDetectInputHeight();
        dw =mHandDetecor.getmDetectInputWidth();
        mImgData =new byte[dw*dh*3];   
    }

    /**
     * A level above 17 selects 30 frames per second, otherwise 15.
     */
    public HandGestureDetection(ContextWrapper contextWrapper,String path,int level) {
        mContextWrapper = contextWrapper;
         mHandDetecor= new Detector(contextWrapper,path);
         mHandClassifier = new Classifier(contextWrapper,path);
        mHandClassifier.initNet();
        mHandDetecor.initNet();
        dh =mHandDetecor.getmDetectInputHeight();
        dw =mHandDetecor.getmDetectInputWidth();
        mImgData =new byte[dw*dh*3];
        if(level >17 )
             mFPs = 30;
         else 
             mFPs = 15;    
         if(mFPs == 15)
             mTrackSequnces = 5;
         else
           mTrackSequnces = 10;
 
            mTrackSequnces = 4;  
    }
    /**
     * Values outside 1 to 4 are ignored. With a gap g, updates run when mClcMark is a multiple of
     * g+1, so g=1 updates on marks 0, 2 and 4.
     */
    public void setTrackGapFrame(int Gframe)
    {
        if(Gframe > 0 && Gframe < 5)
            mTrackGamFrame = Gframe;
    }
    /**
     * Accepts 1 to 20 and ignores anything else.
     */
    public void setmTrackSequnces(int mTrackSequnces) {
        if(mTrackSequnces > 0  && mTrackSequnces<=20 )
              this.mTrackSequnces = mTrackSequnces;
    }

    public int getmTrackSequnces() {
        return mTrackSequnces;
    }

    
    /**
     * buffer must be RGBA, 4 bytes per pixel, PreviewWidth by PreviewHeight. Returns a result
     * object reused across tracking frames, or null when nothing is found or tracking is dropped.
     * With mTrackSequnces 4, frame 0 detects and seeds the tracker, frames 1 to 4 update it, frame
     * 4 ends the run, and frame 5 detects again.
     */
    public  HandGestureDetectionInfo HandGestureDetectionInference(byte[] buffer, int PreviewWidth, int PreviewHeight,int orientation){
        if((mClicker %(mTrackSequnces+1) ==0)|| restart_detect){
              restart_detect =false;
              // These ratios map detector pixels back to preview pixels; a 720x960 preview gives 4
              // on both axes.
              xratio = PreviewWidth /(float)dw;
              yratio = PreviewHeight /(float)dh;

              // Drops alpha and resizes the whole frame into mImgData.
              common.resizeRgba2RGB( buffer,PreviewWidth,PreviewHeight,4,mImgData,dw, dh,3);
                if(mHandDetecor.forward(mImgData,dw, dh,orientation) >0){
                mHandInfo =new HandGestureDetectionInfo();
                
                    
                // This is the detector's shared rectangle, so snapping its sides below also
                // changes what getmResults returns.
                Rect rect = mHandDetecor.getmResults();
                
                mHandClassifier.forward(mImgData,dw,dh,rect.left,rect.top,rect.right,rect.bottom,orientation);
                mHandInfo.handtype = mHandClassifier.getmClsName();
                mHandInfo.score  = mHandClassifier.getmClsConf();
                // Resetting mClicker puts the next detection pass mTrackSequnces+1 frames after
                // this accepted one.
                if( mHandClassifier.getismIsSupported()&&CheackThresh(mHandInfo.handtype,  mHandInfo.score)){
                    
                    mTrackReady = true;
                    mClicker=0;
                   
                    // Example: a 100-pixel-wide box gives xThre 15, so a new left of 52 against a
                    // stored 50 snaps to 50, while 70 replaces the stored value.
                    int xThre =(int)(detect_ratio_range *(rect.right - rect.left));
                    int yThre =(int)(detect_ratio_range *(rect.bottom - rect.top));
                    if (Math.abs(rect.left -detectBox_init[0])<xThre && Math.abs(rect.right -detectBox_init[1])<xThre&&Math.abs(rect.top -detectBox_init[2])<yThre&&Math.abs(rect.bottom -detectBox_init[3])<yThre){
                         // When all four sides are close to the last accepted box, this marks the
                         // tracker as started, so the frame goes to the update branch instead of
                         // reseeding from this detection.
                         mTrack.mInit=true; 
                    }else {
                    
                    if(Math.abs(rect.left -detectBox_init[0])<xThre)
                         rect.left = detectBox_init[0];
                    else  
                         detectBox_init[0]=rect.left;
                    if(Math.abs(rect.right -detectBox_init[1])<xThre)
                         rect.right= detectBox_init[1];
                    else  
                         detectBox_init[1]=rect.right; 
                    if(Math.abs(rect.top -detectBox_init[2])<yThre)
                         rect.top = detectBox_init[2];
                    else  
                         detectBox_init[2]=rect.top;
                    if(Math.abs(rect.bottom -detectBox_init[3])<yThre)
                         rect.bottom= detectBox_init[3];
                    else  
                         detectBox_init[3]=rect.bottom;
                    
                    // Scales the damped box from detector pixels to preview pixels.
                    mHandInfo.rect.left =(int)(rect.left * xratio);
                    mHandInfo.rect.right =(int)(rect.right * xratio);
                    mHandInfo.rect.top =(int)(rect.top * yratio);
                    mHandInfo.rect.bottom =(int)(rect.bottom * yratio);
                    }

                }else{
                    mTrackReady = false;
                    mHandInfo =null;

                }
                    



                }else{
                    mTrackReady = false;
                    mHandInfo =null;
                }
        
        }
        // Holds the tracked box from before this update so each side's movement can be measured.
        int[]  lastRect = new int[4];
         // Seeds the tracker. If init does not return 1, mInit stays false and the next frame
         // tries again with the same box.
         if(mTrackReady==true&&mTrack.mInit == false ){
            int boxleft=mHandInfo.rect.left;
            int boxright=mHandInfo.rect.right;
            int boxtop=mHandInfo.rect.top;
            int boxbottom=mHandInfo.rect.bottom;
          

            // widen the detected box into the tracker's search area
            crop_x_min_f=boxleft-(float)((float)(boxright - boxleft)/2.0f*3.5f);
            crop_x_max_f=boxright+(float)((float)(boxright - boxleft)/2.0f*3.5f);
            crop_y_min_f = boxtop -(float)((float)(boxbottom - boxtop)/2.0f*2.7f);
            crop_y_max_f = boxbottom +(float)((float)(boxbottom - boxtop)/2.0f*2.7f);

            
            // Clamping keeps the crop inside the preview, so the example's left edge becomes 0.
            crop_x_min_f= Math.max(0,crop_x_min_f);
            crop_x_max_f= Math.min(PreviewWidth-1,crop_x_max_f);
            crop_y_min_f= Math.max(0,crop_y_min_f);
            crop_y_max_f= Math.min(PreviewHeight-1,crop_y_max_f);
            crop_x_min= (int)crop_x_min_f;
            crop_x_max= (int)crop_x_max_f;
            crop_y_min= (int)crop_y_min_f;
            crop_y_max= (int)crop_y_max_f;
             
            
            // The crop is shrunk by 2.3 for the tracker, so the 0 to 375 example gives tmp_dw 163.
            // These sizes and crop bounds stay fixed for every update until the next seeding.
            tmp_dw =(int)((crop_x_max_f-crop_x_min_f)/2.3f);
            tmp_dh =(int)((crop_y_max_f-crop_y_min_f)/2.3f);
 
            byte[] mimg = new byte[tmp_dw*tmp_dh*3];
             common.cropResizeRgba2RGB(buffer,PreviewWidth,PreviewHeight,4,mimg,tmp_dw, tmp_dh,3,crop_x_min,crop_x_max,crop_y_min,crop_y_max);
       
              // The box is given in crop coordinates at the same 2.3 scale, for example left
              // (100-0)/2.3 = 43 and right 200/2.3 = 86.
              if(mTrack.init(mimg,tmp_dw,tmp_dh, 0, (int)((boxleft-crop_x_min_f)/2.3f),(int)((boxright-crop_x_min_f)/2.3f),(int)((boxtop-crop_y_min_f)/2.3f),(int)((boxbottom-crop_y_min_f)/2.3f))==1){
                 mTrack.mInit = true;
                 mRectTrack[0]=(int)((boxleft-crop_x_min_f)/2.3f);
                 mRectTrack[1]=(int)((boxright-crop_x_min_f)/2.3f);
                 mRectTrack[2]=(int)((boxtop-crop_y_min_f)/2.3f);
                 mRectTrack[3]=(int)((boxbottom-crop_y_min_f)/2.3f);
              }
               // Starting at 0 makes the first update come on the next frame.
               mTrack.mClcMark=0;
         }else
             if(mTrackReady==true&&mTrack.mInit == true){
                 // Updates run only on frames that fall on the gap; skipped frames still advance
                 // mClcMark.
                 if(mTrack.mClcMark % (mTrackGamFrame+1) == 0&&mHandInfo !=null){
                     byte[] mimg = new byte[tmp_dw*tmp_dh*3];
                     common.cropResizeRgba2RGB(buffer,PreviewWidth,PreviewHeight,4,mimg,tmp_dw, tmp_dh,3,crop_x_min,crop_x_max,crop_y_min,crop_y_max);
                     System.arraycopy(mRectTrack,0,lastRect,0,4);
                     boolean ret = false;
                     try {
                         // Any exception from the native update counts as a lost track.
                         ret  = mTrack.update(mimg,tmp_dw,tmp_dh, 0,mRectTrack );
                     } catch (Exception e)
                     {
                         ret = false;
                     }
                     
                     if(ret==true){
                         // Each side's shift is measured against the previous box's width or
                         // height, so a ratio of 0.4 on a 40-pixel-wide box means 16 pixels.
                         float ratio_left = (float)Math.abs(mRectTrack[0]-lastRect[0])/(lastRect[1]-lastRect[0]);
                         float ratio_right = (float)Math.abs(mRectTrack[1]-lastRect[1])/(lastRect[1]-lastRect[0]);
                         float ratio_top = (float)Math.abs(mRectTrack[2]-lastRect[2])/(lastRect[3]-lastRect[2]);
                         float ratio_bottom = (float)Math.abs(mRectTrack[3]-lastRect[3])/(lastRect[3]-lastRect[2]);
                         float ratio_hor = Math.max(ratio_left,ratio_right);
                         float ratio_ver =  Math.max(ratio_top,ratio_bottom);
                         // A jump above 40% on any side drops the result and forces detection on
                         // the next frame.
                         if(ratio_left>0.4f|| ratio_right > 0.4f || ratio_top > 0.4f || ratio_bottom > 0.4f){ 
                             mHandInfo =null;
                             mTrackReady = false;
                             mTrack.mInit = false;
                             restart_detect = true;
                         }else{
                        // Shifts under 6% count as jitter, and that side keeps its previous
                        // position.
                        if(ratio_left <0.06f)
                                 mRectTrack[0] = lastRect[0];
                             if(ratio_right <0.06f)
                                 mRectTrack[1] = lastRect[1];
                             if(ratio_top<0.06f)
                                 mRectTrack[2] = lastRect[2];
                             if(ratio_bottom<0.06f)
                                 mRectTrack[3] = lastRect[3];
                             // Maps crop coordinates back to preview pixels by multiplying by 2.3
                             // and adding the crop origin, so crop left 43 with origin 0 gives 99.
                             // Rect.set takes left, top, right, bottom, hence the index order.
                             mHandInfo.rect.set(Math.round(mRectTrack[0]*2.3f+crop_x_min_f),Math.round(mRectTrack[2]*2.3f+crop_y_min_f),Math.round(mRectTrack[1]*2.3f+crop_x_min_f),Math.round(mRectTrack[3] *2.3f+crop_y_min_f));
                           }
                        }else{
                         restart_detect = true;
                         mHandInfo =null;
                         mTrackReady = false;
                         mTrack.mInit = false;
                     }  
                    
                  }
                 mTrack.mClcMark++;
                 // After mTrackSequnces tracking frames the run ends. mTrackReady false stops
                 // tracking until a detection accepts a box again, and mHandInfo is left
                 // unchanged.
                 if(mTrack.mClcMark % mTrackSequnces == 0){
                     mTrackReady = false;
                     mTrack.mInit = false; 
                     mTrack.mClcMark=0;
                 }
                 
                
             }
           
         mClicker++;
        return mHandInfo;
    }
   

    public String getmSaveAll() {
        return mSaveAll;
    }

    public boolean getmTrackReady() {
        return mTrackReady;
    }

    private boolean CheackTrackBoxShiftAndShaking(Rect trackbox){
        int x0=mHandInfo.rect.centerX();
        int y0=mHandInfo.rect.centerY();
        int x1=trackbox.centerX();
        int y1=trackbox.centerY();
        float width0,height0,width1,height1;
        width0=mHandInfo.rect.width();
        height0=mHandInfo.rect.height();
        width1=trackbox.width();
        height1=trackbox.height();
        if(x0==0||y0==0||width0==0||height0==0)
            return false;
        float position_shifting_ratio_x=Math.abs(x1-x0)/(float)x0;
        float position_shifting_ratio_y=Math.abs(y1-y0)/(float)y0;
        float ratio_width=Math.abs(width1-width0)/width0;
        float ratio_height=Math.abs(height1-height0)/height0;
        if((position_shifting_ratio_x>0.6||position_shifting_ratio_y>0.6)&&(ratio_width>0.3||ratio_height>0.3))
            return false;
        if (position_shifting_ratio_x<=0.2&&position_shifting_ratio_y<=0.2)
            return false;
        return true;
    }


    
    private int  savaBitmap(byte[] input ,int w,int h ){
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm:ss");
        String strMd = formatter.format(date);
        String mPicName = Environment.getExternalStorageDirectory().getPath()+"/debug_compare/"+strMd;
        Bitmap  bitmap =Common.convertRGBA2Bitmap(input, w, h);
       
        float scord;
        String hand_label;
        if(mHandInfo !=null){
            scord = (int)(mHandInfo.score*10000);
            scord = scord/100.0f;
            
	         if(mHandInfo.handtype == HandGestureDetectionInfo.HandGestureType.HAND_GESTURE_TYPE_FINGER_HEART_ONE_HAND)
	             hand_label = "danshoubixin";
	        else if (mHandInfo.handtype == HandGestureDetectionInfo.HandGestureType.HAND_GESTURE_TYPE_FINGER_HEART_TWO_HAND)
	             hand_label = "shuangshoubixin";
	        else if (mHandInfo.handtype == HandGestureDetectionInfo.HandGestureType.HAND_GESTURE_TYPE_INDEX_FINGER_UP)
	        	hand_label = "shizhixiangshang";
	        else if (mHandInfo.handtype == HandGestureDetectionInfo.HandGestureType.HAND_GESTURE_TYPE_CONGRATS)
	        	hand_label = "baoquan";
	        else
	        	hand_label = "null";	 
             Bitmap boxed =common.drawBitmapBoxAndTxt(bitmap,(int)mHandInfo.rect.left,(int)mHandInfo.rect.top,(int)mHandInfo.rect.right,(int)mHandInfo.rect.bottom,hand_label+" "+scord);
             Common.saveBitmap(boxed, mPicName+"r.jpg");         
        }
        Common.saveBitmap(bitmap, mPicName+".jpg");         
        return  0;
    }

    public int getmTrackClcMark() {
        return mTrack.mClcMark;
    }
    /**
     * Releases the detector's native session and net, after which its forward returns -1.
     */
    public void deinit(){
        mHandDetecor.deinitNet();
        mHandClassifier.deinitNet();
    }
    /**
     * Depends only on the score, and a score of exactly 0.6 is rejected.
     */
    private boolean CheackThresh(HandGestureDetectionInfo.HandGestureType type, float score){
            if(score >0.6f)
                return true;
            else
                return false;        
    }
}
