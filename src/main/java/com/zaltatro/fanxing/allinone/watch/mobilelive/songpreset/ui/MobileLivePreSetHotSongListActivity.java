/*
 * Lists the hot preset songs for the current user in a plain ListView. onCreate sets the layout,
 * wires the done button, and requests page 1 of 20 through PresetSongListProtocol. Each song shows
 * as "songName - singerName". A failure shows a toast and leaves the list as it was.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.common.protocol.paging.callback.PagingCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.protocol.PresetSongListProtocol;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import java.util.List;

public class MobileLivePreSetHotSongListActivity extends Activity {


    /** The hot songs a star can set for the coming live; "done" goes back with RESULT_OK. */
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_preset_hot_song_list_activity);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.fx_preset_song_list)).setAdapter(adapter);
        findViewById(R.id.fx_preset_song_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is set with no data intent, so the caller learns only that done was
                // pressed.
                setResult(RESULT_OK);
                finish();
            }
        });
        // Only the first page of 20 songs is requested, and no later page is fetched.
        PresetSongListProtocol.request(true, CommonDeviceInfo.getUserId(), 1, 20, new PagingCallback<PresetSongInfo>() {
            @Override
            public void onSuccess(int totalCount, int requestCount, List<PresetSongInfo> list) {
                for (PresetSongInfo song : list) {
                    // Rows are appended, and ArrayAdapter refreshes the list on each add.
                    adapter.add(song.songName + " - " + song.singerName);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                // A null or empty server message falls back to the request_failed text.
                FxToast.show(getApplicationContext(), errorMsg == null || errorMsg.isEmpty() ? getString(R.string.request_failed) : errorMsg);
            }

            @Override
            public void onNetworkError() {
                FxToast.show(getApplicationContext(), R.string.network_unavailable);
            }
        });
    }
}
