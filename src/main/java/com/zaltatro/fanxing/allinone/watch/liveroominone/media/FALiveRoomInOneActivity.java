package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.presenter.LiveRoomPresenter;

public class FALiveRoomInOneActivity extends Activity {
  public static final String EXTRA_ROOM_ID = "extra_room_id";
  public static final String EXTRA_ROOM_NAME = "extra_room_name";
  public static final String EXTRA_DELEGATE = "KEY_LIVE_ROOM_DELEGATE";

  private LiveRoomPresenter liveRoomPresenter;
  private LiveRoomInOneDelegate delegate;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    String delegateClass = intent.getStringExtra(EXTRA_DELEGATE);
    if (delegateClass != null) {
      try {
        delegate = (LiveRoomInOneDelegate) Class.forName(delegateClass).newInstance();
      } catch (ReflectiveOperationException e) {
        throw new IllegalArgumentException(delegateClass, e);
      }
      delegate.onActivityCreate(this);
    }
    String roomId = intent.getStringExtra(EXTRA_ROOM_ID);
    if (roomId == null) {
      long id = intent.getLongExtra(EXTRA_ROOM_ID, 0L);
      roomId = id > 0 ? String.valueOf(id) : "";
    }
    String roomName = intent.getStringExtra(EXTRA_ROOM_NAME);
    TextView text = new TextView(this);
    text.setGravity(Gravity.CENTER);
    text.setText((roomName == null ? "" : roomName + "\n") + roomId);
    setContentView(text);
    int id = 0;
    try {
      id = Integer.parseInt(roomId);
    } catch (NumberFormatException e) {
      id = 0;
    }
    LiveRoomConfig.setRoomInfo(id, 0L, 0L, roomName, "");
    liveRoomPresenter = new LiveRoomPresenter(roomId);
    if (delegate != null) {
      delegate.onContentReady(this);
    } else {
      liveRoomPresenter.attach(this);
    }
  }

  public LiveRoomPresenter getLiveRoomPresenter() {
    return liveRoomPresenter;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return (delegate != null && delegate.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    if (delegate != null) {
      delegate.onActivityDestroy();
    }
    liveRoomPresenter.detach();
    LiveRoomConfig.clear();
    super.onDestroy();
  }
}
