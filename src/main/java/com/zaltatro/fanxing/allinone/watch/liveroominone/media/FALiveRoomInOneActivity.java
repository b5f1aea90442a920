/*
 * Sets up one live room from its intent and runs it through the Android lifecycle. onCreate first
 * stores the room in the shared LiveRoomConfig. It then builds the matching layout and makes that
 * kind's parts on one LiveMediaController, whose message handler routes the parts' messages into
 * onRoomMessage. Entry follows: enterRoom or enterParty runs after the controller has entered the
 * room. Start, stop, resume and pause are passed on to the controller. onDestroy undoes this in
 * order, then clears the shared static state in PartyRoomHelper and LiveRoomConfig, so the next
 * room starts empty.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher.FAThridStreamPusherManager;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.base.LiveRoomHost;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GetEntryRoomGiftEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.ui.HangTakeGiftDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FlyScreenSender;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.GiftNamingManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.GiftTipsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.talentshow.TalentShowController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.presenter.LiveRoomPresenter;
import com.zaltatro.fanxing.allinone.watch.fansteam.FansEntranceBottomLayout;
import com.zaltatro.fanxing.allinone.watch.fansteam.FansEntranceDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.list.StarInfoDialog;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.FloatViewAnchor;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.SuspendMovableWidgetDelegate;
import com.zaltatro.fanxing.allinone.watch.miniprogram.helper.MPRoomRunningHelper;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.MPSuspendWidget;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.DaCallOverlay;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.HeadlineViewHolder;
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PartyActMsgTipDelegate;
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PartyAudienceDelegate;
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PartyRoomTopBarDelegate;
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PartyRoomUserCardDelegate;
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PrVideoDelegate;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.RoleRightEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.UserRoomRoleEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.MicTokenCache;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomHelper;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.GetMicLocationInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.GetRoleRightListProtocol;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.GetUserRoomRoleProtocol;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.liveroom.helper.RoomEnterTracker;

/**
 * The live room screen. It is opened with a room (id, star, name) and its kind: a party room
 * (KEY_IS_PARTY_ROOM) gets the seats, top bar, audience list, profile card and activity tips; any
 * other room gets the talent show, the watch-to-earn gift, the floating widget, the fly screen, the
 * headline banner and the da-call bubble.
 * The parts are made on the room's LiveMediaController, which hands them the room's lifecycle and
 * carries their messages here.
 */
public class FALiveRoomInOneActivity extends FragmentActivity implements LiveRoomHost {
    /**
     * The room id may come as a String or a long extra; onCreate accepts either.
     */
    public static final String EXTRA_ROOM_ID = "extra_room_id";
    public static final String EXTRA_ROOM_NAME = "extra_room_name";
    public static final String EXTRA_KUGOU_ID = "extra_kugou_id";
    /** The star's user id (follow and gifts name the star by it). */
    public static final String EXTRA_USER_ID = "extra_user_id";
    /**
     * Holds a class name that is loaded by reflection. The class needs a public no-argument
     * constructor and must implement LiveRoomInOneDelegate.
     */
    public static final String EXTRA_DELEGATE = "KEY_LIVE_ROOM_DELEGATE";
    public static final String EXTRA_PARTY_ROOM = "KEY_IS_PARTY_ROOM";
    /**
     * Must name a LiveRoomType constant; an unknown name makes valueOf throw.
     */
    public static final String EXTRA_LIVE_ROOM_TYPE = "KEY_LIVE_ROOM_TYPE";

