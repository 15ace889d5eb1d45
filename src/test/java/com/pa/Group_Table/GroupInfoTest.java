/*
 * Tests the group member screen: listing, prefix search, contact intents, location requests, guest
 * refusal, and the member database and JSON parsing beneath it. Helpers log in, open the member
 * list and wait for its rows, find a visible row by name, tap its buttons only when enabled, and
 * wait for and dismiss an alert by title. Tests that change a server-side user record put the
 * field back in a finally block, because the server outlives each test. openGroupInfo is also
 * reused by the chat test to reach the chat button.
 */
package com.pa.Group_Table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pa.LoginAndFCMToken.ContactForm.Form;
import com.pa.TourTestBase;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.database.UserInfo.DB_UserInfo;
import com.pa.database.UserInfo.DatabaseHandler_userInfo;
import com.pa.database.UserInfoDB_Parsing;
import com.test.pa_traveldemo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class GroupInfoTest extends TourTestBase {

    /**
     * Logs in, opens the members card and launches the started screen. It returns only after the
     * adapter holds four members, so callers can look rows up at once.
     */
    public static GroupInfo openGroupInfo(String user, String pwd) {
        Activity home = loginToHome(user, pwd);
        waitUntil(() -> texts(home).contains("Group members"));
        openCard(home, "Group members");
        GroupInfo info = (GroupInfo) launch(nextStarted());
        ListView list = info.findViewById(R.id.list_group);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        return info;
    }

    /** The shown row of the member with this name. */
    static View row(GroupInfo info, String name) {
        // Scans only rows the ListView has laid out as children and matches by name prefix; a
        // member scrolled out of view is not found and fails with the list's text.
        ListView list = info.findViewById(R.id.list_group);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.name);
            if (shown.getText().toString().startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in\n" + texts(info));
    }

    /** Taps a row's button as a user can: only when it is enabled. */
    static void tap(View row, int id) {
        View button = row.findViewById(id);
        // Fails the test on a disabled button instead of clicking it silently, as a user could
        // not.
        assertTrue(button.isEnabled());
        button.performClick();
    }

    /** Waits for the alert with this title and closes it. */
    static void alerted(String title) {
        // The title is a CharSequence, hence contentEquals; an older alert with another title
        // keeps the wait going.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Resetting means the next call cannot match this dismissed dialog.
        ShadowAlertDialog.reset();
    }

    @Test
    public void listsTheGroupAndSearchesByNamePrefix() {
        // The padded name is put back in finally even if opening fails, and the list is expected
        // to show it without the extra spaces.
        server.user("admin01").put("u_name", " Arjun  Mehta");  // as typed, with stray spaces
        GroupInfo info;
        try {
            info = openGroupInfo("asha", "asha@123");
        } finally {
            server.user("admin01").put("u_name", "Arjun Mehta");
        }
        waitUntil(() -> texts(info).contains("Ravi Kumar"));
        String shown = texts(info);
        assertTrue(shown, shown.contains("Arjun Mehta") && shown.contains("Meera Shah") && shown.contains("919800000004"));
        // ravi chose not to show his number
        assertTrue(shown, shown.contains(String_Values.Default_Number_GroupInfo) && !shown.contains("919800000003"));

        ((EditText) info.findViewById(R.id.search_group)).setText("ra");
        // The adapter count and the rendered rows are awaited separately, because the list redraws
        // after the filter runs.
        waitUntil(() -> ((ListView) info.findViewById(R.id.list_group)).getAdapter().getCount() == 1);
        waitUntil(() -> !texts(info).contains("Meera"));
        assertTrue(texts(info).contains("Ravi Kumar"));
    }

    @Test
    public void callsTextsAndMailsAMember() {
        GroupInfo info = openGroupInfo("asha", "asha@123");
        View meera = row(info, "Meera Shah");
        tap(meera, R.id.Call_Group);
        // Each button starts an intent whose data is the member's number (tel:, sms:) or mail
        // address (mailto:).
        assertEquals("tel:919800000004", nextStarted().getDataString());
        tap(meera, R.id.Sms_Group);
        assertEquals("sms:919800000004", nextStarted().getDataString());
        tap(meera, R.id.Mail_Group);
        assertEquals("mailto:meera@tour.test", nextStarted().getDataString());
        // a member who hides the number cannot be called
        assertFalse(row(info, "Ravi Kumar").findViewById(R.id.Call_Group).isEnabled());
    }

    @Test
    public void locationRequestFollowsTheMembersFreshRecord() {
        GroupInfo info = openGroupInfo("asha", "asha@123");
        tap(row(info, "Arjun Mehta"), R.id.loc_Group);
        // The admin has no push token in the fixture, so no request can be sent.
        alerted(String_Values.LocationTrack_NoToken_title);

        // meera logged in on her phone, then turned tracking off after asha's list was stored
        server.user("meera").put("fcm_token", "tok-meera");
        server.user("meera").put("track", "N");
        tap(row(info, "Meera Shah"), R.id.loc_Group);
        alerted(String_Values.LocationTracDisabled_title);
        assertTrue(server.pushes("tok-meera").isEmpty());

        server.user("meera").put("track", "Y");
        tap(row(info, "Meera Shah"), R.id.loc_Group);
        // With tracking back on, exactly one push is sent, typed LocationRequest in its data map.
        waitUntil(() -> server.pushes("tok-meera").size() == 1);
        assertEquals("LocationRequest", ((java.util.Map<?, ?>) server.pushes("tok-meera").get(0).get("data")).get("type"));

        // meera left the group meanwhile: the server's error code is shown, once
        server.user("meera").put("app_id", "GOA2019");
        try {
            tap(row(info, "Meera Shah"), R.id.loc_Group);
            alerted("Not found");
        } finally {
            server.user("meera").put("app_id", "JAIPUR01");
        }
    }

    @Test
    public void guestsAreSentToTheContactFormInsteadOfChat() {
        // Submitting the contact form is what marks this device as a guest.
        Activity form = Robolectric.buildActivity(Form.class).setup().get();
        ((EditText) form.findViewById(R.id.form_name)).setText("Nina");
        ((EditText) form.findViewById(R.id.form_email)).setText("nina@mail.test");
        ((EditText) form.findViewById(R.id.form_mobile)).setText("9876543210");
        ((EditText) form.findViewById(R.id.form_message)).setText("Plan a tour");
        form.findViewById(R.id.form_submit).performClick();
        alerted(String_Values.ContactFormSubmit_title);

        // Opened with from=main, as from the home screen; the chat button then gives the guest
        // alert and starts nothing.
        GroupInfo info = Robolectric.buildActivity(GroupInfo.class, new Intent().putExtra("from", "main")).setup().get();
        info.findViewById(R.id.group_chat).performClick();
        alerted(String_Values.GuestUser_title);
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void theAdminQueryReadsEachColumnIntoItsField() {
        // The row is built with a distinct value in each column, so a column read into the wrong
        // field would show as a mismatch.
        DatabaseHandler_userInfo dh = new DatabaseHandler_userInfo(RuntimeEnvironment.getApplication());
        dh.addContact(new DB_UserInfo("1", "JAIPUR01", "asha", "Asha", "pw", "online", "PA_Traveler", "F", "01-01-2026", "31-12-2026",
                "im1", "im2", "asha@tour.test", "Jaipur", "919800000001", "N", "Y", "N", "Y", "N", "tok", "cb", "cd", "mb", "md"));
        DB_UserInfo read = dh.getAllContacts_forAdmin().get(0);
        // The fields checked come from the start, middle and last column of the row, so a shifted
        // index in the admin query would show here.
        assertEquals("online", read.getLogin_type());
        assertEquals("PA_Traveler", read.getU_type());
        assertEquals("md", read.getM_date());
    }

    @Test
    public void aParsedMemberIsAddedOnceAndItsNullFieldsReadNA() throws Exception {
        JSONObject member = new JSONObject();
        // Each key maps to its own name, so any field read from the wrong key is visible;
        // fcm_token is then set to JSON null.
        for (String key : new String[]{"id", "app_id", "user_id", "u_name", "u_password", "u_type", "gender", "start_date", "end_date", "imei",
                "imei_2", "c_date", "location", "mobile", "update_mobile", "mail_id", "admin", "demo", "track", "display_mobile", "c_by", "m_by", "m_date"}) {
            member.put(key, key);
        }
        member.put("fcm_token", JSONObject.NULL);  // a member who has not logged in yet
        // Overriding loadJSONFromAsset lets getList_Offline parse a one-element array built from
        // member instead of a packaged asset.
        UserInfoDB_Parsing parsing = new UserInfoDB_Parsing(RuntimeEnvironment.getApplication()) {
            @Override
            public String loadJSONFromAsset(String name) {
                return "[" + member + "]";
            }
        };
        // Both the array path (offline) and the single-object path (online) turn a null token into
        // "N/A", and the online path adds the member exactly once.
        assertEquals("N/A", parsing.getList_Offline("members.json").get(0).getFcm_token());
        java.util.List<DB_UserInfo> one = new UserInfoDB_Parsing(RuntimeEnvironment.getApplication()).getList_Online_JsonObject(member.toString());
        assertEquals(1, one.size());
        assertEquals("N/A", one.get(0).getFcm_token());
    }
}
