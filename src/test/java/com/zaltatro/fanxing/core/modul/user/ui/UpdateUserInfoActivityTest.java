/*
 * A single Robolectric test for UpdateUserInfoActivity: launched with key_replace_photo set to
 * true, setup() must start an ACTION_PICK activity. After recreate(), the kind of rebuild a
 * rotation causes, no further activity may be started, so the picker opens only once per request.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UpdateUserInfoActivityTest {
    @Test
    public void askedToReplaceThePhotoItOpensThePickerOnceNotAgainOnRotation() {
        Intent replace = new Intent(RuntimeEnvironment.getApplication(), UpdateUserInfoActivity.class).putExtra("key_replace_photo", true);
        ActivityController<UpdateUserInfoActivity> page = Robolectric.buildActivity(UpdateUserInfoActivity.class, replace).setup();
        // getNextStartedActivity removes the intent it returns, so the null check after recreate()
        // sees only starts made by the recreated activity.
        assertEquals(Intent.ACTION_PICK, Shadows.shadowOf(page.get()).getNextStartedActivity().getAction());
        page.recreate();
        assertNull(Shadows.shadowOf(page.get()).getNextStartedActivity());
    }
}
