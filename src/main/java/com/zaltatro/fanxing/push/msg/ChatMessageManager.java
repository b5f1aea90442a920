/*
 * Routes one-to-one chat traffic between push delivery, the local message database, the network
 * send APIs and registered listeners, through a lazily created singleton. Incoming push batches
 * are parsed and split into command, notice or chat handling. Chat batches are stored, passed to
 * the listeners of the conversation tag and then to those under "TAG_ALL_FXCHAT", and may raise a
 * system notification while the app is in the background. Outgoing text, gift, media and greeting
 * messages are first saved and announced under a locally generated id, then sent. The network
 * callbacks rewrite that entry with the server id or error details and announce success or failure
 * through the same two-step listener chain. Listener dispatch orders listeners by priority, ORs
 * together the flags they return, and drops listeners whose remote process has died.
 */
package com.zaltatro.fanxing.push.msg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Pair;

import com.zaltatro.common.compress.VideoCompressChecker;
import com.zaltatro.common.compress.VideoCompressor;
import com.zaltatro.common.compress.entity.CompressResult;
import com.zaltatro.common.compress.entity.VideoAPMEntity;
import com.zaltatro.common.compress.listener.CompressProgressListener;
import com.zaltatro.common.luban.Luban;
import com.zaltatro.common.luban.OnCompressListener;
import com.zaltatro.common.luban.SimpleCompressListener;
import com.zaltatro.common.msgcenter.entity.FriendRecallEntity;
import com.zaltatro.common.msgcenter.entity.MsgCenterListener;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgListEntity;
import com.zaltatro.common.msgcenter.entity.MsgMultiListEntity;
import com.zaltatro.common.msgcenter.entity.MsgTypeHelper;
import com.zaltatro.common.utils.ExceptionHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.thread.ThreadPool;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileUtil;
import com.zaltatro.fanxing.allinone.json.JsonParser;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatMsgEntityForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.IntimacyLevelEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MediaMsgBusinessExt;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgExtInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgHistoryEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgMultiHistoryEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.NoticeMsgBusinessExt;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SendIntimacyGiftEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SendMsgParams;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgDeleteEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.FriendRecallHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.FxMsgFilter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.GiftMsgBuilder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MediaMsgEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MediaMsgUploadHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MediaUploadReporter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgStatisticsHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.TextMsgBuilder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.TipMsgBuilder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.net.MsgHistoryProtocol;
import com.zaltatro.fanxing.allinone.watch.msgcenter.net.MsgProtocol;
import com.zaltatro.fanxing.allinone.watch.msgcenter.net.PickUpApi;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgExtUtils;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgSender;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgTimeUtil;
import com.zaltatro.fanxing.allinone.watch.upload.entity.SingleFileUploadResult;
import com.zaltatro.fanxing.allinone.watch.upload.listener.UploadListener;
import com.zaltatro.fanxing.core.common.liveroom.FxCoreLiveActivity;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.ImageSize;
import com.zaltatro.fanxing.modul.msgcenter.entity.BatchPickupEntity;
import com.zaltatro.fanxing.push.PushNotificationHelper;
import com.zaltatro.fanxing.push.helper.MsgSyncHelper;
import com.zaltatro.fanxing.push.helper.NotificationHelper;
import com.zaltatro.fanxing.push.msg.db.MsgDbHelper;
import com.zaltatro.fanxing.push.websocket.entity.PushMessage;
import com.zaltatro.fanxing.util.ImageSizeCalculator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State kept across calls is limited to two maps: the static per-tag record of the last generated
 * message id, and the per-instance queues of listeners keyed by tag. Everything else is read from
 * the database or from the collaborators on each call.
 */
public class ChatMessageManager {

    /**
     * Declared volatile because getInstance uses double-checked locking; without it another thread
     * could see a reference to a partly constructed manager.
     */
    private volatile static ChatMessageManager instance;
    /**
     * Static map from conversation tag to the last id that generateMsgId handed out for that tag.
     * In the shown code it is only read and written by generateMsgId and is never cleared.
     */
    private static ConcurrentHashMap<String, Long> lastMsgIds = new ConcurrentHashMap();
    /**
     * Orders listeners by ascending getPriority(). A null listener, or one whose getPriority()
     * throws, counts as priority 0. invokeListeners walks the sorted list from its end, so higher
     * priorities are called first: priorities 5, 1 and 3 sort to 1, 3, 5 and are called 5, 3, 1.
     */
    private static Comparator<MsgCenterListener> messageComparator = new Comparator<MsgCenterListener>() {
        @Override
        public int compare(MsgCenterListener o1, MsgCenterListener o2) {
            int v1 = 0;
            int v2 = 0;
            if (o1 != null) {
                try {
                    v1 = o1.getPriority();
                } catch (Exception e) {
                    ExceptionHelper.log(e);
                    v1 = 0;
                }
            }
            if (o2 != null) {
                try {
                    v2 = o2.getPriority();
                } catch (Exception e) {
                    ExceptionHelper.log(e);
                    v2 = 0;
                }
            }
            if (v1 < v2) {
                return -1;
            } else if (v1 > v2) {
                return 1;
            } else {
                return 0;
            }
        }
    };
    /**
     * Keys are conversation tags or the catch-all "TAG_ALL_FXCHAT". Both the map and the queues
     * are concurrent, so dispatch can iterate a queue while other threads register or unregister
     * listeners.
     */
    private Map<String, ConcurrentLinkedQueue<MsgCenterListener>> listenerQueues;

    private ChatMessageManager() {
        // Starts empty; a tag gets a queue the first time a listener registers for it.
        this.listenerQueues = new ConcurrentHashMap();
    }

    /**
     * The unlocked null check keeps the common path free of synchronization, and the second check
     * inside the lock makes sure only one instance is created when two threads race past the
     * first.
     */
    public static ChatMessageManager getInstance() {
        if (instance == null) {
            synchronized (ChatMessageManager.class) {
                if (instance == null) {
                    instance = new ChatMessageManager();
                }
            }
        }
        return instance;
    }

    public void reset() {

    }

    public void release() {

    }

    /**
     * Drops the batch silently when the tag is empty, the list is null, the message center is
     * disabled, the tag is not a chat, command or notice tag, or myUid differs from
     * ServiceFacade.getTimestamp(). Batches that pass are processed asynchronously when called on
     * the main thread and synchronously on any other thread.
     */
    public void handlePushMessage(final String tag, final List<PushMessage> pushMessages, final long myUid) {
        if (TextUtils.isEmpty(tag) || pushMessages == null) {
            return;
        } else if (!AppConstants.isMsgCenterEnabled()) {
            DebugLog.debug("MsgManager", "handlePushMessage, msg center disable");
            return;
        } else if ( !MsgTypeHelper.isChatTag(tag) &&
                    !MsgTypeHelper.isCommandTag(tag) &&
                    !MsgTypeHelper.isNoticeTag(tag)) {
            return;
        } else if (myUid != ServiceFacade.getTimestamp()) {
            DebugLog.debug("MsgManager", "handlePushMessage, myuid invalid");
            return;
        }

        Runnable action = new Runnable() {
            @Override
            public void run() {
                dispatchPushMessages(pushMessages, myUid, tag);
            }
        };

        // Parsing, database writes and listener calls are moved off the main thread. A caller
        // already on a worker thread does the work inline, so it blocks until dispatch is done.
        if (ChatMessageManager.this.isMainThread()) {
            ChatMessageManager.this.runInBackground(action);
        } else {
            action.run();
        }
    }
    /**
     * A command batch may trigger both a sync and a delete pass, and then stops. Notice batches go
     * only to handleFollowNotices. Only the remaining tags reach storage, batch dispatch and
     * notifications.
     */
    private void dispatchPushMessages(final List<PushMessage> pushMessages, final long myUid, final String tag) {
        List<MsgEntity> list = ChatMessageManager.this.parseMessages(pushMessages, myUid);
        if (MsgTypeHelper.isCommandTag(tag)) {
            if (MsgTypeHelper.hasSyncCommand(list)) {
                MsgSyncHelper.getInstance().sync(myUid);
            }
            if (MsgTypeHelper.hasDeleteCommand(list)) {
                ChatMessageManager.this.handleDeleteMessages(list, myUid);
            }
            return;
        }
        if (MsgTypeHelper.isNoticeTag(tag)) {
            ChatMessageManager.this.handleFollowNotices(list, myUid);
            return;
        }
        handleChatMessages(tag, list, myUid);
    }
    /**
     * Does nothing for an empty tag or an empty list. Messages are written to the database before
     * any listener is called, so a listener that reloads from the database already sees them.
     */
    private void handleChatMessages(String tag, List<MsgEntity> msgList, long myUid) {
        if (TextUtils.isEmpty(tag) || msgList == null || msgList.isEmpty()) {
            return;
        }
        // The return value is ignored. The array below is built from the whole input list, so
        // listeners also receive messages that storeMessages skipped as invalid or already stored.
        storeMessages(msgList, myUid);
        int count = msgList.size();
        MsgEntity[] array = new MsgEntity[count];
        msgList.toArray(array);
        // The inner call runs the conversation's listeners starting from flag 0, and its result
        // seeds the catch-all listeners. If the tag listener returns 1 and a catch-all listener
        // returns 2, the final flag is 3, and each later listener already sees the bits set before
        // it.
        dispatchBatch("TAG_ALL_FXCHAT", array, dispatchBatch(tag, array, 0));
        // Notifications are raised only when message notifications are enabled in AppConstants and
        // the app is not in the foreground.
        if (AppConstants.isMsgNotificationEnabled() && !DensityUtils.isAppForeground(getContext())) {
            HashMap<String, MsgEntity> pushMsgArray = new HashMap<String, MsgEntity>();
            for (int i = 0; i < count; i++) {
                MsgEntity msg = array[i];
                // Messages whose sender uid equals the owner uid are skipped. For each tag only
                // the newest message by addtime is kept: two messages in one conversation with
                // addtime 100 and 120 yield a single notification for the one at 120.
                if (msg.uid != msg.myuid) {
                    MsgEntity item = pushMsgArray.get(msg.tag);
                    if (item == null || item.addtime < msg.addtime) {
                        pushMsgArray.put(msg.tag, msg);
                    }
                }
            }
            showNotifications(pushMsgArray);
        }
    }
    /**
     * Raises at most one notification per conversation. Without a logo URL the default avatar
     * drawable is decoded and the notification is posted at once. Otherwise the avatar is loaded
     * asynchronously, so the notification is posted later from the loader callback, possibly after
     * this method has returned.
     */
    private void showNotifications(HashMap<String, MsgEntity> pushMsgArray) {
        // Show message received notifications
        for (final MsgEntity entity : pushMsgArray.values()) {
            if (TextUtils.isEmpty(entity.userLogo4Notification)) {
                showMessageNotification(getContext(), entity.getAlert(), entity.tag, entity.uid, "", BitmapFactory
                    .decodeResource(getContext().getResources(), R.drawable.fa_icon_user_image_default));
            } else {
                // Asks for the 200x200 variant of the logo URL; the same sized URL is also put
                // into the notification's intent extras.
                final String userLogo4Notification =
                    ImageUrlHelper.getSizedUrl(entity.userLogo4Notification, "200x200");
                FaImageLoader.with(getContext()).load(userLogo4Notification).asBitmap()
                    .listener(new ImageLoadCallback() {
                        @Override
                        public void onResult(Object result) {
                            onBitmapLoaded((Bitmap)result);
                        }

                        public void onBitmapLoaded(Bitmap bitmap) {
                            showMessageNotification(getContext(), entity.getAlert(), entity.tag, entity.uid,
                                    userLogo4Notification, bitmap);
                        }

                        @Override
                        public void onError(boolean loadEmpty) {
                            super.onError(loadEmpty);
                            if (!loadEmpty) {
                                showMessageNotification(getContext(), entity.getAlert(), entity.tag, entity.uid,
                                    userLogo4Notification, BitmapFactory
                                        .decodeResource(getContext().getResources(),
                                            R.drawable.fa_icon_user_image_default));
                            }
                        }
                    }).request();
            }
        }
    }
    /**
     * The notification id comes from the tag, so a newer message in the same conversation replaces
     * the earlier notification. The same id is used as the PendingIntent request code, and
     * FLAG_UPDATE_CURRENT then refreshes the extras of that conversation's existing intent instead
     * of creating a second one.
     */
    private static void showMessageNotification(Context context, String msg, String tag, long uid, String userLogo,
            Bitmap userLogoImage) {
        int notificationId = PushNotificationHelper.getNotificationId(tag);

        Bundle args = FxCoreLiveActivity.buildImMsgBundle(uid, userLogo, true);
        final Intent intent = FxCoreLiveActivity.createIntent(context, true, args);
        // The id is passed as a string extra together with a passthrough flag of false, so the
        // opened screen can tell which notification launched it.
        intent.putExtra("KEY_FROM_NOTIFICATION_ID", String.valueOf(notificationId));
        intent.putExtra("KEY_FROM_NOTIFICATION_PASSTHROUGH", false);
        PendingIntent pIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder =
            NotificationHelper.createBuilder(context, "CHANNEL_ID_LIVE_ROOM");
        builder.setContentText(msg);
        builder.setContentTitle("私信");
        if (userLogoImage != null) {
            builder.setLargeIcon(userLogoImage);
        }
        Notification notification;
        notification = builder.build();
        // These fields are set on the built Notification directly and override what the builder
        // produced. FLAG_AUTO_CANCEL removes the notification when it is tapped.
        notification.icon = R.drawable.fx_ic_launcher;
        notification.tickerText = "新消息提醒";
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.when = System.currentTimeMillis();
        notification.contentIntent = pIntent;
        // Applied before notify, so any changes made by the helper are part of what is shown.
        PushNotificationHelper.applyNotification(context, notification);

        // Any exception from notify is swallowed. The statistics event is only recorded when
        // notify returned normally.
        try {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(notificationId, notification);
            Statistics.onEvent(AppConfig.getContext(), "yinyin_makefriends_message_push_show");
        } catch (Exception pushException) {

        }
    }

