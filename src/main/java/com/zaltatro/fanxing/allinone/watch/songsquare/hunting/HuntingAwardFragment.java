/*
 * Fragment whose view is a single centered TextView built in code. It shows the long stored under
 * extra_data_id in its arguments.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.hunting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class HuntingAwardFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        Bundle args = getArguments();
        // Without arguments the text is empty; a Bundle that lacks the key returns 0, so the view
        // shows "0".
        text.setText(args == null ? "" : String.valueOf(args.getLong("extra_data_id")));
        return text;
    }
}
