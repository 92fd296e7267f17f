/*
 * Covers albums that another account shares with the signed-in one: the push announcing an
 * invitation, accepting or declining it through confirmReceiverFolder, confirming a share the
 * server doesn't have, and leaving an accepted album. Each test first sets owner, share and
 * receiver state directly on the test server before signIn, so the sign-in sync sees it. It then
 * polls broadcasts and the SDK's local folder list with waitFor. PhotoTest also uses received to
 * find fetched albums.
 */
package com.huawei.hicloud.photosharesdk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.huawei.hicloud.photosharesdk.api.FolderLogic;
import com.huawei.hicloud.photosharesdk.api.vo.ShareFolder;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.hicloud.HiCloudServer;

/** Albums others share with me: the invitation, accepting or declining it, leaving the album. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InvitationTest {

    /**
     * Asks for page 1 of the received-albums list and returns the first folder whose display name
     * matches. It returns null when the list is null or has no such name, and callers poll it
     * because the list fills only after a sync.
     */
    static ShareFolder received(HiCloudTestSupport t, String name) {
        ArrayList list = FolderLogic.getFolderInfoList(t.app, FolderLogic.TYPE_MYRECEIVE, 1);
        if (list != null) {
            for (Object o : list) {
                if (name.equals(((ShareFolder) o).getDisplayName())) {
                    return (ShareFolder) o;
                }
            }
        }
        return null;
    }

    private static boolean invited(HiCloudTestSupport t, String shareName) {
        for (Intent i : t.broadcasts("com.huawei.hicloud.photosharesdk.push")) {
            // An invitation counts only as a push broadcast with actionID 5001 whose shareName
            // extra equals the album name.
            if (i.getIntExtra("actionID", 0) == 5001 && shareName.equals(i.getStringExtra("shareName"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean folderChange(HiCloudTestSupport t, String sharePath, int operType) {
        for (Intent i : t.broadcasts("com.huawei.hicloud.photosharesdk.uirefresh")) {
            // Matches uirefresh broadcasts with actionID 4001 for one share path and one operType.
            // The accept test waits for operType 0 and the decline test for 1, the same values
            // passed to confirmReceiverFolder.
            if (i.getIntExtra("actionID", 0) == 4001 && sharePath.equals(i.getStringExtra("dir"))
                    && i.getIntExtra("operType", -1) == operType) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void invitationIsAnnouncedAndAcceptedAlbumIsFetched() throws Exception {
        HiCloudServer server = HiCloudTestSupport.server();
        server.addAccount("owner2@mail.example", "token-owner2");
        String me = "user-invited@mail.example";
        HiCloudServer.Share share = server.createShare("owner2@mail.example", "Wedding", me);
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false, me);
        HiCloudTestSupport.waitFor("invitation", () -> invited(t, "Wedding"));
        // The announced invitation alone does not put the album in the local received list.
        assertEquals(null, received(t, "Wedding"));

        FolderLogic.confirmReceiverFolder(t.app, share.sharePath, 0, "owner2@mail.example", "Wedding");
        HiCloudTestSupport.waitFor("accept reported", () -> folderChange(t, share.sharePath, 0));
        // Once the accept is reported, the server has recorded ACCEPTED for this receiver;
        // fetching the album is a separate step polled next.
        assertEquals(Integer.valueOf(HiCloudServer.ACCEPTED), share.receivers.get(me));
        HiCloudTestSupport.waitFor("accepted album fetched", () -> received(t, "Wedding") != null);
    }

    @Test
    public void declinedInvitationIsReportedAndNotFetched() throws Exception {
        HiCloudServer server = HiCloudTestSupport.server();
        server.addAccount("owner3@mail.example", "token-owner3");
        String me = "user-declines@mail.example";
        HiCloudServer.Share share = server.createShare("owner3@mail.example", "Spam", me);
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false, me);

        FolderLogic.confirmReceiverFolder(t.app, share.sharePath, 1, "owner3@mail.example", "Spam");
        HiCloudTestSupport.waitFor("decline reported", () -> folderChange(t, share.sharePath, 1));
        assertEquals(Integer.valueOf(HiCloudServer.REJECTED), share.receivers.get(me));
        // No wait precedes this null check, so it only shows the album is absent at this moment.
        assertEquals(null, received(t, "Spam"));
    }

    @Test
    public void confirmingAnAlbumThatIsGoneReportsFailure() throws Exception {
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false);
        // This share path names no share on the server, so confirming it can only fail.
        FolderLogic.confirmReceiverFolder(t.app, "nsp://127.0.0.1/share/none", 0, "nobody@mail.example", "None");
        HiCloudTestSupport.waitFor("failure reported", () -> t.hasUiRefresh(4003));
    }

    @Test
    public void leavingAReceivedAlbum() throws Exception {
        HiCloudServer server = HiCloudTestSupport.server();
        server.addAccount("owner4@mail.example", "token-owner4");
        String me = "user-leaves@mail.example";
        HiCloudServer.Share share = server.createShare("owner4@mail.example", "Club", me);
        // Marking the receiver accepted before signIn lets the sign-in sync fetch the album with
        // no confirm call.
        share.receivers.put(me, HiCloudServer.ACCEPTED);
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false, me);
        HiCloudTestSupport.waitFor("album fetched", () -> received(t, "Club") != null);

        assertEquals(0, FolderLogic.cancelReceiverFolder(t.app, received(t, "Club")));
        HiCloudTestSupport.waitFor("left on server", () -> share.receivers.get(me) == HiCloudServer.CANCELLED);
        // Both conditions are polled together: the album must be gone from the local list and a
        // uirefresh broadcast with actionID 4014 must have been sent.
        HiCloudTestSupport.waitFor("left locally", () -> received(t, "Club") == null && t.hasUiRefresh(4014));
    }
}
