/*
 * Shows a dialog that lists who claimed a red packet and how many star coins each got, fetched
 * from the server by packet id. show builds the dialog on first use, clears the list and opens the
 * dialog at once, then fills it when the reply comes. The packetId field holds the latest request,
 * so a late reply for an earlier packet is dropped. After release, no reply touches the views.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

/** Who claimed a star's red packet and how much each got. */
public class RedPacketDetailDialog {
    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private LinearLayout listLayout;
    private String packetId;
    /**
     * Set by release and never cleared, so every later reply is ignored.
     */
    private boolean released;

    public RedPacketDetailDialog(Context context) {
        this.context = context;
    }

    /** sourceType: a RedPacketSource; then the ids, the star's kugou id, logo and name, and the comment flag. */
    public void show(int sourceType, String feedId, String packetId, long starKugouId, String starLogo, String starName,
            boolean withComment) {
        // Built once and reused by later calls.
        if (dialog == null) {
            View root = LayoutInflater.from(context).inflate(R.layout.fa_red_packet_detail_dialog, null);
            titleView = (TextView) root.findViewById(R.id.fa_red_packet_detail_title);
            listLayout = (LinearLayout) root.findViewById(R.id.fa_red_packet_detail_list);
            dialog = new Dialog(context);
            dialog.setContentView(root);
        }
        this.packetId = packetId;
        titleView.setText(starName + "的红包");
        // Cleared before the request so old rows never mix with the new packet's.
        listLayout.removeAllViews();
        dialog.show();
        final String asked = packetId;
        HttpRequestBuilder.create().setUrl("https://api-two.example/fxservice/fx_activity_service/red_packet/detail")
                .param("packetId", packetId).get().execute(new ApiJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        // Example: show is called for packet A, then for B; when A's reply arrives
                        // it finds packetId B and is dropped.
                        if (!released && asked.equals(RedPacketDetailDialog.this.packetId)) {
                            showReceivers(json.optJSONArray("list"));
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        if (!released && asked.equals(RedPacketDetailDialog.this.packetId)) {
                            TextView line = new TextView(context);
                            line.setText(errorMsg != null && errorMsg.length() > 0 ? errorMsg : "加载失败");
                            listLayout.addView(line);
                        }
                    }
                });
    }

    private void showReceivers(JSONArray list) {
        // A null list adds nothing and null entries are skipped; a missing name shows as empty
        // text and a missing amount as 0.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject receiver = list.optJSONObject(i);
            if (receiver != null) {
                TextView line = new TextView(context);
                line.setText(receiver.optString("nickName") + "  " + receiver.optInt("money") + "星币");
                listLayout.addView(line);
            }
        }
    }

    public void release() {
        released = true;
        // Only dismisses; the dialog object stays.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