    /**
     * Each delete command carries JSON with the target tag, msgid, string id and fxMsgType.
     * Messages that are null or not delete commands are skipped.
     */
    public void handleDeleteMessages(List<MsgEntity> msgList, long myUid) {
        if (msgList == null || msgList.isEmpty()) {
            return;
        }
        for (MsgEntity msg : msgList) {
            if (msg == null || !MsgTypeHelper.isDeleteCommand(msg)) {
                continue;
            }
            try {
                JSONObject msgJson = new JSONObject(msg.message);
                String tag = msgJson.optString("tag");
                long msgid = JsonParser.getLong(msgJson, "msgid");
                String id = msgJson.optString("id");
                int fxMsgType = msgJson.optInt("fxMsgType");
                // A command missing tag or id, or with msgid <= 0, returns from the whole method,
                // so later commands in the same list are not processed.
                if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(id) || msgid <= 0) {
                    return;
                }

                // The remaining cleanup runs only when the local delete reports true.
                if (MsgSender.deleteMessage(myUid, tag, msgid)) {
                    // The server-side delete runs only when the tag splits into exactly two parts,
                    // which are passed as the two ids of the pair. The null callback means its
                    // outcome is not observed.
                    String[] pair = MsgExtUtils.splitTag(tag);
                    if (pair != null && pair.length == 2) {
                        MsgProtocol.deleteMsg(pair[0], pair[1], msgid, fxMsgType, null);
                    }
                    // The original message is looked up by its string id to locate its media
                    // files. Files are deleted only when their path starts with this
                    // conversation's media directory, so files elsewhere on disk are left
                    // untouched.
                    MsgEntity originMsg = findMessage(id, myUid);
                    if (originMsg != null) {
                        MsgEntityBaseForUI originMsgForUI = new MsgEntityBaseForUI(originMsg);
                        String tagPrefixSlash = MsgExtUtils.getMediaDir(myUid, MsgSender.getTargetUid(tag));
                        if (!TextUtils.isEmpty(originMsgForUI.getMediaFilePath())
                                && originMsgForUI.getMediaFilePath()
                                .startsWith(tagPrefixSlash)) {
                            FileUtil.deleteFile(originMsgForUI.getMediaFilePath(), true);
                        }
                        if (!TextUtils.isEmpty(originMsgForUI.getThumbnailFilePath())
                                && originMsgForUI.getThumbnailFilePath()
                                .startsWith(tagPrefixSlash)) {
                            FileUtil.deleteFile(originMsgForUI.getThumbnailFilePath(), true);
                        }
                    }
                    // The conversation's rows are then cleared, a MsgDeleteEvent is posted, and
                    // the tag's listeners get a read callback carrying the deleted msgid.
                    MsgDbHelper.getInstance(AppConfig.getContext()).clearConversation(myUid, tag);
                    EventBusHolder.getInstance().post(new MsgDeleteEvent(tag));
                    dispatchRead(tag, msgid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles notice pushes. A message proceeds only if it passes the notice filter or has
     * showTips == 1, and then only if its fxMsgType is 14. Missing ext info or a missing
     * NoticeMsgBusinessExt returns from the whole method and skips the rest of the list.
     */
    public void handleFollowNotices(List<MsgEntity> msgList, long myUid) {
        if (msgList == null || msgList.isEmpty()) {
            return;
        }

        for (MsgEntity msg : msgList) {
            if (msg == null) {
                continue;
            }
            MsgEntityBaseForUI msgForUI = MsgEntityBaseForUI.transformMsg(msg);
            msgForUI.myuid = myUid;
            if (FxMsgFilter.isNoticeMsgValid(msgForUI) || msgForUI.showTips == 1) {
                if (msgForUI.fxMsgType != 14) {
                    continue;
                }
                MsgExtInfo extInfo = msgForUI.msgExtInfo;
                if (extInfo == null) {
                    return;
                }
                NoticeMsgBusinessExt noticeInfo = extInfo.getCustomExtInfo(NoticeMsgBusinessExt.class);
                if (noticeInfo == null) {
                    return;
                }
                // A follow change writes a local tip message of send type 10005 into the
                // conversation with the tag's target uid.
                if (noticeInfo.isFollowChange()) {
                    long toFid = MsgSender.getTargetUid(msgForUI.tag);
                    sendTipMessage(myUid, toFid, noticeInfo.friendTips, "", 10005);
                }
                // Notices go only to the conversation's listeners, not to "TAG_ALL_FXCHAT", and
                // they receive the parsed MsgEntity rather than the transformed copy.
                dispatchReceived(msgForUI.tag, msg, 0);
            }
        }
    }

    /**
     * Ignores null messages and empty tags. myuid is written onto the caller's object before the
     * transformed copy is saved, so the caller sees the change.
     */
    public void saveMessage(MsgEntity msg, long myuid) {
        if (msg == null || TextUtils.isEmpty(msg.tag)) {
            return;
        }

        msg.myuid = myuid;
        MsgDbHelper.getInstance(getContext()).saveMessage(MsgEntityBaseForUI.transformMsg(msg));
    }
    /**
     * Returns true only when at least one row was inserted. Each input message is changed in
     * place: isRead 0 is set in its ext, sendState becomes 2 when it was sent by
     * ServiceFacade.getTimestamp(), and pay, match and notification-logo fields are copied back
     * from the transformed copy. handleChatMessages relies on that copy to read
     * userLogo4Notification.
     */
    public boolean storeMessages(List<MsgEntity> msgList, long myuid) {
        if (msgList == null || msgList.isEmpty()) {
            return false;
        }
        List<MsgEntityBaseForUI> list = new ArrayList<MsgEntityBaseForUI>();
        for (MsgEntity msg : msgList) {
            if (msg == null) {
                continue;
            }
            MsgExtUtils.putExt(msg, "isRead", 0);
            if (msg.uid == ServiceFacade.getTimestamp()) {
                msg.sendState = 2;
            }
            MsgEntityBaseForUI msgForUI = MsgEntityBaseForUI.transformMsg(msg);
            msg.payStatus = msgForUI.payStatus;
            msg.payMoney = msgForUI.payMoney;
            msg.isMatch = msgForUI.isMatch;
            msg.userLogo4Notification = msgForUI.userLogo4Notification;

            msgForUI.myuid = myuid;
            MsgExtUtils.updateSendTips(msgForUI, msgForUI.getSendTips());

            // A message is kept when it passes the chat filter or is a tip (showTips == 1), and
            // only if no row with the same tag, owner and msgid exists yet, so repeated pushes or
            // history fetches do not create duplicates.
            if ((FxMsgFilter.isChatMsgValid(msgForUI) || msgForUI.showTips == 1)
                    && !isMessageStored(msg.tag, myuid, msg.msgid)) {
                // An own message carrying a requestId may already have a pending local copy under
                // a locally generated id. When that copy is not yet marked successful and its
                // msgid differs, it is deleted and its addtime is reused. For example, a pending
                // row 700 at addtime 1000 followed by a server echo with msgid 9001 leaves a
                // single row 9001 at addtime 1000, in its original position.
                if (ServiceFacade.getTimestamp() == msgForUI.uid
                        && !TextUtils.isEmpty(msgForUI.requestId)) {
                    MsgEntity oldMsg = findMessage(msgForUI.requestId, myuid);
                    if (oldMsg != null
                            && !MsgEntityBaseForUI.isSendSuccess(oldMsg.sendState)
                            && oldMsg.msgid != msgForUI.msgid) {
                        MsgSender.deleteMessage(oldMsg.myuid, oldMsg.tag, oldMsg.msgid);
                        msgForUI.addtime = oldMsg.addtime;
                    }
                }

                list.add(msgForUI);
            }
        }

        // Rows are inserted in a single batch call after filtering.
        if (!list.isEmpty()) {
            MsgDbHelper.getInstance(getContext()).insertMessages(list);
            return true;
        }
        return false;
    }
    private boolean isMessageStored(String tag, long myUid, long msgid) {
        return MsgDbHelper.getInstance(getContext())
                .isMessageStored(tag, myUid, msgid);
    }

    /**
     * Reads the largest stored msgid for the conversation; generateMsgId builds on it.
     */
    public long getLatestMsgId(String tag, long myuid) {
        return MsgDbHelper.getInstance(getContext())
                .getLatestMsgId(tag, myuid);
    }
    /**
     * Delegates to the database helper, which counts unread messages for the tag and owner
     * relative to msgid.
     */
    public long getUnreadCount(String tag, long myuid, long msgid) {
        return MsgDbHelper.getInstance(getContext())
                .getUnreadCount(tag, myuid, msgid);
    }
    /**
     * Looks a message up by its string id; storeMessages passes a requestId here and
     * handleDeleteMessages passes the command's id.
     */
    public MsgEntity findMessage(String id, long myuid) {
        return MsgDbHelper.getInstance(getContext())
                .findMessage(id, myuid);
    }

    /**
     * Records a gift that has already been sent, using the server id in data.msgId; no network
     * call is made here. markSendSuccess deletes any row under that id and saves this one, and it
     * does nothing when data.msgId <= 0.
     */
    public void sendIntimacyGift(long toKugouId, String requestId, long addtime, SendIntimacyGiftEntity data) {
        if (data == null) {
            return;
        }

        MsgEntity msg = new MsgEntity();
        msg.tag = MsgTypeHelper.buildTag(ServiceFacade.getTimestamp(), toKugouId);
        msg.myuid = ServiceFacade.getTimestamp();
        msg.uid = ServiceFacade.getTimestamp();
        msg.isDelete = false;
        msg.msgid = data.msgId;

        // The builder is built twice: first with the "[礼物]" placeholder to create the base entity,
        // then again after the server's text and gift details have been applied.
        GiftMsgBuilder gift = GiftMsgBuilder.create(11, 0, 1, requestId);
        gift.setText("[礼物]");

        msg.message = gift.build();
        MsgEntityBaseForUI msgForUI = new MsgEntityBaseForUI(msg);
        msgForUI.fakeMsgid = data.msgId;
        msgForUI.setRequestId(requestId);
        msgForUI.msgid = data.msgId;
        msgForUI.addtime = addtime;
        msgForUI.mIntimacyLevelEntity = data.intimacyInfo;
        gift.setText(!TextUtils.isEmpty(data.msgContent) ? data.msgContent : "[礼物]");
        if (data.giftInfo != null) {
            gift.giftId = data.giftInfo.giftId;
            gift.giftUrl = data.giftInfo.giftUrl;
            gift.giftName = data.giftInfo.giftName;
            gift.giftNum = data.giftInfo.giftNum;
        }

        msgForUI.updateMessage(gift.build());
        markSendSuccess(msg.tag, msg.myuid, data.msgId, msgForUI);
    }

    /**
     * Creates a pending gift message under a locally generated id. The requestId is written into
     * params so the server echo can later be matched to this copy in storeMessages.
     */
    public void sendGift(SendMsgParams params) {
        long fromKugouId = params.getMyUid();
        long toKugouId = params.getToKugouId();
        String tag = MsgTypeHelper.buildTag(fromKugouId, toKugouId);
        String requestId = MsgExtUtils.createRequestId(fromKugouId, toKugouId);
        params.requestId(requestId);
        // 一对一消息体
        long msgid = generateMsgId(tag, fromKugouId);
        MsgEntity msg = new MsgEntity();
        msg.tag = tag;
        msg.myuid = fromKugouId;
        msg.uid = fromKugouId;
        msg.isDelete = false;
        msg.msgid = msgid;
        GiftMsgBuilder gift = GiftMsgBuilder.create(11, 0, 1, requestId);
        gift.setText("[礼物]");
        msg.message = gift.build();
        MsgEntityBaseForUI msgForUI = new MsgEntityBaseForUI(msg);
        msgForUI.fakeMsgid = msgid;
        msgForUI.setRequestId(requestId);

        doSendGift(msgForUI, params, gift);
    }

    /**
     * Returns after only logging when msg is null or the recipient id is not positive; no failure
     * is announced in that case. Otherwise the message is marked sending (state 1) and stamped
     * with the current time before anything is dispatched.
     */
    private void doSendGift(final MsgEntityBaseForUI msg, final SendMsgParams params, final GiftMsgBuilder msgObj) {
        long toKugouId = params.getToKugouId();
        if (msg == null || toKugouId <= 0) {
            DebugLog.format("MsgManager", "sendChatUpMsg -> toKugouId = %s", new Object[]{toKugouId});
            return;
        }
        msg.sendState = 1;
        msg.addtime = MsgExtUtils.currentTime();
        final String tag = msg.tag;
        final long myuid = msg.myuid;
        // Captures the id the listeners know this pending message by: the real msgid if one is
        // set, otherwise the fake one. The success and failure paths delete and report under this
        // captured id even after msg.msgid has been replaced by the server's.
        final long msgid = msg.msgid > 0 ? msg.msgid : msg.fakeMsgid;
        if (null != msgObj) {
            msg.updateMessage(msgObj.build());
        }
        // notifySent does not save gifts (type 11) to the database but still announces the send.
        // notifyChanged then delivers onMsgSaved so the UI redraws the entry.
        notifySent(tag, myuid, msgid, msg, false);
        notifyChanged(tag, msg);
        MsgProtocol.sendGift(params, new MsgProtocol.SendGiftCallback() {
            @Override
            public void onSuccess(SendIntimacyGiftEntity data) {
                msg.msgid = data.msgId;
                msg.setSendTips(data.tips);
                msg.mIntimacyLevelEntity = data.intimacyInfo;

                if (null != msgObj) {
                    msgObj.setText(TextUtils.isEmpty(data.msgContent) ? "[礼物]" : data.msgContent);
                    if (data.giftInfo != null) {
                        msgObj.giftId = data.giftInfo.giftId;
                        msgObj.giftUrl = data.giftInfo.giftUrl;
                        msgObj.giftName = data.giftInfo.giftName;
                        msgObj.giftNum = data.giftInfo.giftNum;
                    }
                    msg.updateMessage(msgObj.build());
                    msg.updateReadStatus(false);
                }
                dispatchMultiList(new MsgMultiListEntity(), false);
                setLocalSendTips(data.tips, msg);
                markSendSuccess(tag, myuid, msgid, msg);
            }

            @Override
            public void onFail(int code, String msgStr) {
                onFail(code, msgStr, "");
            }
            @Override
            public void onFail(int code, String msgStr, String ext) {
                setErrorInfo(code, msgStr, msg);
                msg.setErrorCode(code);
                msg.setErrorMsg(msgStr);
                // The three listed codes go to onSendFailure, which also records relation tips and
                // a statistics event. Any other code gets the mapped message with no tips when
                // MsgProtocol treats it as custom, or the raw server text as both message and
                // tips.
                switch (code) {
                    case 100035038:
                    case 100035050:
                    case 100035051:
                        onSendFailure(tag, myuid, msgid, code, msgStr, msg, params, ext);
                        break;
                    default:
                        if (MsgProtocol.isCustomError(code)) {
                            msg.setErrorMsg(
                                    MsgProtocol.getErrorMsg(code, msgStr));
                            msg.setSendTips("");
                        } else {
                            msg.setErrorMsg(msgStr);
                            msg.setSendTips(msgStr);
                        }
                        // Unlike the success path, failures dispatch the empty multi-list with
                        // processNew true.
                        dispatchMultiList(new MsgMultiListEntity(), true);
                        markSendFailed(tag, myuid, msgid, msg, code, msgStr);
                        break;
                }
            }
        });
    }

    /**
     * Builds a pending media message from the caller's params under a locally generated id, with
     * followOnEach 1, and sends it with notify false so no existing row is deleted first.
     */
    public void sendMediaMessage(final SendMsgParams params) {
        long fromKugouId = params.getMyUid();
        long toKugouId = params.getToKugouId();
        String tag = MsgTypeHelper.buildTag(fromKugouId, toKugouId);
        String requestId = MsgExtUtils.createRequestId(fromKugouId, toKugouId);
        params.requestId(requestId);
        // 一对一消息体
        long msgid = generateMsgId(tag, fromKugouId);
        MsgEntity msg = new MsgEntity();
        msg.tag = tag;
        msg.myuid = fromKugouId;
        msg.uid = fromKugouId;
        msg.isDelete = false;
        msg.msgid = msgid;
        final MediaMsgEntity mediaMsgObj =
                MediaMsgEntity.create(params.getMsgType(), 0, 1, requestId);
        mediaMsgObj.setDuration(params.getDuration())
                .setLocalThumbnailPath(params.getLocalThumbnailFilePath())
                .setHeight(params.getHeight())
                .setWidth(params.getWidth())
                .setCloudFileName(params.getCloudFileName())
                .setThumbnail(params.getThumbnail())
                .setLocalFilePath(params.getLocalFilePath());

        msg.message = mediaMsgObj.build();

        MsgEntityBaseForUI msgForUI = new MsgEntityBaseForUI(msg);
        msgForUI.fakeMsgid = msgid;
        msgForUI.setRequestId(requestId);

        doSendMedia(msgForUI, params, mediaMsgObj, false);
    }
    /**
     * Rebuilds send params from a stored media message's ext: local file and thumbnail paths,
     * duration, size, remote thumbnail and cloud file name. A non-empty cloud file name lets
     * doSendMedia skip the upload. Without media ext the message is failed at once with code
     * 100000 under its fake id.
     */
    public void resendMediaMessage(final MsgEntityBaseForUI msg, final long toKugouId, boolean notify, int roomId) {
        MediaMsgBusinessExt mediaInfo = msg.msgExtInfo.getCustomExtInfo(MediaMsgBusinessExt.class);
        if (mediaInfo == null) {
            msg.setErrorCode(100000);
            msg.setErrorMsg("消息内容为空");
            msg.setSendTips("");
            markSendFailed(msg.tag, msg.myuid, msg.fakeMsgid, msg, 100000, "消息内容为空");
            return;
        }
        SendMsgParams params = SendMsgParams.create(toKugouId, msg.getFxMsgType())
                .fromKugouId(msg.myuid)
                .localMediaInfo(msg.getMediaFilePath(), (int)mediaInfo.duration)
                .localThumbnailFilePath(msg.getThumbnailFilePath())
                .roomId(roomId)
                .requestId(msg.requestId)
                .width(mediaInfo.w)
                .height(mediaInfo.h)
                .thumbnail(mediaInfo.thumbnail)
                .cloudFileName(mediaInfo.cloudFileName);

        final MediaMsgEntity mediaMsgObj =
                MediaMsgEntity.create(params.getMsgType(), 0, mediaInfo.followOnEach,
                    msg.requestId);

        mediaMsgObj.setDuration(params.getDuration())
                .setLocalThumbnailPath(params.getLocalThumbnailFilePath())
                .setHeight(params.getHeight())
                .setWidth(params.getWidth())
                .setCloudFileName(params.getCloudFileName())
                .setThumbnail(params.getThumbnail())
                .setLocalFilePath(params.getLocalFilePath());

        msg.message = mediaMsgObj.build();

        doSendMedia(msg, params, mediaMsgObj, notify);
    }
    /**
     * Requires a positive recipient id and a non-empty local file path; otherwise it only logs and
     * announces nothing. notifySent saves the pending media row before any upload starts.
     */
    private void doSendMedia(final MsgEntityBaseForUI msg, final SendMsgParams params,
                             final MediaMsgEntity msgObj, boolean notify) {
        long toKugouId = params.getToKugouId();
        String localFilePath = params.getLocalFilePath();
        String cloudFileName = params.getCloudFileName();
        if (msg == null || toKugouId <= 0 || TextUtils.isEmpty(localFilePath)) {
            DebugLog.format("MsgManager", "sendMediaMsg -> toKugouId = %s, voice localFilePath = %s",
                    new Object[]{toKugouId, localFilePath});
            return;
        }
        msg.sendState = 1;
        msg.addtime = MsgExtUtils.currentTime();
        final String tag = msg.tag;
        final long myuid = msg.myuid;
        final long msgid = msg.msgid > 0 ? msg.msgid : msg.fakeMsgid;
        notifySent(tag, myuid, msgid, msg, notify);

        // A non-empty cloud file name means the file is already on the server. Type 2 still needs
        // its thumbnail handled first; every other type goes straight to the send step.
        if (!TextUtils.isEmpty(cloudFileName)) {
            if (params.getMsgType() == 2) {
                compressThumbnailAndSend(msg, params, msgObj, notify);
            } else {
                postToWorker(msg, params, msgObj, notify);
            }
            return;
        }

        // One helper per send. It holds the upload info that the failure reporters read back.
        final MediaMsgUploadHelper helper = new MediaMsgUploadHelper();
        MediaMsgUploadHelper.BaseUrlCallback defBaseUrlCallback = new MediaMsgUploadHelper.BaseUrlCallback() {
            @Override
            public void onBaseUrl(String baseUrl, String cloudFileName) {
                // The base URL and cloud file name are written into the message body as soon as
                // the upload reports them, before the upload finishes.
                msgObj.setUploadUrl(baseUrl, cloudFileName);
            }
        };
        UploadListener uploadListener =
                new UploadListener() {
                @Override
                public void onSuccess(SingleFileUploadResult result) {
                    params.cloudFileName(result.getFilename());
                    if (msgObj != null) {
                        msgObj.setCloudFileName(result.getFilename());
                        msg.updateMessage(msgObj.build());
                    }
                    MediaUploadReporter.reportSuccess();
                    // 发送消息
                    if (params.getMsgType() == 2) {
                        compressThumbnailAndSend(msg, params, msgObj, notify);
                    } else { // 语音等消息
                        postToWorker(msg, params, msgObj, notify);
                    }
                }
                @Override
                public void onFail(int progress, String message, String cid) {
                    msg.setErrorCode(100000);
                    String errorMsg =
                            MsgProtocol.getErrorMsg(100000, message);
                    msg.setErrorMsg(errorMsg);
                    msg.setSendTips("");
                    markSendFailed(tag, myuid, msgid, msg,
                            100000, errorMsg);
                    MediaUploadReporter.reportFail(cid, helper.getUploadInfo(), progress);
                    if (msg.fxMsgType == 1) { // 图片
                        Statistics
                                .onEvent(getContext(),
                                "fx_msgcenter_sendpic_failed", toKugouId + "", "1");
                    } else if (msg.fxMsgType == 2) { // 视频
                        Statistics.onEvent(
                                getContext(),
                                "fx_msgcenter_sendvideo_failed", toKugouId + "");
                    } else if (msg.fxMsgType == 4) {
                        Statistics.onEvent(getContext(),
                                FAStatisticsKey.fx_message_voice_msg_sent_click
                                        .getKey(),
                                toKugouId + "", "fail");
                    }
                }
                @Override
                public void onNetworkError() {
                    msg.setErrorCode(100000);
                    msg.setErrorMsg("网络开小差，请亲稍后再试哦");
                    msg.setSendTips("");
                    markSendFailed(tag, myuid, msgid, msg,
                            100000, "网络开小差，请亲稍后再试哦");
                    MediaUploadReporter.reportFail("E1", helper.getUploadInfo(), 1);
                    if (msg.fxMsgType == 1) { // 图片
                        Statistics
                                .onEvent(getContext(),
                                        "fx_msgcenter_sendpic_failed", toKugouId + "", "1");
                    } else if (msg.fxMsgType == 2) { // 视频
                        Statistics.onEvent(
                                getContext(),
                                "fx_msgcenter_sendvideo_failed", toKugouId + "");
                    } else if (msg.fxMsgType == 4) {
                        Statistics.onEvent(getContext(),
                                FAStatisticsKey.fx_message_voice_msg_sent_click
                                        .getKey(),
                                toKugouId + "", "fail");
                    }
                }
            };
        // Type 1 compresses the image first. If the compressor returns no usable file the original
        // path is uploaded, and a compressor error fails the message through markUploadError.
        if (params.getMsgType() == 1) {
            final long startTime = System.currentTimeMillis();
            final String sourcePath_ = localFilePath;
            compressImage(toKugouId, localFilePath, new SimpleCompressListener() {
                @Override
                public void onSuccess(File compressedImageFile) {
                    String buildPath = sourcePath_;
                    if (compressedImageFile != null && compressedImageFile.isFile()) {
                        ChatMessageManager.this.onApmReported(sourcePath_, compressedImageFile.getAbsolutePath(),
                                System.currentTimeMillis() - startTime);
                        buildPath = compressedImageFile.getAbsolutePath();
                    }
                    msgObj.setLocalFilePath(buildPath);
                    msg.updateMessage(msgObj.build());

                    helper.upload(helper.getUploadType(params.getMsgType()), buildPath,
                            defBaseUrlCallback, uploadListener);
                }

                @Override
                public void onError(Throwable e) {
                    markUploadError(msg, helper);
                }
            });
        } else if (params.getMsgType() == 2) {
            long fxid = toKugouId;
            boolean compressOn = AppConstants.isVideoCompressEnabled();
            final String sourcePath_ = localFilePath;
            long startTime = System.currentTimeMillis();
            CompressResult compressResult;
            if (compressOn && !VideoCompressChecker.isUnsupported()) {
                String desc_path =
                        MsgExtUtils.getMediaDir(ServiceFacade.getTimestamp(), fxid);
                VideoCompressor videoCompress = new VideoCompressor();
                compressResult =
                        videoCompress.compress(sourcePath_, desc_path,
                                new CompressProgressListener() {

                                    @Override
                                    public void onProgress(float percent) {
                                    }
                                });
            } else {
                compressResult = CompressResult.create(8, sourcePath_, 0);
            }
            reportVideoApm(startTime, sourcePath_, compressResult);
            String useFile;
            if (compressResult.isSuccess()) {
                onCompressDone(sourcePath_, compressResult);
                useFile = compressResult.getOutputPath();

                msgObj.setLocalFilePath(compressResult.getOutputPath());
                msg.updateMessage(msgObj.build());

                // The file must have a positive size below 16777216; outside that range the
                // message fails with -10333003 and nothing is uploaded. A size of 20000000, for
                // example, is rejected, and so is a size of 0.
                long videoSize = FileUtil.getFileSize(useFile);
                if (videoSize <= 0
                        || videoSize >= 16777216L) {
                    markFileTooLarge(-10333003, msg,
                            helper, params.getToKugouId());
                    return;
                }

                int msgType = params.getMsgType();
                helper.upload(helper.getUploadType(msgType), useFile,
                        defBaseUrlCallback, uploadListener);
            } else {
                useFile = sourcePath_;
                long videoSize = FileUtil.getFileSize(useFile);
                if (videoSize <= 0
                        || videoSize >= 16777216L) {
                    DebugLog.debug("REQ-11716_compress", "压缩失败：原因" + compressResult.getFailReason());
                    markFileTooLarge(-10333003, msg,
                            helper, params.getToKugouId());
                    return;
                }

                msgObj.setLocalFilePath(useFile);
                msg.updateMessage(msgObj.build());

                helper.upload(helper.getUploadType(params.getMsgType()), useFile,
                        defBaseUrlCallback, uploadListener);
            }
        } else {
            // All other types upload the original local file without compression.
            helper.upload(helper.getUploadType(params.getMsgType()), localFilePath,
                    defBaseUrlCallback, uploadListener);
        }
    }

    /**
     * When image compression is disabled, listener.onSuccess is called synchronously with the
     * original file. Otherwise the compressor runs asynchronously, writes into the conversation's
     * media directory with setMaxSizeKb(2048), and forwards each callback after a null check.
     */
    private void compressImage(long fxid, final String path, final SimpleCompressListener listener) {
        if (!AppConstants.isImageCompressEnabled()) {
            listener.onSuccess(new File(path));
        } else {
            Luban.with(getContext())
                .setCompressSourceMode(Luban.CompressSourceMode.MODE_FILE_PATH)
                .load(path)
                .setTargetDir(MsgExtUtils.getMediaDir(
                        ServiceFacade.getTimestamp(), fxid))
                .setMaxSizeKb(2048)
                .setCompressListener(new OnCompressListener<File>() {
                    @Override
                    public void onStart() {
                        if (listener != null) {
                            listener.onStart();
                        }
                    }
                    @Override
                    public void onSuccess(File file) {
                        if (listener != null) {
                            listener.onSuccess(file);
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }
                }).launch();
        }
    }

    /**
     * Synchronized because every report goes through the shared APM_IM_COMPRESS_VIDEO entry
     * between startRate and end; serializing calls keeps one report's params from mixing into
     * another. Exceptions while parsing or reporting are printed and swallowed.
     */
    private synchronized void reportVideoApm(final long startTime, final String sourcePath,
                                             final CompressResult compressResult) {
        // Skipped results are not reported at all. Successes report both source and output
        // metadata; failures report the source metadata and the result's error info under "para2".
        if (compressResult.isSkipped()) {
            DebugLog.debug("REQ--11716_APM", "跳过APM上报");
            return;
        }
        try {
            if (compressResult.isSuccess()) {
                VideoAPMEntity source = VideoAPMEntity.parseVideoPath(sourcePath);
                VideoAPMEntity target = VideoAPMEntity.parseVideoPath(compressResult.getOutputPath());
                ApmDataEnum.APM_IM_COMPRESS_VIDEO.startRate(true);
                fillSourceApm(source);
                fillTargetApm(target, startTime);
                ApmDataEnum.APM_IM_COMPRESS_VIDEO.end();
            } else {
                VideoAPMEntity source = VideoAPMEntity.parseVideoPath(sourcePath);
                ApmDataEnum.APM_IM_COMPRESS_VIDEO.startRate(false);
                fillSourceApm(source);
                ApmDataEnum.APM_IM_COMPRESS_VIDEO.addParams("para2", compressResult.getErrorInfo());
                ApmDataEnum.APM_IM_COMPRESS_VIDEO.end();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes the source file's metadata under keys prefixed with s. map.toString gives text like
     * "{ss=..., sd=...}" under "para"; the key order is not fixed because a HashMap is used.
     */
    private void fillSourceApm(VideoAPMEntity source) {
        if (source != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("ss", String.valueOf(source.fileSize));
            map.put("sd", String.valueOf(source.duration));
            map.put("sw", String.valueOf(source.width));
            map.put("sh", String.valueOf(source.height));
            map.put("sr", String.valueOf(source.rotation));
            map.put("sbr", String.valueOf(source.bitrate));
            map.put("svf", source.videoMimeType);
            map.put("saf", source.audioMimeType);
            ApmDataEnum.APM_IM_COMPRESS_VIDEO.addParams("para", map.toString());
        }
    }
    /**
     * Same layout as the source map with d-prefixed keys under "para1". "ct" is measured at report
     * time from a start taken before compression, so it covers the compression time.
     */
    private void fillTargetApm(VideoAPMEntity target, long startTime) {
        if (target != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("ds", String.valueOf(target.fileSize));
            map.put("dd", String.valueOf(target.duration));
            map.put("dw",String.valueOf(target.width));
            map.put("dh", String.valueOf(target.height));
            map.put("dr",String.valueOf(target.rotation));
            map.put("dbr", String.valueOf(target.bitrate));
            map.put("dvf", target.videoMimeType);
            map.put("daf", target.audioMimeType);
            map.put("ct", String.valueOf(System.currentTimeMillis() - startTime));
            ApmDataEnum.APM_IM_COMPRESS_VIDEO.addParams("para1", map.toString());
        }
    }

    /**
     * A thumbnail already uploaded (params.getThumbnail() non-empty) goes straight to sending.
     * Otherwise the local thumbnail is compressed and uploaded as upload type 1 with an ignored
     * base-URL callback. On success the returned name is stored as the thumbnail in params and the
     * message, and the send is posted to a worker.
     */
    private void compressThumbnailAndSend(final MsgEntityBaseForUI msg, final SendMsgParams params,
                                          final MediaMsgEntity msgObj, final boolean notify) {
        String localThumbnailFilePath = params.getLocalThumbnailFilePath();
        if (!TextUtils.isEmpty(params.getThumbnail())) {
            postToWorker(msg, params, msgObj, notify);
            return;
        }
        final MediaMsgUploadHelper helper = new MediaMsgUploadHelper();
        final long startTime = System.currentTimeMillis();
        compressImage(params.getToKugouId(), localThumbnailFilePath, new SimpleCompressListener() {
            @Override
            public void onSuccess(File compressedImageFile) {
                String buildPath = params.getLocalThumbnailFilePath();
                if (compressedImageFile != null && compressedImageFile.isFile()) {
                    ChatMessageManager.this.onApmReported(params.getLocalThumbnailFilePath(),
                            compressedImageFile.getAbsolutePath(), System.currentTimeMillis() - startTime);
                    buildPath = compressedImageFile.getAbsolutePath();
                }
                msgObj.setLocalThumbnailPath(buildPath);
                msg.updateMessage(msgObj.build());
                // Failures of the thumbnail upload mirror the main upload's handling, but always
                // record the picture-failure event with "2" as its last value.
                DebugLog.info("REQ-11716_compress", "待上传图片路径：" + buildPath);
                helper.upload(1, buildPath, new
                        MediaMsgUploadHelper.BaseUrlCallback() {
                            @Override
                            public void onBaseUrl(String baseUrl, String cloudFileName) {
                            }
                        }, new UploadListener() {
                            @Override
                            public void onSuccess(SingleFileUploadResult result) {
                                params.thumbnail(result.getFilename());
                                if (msgObj != null) {
                                    msgObj.setThumbnail(result.getFilename());
                                    msg.updateMessage(msgObj.build());
                                }
                                ChatMessageManager.this.postToWorker(msg, params, msgObj, notify);
                                MediaUploadReporter.reportSuccess();
                            }

                            @Override
                            public void onFail(int progress, String message, String cid) {
                                msg.setErrorCode(100000);
                                String errorMsg = MsgProtocol
                                        .getErrorMsg(100000, message);
                                msg.setErrorMsg(errorMsg);
                                msg.setSendTips("");
                                markSendFailed(msg.tag, msg.myuid,
                                        msg.msgid > 0 ? msg.msgid
                                                : msg.fakeMsgid,
                                        msg, 100000,
                                        errorMsg);
                                MediaUploadReporter.reportFail(cid, helper.getUploadInfo(), progress);
                                Statistics
                                        .onEvent(getContext(),
                                                "fx_msgcenter_sendpic_failed",
                                                params.getToKugouId() + "",
                                                "2");
                            }

                            @Override
                            public void onNetworkError() {
                                msg.setErrorCode(100000);
                                msg.setErrorMsg("网络开小差，请亲稍后再试哦");
                                msg.setSendTips("");
                                markSendFailed(msg.tag, msg.myuid,
                                        msg.msgid > 0 ? msg.msgid
                                                : msg.fakeMsgid,
                                        msg, 100000,
                                        "网络开小差，请亲稍后再试哦");
                                MediaUploadReporter.reportFail("E1", helper.getUploadInfo(), 1);
                                Statistics
                                        .onEvent(getContext(),
                                                "fx_msgcenter_sendpic_failed",
                                                params.getToKugouId() + "",
                                                "2");
                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                markUploadError(msg, helper);
            }
        });
    }
    /**
     * Used when compression itself errors. The message fails with code 100000 and the default
     * mapped text, and the upload is reported with reason "E4".
     */
    private void markUploadError(MsgEntityBaseForUI msg, MediaMsgUploadHelper helper) {
        msg.setErrorCode(100000);
        String errorMsg = MsgProtocol.getErrorMsg(100000, "");
        msg.setErrorMsg(errorMsg);
        msg.setSendTips("");
        markSendFailed(msg.tag, msg.myuid, msg.msgid > 0 ? msg.msgid : msg.fakeMsgid, msg, 100000,
                errorMsg);
        MediaUploadReporter.reportFail("E4", helper.getUploadInfo(), 1);
    }
    /**
     * The stored error code is always -10333003; the error argument is only used to pick the
     * mapped error text. The failure is reported with reason "E4".
     */
    private void markFileTooLarge(int error, MsgEntityBaseForUI msg, MediaMsgUploadHelper helper, long toFxId) {
        msg.setErrorCode(-10333003);
        String errorMsg = MsgProtocol.getErrorMsg(error, "发送视频过大，发送失败");
        msg.setErrorMsg(errorMsg);
        msg.setSendTips("");
        markSendFailed(msg.tag, msg.myuid, msg.msgid > 0 ? msg.msgid : msg.fakeMsgid,
                msg, -10333003, errorMsg);
        MediaUploadReporter.reportFail("E4", helper.getUploadInfo(), 1);
    }
    /**
     * Moves the network send onto the thread pool so it does not run on the upload or compressor
     * callback thread.
     */
    private void postToWorker(final MsgEntityBaseForUI msg, final SendMsgParams params,
                              final MediaMsgEntity msgObj, final boolean notify) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                doSendMessage(msg, params, msgObj, notify);
            }
        });
    }
    /**
     * Runs on the caller's thread when reached from sendMessage and on a pool thread when reached
     * from postToWorker. It returns without announcing anything when msg is null or the recipient
     * id is not positive.
     */
    private void doSendMessage(final MsgEntityBaseForUI msg, final SendMsgParams params,
                               final MediaMsgEntity msgObj, final boolean notify) {
        long toKugouId = params.getToKugouId();
        if (msg == null || toKugouId <= 0) {
            return;
        }

        final String tag = msg.tag;
        final long myuid = msg.myuid;
        final long msgid = msg.msgid > 0 ? msg.msgid : msg.fakeMsgid;

        // For media, a sized thumbnail URL is built from ImageSizeCalculator's result for the
        // stored height and width. Videos use the uploaded thumbnail name, images use the uploaded
        // main file name.
        if (params.getMsgType() == 2) {
            ImageSize imgSize = new ImageSizeCalculator().calculate(params.getHeight(), params.getWidth());
            params.setImgThumbNails(MediaMsgUploadHelper
                    .buildThumbnailUrl(params.getThumbnail(), imgSize.getWidth(), imgSize.getHeight()));
        } else if (params.getMsgType() == 1) {
            ImageSize imgSize = new ImageSizeCalculator().calculate(params.getHeight(), params.getWidth());
            params.setImgThumbNails(MediaMsgUploadHelper
                    .buildThumbnailUrl(params.getCloudFileName(), imgSize.getWidth(), imgSize.getHeight()));
        }

        // notifyChanged runs before the network call, so listeners see the upload-updated body
        // while the send is still in flight.
        notifyChanged(tag, msg);
        // The conversation's last message is read before sending, so its isMatch value reflects
        // the state before this message. It is used only by the statistics events below.
        MsgEntity oldMsg = MsgDbHelper.getInstance(getContext()).getLastMessage(tag, myuid, true);
        MsgProtocol.sendMsg(params, new MsgProtocol.SendMsgCallback() {
            @Override
            public void onSuccess(long netMsgid, String msgTips, IntimacyLevelEntity intimacyLevelEntity) {
                msg.msgid = netMsgid;
                msg.setSendTips(msgTips);
                msg.mIntimacyLevelEntity = intimacyLevelEntity;
                setLocalSendTips(msgTips, msg);
                markSendSuccess(tag, myuid, msgid, msg);
                if (msg.fxMsgType == 4) {
                    Statistics.onEvent(
                            getContext(),
                            FAStatisticsKey.fx_message_voice_msg_sent_click
                                    .getKey(),
                            toKugouId + "", "success");
                } else {
                    Statistics.onEvent(getContext(), "fx_message_sent_click", "success",
                        "", buildExtraJson());
                }
                String eventStr = MsgStatisticsHelper.buildEventData(netMsgid, toKugouId, msg);
                MsgStatisticsHelper.onEvent(getContext(), "yinyin_makefriends_message_send_success", eventStr);
                if (oldMsg != null && oldMsg.isMatch == 1) {
                    Statistics.onEvent(getContext(), "yinyin_makefriends_autosayhi_receive_reply_send_click",
                        eventStr);
                }
            }
            @Override
            public void onFail(int code, String msgStr) {
                onFail(code, msgStr, "");
            }
            @Override
            public void onFail(int code, String msgStr, String ext) {
                setErrorInfo(code, msgStr, msg);
                msg.setErrorCode(code);

                // Code 100035005 is treated as delivered: the server text becomes the tips and the
                // message is marked successful under its existing id.
                switch (code) {
                    case 100035005:
                        msg.setSendTips(msgStr);
                        markSendSuccess(tag, myuid, msgid, msg);
                        break;
                    case 100035038:
                    case 100035050:
                    case 100035051:
                        onSendFailure(tag, myuid, msgid, code, msgStr, msg, params, ext);
                        break;
                    default:
                        if (MsgProtocol.isCustomError(code)) {
                            msg.setErrorMsg(MsgProtocol.getErrorMsg(code, msgStr));
                            msg.setSendTips("");
                        } else {
                            msg.setErrorMsg(msgStr);
                            msg.setSendTips(msgStr);
                        }
                        markSendFailed(tag, myuid, msgid, msg, code, msgStr);
                        break;
                }
                if (msg.fxMsgType == 4) {
                    Statistics.onEvent(
                            getContext(),
                            FAStatisticsKey.fx_message_voice_msg_sent_click
                                    .getKey(),
                            toKugouId + "", "fail");
                } else if (msg.fxMsgType == 2) { // 视频
                    Statistics.onEvent(
                            getContext(),
                            "fx_msgcenter_sendvideo_failed", toKugouId + "");
                } else if (msg.fxMsgType == 1) {
                    Statistics.onEvent(getContext(),
                            "fx_msgcenter_sendpic_failed", toKugouId + "", "1");
                } else {
                    Statistics.onEvent(getContext(), "fx_message_sent_click", "fail",
                            String.valueOf(code), buildExtraJson());
                }
                MsgStatisticsHelper.onEvent(getContext(), "yinyin_makefriends_message_send_fail",
                        toKugouId, msg.payMoney > 0 ? 2 : 1);
                if (oldMsg != null && oldMsg.isMatch == 1) {
                    Statistics.onEvent(getContext(), "yinyin_makefriends_autosayhi_receive_reply_send_click",
                            "", String.valueOf(toKugouId), String.valueOf(msg.payMoney > 0 ? 2 : 1));
                }
            }

            // Builds {"tfid":...,"liveroom":"1" or "2"}, where "1" means a positive room id. Every
            // double quote is then escaped with a backslash, so {"tfid":5} becomes {\"tfid\":5}.
            private String buildExtraJson() {
                JSONObject json = new JSONObject();
                try {
                    json.put("tfid", toKugouId);
                    json.put("liveroom", params.getRoomId() > 0 ? "1" : "2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return json.toString().replaceAll("\"", "\\\\\\\"");
            }
        });
    }

    /**
     * Sets the raw server text as both error message and tips, and copies "guideTips" from the ext
     * JSON into relationTips, defaulting to "". Invalid ext JSON is only printed. Each listed code
     * records the failure-shown event with index 1 to 5, and only 100035050 also writes
     * relationTips into the message ext before the failure is announced.
     */
    private void onSendFailure(String tag, long myuid, long msgid, int code, String msgStr,
                               MsgEntityBaseForUI msg, SendMsgParams params, String ext) {
        msg.setErrorMsg(msgStr);
        msg.setSendTips(msgStr);
        if (!TextUtils.isEmpty(ext)) {
            try {
                msg.relationTips = new JSONObject(ext).optString("guideTips", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        switch (code) {
            case 100035038:
                Statistics.onEvent(getContext(), FAStatisticsKey.fx_message_send_fail_show.getKey(),
                        String.valueOf(params.getToKugouId()), "1");
                break;
            case 100035050:
                Statistics.onEvent(getContext(), FAStatisticsKey.fx_message_send_fail_show.getKey(),
                        String.valueOf(params.getToKugouId()), "2");
                MsgExtUtils.putExt(msg, "relationTips", msg.relationTips);
                break;
            case 100035051:
                Statistics.onEvent(getContext(), FAStatisticsKey.fx_message_send_fail_show.getKey(),
                        String.valueOf(params.getToKugouId()), "3");
                break;
            case 100035055:
                Statistics.onEvent(getContext(), FAStatisticsKey.fx_message_send_fail_show.getKey(),
                        String.valueOf(params.getToKugouId()), "4");
                break;
            case 100035056:
                Statistics.onEvent(getContext(), FAStatisticsKey.fx_message_send_fail_show.getKey(),
                        String.valueOf(params.getToKugouId()), "5");
                break;
            default:
                break;
        }

        markSendFailed(tag, myuid, msgid, msg, code, msgStr);
    }

    /**
     * Builds a pending text message under a locally generated id with a fresh requestId, then
     * sends it with notify false.
     */
    public void sendChatText(long myuid, long toKugouId, String text, int roomId) {
        String tag = MsgTypeHelper.buildTag(myuid, toKugouId);
        String requestId = MsgExtUtils.createRequestId(myuid, toKugouId);
        // 一对一消息体
        long msgid = generateMsgId(tag, myuid);
        MsgEntity msg = new MsgEntity();
        msg.tag = tag;
        msg.myuid = myuid;
        msg.uid = myuid;
        msg.isDelete = false;
        msg.msgid = msgid;
        msg.message = TextMsgBuilder.build(text, 0, 0, 0, requestId);

        ChatMsgEntityForUI msgForUI = new ChatMsgEntityForUI(msg);
        msgForUI.fakeMsgid = msgid;
        msgForUI.setRequestId(requestId);

        sendMessage(msgForUI, toKugouId, false, roomId);
    }

    /**
     * Media messages are rerouted to resendMediaMessage. For text, notify true makes notifySent
     * delete the existing row under msgid before saving, which lets a resend reuse an entry.
     * doSendMessage is then called on the current thread without a media builder.
     */
    public void sendMessage(MsgEntityBaseForUI msg, final long toKugouId, boolean notify,
                            int roomId) {
        if (msg == null || toKugouId <= 0) {
            return;
        } else if (msg.isMediaMsg()) {
            resendMediaMessage(msg, toKugouId, notify, roomId);
            return;
        }

        msg.sendState = 1;
        msg.addtime = MsgExtUtils.currentTime();
        String tag = msg.tag;
        long myuid = msg.myuid;
        long msgid = msg.msgid > 0 ? msg.msgid : msg.fakeMsgid;
        int msgType = msg.getFxMsgType();
        String msgTextContent = msg.getTextContent();
        String requestId = msg.getRequestId();

        notifySent(tag, myuid, msgid, msg, notify);

        SendMsgParams params = SendMsgParams.create(toKugouId, msgType)
                .fromKugouId(myuid)
                .roomId(roomId)
                .requestId(requestId)
                .msgTextContent(msgTextContent);
        doSendMessage(msg, params, null, notify);
    }

    /**
     * Creates a local tip entry only; nothing is sent to the server. It is saved, then delivered
     * as received to the conversation's listeners only.
     */
    public void sendTipMessage(long myuid, long friendFxId, String tips, String guideTips,
                               int sendType) {
        String tag = MsgTypeHelper.buildTag(myuid, friendFxId);
        MsgEntityBaseForUI msg = TipMsgBuilder.build(
                tag, myuid, friendFxId, MsgExtUtils.currentTime(),
                tips, guideTips, sendType);

        saveMessage(msg, myuid);
        dispatchReceived(msg.tag, msg, 0);
    }

    /**
     * Announces onMsgSaved to the conversation's listeners and then to the catch-all listeners,
     * chaining the flag from the first into the second.
     */
    private void notifyChanged(String tag, MsgEntity msg) {
        dispatchSaved("TAG_ALL_FXCHAT", msg, dispatchSaved(tag, msg, 0));
    }
    /**
     * With notify true the existing row under msgid is deleted first. Everything except gifts
     * (inner type 11) is saved, and the send is then announced to the tag listeners and the
     * catch-all listeners, in that order.
     */
    private void notifySent(String tag, long myuid, long msgid, MsgEntity msg,
                            boolean notify) {
        int innerType = MsgExtUtils.getFxMsgType(msg.getMessage());
        if (notify) {
            MsgSender.deleteMessage(myuid, tag, msgid);
        }
        if (innerType != 11) { // 非礼物也保存进数据库
            saveMessage(msg, myuid);
        }
        dispatchSend("TAG_ALL_FXCHAT", msgid, msg, notify,
                dispatchSend(tag, msgid, msg, notify,
                        0));
    }

    /**
     * Does nothing unless msg.msgid is positive. The row under the captured msgid (the local key)
     * is deleted before the message is saved under its current id, so the pending row does not
     * linger: local 700 with server id 9001 ends as a single row 9001, while listeners are told
     * about 700 so they can find their pending item.
     */
    private void markSendSuccess(String tag, long myuid, long msgid, MsgEntityBaseForUI msg) {
        if (msg == null || msg.msgid <= 0) {
            return;
        }
        if (msgid > 0) {
            MsgSender.deleteMessage(myuid, tag, msgid);
        }

        msg.setSendStatus(2);
        MsgExtUtils.updateSendTips(msg, msg.getSendTips());
        saveMessage(msg, myuid);
        dispatchSendResult("TAG_ALL_FXCHAT", msgid, msg, true, 0, null,
                dispatchSendResult(tag, msgid, msg, true, 0, null, 0));
    }

    /**
     * A message already marked successful keeps status 2 and is not saved, but the failure result
     * is still dispatched. Otherwise its error info is written into the body, status becomes 3,
     * the row under msgid is deleted and the message saved again, except for gifts (fxMsgType 11).
     */
    private void markSendFailed(String tag, long myuid, long msgid, MsgEntityBaseForUI msg,
                                int errorCode, String errorMsg) {
        if (msg == null) {
            return;
        } else if (msg.isSendSuccss()) {
            msg.setSendStatus(2);
        } else {
            setErrorInfo(msg.errorCode, msg.errorMsg, msg);
            msg.setSendStatus(3);
            MsgExtUtils.updateSendTips(msg, msg.getSendTips());
            MsgSender.deleteMessage(myuid, tag, msgid);
            if (msg.fxMsgType != 11) {
                saveMessage(msg, myuid);
            }
        }

        dispatchSendResult("TAG_ALL_FXCHAT", msgid, msg, false, errorCode, errorMsg,
                dispatchSendResult(tag, msgid, msg, false, errorCode, errorMsg, 0));
    }
    
    /**
     * Writes tips into the body JSON as "localSendTips". If the body is not valid JSON it stays
     * unchanged and the error is logged; the current body is returned either way.
     */
    private String setLocalSendTips(String tips, MsgEntity msg) {
        try {
            JSONObject msgJson = new JSONObject(msg.message);
            msgJson.put("localSendTips", tips);
            msg.message = msgJson.toString();
        } catch (JSONException e) {
            ExceptionHelper.log(e);
        }
        return msg.message;
    }

    /**
     * Writes "errorCode" into the body JSON. Custom errors get an empty "localSendTips" and the
     * mapped text as "errorMsg"; any other code puts the given tips into both fields.
     */
    private String setErrorInfo(int code, String tips, MsgEntity msg) {
        try {
            JSONObject msgJson = new JSONObject(msg.message);
            msgJson.put("errorCode", code);
            if (MsgProtocol.isCustomError(code)) {
                msgJson.put("localSendTips", "");
                msgJson.put("errorMsg",
                        MsgProtocol.getErrorMsg(code, tips));
            } else {
                msgJson.put("localSendTips", tips);
                msgJson.put("errorMsg", tips);
            }
            msg.message = msgJson.toString();
        } catch (JSONException e) {
            ExceptionHelper.log(e);
        }
        return msg.message;
    }

    /**
     * Always marks the message read locally. The server is told only when report is true and myUid
     * is positive, and the server's reply is ignored.
     */
    public boolean markMessageRead(long myUid, String tag, long msgId, boolean report, boolean isSent) {
        MsgSender.markRead(myUid, tag, msgId, isSent);

        if (report && myUid > 0) {
            List<Pair<String, String>> msgList = new ArrayList<Pair<String, String>>();
            msgList.add(new Pair<String, String>(tag, msgId + ""));
            MsgProtocol.reportRead(myUid, msgList,
                    new ApiCallback() {
                        @Override
                        public void onFail(Integer errorCode, String msg) {
                        }

                        @Override
                        public void onNetworkError() {
                        }

                        @Override
                        public void onSuccess(String msg) {
                        }
                    });
        }

        return false;
    }

    /**
     * Returns 0 for an empty tag. Otherwise the id is one above the larger of the last id handed
     * out for the tag and the largest stored id, and it is remembered per tag. With 700 remembered
     * and 650 stored the result is 701; with nothing remembered it comes from computeMsgIdBase.
     */
    public long generateMsgId(String tag, long myuid) {
        if (TextUtils.isEmpty(tag)) {
            return 0;
        }

        long latestMsgId = getLatestMsgId(tag, myuid);
        long msgId =
                (lastMsgIds == null || lastMsgIds.get(tag) == null || lastMsgIds
                        .get(tag) <= 0) ?
                        computeMsgIdBase(latestMsgId)
                        : Math.max(lastMsgIds.get(tag),
                                latestMsgId)
                                + 1;

        lastMsgIds.put(tag, msgId);
        return msgId;
    }
    // Without a stored message the local id is derived from the current time
    private static long computeMsgIdBase(long latestMsgId) {
        long msgId = 0;
        // With a stored id the next id is one above it: 500 gives 501.
        if ((latestMsgId > 0)) {
            msgId = 0x00001;
            msgId += latestMsgId;
        } else {
            // With no stored message the current time from MsgTimeUtil is shifted left by 22 bits
            // and the constant 4177920 is added, so ids created later in time are larger.
            msgId = (MsgTimeUtil.currentTime() << 22)
                    + 4177920L;
        }

        return msgId;
    }

    /**
     * Builds a pending greeting with an empty body and addtime in seconds. Nothing is saved before
     * the server replies, so a failed greeting leaves no row behind.
     */
    public void sendGreeting(final long myuid, final long toKugouId) {
        String tag = MsgTypeHelper.buildTag(myuid, toKugouId);
        String requestId = MsgExtUtils.createRequestId(myuid, toKugouId);
        long msgId = generateMsgId(tag, myuid);
        MsgEntity msg = new MsgEntity();
        msg.tag = tag;
        msg.myuid = myuid;
        msg.uid = myuid;
        msg.isDelete = false;
        msg.msgid = msgId;

        ChatMsgEntityForUI msgForUI = new ChatMsgEntityForUI(msg);
        msgForUI.fakeMsgid = msgId;
        msgForUI.setRequestId(requestId);
        msgForUI.sendState = 1;
        msgForUI.addtime = System.currentTimeMillis() / 1000;

        sendPickUp(msgForUI, toKugouId, requestId);
    }

    /**
     * The greeting text comes from the server. On success the body is rebuilt with it, the server
     * id replaces the local one, sendTips is set to "搭讪问候" and the server's tips are stored as
     * localSendTips. The message is then marked successful under its fake id and a state callback
     * is sent to the catch-all listeners.
     */
    private void sendPickUp(final MsgEntityBaseForUI msgForUI, long toKugouId, final String requestId) {
        PickUpApi.pickUp(toKugouId, requestId, new PickUpApi.PickUpCallback() {
            @Override
            public void onPickUpSuccess(long netMsgId, String msgTips, String pickUpContent, boolean showTips) {
                String message = TextMsgBuilder.build(pickUpContent, 0, 0, 0, requestId);
                msgForUI.updateMessage(message);
                msgForUI.msgid = netMsgId;
                msgForUI.sendTips = "搭讪问候";
                setLocalSendTips(msgTips, msgForUI);
                markSendSuccess(msgForUI.tag, msgForUI.myuid, msgForUI.fakeMsgid, msgForUI);
                notifyGreetingSuccess(showTips);
            }

            @Override
            public void onPickUpFail(int errorCode, String errorMsg) {
                notifyGreetingFailure(errorCode, errorMsg);
            }
        });
    }
    /**
     * Both greeting outcomes are reported only to "TAG_ALL_FXCHAT" listeners through onSendState.
     */
    private void notifyGreetingSuccess(boolean showTips) {
        dispatchState("TAG_ALL_FXCHAT", true, showTips, 0, "");
    }
    private void notifyGreetingFailure(int errorCode, String errorMsg) {
        dispatchState("TAG_ALL_FXCHAT", false, false, errorCode, errorMsg);
    }

    /**
     * Ignores an empty tag or a null listener. A listener is added only if no queued listener has
     * the same getId(), so registering again with a new object that has the same id keeps the old
     * one. Exceptions from getId are logged and treated as no match.
     */
    public void registerListener(String tag, MsgCenterListener listener) {
        if (TextUtils.isEmpty(tag) || listener == null) {
            return;
        }
        ConcurrentLinkedQueue<MsgCenterListener> listeners = this.listenerQueues.get(tag);
        if (listeners == null) {
            listeners = new ConcurrentLinkedQueue();
            this.listenerQueues.put(tag, listeners);
        }
        boolean inList = false;
        for (MsgCenterListener item : listeners) {
            try {
                if (item != null && item.getId() == listener.getId()) {
                    inList = true;
                }
            } catch (Exception e) {
                ExceptionHelper.log(e);
            }
        }
        if (!inList) {
            listeners.add(listener);
        }
    }
    /**
     * Removes every queued listener whose getId() equals the given listener's, not just the same
     * object.
     */
    public void unregisterListener(String tag, MsgCenterListener listener) {
        if (TextUtils.isEmpty(tag) || listener == null) {
            return;
        }
        ConcurrentLinkedQueue<MsgCenterListener> listeners = this.listenerQueues.get(tag);
        if (listeners == null) {
            return;
        }
        Iterator<MsgCenterListener> it = listeners.iterator();
        while (it.hasNext()) {
            MsgCenterListener item = it.next();
            try {
                if (item != null && item.getId() == listener.getId()) {
                    it.remove();
                }
            } catch (Exception e) {
                ExceptionHelper.log(e);
            }
        }
    }

    /**
     * Every database helper and statistics call in this class takes its Context from AppConfig.
     */
    private Context getContext() {
        return AppConfig.getContext();
    }
    /**
     * Compares loopers so that handlePushMessage can tell whether it is running on the UI thread.
     */
    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
    /**
     * Hands the runnable to the shared thread pool; its order relative to other queued work
     * depends on that pool.
     */
    private void runInBackground(Runnable r) {
        ThreadPool.getInstance().execute(r);
    }

    /**
     * A null message leaves the flag unchanged and calls no listener.
     */
    private int dispatchSaved(String tag, final MsgEntity msg, int flag) {
        if (msg == null) {
            return flag;
        }
        return invokeListeners(this.listenerQueues.get(tag), flag,
                new ListenerCall() {
                    @Override
                    public int invoke(MsgCenterListener listener, int flag) throws RemoteException {
                        return listener.onMsgSaved(msg);
                    }
                });
    }
    private int dispatchSend(String tag, final long msgid, final MsgEntity msg,
                             final boolean notify, int flag) {
        if (msg == null) {
            return flag;
        }
        return invokeListeners(this.listenerQueues.get(tag), flag,
                new ListenerCall() {
                    @Override
                    public int invoke(MsgCenterListener listener, int flag) throws RemoteException {
                        return listener.onMsgSend(msgid, msg, notify, flag);
                    }
                });
    }
    /**
     * Unlike the other dispatchers there is no null check on msg; each listener receives null as
     * the last argument.
     */
    private int dispatchSendResult(String tag, final long msgid, final MsgEntity msg, final boolean success,
                                   final int error, final String errMsg, int flag) {
        return invokeListeners(this.listenerQueues.get(tag), flag,
                new ListenerCall() {
                    @Override
                    public int invoke(MsgCenterListener listener, int flag) throws RemoteException {
                        return listener.onMsgSendResult(msgid, msg, success, error, errMsg, flag, null);
                    }
                });
    }
    /**
     * Passes false as the second argument of onMsgBatch for every batch dispatched from here.
     */
    public int dispatchBatch(String tag, final MsgEntity[] msgs, int flag) {
        if (msgs == null) {
            return flag;
        }
        return invokeListeners(this.listenerQueues.get(tag), flag,
                new ListenerCall() {
                    @Override
                    public int invoke(MsgCenterListener listener, int flag) throws RemoteException {
                        return listener.onMsgBatch(msgs, false, flag);
                    }
                });
    }
    /**
     * Calls listeners in queue order without priority sorting or dead-listener removal, and logs
     * each listener's exception separately. An empty tag or msgid <= 0 does nothing.
     */
    public void dispatchRead(String tag, long msgid) {
        if (TextUtils.isEmpty(tag) || msgid <= 0) {
            return;
        }
        ConcurrentLinkedQueue<MsgCenterListener> listeners = this.listenerQueues.get(tag);
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (MsgCenterListener listener : listeners) {
            try {
                listener.onMsgRead(tag, msgid);
            } catch (Exception e) {
                ExceptionHelper.log(e);
            }
        }
    }
    public int dispatchReceived(String tag, final MsgEntity msg, int flag) {
        if (msg == null) {
            return flag;
        }
        return invokeListeners(this.listenerQueues.get(tag), flag,
                new ListenerCall() {
                    @Override
                    public int invoke(MsgCenterListener listener, int flag) throws RemoteException {
                        return listener.onMsgReceived(msg);
                    }
                });
    }
    public int dispatchDeleted(String tag, final MsgEntity msg, int flag) {
        if (msg == null) {
            return flag;
        }
        return invokeListeners(this.listenerQueues.get(tag), flag,
                new ListenerCall() {
                    @Override
                    public int invoke(MsgCenterListener listener, int flag) throws RemoteException {
                        return listener.onMsgDeleted(msg);
                    }
                });
    }
    /**
     * Always targets the catch-all tag's listeners, in queue order, logging each failure
     * separately.
     */
    public void dispatchMultiList(MsgMultiListEntity multiMsgListEntity, boolean processNew) {
        ConcurrentLinkedQueue<MsgCenterListener> listeners = this.listenerQueues.get("TAG_ALL_FXCHAT");
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (MsgCenterListener listener : listeners) {
            try {
                listener.onMultiMsgList(multiMsgListEntity, processNew);
            } catch (Exception e) {
                ExceptionHelper.log(e);
            }
        }
    }
    /**
     * A null entity or a tag without listeners does nothing; otherwise each listener of that tag
     * is called in queue order.
     */
    public void dispatchList(String tag, MsgListEntity msgListEntity) {
        if (msgListEntity == null) {
            return;
        }
        ConcurrentLinkedQueue<MsgCenterListener> listeners = this.listenerQueues.get(tag);
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (MsgCenterListener listener : listeners) {
            try {
                listener.onMsgList(msgListEntity);
            } catch (Exception e) {
                ExceptionHelper.log(e);
            }
        }
    }
    /**
     * Works on a sorted snapshot of the queue, so listeners added during dispatch are not called
     * this time. Each listener is passed the flag accumulated so far and its result is ORed in. A
     * DeadObjectException marks the listener for removal from the live queue after the loop; other
     * RemoteExceptions are only logged. A runtime exception from a listener reaches the outer
     * catch and ends the loop, and the flag gathered up to that point is returned.
     */
    private int invokeListeners(ConcurrentLinkedQueue<MsgCenterListener> listeners, int flag,
                                ListenerCall call) {
        if (listeners == null || call == null) {
            return flag;
        }
        try {
            List<MsgCenterListener> listenerList = new LinkedList();
            listenerList.addAll(listeners);
            Collections.sort(listenerList, messageComparator);

            List<MsgCenterListener> deadList = null;
            for (int i = listenerList.size() - 1; i >= 0; i--) {
                MsgCenterListener listener = listenerList.get(i);
                try {
                    if (listener != null) {
                        flag |= call.invoke(listener, flag);
                    }
                } catch (RemoteException re) {
                    if (re instanceof DeadObjectException) {
                        if (deadList == null) {
                            deadList = new ArrayList();
                        }
                        deadList.add(listener);
                    }
                    ExceptionHelper.log(re);
                }
            }
            if (deadList != null && deadList.size() > 0) {
                for (MsgCenterListener item : deadList) {
                    listeners.remove(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionHelper.log(e);
        }
        return flag;
    }
    /**
     * Calls onSendState on the tag's listeners in queue order with no flag chaining, logging each
     * failure separately.
     */
    private void dispatchState(String tag, boolean sendingMessage, boolean showGuideTips, int error,
                               String msg) {
        ConcurrentLinkedQueue<MsgCenterListener> listeners = this.listenerQueues.get(tag);
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (MsgCenterListener listener : listeners) {
            try {
                listener.onSendState(sendingMessage, showGuideTips, error, msg);
            } catch (Exception e) {
                ExceptionHelper.log(e);
            }
        }
    }

    /**
     * Never returns null. Null pushes, empty payloads and payloads that fail to parse as JSON are
     * skipped, so the result may be shorter than the input.
     */
    public List<MsgEntity> parseMessages(List<PushMessage> pushMessages, long myUid) {
        List<MsgEntity> entityList = new LinkedList();
        if (pushMessages == null || pushMessages.isEmpty()) {
            return entityList;
        }

        for (PushMessage push : pushMessages) {
            MsgEntity msg = null;
            if (push != null && !TextUtils.isEmpty(push.getMessageObject())) {
                try {
                    JSONObject json = new JSONObject(push.getMessageObject());
                    msg = MsgEntity.buildFromJson(
                        json, myUid, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (msg != null) {
                entityList.add(msg);
            }
        }

        return entityList;
    }

    /**
     * Fails a message with code -9000000 and empty tips; the error text passed on is whatever
     * msg.errorMsg holds after setErrorInfo. The send-fail event is recorded only for a non-zero
     * recipient id.
     */
    public void markSendError(MsgEntityBaseForUI msg, long toKugouId) {
        long msgid = msg.msgid > 0 ? msg.msgid : msg.fakeMsgid;
        setErrorInfo(-9000000, "", msg);
        msg.setErrorCode(-9000000);
        msg.setSendTips("");
        markSendFailed(msg.tag, msg.myuid, msgid, msg, msg.errorCode, msg.errorMsg);
        if (toKugouId != 0) {
            MsgStatisticsHelper.onEvent(getContext(), "yinyin_makefriends_message_send_fail",
                    toKugouId, msg.payMoney > 0 ? 2 : 1);
        }
    }

    /**
     * Requests history for the given tags. A failed request dispatches an empty multi-list with
     * processNew false. A response that arrives after the current uid has changed is discarded.
     */
    public void fetchHistory(List<String> tagList, HashMap<String, Long> fetchparaHashMap,
            long myUid, final List<FriendRecallEntity> list) {
        final long myuid = myUid;
        MsgHistoryProtocol messageHistoryHelper = new MsgHistoryProtocol(getContext());
        messageHistoryHelper.request(tagList, myUid, false,
                new MsgHistoryProtocol.Callback() {

                    @Override
                    public void onFail(Integer errorCode, String msg) {
                        dispatchMultiList(new MsgMultiListEntity(), false);
                    }

                    @Override
                    public void onSuccess(MsgMultiHistoryEntity msgMultiHistory) {
                        super.onSuccess(msgMultiHistory);

                        if (myuid != ServiceFacade.getTimestamp()) {
                            return;
                        }

                        MsgMultiListEntity multiMsgListEntity = new MsgMultiListEntity();
                        multiMsgListEntity.mMultiMsgList = new ArrayList<MsgEntity[]>();

                        // A null response or null data dispatches nothing. Otherwise each
                        // non-empty conversation list is stored, added to the multi-list and sent
                        // to that tag's listeners, and the combined multi-list goes to the
                        // catch-all listeners with processNew true.
                        if (msgMultiHistory != null && msgMultiHistory.data != null) {
                            for (MsgHistoryEntity historyEntity : msgMultiHistory.data) {
                                if (historyEntity.list != null && historyEntity.list.size() > 0) {

                                    for (MsgEntity msg : historyEntity.list) {
                                        // For messages from the other party, the first recall
                                        // entry with the same tag is recorded. Own messages are
                                        // skipped.
                                        if (msg.uid == myuid) {
                                            continue;
                                        }
                                        for (FriendRecallEntity friendRecall : list) {
                                            if (!TextUtils.equals(msg.tag, friendRecall.tag)) {
                                                continue;
                                            }
                                            FriendRecallHelper
                                                    .getInstance()
                                                    .record(friendRecall.tag,
                                                            friendRecall.recallType,
                                                            friendRecall.recallInfo);
                                            break;
                                        }

                                    }
                                    storeMessages(historyEntity.list, myuid);
                                    MsgEntity[] array = new MsgEntity[historyEntity.list.size()];
                                    historyEntity.list.toArray(array);
                                    multiMsgListEntity.mMultiMsgList.add(array);
                                    dispatchList(historyEntity.tag, new MsgListEntity(
                                            historyEntity.list,
                                            historyEntity.errorCode));
                                }
                            }
                            dispatchMultiList(multiMsgListEntity, true);
                        }
                    }
                });
    }

    private void onCompressDone(String sourcePath, CompressResult compressResult) {
    }

    private void onApmReported(String sourcePath, String compressedPath, long costTime) {
    }

    /**
     * Adapts each listener callback to a single shape so invokeListeners can share the sorting,
     * flag chaining and dead-listener cleanup.
     */
    private static abstract interface ListenerCall {
        public abstract int invoke(MsgCenterListener listener, int flag) throws RemoteException;
    }

    /**
     * Turns batch greeting results into local messages. Entries with empty content are skipped. A
     * positive pick.msgId means the server accepted the greeting and the message is marked sent
     * under that id; otherwise it fails with pick.code, using mapped text for custom errors and
     * pick.msg for all others.
     */
    public void handlePickupEntities(List<BatchPickupEntity> entitys) {
        long myuid = ServiceFacade.getTimestamp();
        for (BatchPickupEntity pick : entitys) {
            if (TextUtils.isEmpty(pick.pickUpContent)) {
                continue;
            }
            String tag = MsgTypeHelper.buildTag(myuid, pick.toKugouId);
            String requestId = pick.requestId;
            long msgId = generateMsgId(tag, myuid);
            MsgEntity msg = new MsgEntity();
            msg.tag = tag;
            msg.myuid = myuid;
            msg.uid = myuid;
            msg.isDelete = false;
            msg.msgid = msgId;

            ChatMsgEntityForUI msgForUI = new ChatMsgEntityForUI(msg);
            msgForUI.fakeMsgid = msgId;
            msgForUI.setRequestId(requestId);
            msgForUI.sendState = 1;
            msgForUI.addtime = System.currentTimeMillis() / 1000;
            String message = TextMsgBuilder.build(pick.pickUpContent, 0, 0, 0, requestId);
            msgForUI.updateMessage(message);
            msgForUI.setSendTips("搭讪问候");
            if (pick.msgId > 0) {
                msgForUI.msgid = pick.msgId;
                setLocalSendTips(pick.tips, msgForUI);
                markSendSuccess(msgForUI.tag, msgForUI.myuid, msgForUI.fakeMsgid, msgForUI);
            } else {
                msgForUI.setErrorCode(pick.code);
                setErrorInfo(pick.code, pick.msg, msgForUI);
                if (MsgProtocol.isCustomError(pick.code)) {
                    msgForUI.setErrorMsg(MsgProtocol.getErrorMsg(pick.code, pick.msg));
                } else {
                    msgForUI.setErrorMsg(pick.msg);
                }
                markSendFailed(tag, myuid, msgId, msgForUI, pick.code, pick.msg);
            }
        }
    }
}
