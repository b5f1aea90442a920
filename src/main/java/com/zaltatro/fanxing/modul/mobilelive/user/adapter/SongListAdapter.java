/*
 * A RecyclerView adapter that keeps its own copy of the song list. setData replaces the contents
 * and redraws every row, and each row shows the song name and singer name.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;
import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongHolder> {


    /** The star's song list: a row (name, singer) a song. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * The list is final and private, so later changes to the list passed to setData do not reach
     * the adapter.
     */
    private final List<MobileLiveSongEntity> songs = new ArrayList<>();
    private OnRefreshListener refreshListener;

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setData(List<MobileLiveSongEntity> list) {
        songs.clear();
        // A null list makes addAll throw after the old rows have already been cleared.
        songs.addAll(list);
        // Every row is rebound, since no per-item change is computed.
        notifyDataSetChanged();
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView adds the row itself while the parent's layout
        // params still apply.
        return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_mobile_live_song_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        MobileLiveSongEntity song = songs.get(position);
        holder.nameView.setText(song.getSongName());
        holder.singerView.setText(song.getSingerName());
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    static class SongHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView singerView;

        /**
         * Both TextViews are found once per holder, so binding only sets text.
         */
        SongHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.fx_song_item_name);
            singerView = (TextView) view.findViewById(R.id.fx_song_item_singer);
        }
    }
}
