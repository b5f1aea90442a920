/*
 * Small profile screen built in code, showing the stored nickname and a button that opens the
 * image picker to change the avatar.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;

public class UpdateUserInfoActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView nickName = new TextView(this);
        nickName.setText(CommonDeviceInfo.getNickName());
        root.addView(nickName);
        Button avatar = new Button(this);
        avatar.setText("更换头像");
        avatar.setOnClickListener(v -> pickAvatar());
        root.addView(avatar);
        setContentView(root);
        // Opens the picker right away only on a fresh start with key_replace_photo set to true, so
        // recreating the activity does not open it a second time.
        if (savedInstanceState == null && getIntent().getBooleanExtra("key_replace_photo", false)) {
            pickAvatar();
        }
    }

    private void pickAvatar() {
        // Starts the picker from this activity with TakingUserImageUtil's image parameters for
        // this context.
        AppActivityManager.startImagePicker(this, 16, false, TakingUserImageUtil.getImageParams(this));
    }
}
