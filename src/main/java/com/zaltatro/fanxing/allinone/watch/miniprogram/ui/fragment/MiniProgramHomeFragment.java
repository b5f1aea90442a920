/*
 * Shows gameCode as centered text in a TextView built in code. setGameCode may come before or
 * after onCreateView. Before, the code is kept and applied when the view is built; after, the
 * shown text changes at once.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MiniProgramHomeFragment extends Fragment {
    private TextView gameView;
    private String gameCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gameView = new TextView(inflater.getContext());
        gameView.setGravity(Gravity.CENTER);
        // A null code shows as empty text.
        gameView.setText(gameCode == null ? "" : gameCode);
        return gameView;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
        if (gameView != null) {
            gameView.setText(gameCode);
        }
    }
}
