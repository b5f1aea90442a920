/*
 * Hosts a single fragment chosen at runtime from the launching intent, and relays window-focus and
 * keyboard events to the fragments it holds. onCreate reads the title and the fragment class name
 * from the extras, then creates the fragment by reflection and adds it on first creation only. On
 * the first window focus a KeyboardHelper is registered; from then on, keyboard changes reach
 * every added KeyboardStateAware fragment, and the helper is released in onDestroy. Back presses
 * go to a HuntingFragment when one fills the container.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.FocusAwareFragment;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHelper;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardStateListener;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.KeyboardStateAware;
import com.zaltatro.fanxing.allinone.watch.songsquare.hunting.HuntingFragment;

import java.util.List;

@PageInfoAnnotation(id = 244364465)
public class FxChatContainerActivity extends BaseUIActivity {
    /**
     * Null until the window first gains focus; after that it is created once and kept for the life
     * of the activity.
     */
    private KeyboardHelper keyboardHelper;
    private final String fragmentTag = "container";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarImmersive(false);

        setContentView(R.layout.fa_fragment_container_activity);
        Bundle bundle = getIntent().getExtras();
        // Skipped on recreation, because the fragment manager restores the previously added
        // fragment itself; adding it again would stack a second copy.
        if (savedInstanceState == null && bundle != null) {
            setTitle(bundle.getString("extra_title"));
            String fgClass = bundle.getString("extra_fragment");
            // Creation needs a public no-argument constructor, and the whole intent bundle becomes
            // the fragment's arguments. Any failure is logged and the container stays empty.
            if (isClassAvailable(fgClass)) {
                try {
                    Fragment fragment = (Fragment) Class.forName(fgClass).newInstance();
                    fragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().add(R.id.fa_fragment_container_fl,
                            fragment, fragmentTag).commit();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * Also returns false for a null name, because Class.forName then throws and the catch swallows
     * the exception.
     */
    private boolean isClassAvailable(String className) {
        boolean isAvailable = false;
        try {
            Class.forName(className);
            isAvailable = true;
        } catch (Throwable throwable) {
        }
        return isAvailable;
    }

    @Override
    public void onBackPressed() {
        // Looks up the fragment by container id, so it finds the one added in onCreate.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fa_fragment_container_fl);
        if (fragment instanceof HuntingFragment) {
            ((HuntingFragment) fragment).handleBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment f : fragments) {
                if (f != null && f instanceof FocusAwareFragment && f.isAdded()) {
                    FocusAwareFragment focusFragment = (FocusAwareFragment) f;
                    focusFragment.onHostWindowFocusChanged(hasFocus);
                }
            }
        }
        // Registration waits until the root view actually has window focus, and the null check
        // means it happens only once.
        if (hasFocus && getContentRootView() != null && getContentRootView().hasWindowFocus() && keyboardHelper == null) {
            registerKeyboardListener();
        }
    }

    // 键盘状态变化时通知已添加的页面
    private void registerKeyboardListener() {
        keyboardHelper = new KeyboardHelper();
        keyboardHelper.register(this, new KeyboardStateListener() {

            @Override
            public void onKeyboardStateChanged(int state, int keyboardHeight) {
                super.onKeyboardStateChanged(state, keyboardHeight);
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments == null || fragments.isEmpty()) {
                    return;
                }
                for (Fragment f : fragments) {
                    if (f != null && f instanceof KeyboardStateAware && f.isAdded()) {
                        KeyboardStateAware inputable = (KeyboardStateAware) f;
                        // Each fragment gets true when the state is 0, together with the reported
                        // keyboard height.
                        inputable.onKeyboardChanged(state == 0, keyboardHeight);
                    }
                }
            }
        });
    }
}
