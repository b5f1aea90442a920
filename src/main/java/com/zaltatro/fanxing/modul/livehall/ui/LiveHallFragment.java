package com.zaltatro.fanxing.modul.livehall.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.core.protocol.home.HomeListProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListProtocolEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.RefreshListener;
import com.zaltatro.fanxing.modul.mainframe.ui.BaseMainFragment;
import com.zaltatro.fanxing.modul.playlist.ItemProvider;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;

import java.util.ArrayList;
import java.util.List;

public class LiveHallFragment extends BaseMainFragment implements RefreshListener, ItemProvider {
  private final List<HomeRoom> rooms = new ArrayList<>();
  private final RoomAdapter adapter = new RoomAdapter();
  private ClassifyTabEntity tabEntity;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      tabEntity = getArguments().getParcelable("KEY_CLASSIFY_TAB");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    RecyclerView recyclerView = new RecyclerView(inflater.getContext());
    recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
    recyclerView.setAdapter(adapter);
    return recyclerView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onRefresh();
  }

  @Override
  public void onRefresh() {
    new HomeListProtocol().requestHomeList(new HomeListProtocol.HomeListCallback() {
      @Override
      public void onListLoaded(HomeListProtocolEntity entity) {
        if (isHostInvalid() || entity == null || entity.getList() == null) {
          return;
        }
        rooms.clear();
        for (HomeListUiEntity item : entity.getList()) {
          HomeRoom room = item.getRoomData();
          if (room != null) {
            rooms.add(room);
          }
        }
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onFail(Integer errorCode, String errorMsg) {
      }
    });
  }

  @Override
  public List<SelectedItem> getItems() {
    List<SelectedItem> items = new ArrayList<>();
    for (int i = 0; i < rooms.size(); i++) {
      SelectedItem item = new SelectedItem();
      item.index = i;
      item.position = i;
      item.roomId = rooms.get(i).getRoomId();
      items.add(item);
    }
    return items;
  }

  private class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      TextView textView = new TextView(parent.getContext());
      textView.setPadding(32, 24, 32, 24);
      return new RecyclerView.ViewHolder(textView) {
      };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((TextView) holder.itemView).setText(rooms.get(position).getNickName());
    }

    @Override
    public int getItemCount() {
      return rooms.size();
    }
  }
}
