/*
 * Holds one gesture result, its type, box and score, which the pipeline fills in place and returns
 * to its caller.
 */
package com.taobao.android.mnndemo;

import android.graphics.Rect;

public class HandGestureDetectionInfo{
    public HandGestureType handtype = HandGestureType.HAND_GESTURE_TYPE_NULL;//当前识别结果
    public Rect rect =new Rect(0,0,0,0);//识别结果的box信息
    public float score=(float) 0.0;//识别结果的得分信息
    public float simi;
    
    /**
     * Each gesture carries a fixed integer label, from 0 for none to 5 for others.
     */
    public enum HandGestureType {
        HAND_GESTURE_TYPE_NULL(0),
        HAND_GESTURE_TYPE_FINGER_HEART_ONE_HAND(1),
        HAND_GESTURE_TYPE_FINGER_HEART_TWO_HAND(2),
        HAND_GESTURE_TYPE_INDEX_FINGER_UP(3),
        HAND_GESTURE_TYPE_CONGRATS(4),
        HAND_GESTURE_TYPE_OTHERS(5);
        HandGestureType(int label){
            this.label = label;
        }
        public int label;
    }
    public HandGestureDetectionInfo(){

    }
    /**
     * Resets type, box and score in place; simi is left as it is.
     */
    public void clear(){
        handtype = HandGestureType.HAND_GESTURE_TYPE_NULL;
        rect.left=0;
        rect.right=0;
        rect.top=0;
        rect.bottom=0;

        score =0;

    }
    public void setOthers(){
        handtype = HandGestureType.HAND_GESTURE_TYPE_OTHERS;
    }


}
