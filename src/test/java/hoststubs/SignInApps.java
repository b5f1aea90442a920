package hoststubs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Stands in for the phone's sign-in apps (QQ, WeChat, Weibo): an installed one has a sign-in screen for
 * the app's sign-in request, and answers with an open id and token made from its package name.
 */
public final class SignInApps {
    private SignInApps() {
    }

    public static void install(Context context, String packageName) {
        ShadowPackageManager packages = Shadows.shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        packages.installPackage(info);
        ComponentName screen = new ComponentName(packageName, packageName + ".SignIn");
        IntentFilter signIn = new IntentFilter("com.zaltatro.fanxing.action.THIRD_PARTY_SIGN_IN");
        signIn.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addActivityIfNotPresent(screen);
        packages.addIntentFilterForActivity(screen, signIn);
    }

    /**
     * The app signs the user in for the request the page made last; returns the request code it came with.
     * WeChat answers by opening the app's entry point (wxapi.WXEntryActivity), the others as the request's result.
     */
    public static int answer(Activity page) throws ClassNotFoundException {
        ShadowActivity shadow = Shadows.shadowOf(page);
        ShadowActivity.IntentForResult ask = shadow.getNextStartedActivityForResult();
        String app = ask.intent.getPackage();
        Intent answer = new Intent().putExtra("access_token", "token-" + app).putExtra("openid", "open-" + app);
        if ("com.tencent.mm".equals(app)) {
            Class<? extends Activity> entry = Class.forName(page.getPackageName() + ".wxapi.WXEntryActivity").asSubclass(Activity.class);
            Robolectric.buildActivity(entry, answer.setClassName(page, entry.getName())).setup();
        } else {
            shadow.receiveResult(ask.intent, Activity.RESULT_OK, answer);
        }
        return ask.requestCode;
    }
}
