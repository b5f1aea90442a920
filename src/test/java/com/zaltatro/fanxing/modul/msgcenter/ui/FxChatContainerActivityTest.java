/*
 * Starts FxChatContainerActivity with an intent naming ImSquareFragment and checks the page it
 * shows, the arguments the page gets and the title. It then starts the container again with a name
 * that is no class and checks that it holds no fragment.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FxChatContainerActivityTest extends WithStubServer {

    @Test
    public void theContainerShowsThePageNamedInItsIntentWithTheIntentsExtrasAsArguments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FxChatContainerActivity.class)
                .putExtra("extra_fragment", ImSquareFragment.class.getName())
                .putExtra("extra_title", "广场")
                .putExtra("jump_source", 1);
        FxChatContainerActivity container = Robolectric.buildActivity(FxChatContainerActivity.class, intent).setup().get();
        Fragment page = container.getSupportFragmentManager().findFragmentById(R.id.fa_fragment_container_fl);
        assertTrue(page instanceof ImSquareFragment);
        // jump_source shows up in the page's arguments, so the container hands the intent's extras
        // to the page.
        assertEquals(1, page.getArguments().getInt("jump_source"));
        assertEquals("广场", container.getTitle().toString());

        // A name that is no class leaves the container empty.
        FxChatContainerActivity empty = Robolectric.buildActivity(FxChatContainerActivity.class,
                new Intent(intent).putExtra("extra_fragment", "no.such.Page")).setup().get();
        assertEquals(null, empty.getSupportFragmentManager().findFragmentById(R.id.fa_fragment_container_fl));
    }
}
