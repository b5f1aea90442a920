/*
 * Caches mic tokens per room id in a process-wide singleton and fetches them through PartyProtocol
 * for the current host room. A successful response is stored and forwarded to the adapter's
 * MicTokenCallback only if the host room id has not changed since the request began. Failures and
 * network errors do nothing. getCachedToken returns a token only while its expireTime is later
 * than the current time in milliseconds.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import android.app.Activity;
import android.util.SparseArray;

import com.zaltatro.fanxing.allinone.adapter.AdapterManager;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.network.RequestCallbacks.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicTokenEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.PartyProtocol;

public class MicTokenCache {

    /**
     * Holds at most one token per room id; a new token replaces the old one.
     */
    private final SparseArray<MicTokenEntity> tokenCache = new SparseArray<>();

    public static MicTokenCache getInstance() {
        return SingletonHolder.instance;
    }

    public MicTokenEntity getCachedToken(int roomId) {
        if (roomId > 0 && tokenCache.size() > 0) {
            MicTokenEntity entity = tokenCache.get(roomId);
            // An expired entry stays in the cache and is reported as missing. An expireTime equal
            // to the current time already counts as expired.
            if (entity == null || entity.expireTime <= System.currentTimeMillis()) {
                return null;
            }
            DebugLog.debug("mic-token", "getCache success");
            return entity;
        }
        return null;
    }

    public void removeToken(int roomId) {
        // Non-positive room ids and an empty cache do nothing.
        if (roomId > 0 && tokenCache.size() > 0) {
            tokenCache.remove(roomId);
        }
    }

    public void clearTokens() {
        tokenCache.clear();
    }

    public void requestToken(Activity activity) {
        // Captured before the request so the callback can compare it with the room id at response
        // time.
        final int roomId = LiveRoomConfig.getHostRoomId();
        PartyProtocol.requestMicToken(roomId, new ApiListCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                cacheToken((MicTokenEntity) baseEntity);
            }

            @Override
            public void onFail(Integer code, String msg) {
            }

            @Override
            public void onNetworkError() {
            }

            // 只缓存仍属于当前房间的token
            public void cacheToken(MicTokenEntity entity) {
                // A response that arrives after the host room id changed is dropped rather than
                // cached under the old room.
                if (entity != null && roomId == LiveRoomConfig.getHostRoomId()) {
                    tokenCache.put(roomId, entity);
                    notifyTokenListener(entity);
                }

            }
        }, activity.getClass());
    }

    private void notifyTokenListener(MicTokenEntity entity) {
        AdapterManager.getInstance().getMicTokenCallback().onTokenReceived(entity);
    }

    /**
     * Holder idiom: class initialization creates the instance on the first getInstance call.
     */
    private static class SingletonHolder {
        private static MicTokenCache instance = new MicTokenCache();
    }

}
