/*
 * Fetches one page of preset songs with a GET to PRESET_SONG_LIST. It passes each of
 * ApiListCallback's three outcomes, list success, failure and network error, straight to the
 * matching PagingCallback method.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.paging.callback.PagingCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import java.util.List;

public class PresetSongListProtocol {

    /** The songs a star set for the coming live (hot: the hot list to choose from), a page at a time. */
    public static void request(boolean hot, long userId, int page, final int pageSize,
            final PagingCallback<PresetSongInfo> callback) {
        // hot is sent as 1 or 0, and userId, page and pageSize are sent as given.
        HttpRequestBuilder.create().url(HttpUrlKeys.PRESET_SONG_LIST).get()
                .param("hot", hot ? 1 : 0)
                .param("userId", userId)
                .param("page", page)
                .param("pageSize", pageSize)
                .execute(new ApiListCallback<PresetSongInfo>() {
                    @Override
                    public void onListSuccess(int totalCount, List<PresetSongInfo> list) {
                        // The requested pageSize, not the size of the returned list, is passed as
                        // the second argument, so the caller knows how much was asked for.
                        callback.onSuccess(totalCount, pageSize, list);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        // callback is used on every outcome without a null check, so it must not
                        // be null.
                        callback.onFail(errorCode, errorMsg);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                }, PresetSongInfo.class);
    }
}
