/*
 * Java bindings to the native tracker library, which is loaded once when the class is first used,
 * so a missing library makes class loading fail. mInit and mClcMark hold plain state that callers
 * read and set directly.
 */
package com.taobao.android.mnndemo;

public class KCFTracker {
    
    static {
         System.loadLibrary("tracker");
    }
    
  
    public boolean mInit=false;
    public int mClcMark=0;
    public native int init(byte[] inputImg, int width,int height, int kernel_type, int xMin,int xMax,int yMin,int yMax);
    public native boolean update(byte[] inputImg, int width,int height, int nFeatures,int[] roi);
    public native int doNMS(float[] input, float[] conf,float[] output);
    public native int opencvtest(String name);
    public native int resizeRGBA2RGB(byte[] inDate,int h,int w,byte[] outData,int w_resize,int h_resize);
    public native int doNMS_new(float[] input,float[] conf,float[] output,float iou_thr,float conf_thr);
}
