/*
 * Exercises the SDK's friend list through FriendsLogic against the test server: adding and
 * deleting a friend, deleting an unknown one, checking accounts, and pulling friends kept on the
 * server. Each test signs in through HiCloudTestSupport and calls FriendsLogic. It then polls with
 * waitFor, since the SDK finishes the work on its own threads. Results are checked both in the
 * local list from getReceiver and in the server account's friends map.
 */
package com.huawei.hicloud.photosharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.hicloud.photosharesdk.api.FriendsLogic;
import com.huawei.hicloud.photosharesdk.api.vo.FriendsInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.hicloud.HiCloudServer;

/** Friends (the people albums are shared with): add, delete, check accounts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FriendsTest {

    /**
     * Re-reads the local friend list on every call, so it can serve as a waitFor condition that
     * flips once the SDK's background work has stored or removed the account; the match is exact
     * on the account string.
     */
    private static boolean isFriend(HiCloudTestSupport t, String account) {
        for (Object o : FriendsLogic.getReceiver(t.app)) {
            if (account.equals(((FriendsInfo) o).getAccount())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void addAndDeleteFriend() throws Exception {
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false);
        HiCloudServer.Account me = HiCloudTestSupport.server.account(t.account);
        FriendsInfo dave = new FriendsInfo();
        dave.setAccount("dave@mail.example");
        dave.setDispName("Dave");
        // A 0 from addReceiver only means the request was taken. The friend shows up locally
        // later, so the wait comes before the server map is checked, and that map keys the display
        // name by account.
        assertEquals(0, FriendsLogic.addReceiver(t.app, dave));
        HiCloudTestSupport.waitFor("friend added", () -> isFriend(t, "dave@mail.example"));
        assertEquals("Dave", me.friends.get("dave@mail.example"));

        assertEquals(0, FriendsLogic.delReceiver(t.app, "dave@mail.example"));
        HiCloudTestSupport.waitFor("friend deleted", () -> !isFriend(t, "dave@mail.example"));
        // The map can be empty here because signIn(false) numbers a new account for each test, so
        // Dave was its only friend.
        assertTrue(me.friends.isEmpty());
    }

    @Test
    public void deletingAnUnknownFriendReportsFailure() throws Exception {
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false);
        FriendsLogic.delReceiver(t.app, "stranger@mail.example");
        // No return value is checked: the test passes once any uirefresh broadcast carries
        // actionID 4019, whatever its state, and waitFor fails after its 30-second bound.
        HiCloudTestSupport.waitFor("failure reported", () -> t.hasUiRefresh(4019));
    }

    @Test
    public void accountsAreCheckedAgainstTheServer() throws Exception {
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false);
        HiCloudTestSupport.server.addAccount("erin@mail.example", "token-erin");
        // Only erin is registered on the server, so the reply should split the two accounts.
        FriendsLogic.isHWAccountList(t.app, new String[] {"erin@mail.example", "nobody@mail.example"});
        HiCloudTestSupport.waitFor("check reported", () -> t.hasUiRefresh(4015));
        // The loop keeps the last matching broadcast, so with several 4015 broadcasts the newest
        // is checked; result can't stay null because waitFor already saw one.
        Intent result = null;
        for (Intent i : t.broadcasts("com.huawei.hicloud.photosharesdk.uirefresh")) {
            if (i.getIntExtra("actionID", 0) == 4015) {
                result = i;
            }
        }
        assertEquals(0, result.getIntExtra("state", -1));
        ArrayList<String> hw = result.getStringArrayListExtra("hw_account");
        ArrayList<String> notHw = result.getStringArrayListExtra("not_hw_account");
        // ArrayList.toString renders "[a, b]", so any extra or duplicate account in the list makes
        // this comparison fail.
        assertEquals("[erin@mail.example]", hw.toString());
        assertEquals("[nobody@mail.example]", notHw.toString());
        // Storing the known account as a friend can land after the broadcast, so it is polled
        // separately.
        HiCloudTestSupport.waitFor("known account stored as friend", () -> isFriend(t, "erin@mail.example"));
    }

    @Test
    public void friendsKeptOnTheServerAreQueriedAtSync() throws Exception {
        String me = "user-friends@mail.example";
        HiCloudServer server = HiCloudTestSupport.server();
        // Ivy is put in the server-side friends map before this account first signs in, so she can
        // reach the local list only through a query made during sync.
        server.addAccount(me, "token-" + me).friends.put("ivy@mail.example", "Ivy");
        server.addAccount("owner7@mail.example", "token-owner7");
        // The account already has an accepted album, giving sign-in a shared album to sync, during
        // which the test expects the friend query to run.
        server.createShare("owner7@mail.example", "Choir", me).receivers.put(me, HiCloudServer.ACCEPTED);
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false, me);
        HiCloudTestSupport.waitFor("friend synced", () -> isFriend(t, "ivy@mail.example"));
    }
}