    /**
     * Built from the room id text. Attached in onCreate only when no delegate was given, and
     * detached in onDestroy.
     */
    private LiveRoomPresenter liveRoomPresenter;
    /**
     * Null when the intent names no delegate; every use checks for that.
     */
    private LiveRoomInOneDelegate delegate;
    private LiveMediaController mediaController;
    private int roomId;
    private long starKugouId;
    /**
     * The next three are set only in party rooms and stay null otherwise.
     */
    private PrVideoDelegate prVideoDelegate;
    private PartyAudienceDelegate audienceDelegate;
    private PartyRoomUserCardDelegate userCardDelegate;
    /**
     * Set only in party rooms; onDestroy gives up audio focus only when it is non-null.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The delegate is made before any view exists, so onActivityCreate runs ahead of the
        // layout.
        String delegateClass = intent.getStringExtra(EXTRA_DELEGATE);
        if (delegateClass != null) {
            try {
                delegate = (LiveRoomInOneDelegate) Class.forName(delegateClass).newInstance();
            } catch (ReflectiveOperationException e) {
                // A missing class or a failed constructor stops the screen with the class name as
                // the message.
                throw new IllegalArgumentException(delegateClass, e);
            }
            delegate.onActivityCreate(this);
        }
        String roomIdText = intent.getStringExtra(EXTRA_ROOM_ID);
        // E.g. long extra 1234 gives "1234"; 0, a negative value or no extra gives "".
        if (roomIdText == null) {
            long id = intent.getLongExtra(EXTRA_ROOM_ID, 0L);
            roomIdText = id > 0 ? String.valueOf(id) : "";
        }
        String roomName = intent.getStringExtra(EXTRA_ROOM_NAME);
        try {
            // "" or text beyond int range, such as "3000000000", falls to roomId 0. The title
            // still shows the original text.
            roomId = Integer.parseInt(roomIdText);
        } catch (NumberFormatException e) {
            roomId = 0;
        }
        starKugouId = intent.getLongExtra(EXTRA_KUGOU_ID, 0L);
        boolean partyRoom = intent.getBooleanExtra(EXTRA_PARTY_ROOM, false);
        // Shared room state is set before the parts and the presenter are made.
        LiveRoomConfig.setRoomInfo(roomId, intent.getLongExtra(EXTRA_USER_ID, 0L), starKugouId, roomName, "");
        LiveRoomConfig.setPartyRoom(partyRoom);
        String type = intent.getStringExtra(EXTRA_LIVE_ROOM_TYPE);
        // With no type extra the room counts as a PC room.
        LiveRoomConfig.setLiveRoomType(type == null ? LiveRoomType.PC : LiveRoomType.valueOf(type));

        setContentView(partyRoom ? R.layout.fa_live_room_party : R.layout.fa_live_room_normal);
        ((TextView) findViewById(R.id.fa_live_room_title)).setText((roomName == null ? "" : roomName + "\n") + roomIdText);
        View root = findViewById(android.R.id.content);
        mediaController = new LiveMediaController();
        // Set before any part exists, so every message a part sends reaches onRoomMessage.
        mediaController.setMessageHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return onRoomMessage(msg);
            }
        });
        liveRoomPresenter = new LiveRoomPresenter(roomIdText);
        if (partyRoom) {
            createPartyParts(root);
        } else {
            createRoomParts(root);
        }
        // Runs after all parts for this kind are made and registered on the controller.
        mediaController.onViewBound(root);
        // Paired with the unregister in onDestroy; the two onEventMainThread methods receive the
        // posted events.
        EventBusHolder.getDefault().register(this);
        // A delegate takes over content setup, and then the presenter is never attached.
        if (delegate != null) {
            delegate.onContentReady(this);
        } else {
            liveRoomPresenter.attach(this);
        }
        // The room is cached and entry is reported before the controller enters the room.
        RoomEnterTracker.cacheRoom(roomId, "list");
        RoomEnterTracker.reportEnterRoom(this, roomIdText, String.valueOf(starKugouId), 0, false, false, false, true);
        // The controller enters first; the kind-specific setup follows.
        mediaController.enterRoom(roomId, starKugouId);
        if (partyRoom) {
            enterParty();
        } else {
            enterRoom();
        }
    }

    private void createPartyParts(View root) {
        // The third-stream pusher is set as a media component before PrVideoDelegate is made.
        mediaController.setMediaComponent(LiveMediaController.COMPONENT_THIRD_STREAM_PUSHER, new FAThridStreamPusherManager());
        prVideoDelegate = new PrVideoDelegate(this, mediaController);
        prVideoDelegate.attachView(root);
        new PartyRoomTopBarDelegate(this, mediaController).attachView(findViewById(R.id.party_room_top_bar_stub));
        // These two get no view here; onRoomMessage shows them on demand.
        audienceDelegate = new PartyAudienceDelegate(this, mediaController);
        userCardDelegate = new PartyRoomUserCardDelegate(this, mediaController);
        new PartyActMsgTipDelegate(this, mediaController).attachView(findViewById(R.id.pr_act_tip_stub));
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // Only a full gain counts as having focus; every other change, loss or transient
                // gain, reports false.
                prVideoDelegate.onAudioFocusChanged(focusChange == AudioManager.AUDIOFOCUS_GAIN);
            }
        };
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE))
                .requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void createRoomParts(View root) {
        final View videoArea = findViewById(R.id.fa_live_room_video_area);
        // The panel anchors on the video area, looked up once here.
        mediaController.setPanel(new LiveMediaController.Panel() {
            @Override
            public LiveMediaController.PanelView getView() {
                return new LiveMediaController.PanelView() {
                    @Override
                    public View getAnchorView() {
                        return videoArea;
                    }
                };
            }
        });
        new TalentShowController(this, this, mediaController, false).attachView(root);
        new HangTakeGiftDelegate(this, mediaController).initView(findViewById(R.id.fa_live_room_hang_gift));
        // The movable box is shared: the mini-program widget enlarges into it.
        SuspendMovableWidgetDelegate movable = new SuspendMovableWidgetDelegate(this, mediaController, false);
        // The room's running mini programs float in the corner and enlarge into the movable box.
        MPRoomRunningHelper miniPrograms = new MPRoomRunningHelper(this, mediaController);
        miniPrograms.setWidget(new MPSuspendWidget(this, mediaController, miniPrograms,
                new FloatViewAnchor((ViewGroup) findViewById(R.id.fa_live_room_mp_anchor)), movable, false));
        new FansEntranceDelegate(this, mediaController, (FansEntranceBottomLayout) findViewById(R.id.fa_live_room_fans_entrance),
                (ViewGroup) findViewById(R.id.fa_live_room_fans_remind));
        // The star's sheet (profile, dynamics, short videos, highlights) opens from the title.
        findViewById(R.id.fa_live_room_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new StarInfoDialog().showWithSource(1, getSupportFragmentManager(), "star_info");
            }
        });
        new HeadlineViewHolder(this, mediaController).attachView(root);
        new DaCallOverlay(this, mediaController).attachView(root);
        // The send button reads the text and the roomId field when clicked, not at setup.
        final FlyScreenSender flyScreenSender = new FlyScreenSender(this, null);
        final TextView input = (TextView) findViewById(R.id.fa_fly_screen_input);
        findViewById(R.id.fa_fly_screen_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flyScreenSender.send(input.getText().toString(), roomId, 0, 0, null);
            }
        });
    }

    /** A single star's room: the talent show's state, today's watch-to-earn gift, gift names, a pending new-gift tip. */
    private void enterRoom() {
        // Only parts the controller holds are visited; just the talent show and the hanging gift
        // get entry calls.
        for (Object part : mediaController.getDelegates()) {
            if (part instanceof TalentShowController) {
                ((TalentShowController) part).onEnterRoomSuccess();
            } else if (part instanceof HangTakeGiftDelegate) {
                ((HangTakeGiftDelegate) part).reload();
            }
        }
        GiftNamingManager.getInstance().requestNamingList();
        GiftNamingManager.getInstance().requestRankInfo();
        // Also runs when a GetEntryRoomGiftEvent arrives, so the tip can show again after the gift
        // is taken.
        new GiftTipsHelper().showGiftTipIfNeeded(this);
    }

