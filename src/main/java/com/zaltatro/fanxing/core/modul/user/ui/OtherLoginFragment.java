/*
 * Phone-entry step of SMS login. The typed number is checked with PhoneValidator, a type-5 code is
 * requested through SmsCodeProtocol, and once it is sent the verify-code page opens for that
 * number. A failed request only shows the server's message as a toast, and the page stays open so
 * the number can be edited and sent again.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.modul.user.helper.PhoneValidator;
import com.zaltatro.fanxing.core.protocol.sms.SmsCodeProtocol;

public class OtherLoginFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_other_login_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up once; each tap reads its current text.
        final EditText phoneInput = (EditText) view.findViewById(R.id.fx_other_login_phone);
        view.findViewById(R.id.fx_other_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so surrounding spaces are not sent as part of the number.
                final String phone = phoneInput.getText().toString().trim();
                // An invalid number ends the tap with no request made.
                if (!new PhoneValidator(getActivity()).check(phone)) {
                    return;
                }
                new SmsCodeProtocol(getActivity()).requestCode(phone, 5, new SmsCodeProtocol.Callback() {
                    @Override
                    public void onSuccess(int requestId) {
                        // The reply can arrive after the fragment is detached or while the
                        // activity is closing, and then nothing opens.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            AppActivityManager.startVerifyCodeLogin(getActivity(), phone, false);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        // Without an attached activity the message is dropped.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
