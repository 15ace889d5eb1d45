package com.pa.Utils;

import com.pa.database.UserInfo.DatabaseHandler_userInfo;
import com.test.pa_traveldemo.BuildConfig;

/**
 * App-wide settings. Every server address is derived from SERVER and Server_IP_For_Chat, which
 * come from the system properties "tour.server" and "tour.chat" (loopback by default).
 */
public class Constants {

    // Server setting: the HTTP base and the chat socket, each ending with "/"
    public static final String SERVER = System.getProperty("tour.server", "http://127.0.0.1:8095/");
    /**
     * Both values are read once, when the class loads. Properties set later do not change any of
     * the derived addresses.
     */
    public static final String Server_IP_For_Chat = System.getProperty("tour.chat", "http://127.0.0.1:8096/");

    // Group chat history and posting
    public static final String CHAT_GET_URL = SERVER + "chat/get";
    public static final String CHAT_ADD_URL = SERVER + "chat/add";

    // Push messages
    public static final String FCM_API_url_value = SERVER + "fcm/send";
    public static final String AUTH_KEY_FCM_value = "key=tour-push-key";

    // App identity sent with the version check
    public static final String AppName = "PA Travel Demo";
    public static final String Env = BuildConfig.FLAVOR;

    // Image of the tour content shown behind the splash screen
    public static final String SplashScreenImage = "splash.png";

    // User types (u_type)
    public static final String UserType_Admin = "A";
    public static final String UserType_PA_Admin = "PA_A";
    public static final String UserType_Traveler = "T";
    public static final String UserType_PA_Traveler = "PA_T";
    public static final String UserType_CorporateTraveler = "CT";

    /**
     * Member lists for GroupInfo, run through DatabaseHandler_userInfo.getAllUsers, which reads
     * every column by position, so each query selects "*". A PA admin sees the PA members, a
     * corporate traveller the corporate travellers and their admins, everyone else the whole group.
     */
    private static final String SELECT_MEMBERS = "SELECT * FROM " + DatabaseHandler_userInfo.TABLE_CONTACTS;
    /**
     * NOCASE sorts names without regard to case, so "alice" comes before "Bob".
     */
    private static final String ORDER_BY_NAME = " ORDER BY " + DatabaseHandler_userInfo.KEY_UserName + " COLLATE NOCASE";

    public static final String GroupInfoQuery = SELECT_MEMBERS + ORDER_BY_NAME;
    /**
     * The user type codes are pasted in as SQL literals, so changing a code above also changes
     * which members these filters match.
     */
    public static final String GroupInfoQuery_ForPA_Admin = SELECT_MEMBERS
            + " WHERE " + DatabaseHandler_userInfo.KEY_U_Type + " IN ('" + UserType_PA_Admin + "', '" + UserType_PA_Traveler + "')"
            + ORDER_BY_NAME;
    /**
     * The corporate list includes plain admins ("A") but not PA admins ("PA_A").
     */
    public static final String GroupInfoQuery_ForCorporateTraveler = SELECT_MEMBERS
            + " WHERE " + DatabaseHandler_userInfo.KEY_U_Type + " IN ('" + UserType_CorporateTraveler + "', '" + UserType_Admin + "')"
            + ORDER_BY_NAME;
}
