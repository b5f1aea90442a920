/*
 * Checks that LegacyLoginCleaner blanks the stored password and platform open id on its first run,
 * and that a second run leaves credentials stored afterwards untouched.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zaltatro.fanxing.core.common.storage.AccountPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LegacyLoginCleanerTest {
    private static void store(Context app, String... pairs) {
        // Takes alternating keys and values; an odd count makes pairs[i + 1] throw on the last
        // key.
        for (int i = 0; i < pairs.length; i += 2) {
            AccountPreferences.put(app, pairs[i], pairs[i + 1]);
        }
    }

    @Test
    public void oldPasswordsAndOldPlatformIdsAreBlankedOnce() {
        Context app = RuntimeEnvironment.getApplication();
        store(app, "KEY_USERNAME", "fan01", "KEY_PASSWORD", "secret", "KEY_OPEN_ID", "open", "KEY_PARTNER_ID", "1");
        LegacyLoginCleaner.clearLegacyCredentials(app);
        assertEquals("", AccountPreferences.get(app, "KEY_PASSWORD"));
        assertEquals("", AccountPreferences.get(app, "KEY_OPEN_ID"));

        // Only the first start cleans: what a later version stores stays.
        store(app, "KEY_USERNAME", "fan02", "KEY_PASSWORD", "new");
        // A second run must see that cleaning already happened and skip it, so the new password
        // stays.
        LegacyLoginCleaner.clearLegacyCredentials(app);
        assertEquals("new", AccountPreferences.get(app, "KEY_PASSWORD"));
    }
}
