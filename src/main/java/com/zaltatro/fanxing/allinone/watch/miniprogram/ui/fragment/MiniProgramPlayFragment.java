/*
 * Shows the "game_code" string from the fragment's arguments as centered text in a TextView built
 * in code, with no layout file.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MiniProgramPlayFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        Bundle args = getArguments();
        // Missing arguments and a missing game_code key both show empty text rather than null.
        text.setText(args == null || args.getString("game_code") == null ? "" : args.getString("game_code"));
        return text;
    }
}
