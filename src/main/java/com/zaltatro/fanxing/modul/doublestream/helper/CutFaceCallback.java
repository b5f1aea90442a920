package com.zaltatro.fanxing.modul.doublestream.helper;

/**
 * @ClassName CutFaceCallback
 * @Package com.zaltatro.fanxing.modul.doublestream.helper
 */

public interface CutFaceCallback {

}
