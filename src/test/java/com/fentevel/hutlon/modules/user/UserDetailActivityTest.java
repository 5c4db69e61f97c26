/*
 * Tests the member detail screen against a simulated lock. setUp pairs the lock and adds Alice
 * with fingerprint 1 bound. edit() opens UserDetailActivity with the devId and userId extras and
 * idles. The tests cover renaming and the avatar, binding keys through AddKeyActivity, and
 * deleting a member, which also shows how UserManagerActivity refreshes.
 */
package com.fentevel.hutlon.modules.user;

import static com.fentevel.hutlon.TestCloud.idle;
import static com.fentevel.hutlon.modules.dev.MembersUi.addMember;
import static com.fentevel.hutlon.modules.dev.MembersUi.answer;
import static com.fentevel.hutlon.modules.dev.MembersUi.click;
import static com.fentevel.hutlon.modules.dev.MembersUi.clickKey;
import static com.fentevel.hutlon.modules.dev.MembersUi.input;
import static com.fentevel.hutlon.modules.dev.MembersUi.members;
import static com.fentevel.hutlon.modules.dev.MembersUi.next;
import static com.fentevel.hutlon.modules.dev.MembersUi.rows;
import static com.fentevel.hutlon.modules.dev.MembersUi.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.fentevel.hutlon.modules.dev.AddKeyActivity;
import com.fentevel.hutlon.modules.dev.MembersUi;
import com.fentevel.hutlon.modules.dev.UserManagerActivity;
import com.hutlon.iotlock.R;
import com.tuya.smart.optimus.lock.api.bean.WifiLockUser;
import com.tuya.smart.sim.SimulatedLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

