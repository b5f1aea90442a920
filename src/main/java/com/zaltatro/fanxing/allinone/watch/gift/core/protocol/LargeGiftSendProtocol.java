package com.zaltatro.fanxing.allinone.watch.gift.core.protocol;

import android.app.Activity;
import android.content.Context;

/** The send of a gift whose total reaches the large-gift threshold: the server's checked path. */
public class LargeGiftSendProtocol extends GiftSendProtocol {

    public LargeGiftSendProtocol(Context context, Class<? extends Activity> page) {
        super(context, page);
    }

    @Override
    protected String getUrl() {
        return "https://api-one.example/fxservice/offline_content/gift/sendLarge";
    }
}