    /** A party: the mic token ahead of time, the user's role and rights, then the seats; a seated user goes on the mic. */
    private void enterParty() {
        // The token request is fired first and not awaited.
        MicTokenCache.getInstance().requestToken(this);
        // Runs alongside the role request; nothing waits for it.
        new GetRoleRightListProtocol(this).request(roomId, new ServiceCallback<PhpRetEntity<RoleRightEntity>>() {
            @Override
            public void onSuccess(NetResponse<PhpRetEntity<RoleRightEntity>> response) {
                // Only a reply with ret 0 is stored; any other reply leaves the rights as they
                // were.
                if (response.body != null && response.body.ret == 0) {
                    PartyRoomHelper.setRoleRight(response.body.data);
                }
            }
        });
        new GetUserRoomRoleProtocol(this).request(new ServiceCallback<PhpRetEntity<UserRoomRoleEntity>>() {
            @Override
            public void onSuccess(NetResponse<PhpRetEntity<UserRoomRoleEntity>> response) {
                // A reply without data leaves the mic role unchanged.
                if (response.body != null && response.body.ret == 0 && response.body.data != null) {
                    PartyRoomHelper.setMicRole(response.body.data.role);
                }
            }

            @Override
            public void onFinish() {
                // Loading seats from onFinish puts them after the role reply has been handled.
                loadSeats();
            }
        });
    }

