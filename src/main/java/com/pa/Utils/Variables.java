package com.pa.Utils;

import com.pa.login_module.R;

/**
 * Suppression covers the whole class, because most fields are read only from elsewhere or not at
 * all.
 */
@SuppressWarnings("unused")

public class Variables {
    // Server URLS
    public static String  GenerateOTP_url="https://t.track.s.vendor.example/Tracking.svc/GenerateOtp?";



    /**
     * Like the other server URLs this ends with "?", so callers append the query parameters
     * straight after it without adding a separator.
     */
    public static String  UpdateToken_url="https://t.track.s.vendor.example/Tracking.svc/Update_data?";

    public static String  GroupInfo_url="https://t.track.s.vendor.example/Tracking.svc/UserAll_data?";

    // Webview URLs
    public static String Pa_website ="http://www.vendor.example/";
    // Main Screen
    public static String main_screen_color="#AA1616";

    /**
     * Eight hex digits are read as #AARRGGBB, so 0x99 alpha is 153/255, about 60% opaque black
     * over the background image.
     */
    public static String main_footer_color="#99000000";
    /**
     * This holds a generated resource id, not an image, so it only stays valid while that mipmap
     * exists in the module's resources.
     */
    public static int main_img=R.mipmap.main_bc;
     /* Different Colors should be entered Below for
            1. Information main screen
            2. Foldable List for Information
            3. Map shown on Weather
            4. List


     */

     // Information
    public static String Weather_Bc_color="#AA1616";  //Information main Backgorund(Enabled when image is not given for ListViewBackground)

    /**
     * All colour fields are hex strings in #RRGGBB or #AARRGGBB form. They are parsed at runtime,
     * so a malformed value fails only when the screen using it is drawn.
     */
    public static String Weather_Bc_color_main="#AA1616"; //Color of background still loading

    public static String List_upper_bc="#AA1616";//BAckground of Page which shows History

    public static String CardList_upper_bc="#AA1616"; //BAckground of Page which shows History in Card view

    public static String CardListCollapse_upper_bc="#AA1616"; //Collapse prop for Card view

    public static String CardListbcImg_upper_bc="#AA1616"; //Single Card View Background

    public static String Group_list_color="#AA1616";  //Background for Grid View

    public static String Foldable_list_color="#AA1616";    //In Foldable-2 --> ListView --> Single Cell for History

    public static String List_footer_bc="#AA1616"; // footer of Page for History List color

    public static String Webview_color="#AA1616"; //Information Webview Color

    public static String Info_button_color="#AA1616"; // Information buttton Color

    public static String Info_button_Textcolor="#ffffff"; // Information button Textcolor

    public static String Info_Readbutton_color="#AA1616"; //Information-2,Buttons within Detail view  --> Read him Button

    public static String Info_Readbutton_Textcolor="#ffffff"; // Read Him button under detail view

    public static String contact_bc_color="#AA1616"; //Contact List Screen

    public static String List_read_color="#AA1616"; //Button color for Read More under History List

    public static String List_read_Textcolor="#ffffff"; //Text Color for Read More under History List

    public static String List_book_color="#AA1616"; //Button color for BOOKNOW under History List

    public static String List_book_Textcolor="#ffffff"; //Text Color for BOOKNOW under History List

    public static String List_button_read_color="#AA1616"; // If click on listview  | Button Read . . .
    public static String List_button_read_Textcolor="#ffffff"; //Text Color for Readmore under detail view

    //Information-2
      public static int logo_height=70; //Information-2 , Header logo Height

    public static String Card_read_color="#AA1616"; // If click on CardView | Weblink
    public static String Card_read_Textcolor="#ffffff";

    public static String Cardbc_read_color="#AA1616"; //If click on CardView | Webview Background
    public static String Cardbc_read_Textcolor="#ffffff";

    public static String Card_book_color="#AA1616"; //If click on CardView | Weblink
    public static String Card_book_Textcolor="#ffffff";

    // Information-3

    public static String Flip_read_buttonColor="#AA1616"; //Read Him of Detail View book with us button
    public static String Flip_read_buttonTextColor="#ffffff";

    public static String Flip_bookbuttonColor="#AA1616"; //Book With us button on detail view
    public static String Flip_book_buttonTextColor="#ffffff";


    //Vuforia

    public static String vuforia_database="AIS_Canada.xml";
    /**
     * The folder name and the database file name share a prefix. They are separate fields, so
     * renaming one does not rename the other.
     */
    public static String scans_FolderName="AIS_CanadaScans";


    // Information_3 --- Detail_information String

    /*Use Heading,  items Given below and GoogleLink  for Map Data*/

    public static String[] details_place1 = {
            "Jantar Mantar",
            "Jantar Mantar",
            "Jantar Mantar",
            "Jantar Mantar"


    };

    /**
     * Each place array holds four entries in the same slot order as the other place arrays.
     * Screens that index them by position rely on that length.
     */
    public static String[] details_place2 = {
            "Lotus Temple",
            "Lotus Temple",
            "Lotus Temple",
            "Lotus Temple"


    };

    public static String[] details_place3 = {
            "Qutub Minar",
            "Qutub Minar",
            "Qutub Minar",
            "Qutub Minar"


    };

    public static String[] details_place4 = {
            "Red Fort",
            "Red Fort",
            "Red Fort",
            "Red Fort"

    };



    /**
     * These are package names of companion apps. The same four names are also listed in
     * String_Values, and editing one list leaves the other unchanged.
     */
    public static String[] Calling_Packages={

            "com.pa.pa_scanner",  //Scanner
            "com.pa.app2",        // Google-3D Tour
            "com.pa.app3",    // Rev-3D Tour
            "com.pa.app4"     //Hotel App


    };

  // Emergency Section
  public static String emegency_alert =" City Hospital\nPhone: 011 4225 5555\n\n\nTourist Information Center \nPhone: 011 4558 8459";



    /* Emergency contacts */

     public static String emer_city1_hosp = "+00 000 0001";
     /**
      * Numbers are kept as display strings with spaces and a "+" prefix, so they must not be
      * parsed as integers.
      */
     public static String emer_city1_police= "+00 000 0002";
     public static String emer_city1_visit= "+00 000 0003";

     /**
      * This entry is a short local number with no international prefix, unlike its neighbours.
      */
     public static String emer_city2_hosp ="112";
     public static String emer_city2_police ="+00 000 0004";
     public static String emer_city2_visit ="+00 000 0005 ";
     public static String emer_travel_op ="09876543210";

     public static String emer_tour1 ="+00 000 0006";
     public static String emer_tour2 ="+00 000 0007";
     public static String emer_tour3 ="+00 000 0008";

     public static String emer_tour4 ="+00 000 0009";
     public static String emer_tour5 ="+00 000 0010";



}
