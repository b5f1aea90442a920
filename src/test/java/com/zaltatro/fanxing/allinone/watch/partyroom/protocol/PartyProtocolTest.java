/*
 * Sends the party room's requests through PartyProtocol and its protocol classes, then checks the
 * fields each request carries and how each reply is parsed. The into callback fills one slot of
 * answers with either the reply data or "fail" plus the error code. This lets three requests start
 * at once while the test waits until every slot is set. A user with kugouId 60001 is signed in
 * first because the mic application's reply reflects it, and logOut clears that login afterward.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.RoleRightEntity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The party room's requests against the stand-in server, in each of their forms. */
@RunWith(RobolectricTestRunner.class)
public class PartyProtocolTest extends WithStubServer {
    /**
     * Slot 0 holds the mic application, slot 1 the room save, and slot 2 the condition gift list.
     */
    private final String[] answers = new String[3];
    private RoleRightEntity rights;

    @After
    public void logOut() {
        CommonDeviceInfo.clearLogin();
    }

    private ApiCallback into(final int slot) {
        return new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // Stores the raw reply; the checks below parse it as JSON.
                answers[slot] = data;
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                // A failure still fills the slot, so the wait ends and the JSON checks fail
                // instead of the test hanging.
                answers[slot] = "fail " + errorCode;
            }
        };
    }

    @Test
    public void requestsCarryTheirFieldsAndRepliesAreParsed() throws Exception {
        UserEntity user = new UserEntity();
        user.setUserId(50001);
        user.setKugouId(60001);
        CommonDeviceInfo.setUserInfo(user);
        // Applies for seat 2; the reply should show location "2" and the user's kugouId as both
        // kugouId and pid.
        PartyProtocol.applyMic(30001, 2, 1, into(0), Activity.class);
        new PartyRoomSaveProtocol(RuntimeEnvironment.getApplication())
                .saveRoomInfo(30001, "128", "CN", "icon", Arrays.asList(1L, 2L), into(1));
        new GetRoleRightListProtocol(RuntimeEnvironment.getApplication()).request(30001, new ServiceCallback<PhpRetEntity<RoleRightEntity>>() {
            @Override
            public void onSuccess(NetResponse<PhpRetEntity<RoleRightEntity>> response) {
                rights = response.body.data;
            }
        });
        // The three requests run concurrently, so waiting on every result avoids depending on the
        // order in which replies arrive.
        runUntil(() -> answers[0] != null && answers[1] != null && rights != null);
        JSONObject apply = new JSONObject(answers[0]);
        assertEquals("2", apply.getString("location"));
        assertEquals("60001", apply.getString("kugouId"));
        assertEquals(apply.getString("kugouId"), apply.getString("pid"));
        JSONObject saved = new JSONObject(answers[1]);
        assertEquals(30001, saved.getInt("roomId"));
        assertEquals("[1,2]", saved.getJSONArray("audiences").toString());
        // The role rights are parsed from response.body.data, and the mic right list should hold
        // three entries.
        assertEquals(3, rights.getMcRightList().size());

        // Replies answers "[]" on this path only inside the try block, and served() counts the
        // requests it answered.
        try (Replies conditionGifts = new Replies("/platform/multiparty/partyService/gift/conditionGiftList", "[]")) {
            new GiftConditionListProtocol(RuntimeEnvironment.getApplication()).request(true, 30001, 1, new ResponseCallback<Object>() {
                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                }

                @Override
                public void onFinish() {
                    // Only onFinish records completion, so the wait ends whether the request
                    // succeeded or failed.
                    answers[2] = "done";
                }
            });
            runUntil(() -> answers[2] != null);
            // Exactly one request reached the condition gift path.
            assertTrue(conditionGifts.served() == 1);
        }
    }
}
