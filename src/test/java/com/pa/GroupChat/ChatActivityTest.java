/*
 * Drives the group chat screen end to end against the test server. It posts history over HTTP,
 * reads it back in the reader's time zone, and exchanges live messages with a second socket.io
 * client in the same group namespace. The live test runs in a fixed order: wait for the screen's
 * socket, connect the second client, send each way, drop and revive the screen's socket, destroy
 * the screen, then open a fresh screen while the history reply is held. The field other and the
 * saved default time zone are shared with tearDown, which closes the second client and restores
 * the zone.
 */
package com.pa.GroupChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.android.volley.NetworkDispatcher;
import com.pa.GroupChat.Database.MysqliteHandler;
import com.pa.Group_Table.GroupInfoTest;
import com.pa.TourTestBase;
import com.pa.Utils.Constants;
import com.pa.Utils.GlobalVar;
import com.test.pa_traveldemo.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ChatActivityTest extends TourTestBase {
    /**
     * The second member's connection, made only in messagesGoLiveBothWays; it stays null in the
     * other test, hence the null check in tearDown.
     */
    private Socket other;
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        if (other != null) {
            other.disconnect();
        }
        // Restores the zone captured when the test instance was built, because the history test
        // changes the JVM-wide default.
        TimeZone.setDefault(zone);
    }

    /** A message another member posted earlier, as their app posts it. */
    public static void post(String user, String name, String message, String time, String zone) throws Exception {
        // Form body for the chat add URL. Every value except user_id is URL-encoded, so user ids
        // passed here must not contain reserved characters.
        String form = "app_id=JAIPUR01&namespace=JAIPUR01&user_id=" + user + "&user_name=" + URLEncoder.encode(name, "UTF-8")
                + "&message=" + URLEncoder.encode(message, "UTF-8") + "&created_at=" + URLEncoder.encode(time, "UTF-8")
                + "&time_zone=" + URLEncoder.encode(zone, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(Constants.CHAT_ADD_URL).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code completes the exchange; any status other than 200 fails the
        // calling test before a screen is opened.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void historyFromTheServerIsListedInTheReadersZone() throws Exception {
        post("meera", "Meera Shah", "Bus leaves at nine", "2024-05-01 10:00:00", "+05:30");
        // Worked example: 10:00 at +05:30 is 04:30 UTC, which a reader at GMT+01:00 sees as 05:30,
        // the time asserted below.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
        Activity home = loginToHome("asha", "asha@123");
        ((GlobalVar) home.getApplication()).onCreate(); // as when the app starts again after the login
        home.findViewById(R.id.chat_home_lay).performClick();
        Activity chat = launch(nextStarted());
        waitUntil(() -> texts(chat).contains("Bus leaves at nine"));
        assertTrue(texts(chat), texts(chat).contains("Meera Shah\nBus leaves at nine\n01 May, 05:30"));

        // a later version of the app: the stored chats table is made afresh
        MysqliteHandler chats = new MysqliteHandler(chat);
        // Upgrading the handler from version 1 to 2 must leave no stored chats.
        chats.onUpgrade(chats.getWritableDatabase(), 1, 2);
        assertEquals(0, chats.getAllChat().size());
    }

    @Test
    public void messagesGoLiveBothWays() throws Exception {
        GroupInfoTest.openGroupInfo("asha", "asha@123").findViewById(R.id.group_chat).performClick();
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, nextStarted()).setup();
        ChatActivity chat = screen.get();
        // the screen hears only what is said after its socket has joined
        waitUntil(() -> socket(chat).connected());

        final List<JSONObject> heard = new CopyOnWriteArrayList<JSONObject>();
        IO.Options own = new IO.Options();
        own.forceNew = true; // its own connection, as on another phone
        other = IO.socket(Constants.Server_IP_For_Chat + "JAIPUR01", own);
        // Records each newMessage payload so the test can check exactly what the screen broadcast.
        other.on("newMessage", args -> heard.add((JSONObject) args[0]));
        other.connect();
        waitUntil(() -> other.connected());
        // The name is set before sending, so the screen lists the message under that name.
        other.emit("setUsername", "Meera Shah");
        other.emit("message.send", "At the gate");
        waitUntil(() -> texts(chat).contains("Meera Shah\nAt the gate"));

        // Two counts taken before sending, both compared after the send: messages stored on the
        // server and running Volley dispatcher threads.
        int posted = server.chat("JAIPUR01").size();
        long dispatchers = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
        ((EditText) chat.findViewById(R.id.message_input)).setText("   ");
        chat.findViewById(R.id.send).performClick(); // blank messages are not sent
        ((EditText) chat.findViewById(R.id.message_input)).setText("Coming");
        chat.findViewById(R.id.send).performClick();
        waitUntil(() -> texts(chat).contains("Asha Rao\nComing") && heard.size() == 1);
        assertEquals("{\"username\":\"Asha Rao\",\"message\":\"Coming\"}", heard.get(0).toString());
        // Exactly one message was stored, so the blank click posted nothing.
        assertEquals(posted + 1, server.chat("JAIPUR01").size());
        assertEquals("Coming", server.chat("JAIPUR01").get(posted).get("message"));
        // The count of dispatcher threads is unchanged, so the send started no further Volley
        // dispatchers.
        assertEquals(dispatchers, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());

        // a send while the socket is down brings the same socket back, and with it what others say
        Socket down = socket(chat);
        down.disconnect();
        waitUntil(() -> !down.connected());
        chat.findViewById(R.id.send).performClick();
        waitUntil(() -> down.connected());
        other.emit("message.send", "Bus is here");
        waitUntil(() -> texts(chat).contains("Meera Shah\nBus is here"));

        // left other than by back (as its alerts leave it), the screen lets go of its socket
        chat.finish();
        // Destroying after finish runs the screen's teardown, after which its socket must be
        // disconnected.
        screen.pause().stop().destroy();
        assertFalse(down.connected());

        // said before a newly opened screen has its history: listed with the history
        int stored = new MysqliteHandler(chat).getAllChat().size();
        ChatActivity late;
        // While this block holds the server's monitor, the history reply is held back. The message
        // below therefore reaches the new screen's store before its history does, and leaving the
        // block releases the reply.
        synchronized (server) { // the history's answer waits
            late = Robolectric.buildActivity(ChatActivity.class, chat.getIntent()).setup().get();
            waitUntil(() -> socket(late).connected());
            other.emit("message.send", "Wait for me");
            waitUntil(() -> new MysqliteHandler(late).getAllChat().size() > stored);
        }
        // Once the history has arrived, the early message must still be listed.
        waitUntil(() -> texts(late).contains("Meera Shah\nWait for me"));
    }

    /**
     * Reads the private mSocket field by reflection. A missing field fails the test as an
     * AssertionError rather than a checked exception.
     */
    static Socket socket(ChatActivity chat) {
        try {
            java.lang.reflect.Field socket = ChatActivity.class.getDeclaredField("mSocket");
            socket.setAccessible(true);
            return (Socket) socket.get(chat);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
