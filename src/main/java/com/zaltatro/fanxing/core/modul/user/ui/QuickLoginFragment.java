/*
 * One-tap sign-in page shown inside a PhoneLoginFragment. It displays the number the parent offers
 * and, on a tap, signs in with it through LoginHelper2. A success finishes the hosting activity,
 * and a failure toasts the error message. The other-login link only posts a LoginStateEvent asking
 * to switch to code login, and whatever listens on the default EventBus does the switch.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.core.modul.user.event.LoginStateEvent;
import com.zaltatro.fanxing.core.modul.user.helper.LoginHelper2;

import de.greenrobot.event.EventBus;

public class QuickLoginFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_quick_login_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once when the view is made; with any other parent, or none, the number is null, the
        // label is empty and a tap still calls login with null.
        final String number = getParentFragment() instanceof PhoneLoginFragment
                ? ((PhoneLoginFragment) getParentFragment()).getQuickNumber() : null;
        ((TextView) view.findViewById(R.id.fx_quick_login_number)).setText(number);
        view.findViewById(R.id.fx_quick_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the number captured when the view was made, even if the parent's value
                // changes later.
                LoginHelper2.login(v.getContext(), number, 0, new LoginCallback() {
                    @Override
                    public void onFail(int errorCode, String errorMsg, String errorType) {
                        // getActivity is null once the fragment is detached, so the result is then
                        // dropped.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(LoginUserInfo userInfo) {
                        if (getActivity() != null) {
                            // Finishes the whole hosting activity, not only this fragment.
                            getActivity().finish();
                        }
                    }
                });
            }
        });
        view.findViewById(R.id.fx_quick_login_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the event is posted; this fragment does not replace itself.
                EventBus.getDefault().post(new LoginStateEvent(LoginStateEvent.TYPE_SWITCH_TO_CODE_LOGIN));
            }
        });
    }
}
