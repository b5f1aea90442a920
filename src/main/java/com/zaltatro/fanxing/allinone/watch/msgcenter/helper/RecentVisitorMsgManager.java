/*
 * Keeps the latest recent-visitor summary in memory and mirrors it in preferences under one key.
 * loadFromCache restores it. requestLatestMsg fetches a new one through a reused callback that
 * reaches the manager by weak reference. handleLatestMsg accepts the result only if it is newer
 * and valid, then saves it and posts events. The lock guards changes that touch the field and
 * preferences together, and the volatile requesting flag blocks new requests while one is pending.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.app.AppContextHolder;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.json.JsonParser;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgLatestRecentVisitorEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.RecentVisitorItem;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.RecentVisitorMsgEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.protocol.RecentVisitorProtocol;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.RecentVisitorDelegate;

import java.lang.ref.WeakReference;

public class RecentVisitorMsgManager
{
  private RecentVisitorCallback callback;
  private MsgLatestRecentVisitorEntity latestEntity;
  /**
   * Guards changes to latestEntity that must stay in step with the stored preference value.
   */
  private final Object lock = new Object();
  private RecentVisitorDelegate popupView;
  /**
   * Set before a request and cleared by handleLatestMsg or by the callback's onFail.
   */
  private volatile boolean requesting;

  private RecentVisitorMsgManager()
  {
  }

  public static RecentVisitorMsgManager getInstance()
  {
    return RecentVisitorManagerHolder.INSTANCE;
  }

  public void loadFromCache()
  {
    try
    {
      // The popup delegate is created on the first load with a null argument and dropped only by
      // release.
      if (this.popupView == null)
        this.popupView = new RecentVisitorDelegate(null);
      String json = (String)PreferenceUtils.getValue(AppContextHolder.getContext(), "key_latest_recent_visitor_msg", "");
      // An empty stored string leaves latestEntity untouched. A parse exception is printed and
      // also leaves it unchanged.
      if (!TextUtils.isEmpty(json))
        this.latestEntity = ((MsgLatestRecentVisitorEntity)JsonParser.fromJson(json, MsgLatestRecentVisitorEntity.class));
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void saveToCache(MsgLatestRecentVisitorEntity entity)
  {
    if (entity == null)
      return;
    String json = JsonParser.toJson(entity);
    PreferenceUtils.putValue(AppContextHolder.getContext(), "key_latest_recent_visitor_msg", json);
  }

  public boolean hasLatestMsg()
  {
    return this.latestEntity != null;
  }

  public void requestLatestMsg()
  {
    // Returns at once while an earlier request is still pending. The callback object is created
    // once and reused for later requests.
    if (this.requesting)
      return;
    this.requesting = true;
    if (this.callback == null)
      this.callback = new RecentVisitorCallback(this);
    RecentVisitorProtocol.request(this.callback);
  }

  private void handleLatestMsg(MsgLatestRecentVisitorEntity entity)
  {
    this.requesting = false;
    // isLatestMsg decides whether the new entity replaces the current one. If it does,
    // preferences, the field and a RecentVisitorMsgEvent are updated under the lock in that order.
    if ((MsgLatestRecentVisitorEntity.isLatestMsg(this.latestEntity, entity)) && (isEntityValid(entity)))
    {
      synchronized (this.lock)
      {
        saveToCache(entity);
        this.latestEntity = entity;
        EventBusHolder.getInstance().post(new RecentVisitorMsgEvent(false, true));
      }
    }
    // The raw response, accepted or not, is always posted afterwards, so listeners get a reply
    // even when the cache is unchanged.
    EventBusHolder.getInstance().post(entity);
  }

  // An entity with no visitors only counts when something is already cached.
  private boolean isEntityValid(MsgLatestRecentVisitorEntity entity)
  {
    if (entity == null)
      return false;
    if (entity.getCount() == 0)
      return !TextUtils.isEmpty((String)PreferenceUtils.getValue(AppContextHolder.getContext(), "key_latest_recent_visitor_msg", ""));
    return true;
  }

  private void clearCache()
  {
    synchronized (this.lock)
    {
      PreferenceUtils.removeValue(AppContextHolder.getContext(), "key_latest_recent_visitor_msg");
      this.latestEntity = null;
      return;
    }
  }

  public int getUnreadCount()
  {
    // Read once into a local, so a concurrent clearCache cannot null the field between the check
    // and getCount.
    MsgLatestRecentVisitorEntity entity = this.latestEntity;
    if (entity != null)
      return entity.getCount();
    return 0;
  }

  public RecentVisitorItem getSummary()
  {
    return RecentVisitorItem.of(this.latestEntity);
  }

  public void clearUnread()
  {
    // The server is told only when something was unread, but the cache and field are cleared
    // either way.
    if (getUnreadCount() > 0)
      RecentVisitorProtocol.reportRead();
    clearCache();
  }

  public boolean markRead()
  {
    // Unlike clearUnread, this keeps the entity and stores it with count 0. Example: with count 3
    // it returns true and leaves count 0, so a second call returns false and reports nothing.
    boolean bool = getUnreadCount() > 0;
    if (bool)
    {
      synchronized (this.lock)
      {
        if (this.latestEntity != null)
        {
          this.latestEntity.setCount(0);
          saveToCache(this.latestEntity);
        }
      }
      RecentVisitorProtocol.reportRead();
    }
    return bool;
  }

  public void release()
  {
    // Drops the in-memory entity and releases the popup delegate but keeps the preference value,
    // so a later loadFromCache restores the summary.
    synchronized (this.lock)
    {
      if (this.latestEntity != null)
        this.latestEntity = null;
      if (this.popupView != null)
      {
        this.popupView.release();
        this.popupView = null;
      }
      return;
    }
  }

  /**
   * Removes both the stored preference value and the in-memory entity without reporting anything
   * to the server.
   */
  public void reset()
  {
    clearCache();
  }

  private static class RecentVisitorCallback extends ApiListCallback
  {
    /**
     * Held weakly, so once the manager has been collected the callbacks below do nothing.
     */
    private WeakReference<RecentVisitorMsgManager> managerRef;

    @Override
    public void onSuccess(BaseEntity entity)
    {
      onEntityLoaded((MsgLatestRecentVisitorEntity)entity);
    }

    RecentVisitorCallback(RecentVisitorMsgManager manager)
    {
      this.managerRef = new WeakReference(manager);
    }

    @Override
    public void onFail(Integer errorCode, String errorMsg)
    {
      // Clears requesting, then posts an empty entity with timeInterval 0 so event listeners also
      // hear back on failure.
      if ((this.managerRef != null) && (this.managerRef.get() != null))
      {
        ((RecentVisitorMsgManager)this.managerRef.get()).requesting = false;
        MsgLatestRecentVisitorEntity entity = new MsgLatestRecentVisitorEntity();
        entity.setTimeInterval(0L);
        EventBusHolder.getInstance().post(entity);
      }
    }

    @Override
    public void onNetworkError()
    {
      // Network errors take the same path as a failure, with code -1.
      onFail(Integer.valueOf(-1), "");
    }

    public void onEntityLoaded(MsgLatestRecentVisitorEntity entity)
    {
      if ((this.managerRef != null) && (this.managerRef.get() != null))
        ((RecentVisitorMsgManager)this.managerRef.get()).handleLatestMsg(entity);
    }
  }

  private static class RecentVisitorManagerHolder
  {
    private static final RecentVisitorMsgManager INSTANCE = new RecentVisitorMsgManager();
  }
}
