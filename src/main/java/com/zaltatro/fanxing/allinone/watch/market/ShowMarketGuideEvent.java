/*
 * Carries the package whose store page MarketGuideHelper opens; a null or empty name means this
 * app's own page.
 */
package com.zaltatro.fanxing.allinone.watch.market;

public class ShowMarketGuideEvent {
    public String packageName;

    public ShowMarketGuideEvent(String packageName) {
        this.packageName = packageName;
    }
}
