/*
 * One shared instance holding a plane level that starts at 0; reset sets it back to 0.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic;

public class MyPlaneManager {
    private static final MyPlaneManager INSTANCE = new MyPlaneManager();
    private int planeLevel;

    public static MyPlaneManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        planeLevel = 0;
    }
}
