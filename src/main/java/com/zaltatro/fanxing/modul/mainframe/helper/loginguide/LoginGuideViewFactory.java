/*
 * Builds and fills login option views for the guide. create inflates one option and tags it with
 * its login mode; bindLoginButton later finds that view in a container by the same tag and fills
 * its logo, hint and nickname.
 */
package com.zaltatro.fanxing.modul.mainframe.helper.loginguide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

public class LoginGuideViewFactory {

    public static View create(Context context, ViewGroup container, int loginMode) {
        View view = LayoutInflater.from(context).inflate(R.layout.fx_login_main_guide_option, container, false);
        // The tag is an autoboxed Integer, and findViewWithTag matches with equals, so the same
        // mode value finds this view again.
        view.setTag(loginMode);
        return view;
    }

    public static void bind(View view, int loginMode, Drawable logo, String hints, String nickname) {
        if (view == null) {
            return;
        }
        ImageView logoView = (ImageView) view.findViewById(R.id.fx_login_dialog_fast_login_userlogo);
        // A null logo keeps whatever image the layout already shows.
        if (logo != null) {
            logoView.setImageDrawable(logo);
        }
        ((TextView) view.findViewById(R.id.fx_login_dialog_fast_login_tips)).setText(hints);
        TextView nicknameView = (TextView) view.findViewById(R.id.fx_login_dialog_fast_login_nickname);
        nicknameView.setText(nickname);
        // An empty or null nickname hides the nickname line.
        nicknameView.setVisibility(TextUtils.isEmpty(nickname) ? View.GONE : View.VISIBLE);
    }

    public static void bindLoginButton(ViewGroup container, int loginMode, Drawable logo, String hints, String nickname) {
        if (container == null || container.getChildCount() == 0) {
            return;
        }
        bind(container.findViewWithTag(loginMode), loginMode, logo, hints, nickname);
    }
}
