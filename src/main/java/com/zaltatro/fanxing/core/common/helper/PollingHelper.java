/*
 * Drives periodic polling of (room, user) id pairs through a Handler, with subclasses doing the
 * actual request in doRequest. Each refresh call is throttled to one request per
 * refreshIntervalMs: an early call only re-posts the poll message for the remaining time. Ids come
 * from a PairsProvider if one is set and returns any, otherwise from the helper's own pair set.
 * With no provider and no pairs, it falls back to onDefaultPoll, which just schedules the next
 * poll. The handler field is not assigned in this class, so a subclass must set it before refresh,
 * stop or setVisible is called.
 */
package com.zaltatro.fanxing.core.common.helper;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * 通用轮询服务类
 * 1、封装handler消息轮询
 * 2、统一提供轮询回调接口
 */
public abstract class PollingHelper {
    /**
     * Static, so it is shared by every instance; each constructor overwrites it.
     */
    protected static int refreshIntervalMs = 10 * 1000;
    protected static int minRefreshSeconds = 5;
    protected Context context;
    protected Handler handler;
    protected boolean stopped = false;
    protected boolean pending = false;
    protected boolean visible = false;
    protected HashSet<IdPair> pairs;
    protected long lastRefreshTime;
    protected WeakReference<PollListener> listenerRef;
    protected int pollType;
    protected PairsProvider provider;

    public PollingHelper(Context context, PollListener listener, int pollType) {
        // Keeps the application context rather than the caller's, so the helper does not hold a
        // short-lived context; a null context leaves the field null.
        if (context != null) this.context = context.getApplicationContext();
        // Weak reference, so the listener can be collected while the helper lives;
        // notifySongChange checks for that.
        this.listenerRef = new WeakReference<>(listener);
        this.pollType = pollType;
        this.pairs = new HashSet<>();
        int utime = com.zaltatro.fanxing.allinone.common.constant.ConfigConstants.getPollingIntervalSeconds();
        // Clamped to at least 5 seconds: a configured 3 gives 5000 ms, 12 gives 12000 ms.
        refreshIntervalMs = (utime >= 5 ? utime : 5) * 1000;
    }

    public void setPollType(int pollType) {
        this.pollType = pollType;
    }

    public void clearPairs() {
        if(pairs != null){
            pairs.clear();
        }
    }

    public void setProvider(PairsProvider provider) {
        this.provider = provider;
    }

    /**
     * equals and hashCode use both ids, so the pairs set keeps one entry per distinct (room, user)
     * combination.
     */
    public static class IdPair {
        public long roomId;
        public long userId;

        public IdPair(long roomId, long userId) {
            this.roomId = roomId;
            this.userId = userId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            IdPair idPair = (IdPair) o;
            return roomId == idPair.roomId && userId == idPair.userId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(roomId, userId);
        }
    }

    public interface PairsProvider {
        List<IdPair> getPairs();
    }

    public interface PollListener {
        public void onSongChangeEvent();

        public void onGameStateChangeEvent();

        public void onTalentAndSkillChangeEvent();
    }

    protected abstract void doRequest(Collection<Long> userIds, Collection<Long> roomIds, boolean onlyGame);

    /**
     * Splits the pairs into two lists of equal length where the same index belongs to the same
     * pair. Null or empty input sends nothing and schedules nothing.
     */
    public void refreshFromPairs(Collection<IdPair> ids, boolean onlyGame) {
        if (ids == null || ids.isEmpty()) return;
        Collection<Long> userIds = new ArrayList<>(ids.size());
        Collection<Long> roomIds = new ArrayList<>(ids.size());
        for (IdPair id : ids) {
            userIds.add(id.userId);
            roomIds.add(id.roomId);
        }
        doRequest(userIds, roomIds, onlyGame);
    }

    /**
     * lastRefreshTime starts at 0, so the first call always goes through. Example: interval 10000
     * ms and last refresh 4000 ms ago gives delta 4000; any pending poll is dropped and a new one
     * is posted in 6000 ms.
     */
    public void refresh() {
        long now = System.currentTimeMillis();
        long delta = now - lastRefreshTime;
        if (delta < refreshIntervalMs) {
            handler.removeMessages(0);
            postDelayedPoll(refreshIntervalMs - delta);
            return;
        }
        lastRefreshTime = now;
        // When a provider exists but yields nothing and the own set is empty too, no request is
        // made and no next poll is posted, unlike the branch without a provider.
        if (provider != null) {
            List<IdPair> pairs = provider.getPairs();
            if (pairs != null && !pairs.isEmpty()) {
                refreshFromPairs(pairs, false);
            }
            else if (!this.pairs.isEmpty()) {
                doRequest(collectUserIds(), collectRoomIds(), false);
            }
        } else if (!pairs.isEmpty()) {
            doRequest(collectUserIds(), collectRoomIds(), false);
        } else {
            onDefaultPoll();
        }
    }

    /**
     * Both collectors walk the same unmodified HashSet, so their iteration orders match and index
     * i in each list refers to the same pair.
     */
    private List<Long> collectUserIds() {
        List<Long> userIdList = new ArrayList<>();
        if (pairs != null && pairs.size() > 0) {
            for (IdPair entity : pairs) {
                userIdList.add(entity.userId);
            }
        }
        return userIdList;
    }

    private List<Long> collectRoomIds() {
        List<Long> roomIdList = new ArrayList<>();
        if (pairs != null && pairs.size() > 0) {
            for (IdPair entity : pairs) {
                roomIdList.add(entity.roomId);
            }
        }
        return roomIdList;
    }

    /**
     * Subclasses can override this; the default only waits a full interval and polls again.
     */
    protected void onDefaultPoll() {
        postDelayedPoll(refreshIntervalMs);
    }

    private void postDelayedPoll(long delay) {
        // Once stop has run, no further poll is posted; nothing in this class clears stopped
        // again.
        if (stopped) return;
        handler.sendEmptyMessageDelayed(0, delay);
    }

    public void stop(){
        stopped = true;
        handler.removeMessages(0);
    }

    protected void notifySongChange() {
        if (listenerRef != null && listenerRef.get() != null)
            listenerRef.get().onSongChangeEvent();
    }

    /**
     * Hiding only removes the pending poll and leaves stopped unset, so a later visible call with
     * needRefresh resumes polling.
     */
    public void setVisible(boolean visible, boolean needRefresh) {
        this.visible = visible;
        if (visible) {
            if (needRefresh) refresh();
        } else {
            handler.removeMessages(0);
        }
    }
}
