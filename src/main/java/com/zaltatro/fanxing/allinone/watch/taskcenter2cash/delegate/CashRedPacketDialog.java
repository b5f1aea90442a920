/*
 * Builds a red-packet dialog from one layout and routes the close, action and confirm buttons
 * through a single click handler. The underlying dialog is created on the first showDialog call
 * and reused after that. The view fields are filled in createContentView and are protected, so
 * subclasses can fill them with amounts and text. setActionText and setHintText do nothing while
 * their views are null. Confirming calls onConfirm, which subclasses can override; the default
 * just dismisses.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter2cash.delegate;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseDialogDelegate;
import com.zaltatro.fanxing.allinone.common.helper.TypefaceHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.widget.RollNumTextView;

public class CashRedPacketDialog extends BaseDialogDelegate implements View.OnClickListener {
   protected TextView tipView;
   protected RollNumTextView rollNumView;
   protected TextView actionView;
   protected TextView hintView;
   protected ImageView iconView;
   protected TextView titleView;

   public CashRedPacketDialog(Activity activity, Handler.Callback callback) {
      super(activity, callback);
   }

   public void showDialog() {
      // The dialog is created only once, so later showDialog calls reuse the same dialog and its
      // views.
      if(this.dialog == null) {
         this.createDialog(-2, -2, 17, true, false);
      }

      this.dialog.show();
   }

   @Override
   protected View createContentView() {
      View root = View.inflate(this.getContext(), R.layout.cash_red_packet_dialog, null);
      root.findViewById(R.id.close_btn).setOnClickListener(this);
      this.titleView = (TextView)root.findViewById(R.id.title);
      this.iconView = (ImageView)root.findViewById(R.id.icon);
      this.actionView = (TextView)root.findViewById(R.id.action_btn);
      this.actionView.setOnClickListener(this);
      root.findViewById(R.id.confirm_btn).setOnClickListener(this);
      this.hintView = (TextView)root.findViewById(R.id.hint);
      // The hint starts visible; setHintText with empty text is what hides it.
      this.hintView.setVisibility(View.VISIBLE);
      this.tipView = (TextView)root.findViewById(R.id.tip);
      this.rollNumView = (RollNumTextView)root.findViewById(R.id.roll_num);
      TypefaceHelper typefaceHelper = TypefaceHelper.getInstance(this.getContext());
      TextView numUnitView = (TextView)root.findViewById(R.id.num_unit);
      TextView moneyUnitView = (TextView)root.findViewById(R.id.money_unit);
      // The amount and both unit labels get the same fake bold and number typeface, so the digits
      // and units render alike.
      this.rollNumView.getPaint().setFakeBoldText(true);
      numUnitView.getPaint().setFakeBoldText(true);
      moneyUnitView.getPaint().setFakeBoldText(true);
      typefaceHelper.applyTypeface(typefaceHelper.getNumberTypeface(), this.rollNumView, numUnitView, moneyUnitView);
      return root;
   }

   public void setActionText(String action) {
      if(this.actionView != null) {
         this.actionView.setText(action);
      }

   }

   public void setHintText(String text) {
      // Non-empty text is set and shown. Empty or null text only hides the view and keeps the old
      // text. A null view makes both branches no-ops.
      if(!TextUtils.isEmpty(text) && this.hintView != null) {
         this.hintView.setText(text);
         this.hintView.setVisibility(View.VISIBLE);
      } else if(TextUtils.isEmpty(text) && this.hintView != null) {
         this.hintView.setVisibility(View.GONE);
      }

   }

   @Override
   public void onClick(View v) {
      int id = v.getId();
      if(id == R.id.close_btn) {
         this.dismiss();
      } else if(id == R.id.action_btn || id == R.id.confirm_btn) {
         this.onConfirm();
      }

   }

   public void onConfirm() {
      this.dismiss();
   }

   @Override
   protected boolean isDialogMode() {
      return true;
   }
}