// The key labels of the screens are Chinese, the app's default language.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class UserDetailActivityTest {
    private SimulatedLock lock;
    private String devId;
    private String aliceId;

    @Before
    public void setUp() {
        lock = MembersUi.pairedLock();
        devId = lock.getDevId();
        // Alice's fingerprint 1 appears as "指纹1" on screen and as unlock_fingerprint#1 in the
        // lock's relations.
        aliceId = addMember(devId, "Alice", "unlock_fingerprint", 1);
    }

    private ActivityController<UserDetailActivity> edit(String userId) {
        ActivityController<UserDetailActivity> c = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("devId", devId).putExtra("userId", userId)).setup();
        // The member is loaded asynchronously, so idling first lets the screen show it before the
        // test reads it.
        idle();
        return c;
    }

    private String text(UserDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void nameAndAvatarAreSavedAndAnEmptyNameRefused() {
        // The avatar URL is kept from before the edit so the new one can be compared with it.
        String oldAvatar = members(devId).get(0).avatarUrl;
        UserDetailActivity detail = edit(aliceId).get();
        assertEquals("Alice", text(detail, R.id.tv_username));
        assertEquals(asList("指纹1"), rows(detail, R.id.ly_bind_keys));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_del_user).getVisibility());

        click(detail, R.id.ly_username);
        // An empty name is refused: a hint toast appears and the old name stays shown.
        input("");
        assertEquals(detail.getString(R.string.hint_name), ShadowToast.getTextOfLatestToast());
        assertEquals("Alice", text(detail, R.id.tv_username));
        input("Bob");
        click(detail, R.id.ly_head);
        // Picking the second stock head replaces the avatar; the save press follows on the next
        // line.
        ShadowDialog.getLatestDialog().findViewById(R.id.head2).performClick();
        click(detail, R.id.top_right);

        assertTrue(detail.isFinishing());
        WifiLockUser bob = members(devId).get(0);
        assertEquals("Bob", bob.userName);
        // Renaming leaves the bound keys unchanged.
        assertEquals("[unlock_fingerprint#1]", bob.unlockRelations.toString());
        assertNotEquals(oldAvatar, bob.avatarUrl);
        // The new avatar URL points to a local file that holds data.
        assertTrue(new File(Uri.parse(bob.avatarUrl).getPath()).length() > 0);
    }

    @Test
    public void aGroupsEighthKeyIsOfferedAndBindsToAMemberWhoseAvatarCannotBeFetched() throws Exception {
        // An unbound fingerprint 7 is added to the lock.
        lock.enrollKey("unlock_fingerprint", 7);
        // Alice's avatar file is removed, so the screen must still work when her picture cannot be
        // fetched.
        new File(Uri.parse(members(devId).get(0).avatarUrl).getPath()).delete();
        ActivityController<UserDetailActivity> screen = edit(aliceId);
        click(screen.get(), R.id.btn_add_key);
        AddKeyActivity addKey = Robolectric.buildActivity(AddKeyActivity.class, next(screen.get())).setup().get();
        idle();
        // Fingerprint 7 is offered ahead of password 2 and card 9. Those two are unbound on the
        // paired lock, as the list at 544 shows.
        assertEquals(asList("指纹7", "密码2", "门卡9"), rows(addKey, R.id.ly_no_bind_keys));

        clickKey(addKey, R.id.ly_no_bind_keys, "指纹7");
        // The binding is checked both in the lock's members and in the screen's unbound list,
        // which must drop "指纹7".
        waitFor(() -> members(devId).get(0).unlockRelations.size() == 2);
        waitFor(() -> rows(addKey, R.id.ly_no_bind_keys).equals(asList("密码2", "门卡9")));
    }

    @Test
    public void addKeyBindsAFurtherKeyToTheMember() throws Exception {
        ActivityController<UserDetailActivity> screen = edit(aliceId);
        click(screen.get(), R.id.btn_add_key);
        Intent intent = next(screen.get());
        // AddKeyActivity is told which member to bind to through the userId extra.
        assertEquals(aliceId, intent.getStringExtra("userId"));
        AddKeyActivity addKey = Robolectric.buildActivity(AddKeyActivity.class, intent).setup().get();
        idle();
        assertEquals(asList("密码2", "门卡9"), rows(addKey, R.id.ly_no_bind_keys));

        clickKey(addKey, R.id.ly_no_bind_keys, "门卡9");
        waitFor(() -> members(devId).get(0).unlockRelations.size() == 2);
        waitFor(() -> rows(addKey, R.id.ly_no_bind_keys).equals(asList("密码2")));
        // Pausing and resuming the detail screen makes it show the newly bound card.
        screen.pause().resume();
        idle();
        assertEquals(asList("指纹1", "门卡9"), rows(screen.get(), R.id.ly_bind_keys));
    }

    @Test
    public void deleteAsksThenRemovesTheMemberAndTheListMovesOn() {
        // Carol gets card 9, so the lock has two members before the delete.
        addMember(devId, "Carol", "unlock_card", 9);
        ActivityController<UserManagerActivity> manager = Robolectric.buildActivity(UserManagerActivity.class,
                new Intent().putExtra("devId", devId)).setup();
        idle();
        UserDetailActivity detail = edit(aliceId).get();

        click(detail, R.id.btn_del_user);
        // Declining the confirmation keeps both members.
        answer(false);
        assertEquals(2, members(devId).size());
        click(detail, R.id.btn_del_user);
        answer(true);
        assertTrue(detail.isFinishing());
        assertEquals(1, members(devId).size());

        // After resuming, the manager lists only Carol and shows her card. Alice's fingerprint 1
        // returns to the unbound list alongside password 2.
        manager.pause().resume();
        idle();
        assertEquals(asList("Carol"), rows(manager.get(), R.id.ly_tab));
        assertEquals("Carol", ((TextView) manager.get().findViewById(R.id.tv_name)).getText().toString());
        assertEquals(asList("门卡9"), rows(manager.get(), R.id.ly_bind_keys));
        assertEquals(asList("指纹1", "密码2"), rows(manager.get(), R.id.ly_no_bind_keys));
    }
}