    private void loadSeats() {
        new GetMicLocationInfoProtocol(this).request(roomId, new ServiceCallback<PhpRetEntity<MicLocationInfoEntity>>() {
            @Override
            public void onSuccess(NetResponse<PhpRetEntity<MicLocationInfoEntity>> response) {
                // The reply can arrive after the screen is gone; returning then keeps
                // prVideoDelegate from being used.
                if (isDestroyed() || response.body == null || response.body.ret != 0) {
                    return;
                }
                PartyRoomHelper.setMicLocationInfo(response.body.data);
                // Asked only after the seats are stored.
                if (PartyRoomHelper.isMicUser()) {
                    prVideoDelegate.tryJoinParty();
                }
            }
        });
    }

    /**
     * Returns true for a message it handled; false leaves the message unhandled.
     */
    private boolean onRoomMessage(Message msg) {
        // In a normal room the party parts are null, so these messages fall through to the log.
        if (msg.what == 205301 && audienceDelegate != null) {
            audienceDelegate.showAudienceDialog();
            return true;
        }
        // The card opens only when the payload is a MobileViewerEntity.
        if (msg.what == 700 && userCardDelegate != null && msg.obj instanceof MobileViewerEntity) {
            userCardDelegate.show((MobileViewerEntity) msg.obj, 0, 0);
            return true;
        }
        DebugLog.log("FALiveRoomInOneActivity", "room message " + msg.what + " " + msg.obj);
        return false;
    }

    @Override
    public void switchLiveRoomMode(LiveRoomMode mode) {
        // The mode is kept in the shared room state only; the screen itself does not change here.
        LiveRoomConfig.setLiveRoomMode(mode);
        DebugLog.log("FALiveRoomInOneActivity", "room mode " + mode);
    }

    public void onEventMainThread(GetCommonWebUrlEvent event) {
        // Opens the page given by the event.
        AppConfig.openWebPage(this, event.url);
    }

    public void onEventMainThread(GetEntryRoomGiftEvent event) {
        new GiftTipsHelper().showGiftTipIfNeeded(this);
    }

    public LiveRoomPresenter getLiveRoomPresenter() {
        return liveRoomPresenter;
    }

    public LiveMediaController getLiveMediaController() {
        return mediaController;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The controller hears visibility after the activity has started.
        mediaController.setHidden(false);
    }

    @Override
    protected void onStop() {
        // The controller is hidden before the activity stops.
        mediaController.setHidden(true);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumed after super and paused before super, so the controller runs only while the
        // activity is resumed.
        mediaController.onResume();
    }

    @Override
    protected void onPause() {
        mediaController.onPause();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A delegate that returns true consumes the key, and super is not called.
        return (delegate != null && delegate.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The delegate hears of teardown before any part is released.
        if (delegate != null) {
            delegate.onActivityDestroy();
        }
        // Events stop arriving before the parts are torn down.
        EventBusHolder.getDefault().unregister(this);
        if (audioFocusListener != null) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
        }
        // The room is reset before the controller is released.
        mediaController.resetRoom();
        mediaController.release();
        // The quit report uses the parsed roomId, which is 0 when the id text was not a number.
        RoomEnterTracker.reportQuitRoom(this, String.valueOf(roomId), String.valueOf(starKugouId), 0);
        liveRoomPresenter.detach();
        // The shared statics are cleared last, since parts may read them while releasing.
        PartyRoomHelper.clear();
        LiveRoomConfig.clear();
        super.onDestroy();
    }
}
