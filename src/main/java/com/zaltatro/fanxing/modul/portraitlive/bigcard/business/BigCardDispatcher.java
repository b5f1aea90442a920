package com.zaltatro.fanxing.modul.portraitlive.bigcard.business;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;

/** What a BigCardMessageHandler talks to: it registers handlers and passes messages among them. */
public interface BigCardDispatcher {
    void registerCallback(Handler.Callback callback);

    void sendMessage(Message message);

    boolean isDestroyed();

    Context getContext();

    HomeRoom getRoomData();
}
