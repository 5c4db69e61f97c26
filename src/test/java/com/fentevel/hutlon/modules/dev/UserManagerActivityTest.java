/*
 * Drives the member management screen of a paired simulated lock, together with its member detail
 * and add-key screens, under the Chinese locale so key rows are compared by their labels. setUp
 * pairs one lock per test and keeps its device id, and open builds the manager for that id and
 * idles until the member and key lists have arrived. Tests seed members through MembersUi, click
 * rows, and compare row labels with the members stored in the cloud. Where an unbind finishes
 * asynchronously they poll with waitFor.
 */
package com.fentevel.hutlon.modules.dev;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fentevel.hutlon.common.constant.Constant;
import com.fentevel.hutlon.common.utils.LogUtil;
import com.fentevel.hutlon.common.utils.StringUtil;
import com.fentevel.hutlon.modules.user.UserDetailActivity;
import com.hutlon.iotlock.R;
import com.tuya.smart.sim.SimulatedLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;

// The key labels of the screens are Chinese, the app's default language.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class UserManagerActivityTest {
    /**
     * The lock paired in setUp; tests enroll extra keys on it to make it send reports.
     */
    private SimulatedLock lock;
    private String devId;
    /**
     * Kept so tests can pause and resume the manager, which makes it load its members again.
     */
    private ActivityController<UserManagerActivity> screen;

    @Before
    public void setUp() {
        lock = MembersUi.pairedLock();
        devId = lock.getDevId();
    }

    private UserManagerActivity open() {
        // The devId extra selects the lock. setup takes the activity to resumed, and idle lets the
        // cloud and lock replies fill the lists before callers read them.
        screen = Robolectric.buildActivity(UserManagerActivity.class, new Intent().putExtra("devId", devId)).setup();
        idle();
        return screen.get();
    }

    @Test
    public void memberAddedWithTwoPickedKeysShowsThemBound() {
        UserManagerActivity manager = open();
        // With no members the main scroll area is hidden.
        assertEquals(View.GONE, manager.findViewById(R.id.sv_main).getVisibility());
        click(manager, R.id.top_iv_right);
        Intent add = next(manager);
        assertEquals(UserDetailActivity.class.getName(), add.getComponent().getClassName());
        // No userId extra marks this as adding a member; in that case the delete button stays
        // hidden.
        assertNull(add.getStringExtra("userId"));
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, add).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.btn_del_user).getVisibility());

        // Saving without a name shows the name hint toast and keeps the screen open.
        click(detail, R.id.top_right);
        assertEquals(detail.getString(R.string.hint_name), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        click(detail, R.id.ly_username);
        input("Alice");

        click(detail, R.id.btn_add_key);
        AddKeyActivity addKey = Robolectric.buildActivity(AddKeyActivity.class, next(detail)).setup().get();
        idle();
        // The free keys offered are the lock's three preset keys, each labelled as type plus
        // number; picking one removes it from this list.
        assertEquals(asList("指纹1", "密码2", "门卡9"), rows(addKey, R.id.ly_no_bind_keys));
        clickKey(addKey, R.id.ly_no_bind_keys, "指纹1");
        assertEquals(asList("密码2", "门卡9"), rows(addKey, R.id.ly_no_bind_keys));
        // Finishing lets the next click start a fresh add-key screen.
        addKey.finish();

        // Opened again, the key picked before is not offered.
        click(detail, R.id.btn_add_key);
        Intent again = next(detail);
        assertEquals(devId, again.getStringExtra("devId"));
        addKey = Robolectric.buildActivity(AddKeyActivity.class, again).setup().get();
        idle();
        assertEquals(asList("密码2", "门卡9"), rows(addKey, R.id.ly_no_bind_keys));
        clickKey(addKey, R.id.ly_no_bind_keys, "密码2");
        // A key picked on the add-key screen shows up at once in the detail screen's bound list.
        assertEquals(asList("指纹1", "密码2"), rows(detail, R.id.ly_bind_keys));

        click(detail, R.id.top_right);
        assertTrue(detail.isFinishing());
        // Pausing and resuming the manager reloads members, so the saved member appears with its
        // two keys bound and only the card left free.
        screen.pause().resume();
        idle();
        assertEquals(asList("Alice"), rows(manager, R.id.ly_tab));
        assertEquals(View.VISIBLE, manager.findViewById(R.id.sv_main).getVisibility());
        assertEquals(asList("指纹1", "密码2"), rows(manager, R.id.ly_bind_keys));
        assertEquals(asList("门卡9"), rows(manager, R.id.ly_no_bind_keys));
    }

    @Test
    public void headRowOpensTheSelectedMemberForEditing() {
        addMember(devId, "Alice", "unlock_fingerprint", 1);
        String bob = addMember(devId, "Bob", "unlock_card", 9);
        UserManagerActivity manager = open();
        assertEquals(asList("Alice", "Bob"), rows(manager, R.id.ly_tab));
        // Selecting the second tab shows Bob's keys: his card is bound, and Alice's fingerprint 1
        // is neither bound to him nor offered as free.
        manager.lyTab.getChildAt(1).performClick();
        assertEquals(asList("门卡9"), rows(manager, R.id.ly_bind_keys));
        assertEquals(asList("密码2"), rows(manager, R.id.ly_no_bind_keys));
        // The head row opens the selected member for editing, passing both the device id and Bob's
        // user id.
        click(manager, R.id.ly_head);
        Intent edit = next(manager);
        assertEquals(UserDetailActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(devId, edit.getStringExtra("devId"));
        assertEquals(bob, edit.getStringExtra("userId"));
    }

    @Test
    public void unbindingOneOfTwoKeysKeepsTheMember() throws Exception {
        addMember(devId, "Alice", "unlock_fingerprint", 1, "unlock_password", 2);
        UserManagerActivity manager = open();
        assertEquals(asList("指纹1", "密码2"), rows(manager, R.id.ly_bind_keys));

        // Clicking a bound key unbinds it. The cloud member and the row list update
        // asynchronously, so each is polled separately.
        clickKey(manager, R.id.ly_bind_keys, "指纹1");
        waitFor(() -> members(devId).get(0).unlockRelations.size() == 1);
        waitFor(() -> rows(manager, R.id.ly_bind_keys).equals(asList("密码2")));
        assertEquals("unlock_password", members(devId).get(0).unlockRelations.get(0).unlockType);
        // The freed fingerprint returns to the free list, ahead of the card.
        assertEquals(asList("指纹1", "门卡9"), rows(manager, R.id.ly_no_bind_keys));
    }

    @Test
    public void anUnbindWithoutTheAvatarFileReachesTheLockAndEachReportIsHeardOnce() throws Exception {
        addMember(devId, "Alice", "unlock_fingerprint", 1, "unlock_password", 2);
        // Removes the member's avatar file from disk, so the unbind has to go through without it.
        new File(Uri.parse(members(devId).get(0).avatarUrl).getPath()).delete();
        UserManagerActivity manager = open();
        clickKey(manager, R.id.ly_bind_keys, "指纹1");
        waitFor(() -> members(devId).get(0).unlockRelations.size() == 1);
        waitFor(() -> rows(manager, R.id.ly_bind_keys).equals(asList("密码2")));

        // The resume registers the screen again. The log is cleared afterwards, so only the report
        // caused by enrolling a new card is counted.
        screen.pause().resume();
        idle();
        ShadowLog.clear();
        lock.enrollKey("unlock_card", 10);
        idle();
        // Exactly one onDpUpdate line means the report was handled once, not once per
        // registration.
        assertEquals(1, ShadowLog.getLogsForTag(LogUtil.TAG).stream().filter(l -> l.msg.startsWith("onDpUpdate")).count());
    }

    @Test
    public void unbindingTheLastKeyAsksThenDeletesTheMember() {
        addMember(devId, "Alice", "unlock_card", 9);
        UserManagerActivity manager = open();

        clickKey(manager, R.id.ly_bind_keys, "门卡9");
        // Unbinding a member's only key asks first. Declining keeps the member; accepting deletes
        // it, hides the scroll area and returns all three keys to the free list.
        answer(false);
        assertEquals(1, members(devId).size());
        clickKey(manager, R.id.ly_bind_keys, "门卡9");
        answer(true);
        assertTrue(members(devId).isEmpty());
        assertEquals(View.GONE, manager.findViewById(R.id.sv_main).getVisibility());
        assertEquals(asList("指纹1", "密码2", "门卡9"), rows(manager, R.id.ly_no_bind_keys));
    }

    @Test
    public void keyListsDecodeGroupAndBitAndHideOtherMembersKeys() throws Exception {
        // Keys 8 and 10 are in group 2; Alice holds 8 and Bob 10.
        lock.enrollKey("unlock_fingerprint", 8);
        lock.enrollKey("unlock_fingerprint", 10);
        addMember(devId, "Alice", "unlock_fingerprint", 8);
        addMember(devId, "Bob", "unlock_fingerprint", 10);
        UserManagerActivity manager = open();
        assertEquals(asList("指纹8"), rows(manager, R.id.ly_bind_keys));
        // Bob's key 10 appears in neither of Alice's lists, and her key 8 is not offered as free.
        assertEquals(asList("指纹1", "密码2", "门卡9"), rows(manager, R.id.ly_no_bind_keys));

        // A zero group is skipped; group 1 with bits 0, 6 and 7 set gives keys 0, 6 and 7.
        Method parse = UserManagerActivity.class.getDeclaredMethod("parseLockKey", String.class, byte[].class);
        parse.setAccessible(true);
        // parseLockKey is private, so it is invoked by reflection with a full-fingerprint update.
        // Alice's 8 stays bound, Bob's 10 stays hidden, and the decoded keys are added to the free
        // list.
        parse.invoke(manager, Constant.DATA_POINT_UPDATE_ALL_FINGER, StringUtil.stringToByte("0001020501C1"));
        assertEquals(asList("指纹8"), rows(manager, R.id.ly_bind_keys));
        assertEquals(asList("指纹0", "指纹6", "指纹7", "密码2", "门卡9"), rows(manager, R.id.ly_no_bind_keys));
    }
}
