/*
 * Shows the songs that have already been sung, built from the local download list, and reloads it
 * whenever downloads change or the list adapter asks for a refresh. The constructor inflates the
 * layout, registers a download listener and starts the first load, so the list fills even before
 * the view is attached. Each load runs in a LoadSongsTask, which reads and converts the download
 * list off the main thread and then shows the result on it. At most one running task is kept, and
 * the listener is unregistered on detach and registered again, with a fresh load, on the next
 * attach.
 */
package com.zaltatro.fanxing.modul.mobilelive.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;
import com.zaltatro.fanxing.modul.filemanager.FileManager;
import com.zaltatro.fanxing.modul.filemanager.entity.DownloadItem;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.SongListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * ClassName: StarSongListHisItemView
 * Function: 主播端的歌曲列表已点的Tab内容
 *
 */
public class StarSongListHisItemView extends RelativeLayout implements SongListAdapter.OnRefreshListener{

    /**
     * Taken once from FileManager.getInstance; it both supplies the download list and holds the
     * listener registration.
     */
    private FileManager fileManager;
    /**
     * The last task started; loadSongs looks at its status to avoid starting a second one while it
     * is still running.
     */
    private LoadSongsTask loadTask;
    private FrameLayout loadingLayout;
    private RecyclerView songRecycler;
    private SongListAdapter songAdapter;
    /**
     * Written by doLoad on the background thread and read by showSongs on the main thread. If a
     * load throws, the field keeps the previous result (null before any successful load).
     */
    private List<MobileLiveSongEntity> songList;
    /**
     * True from registerAndLoad until detach, so onAttachedToWindow does not register a second
     * time after the constructor already did.
     */
    private boolean listenerRegistered;

    public StarSongListHisItemView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public StarSongListHisItemView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        initView(context);
        registerAndLoad();
    }

    private void initView(Context context) {
        fileManager = FileManager.getInstance(context);
        LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_songlist_his_itemview, this);
        // 正在加载
        loadingLayout = (FrameLayout)this.findViewById(R.id.fa_mobilelive_singertypelist_loading_fl);
        // 歌曲列表
        songRecycler = (RecyclerView)this.findViewById(R.id.fx_mobilelive_songreqdone_tab_fragment_lv);
        // 设置列表布局
        songRecycler.setLayoutManager(new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // 初始歌曲列表适配器
        songAdapter = new SongListAdapter();
        songAdapter.setOnRefreshListener(this);
        songRecycler.setAdapter(songAdapter);
        ((ImageView) loadingLayout.findViewById(R.id.fa_common_refresh_img)).setImageResource(R.drawable.fa_ic_xiaomai_empty_10);
        ((TextView) loadingLayout.findViewById(R.id.fa_common_refresh_text)).setText(R.string.fx_mobilelive_viewers_song_press_done_empty);
    }

    private void registerAndLoad() {
        fileManager.registerListener(downloadListener);
        listenerRegistered = true;
        // 读取歌曲列表
        loadSongs();
    }

    /**
     * 加载歌曲
     */
    public synchronized void loadSongs() {
        // Only a RUNNING task blocks a new one; a finished or still pending task is replaced. The
        // method is synchronized so that two callers cannot both pass this check.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) return;

        loadTask = new LoadSongsTask();
        loadTask.execute(0);
    }

    @Override
    public void onRefresh() {
        loadSongs();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only reached after a detach, so the re-registered listener and the reload pick up
        // download changes missed while the view was detached.
        if (!listenerRegistered) registerAndLoad();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        fileManager.unregisterListener(downloadListener);
        listenerRegistered = false;
    }

    FileManager.DownloadListener downloadListener = new FileManager.DownloadListener() {
        @Override
        public void onDownloadItemChanged(DownloadItem item) {
            // Only changes that leave an item with status 1 reload the list, which matches the
            // status convertToEntities keeps.
            if(item.getStatus() == 1)
                loadSongs();
        }

        @Override
        public void onDownloadEvent(String msg) {
            // Any download event message reloads, whatever its text.
            loadSongs();
        }
    };

    /**
     * ClassName: LoadSongsTask
     * Function: 异步加载本地歌曲任务
     */
    class LoadSongsTask extends AsyncTask<Integer, Object, List<MobileLiveSongEntity>> {

        @Override
        protected List<MobileLiveSongEntity> doInBackground(Integer... params) {
            return doLoad(params);
        }

        @Override
        protected void onPostExecute(List<MobileLiveSongEntity> list) {
            showSongs(list);
        }

        protected List<MobileLiveSongEntity> doLoad(Integer... params) {

            try {
                // Any exception here is swallowed, including a ClassCastException if the list is
                // not an ArrayList, and the previous songList is then returned.
                List<DownloadItem> downList = fileManager.getDownloadList();
                songList = convertToEntities((ArrayList<DownloadItem>)downList);
            } catch(Exception e) {}

            return songList;
        }

        protected void showSongs(List<MobileLiveSongEntity> list) {
            super.onPostExecute(list);
            // A null result changes nothing on screen. An empty result shows the empty-state
            // layout set up in initView and does not pass the list to the adapter.
            if(list != null){
                if(songList == null || songList.isEmpty()){
                    loadingLayout.setVisibility(View.VISIBLE);
                }else{
                    loadingLayout.setVisibility(View.GONE);
                    songAdapter.setData(list);
                }
            }
        }

        private List<MobileLiveSongEntity> convertToEntities(List<DownloadItem> downList){
            // 按演唱时间倒序排序已经下载的歌曲
            Collections.sort(downList, new Comparator<DownloadItem>() {
                @Override
                public int compare(DownloadItem o1, DownloadItem o2) {
                    int b = 0;
                    if(o1.getSingTime() == o2.getSingTime())
                        b = 0;
                    else if(o1.getSingTime() > o2.getSingTime())
                        b=-1;
                    else
                        b=1;
                    return b;
                }
            });
            List<MobileLiveSongEntity> songList = new ArrayList<MobileLiveSongEntity>();
            // Keeps the 50 most recently sung items. With 53 items, indexes 50 to 52 are the
            // overflow, and each of those with a sing time above 0 is deleted from the file
            // manager by its hash.
            if(downList.size()>50){
                // Both lists are subList views of the sorted list, so the overflow is taken before
                // downList is narrowed.
                List<DownloadItem> tempDownList = downList.subList(50, downList.size());
                downList = downList.subList(0, 50);
                for (DownloadItem item : tempDownList) {
                    if(item.getSingTime() > 0) {
                        FileManager.getInstance(getContext()).deleteByHash(item.getHash());
                    }
                }
            }
            for (DownloadItem item : downList) {
                // Items with another status or a sing time of 0 are left out of the shown list.
                if(item.getStatus() == 1 && item.getSingTime() > 0) {
                    MobileLiveSongEntity songItem = new MobileLiveSongEntity();
                    songItem.setHashKey(item.getHash());
                    String name = item.getDisplayName();
                    // Falls back to the plain name when the display name is null or empty.
                    if(TextUtils.isEmpty(name)) name = item.getName();
                    songItem.setSongName(name);
                    songItem.setSingerName(item.getSinger());
                    songItem.setFileSize(item.getSize());
                    songItem.setFilePath(item.getPath());
                    songItem.setPlayTime(item.getDuration());
                    songItem.setBitRate(item.getBitRate());
                    songItem.setSongId(item.getSongId());
                    songItem.setMultiTrack(item.getMultiTrack() == 1);
                    songItem.setMixSongId(item.getMixSongId());
                    songList.add(songItem);
                }
            }

            return songList;
        }

    }
}
