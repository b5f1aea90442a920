/*
 * Fetches cash red-packet info and either opens a single packet right away or shows a list dialog,
 * for the main screen or a live room depending on the type passed in. requestRedPacketInfo is the
 * user-triggered path: it sends a logged-out user to login and shows a toast on failure.
 * loadAutoPopupRedPacket is the silent path: it reports its outcome to the host through
 * sendMessage and pops up only once per user unless the debug switch is on. The requesting flag is
 * shared by the manual info fetch and openRedPacket, so a second call is dropped while one is in
 * flight. onReset and a login event clear autoPopupPending so the auto load can run again.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter2cash.delegate;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.core.common.activity.DelegateHost;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.debug.DebugSwitch;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.RoomUiHelper;
import com.zaltatro.fanxing.allinone.watch.taskcenter.event.TaskCenterRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.entity.CashRedPacketInfoEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.entity.CashRedPacketOpenEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.helper.CashRedPacketHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CashRedPacketComponent extends BaseDelegate {
   /**
    * Set while a manual info fetch or an open call is in flight. Every callback clears it on
    * success, failure and network error; otherwise later taps would be ignored for good.
    */
   private boolean requesting;
   /**
    * Set when an auto load starts and never cleared by its callbacks, so the auto load runs at
    * most once until onReset or a qualifying login event clears it.
    */
   private boolean autoPopupPending;
   /**
    * Holds one of the Type values, 1 for main and 2 for live room. It is passed to both dialogs
    * and decides whether RoomUiHelper is told about a popup.
    */
   private int type;

   public CashRedPacketComponent(Activity activity, DelegateHost parent, Handler.Callback callback, int type) {
      super(activity, parent, callback);
      this.type = type;
   }

   public void requestRedPacketInfo() {
      // A logged-out user only gets the login screen; no request is queued, so the caller has to
      // trigger this again after login.
      if(!ServiceFacade.isLoggedIn()) {
         AppConfig.startLogin(this.getContext());
      } else {
         if(this.requesting) {
            return;
         }

         this.requesting = true;
         CashRedPacketHelper.requestRedPacketInfo(new ApiListCallback() {
            @Override
            public void onSuccess(BaseEntity data) {
               this.handleInfo((CashRedPacketInfoEntity) data);
            }

            public void handleInfo(CashRedPacketInfoEntity data) {
               // Cleared before showRedPacket, because openRedPacket does nothing while this flag
               // is true.
               CashRedPacketComponent.this.requesting = false;
               // Results that arrive after the host became invalid are dropped, but the flag has
               // already been reset above.
               if(!CashRedPacketComponent.this.isHostInvalid()) {
                  if(data != null && data.hasRedPacketInfo()) {
                     CashRedPacketComponent.this.showRedPacket(data.redPacketInfo);
                  } else {
                     // No usable info shows a fixed toast and posts a refresh so the task center
                     // reloads its list.
                     FxToast.show(CashRedPacketComponent.this.getContext(), "红包已过期");
                     EventBusHolder.getInstance().post(new TaskCenterRefreshEvent(1));
                  }

               }
            }

            @Override
            public void onFail(Integer code, String message) {
               CashRedPacketComponent.this.requesting = false;
               if(TextUtils.isEmpty(message)) {
                  message = CashRedPacketComponent.this.getContext().getString(R.string.request_failed);
               }

               FxToast.show(CashRedPacketComponent.this.getContext(), message);
            }

            @Override
            public void onNetworkError() {
               CashRedPacketComponent.this.requesting = false;
               FxToast.show(CashRedPacketComponent.this.getContext(), R.string.network_error);
            }
         });
      }
   }

   public void loadAutoPopupRedPacket() {
      // Logged-out calls return before the flag is set, so a later call after login can still run.
      if(!this.autoPopupPending) {
         if(!ServiceFacade.isLoggedIn()) {
            return;
         }

         this.autoPopupPending = true;
         CashRedPacketHelper.requestRedPacketInfo(new ApiListCallback() {
            @Override
            public void onSuccess(BaseEntity data) {
               this.handleInfo((CashRedPacketInfoEntity) data);
            }

            public void handleInfo(CashRedPacketInfoEntity data) {
               if(!CashRedPacketComponent.this.isHostInvalid()) {
                  if(data != null && data.hasRedPacketInfo()) {
                     CashRedPacketInfoEntity.InfoEntity infoEntity = data.redPacketInfo;
                     if(infoEntity != null) {
                        // The info goes to the host before any popup decision, so the host
                        // receives it even when no dialog is shown.
                        CashRedPacketComponent.this.sendMessage(BaseActivityTracker.obtain(205272, infoEntity));
                        if(infoEntity.autoPopup) {
                           // The read uses the per-user key written by showOpenResult and
                           // showMultipleRedPacket. With the debug switch on, the shown flag is
                           // ignored.
                           boolean shown = PreferenceUtil.getBoolean(CashRedPacketComponent.this.buildUserSpKey("SP_KEY_RED_PACKET_SHOWN"), false);
                           if(DebugSwitch.getInstance().isEnabled() || !shown) {
                              CashRedPacketComponent.this.showRedPacket(infoEntity);
                              // Returning here skips the empty message below. That message is sent
                              // in every other case, including after the info message above was
                              // already sent.
                              return;
                           }
                        }
                     }
                  }

                  CashRedPacketComponent.this.sendMessage(BaseActivityTracker.obtainEmpty(205276));
               }
            }

            @Override
            public void onFail(Integer code, String message) {
               CashRedPacketComponent.this.sendMessage(BaseActivityTracker.obtainEmpty(205276));
            }

            @Override
            public void onNetworkError() {
               CashRedPacketComponent.this.sendMessage(BaseActivityTracker.obtainEmpty(205276));
            }
         });
      }
   }

   private void showRedPacket(CashRedPacketInfoEntity.InfoEntity infoEntity) {
      // A single packet is opened directly with count 1. A multiple packet opens the list dialog.
      // If neither is true, nothing happens.
      if(infoEntity.isSingleRedPacket()) {
         this.openRedPacket(infoEntity.id, 1);
      } else if(infoEntity.isMultipleRedPacket()) {
         this.showMultipleRedPacket(infoEntity);
      }

   }

   private void openRedPacket(final String id, int num) {
      // Counts of zero or below are raised to 1, so for example 0 and -3 both request one packet.
      if(num <= 0) {
         num = 1;
      }

      // While another request is running, the call is dropped without a toast.
      if(!this.requesting) {
         this.requesting = true;
         CashRedPacketHelper.openRedPacket(id, num, new ApiListCallback() {
            @Override
            public void onSuccess(BaseEntity data) {
               this.handleOpen((CashRedPacketOpenEntity) data);
            }

            public void handleOpen(CashRedPacketOpenEntity data) {
               CashRedPacketComponent.this.requesting = false;
               // The refresh is posted before the result dialog so the task center reflects the
               // claimed packet.
               EventBusHolder.getInstance().post(new TaskCenterRefreshEvent(1));
               CashRedPacketComponent.this.showOpenResult(data, id);
            }

            @Override
            public void onFail(Integer code, String message) {
               CashRedPacketComponent.this.requesting = false;
               if(TextUtils.isEmpty(message)) {
                  message = CashRedPacketComponent.this.getContext().getString(R.string.request_failed);
               }

               FxToast.show(CashRedPacketComponent.this.getContext(), message);
               // Only failure code 33000 also posts a task-center refresh; other codes just show
               // the toast.
               if(code.intValue() == 33000) {
                  EventBusHolder.getInstance().post(new TaskCenterRefreshEvent(1));
               }

            }

            @Override
            public void onNetworkError() {
               CashRedPacketComponent.this.requesting = false;
               FxToast.show(CashRedPacketComponent.this.getContext(), R.string.network_error);
            }
         });
      }
   }

   private void showOpenResult(CashRedPacketOpenEntity data, String redPacketId) {
      if(data != null) {
         // The shown flag is written only when a result dialog is actually built, which blocks
         // later auto popups for this user.
         PreferenceUtil.putBoolean(this.buildUserSpKey("SP_KEY_RED_PACKET_SHOWN"), true);
         CashRedPacketOpenDialog dialog = new CashRedPacketOpenDialog(this.activity, this.callback, this.type);
         this.addDelegate(dialog);
         dialog.show(data, redPacketId);
         // Only the main type (1) notifies RoomUiHelper; live-room dialogs skip it.
         if(this.type == 1) {
            RoomUiHelper.onPopupShown(this.getContext());
         }
      }

   }

   private void showMultipleRedPacket(CashRedPacketInfoEntity.InfoEntity infoEntity) {
      if(infoEntity != null) {
         PreferenceUtil.putBoolean(this.buildUserSpKey("SP_KEY_RED_PACKET_SHOWN"), true);
         CashRedPacketListDialog dialog = new CashRedPacketListDialog(this.activity, this.callback, this.type);
         this.addDelegate(dialog);
         dialog.show(infoEntity);
         if(this.type == 1) {
            RoomUiHelper.onPopupShown(this.getContext());
         }
      }

   }

   // Appends the user id so the flag is kept per logged-in user
   private String buildUserSpKey(String key) {
      // For example, user id 123 gives "SP_KEY_RED_PACKET_SHOWN123". A logged-out user shares the
      // bare key.
      return ServiceFacade.isLoggedIn()?key + ServiceFacade.getUserId():key;
   }

   public boolean isLiveRoom() {
      return this.type == 2;
   }

   @Override
   public void onReset() {
      super.onReset();
      // Clearing the guard lets the next loadAutoPopupRedPacket call fetch again.
      this.autoPopupPending = false;
   }

   @Override
   public void onEventMainThread(UserLoginEvent event) {
      super.onEventMainThread(event);
      // Outside a live room, and only for event type 257, the guard is cleared first because
      // loadAutoPopupRedPacket returns early while it is set.
      if(!this.isHostInvalid() && !this.isLiveRoom() && event.type == 257) {
         this.autoPopupPending = false;
         this.loadAutoPopupRedPacket();
      }

   }

   /**
    * SOURCE retention keeps this annotation out of the class file, so it only serves compile-time
    * checks of type arguments.
    */
   @Retention(RetentionPolicy.SOURCE)
   public @interface Type {
      int LIVEROOM = 2;
      int MAIN = 1;
   }
}
