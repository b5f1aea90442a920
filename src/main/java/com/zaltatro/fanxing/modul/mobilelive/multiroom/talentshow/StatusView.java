/*
 * update shows the status line, built from the show type and a nickname looked up by the entity's
 * id. start does the same and then appends a front or rear camera hint, and onTalentShowEnd hides
 * the line. attachView must run before any of these, since statusText is set only there.
 */
package com.zaltatro.fanxing.modul.mobilelive.multiroom.talentshow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.TalentShowSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.helper.MicStarHelper;

public class StatusView extends BaseDelegate {

    /** The talent show's status line on the star's screen: who performs, the stage, the camera. */
    private TextView statusText;

    public StatusView(Activity activity, LiveMediaController controller) {
        super(activity, controller);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        statusText = (TextView) view.findViewById(R.id.fx_talent_show_status);
    }

    public void update(TalentShowSocketEntity entity) {
        statusText.setVisibility(View.VISIBLE);
        // setText replaces the whole line, so calling update after start drops the camera hint.
        statusText.setText("才艺秀 " + entity.type + "：" + MicStarHelper.getNickName(true, entity.kugouId));
    }

    public void start(TalentShowSocketEntity entity, boolean frontCamera) {
        update(entity);
        // append adds to the text update has just set, so the camera hint ends the line.
        statusText.append(frontCamera ? "（前置镜头）" : "（后置镜头）");
    }

    public void onTalentShowEnd() {
        statusText.setVisibility(View.GONE);
    }
}
