/*
 * Sends the booking as a POST carrying the user and program ids. No entity class is given, so the
 * BaseNetCallback reads the raw result itself.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.BaseNetCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** Books a star's program for the user. */
public class ProgramBookProtocol {

    public ProgramBookProtocol(Context context) {
    }

    public void request(long userId, long programId, BaseNetCallback callback) {
        HttpRequestBuilder.create().url(HttpUrlKeys.PROGRAM_BOOK).post()
                .param("userId", userId)
                .param("programId", programId)
                .execute(callback);
    }
}
