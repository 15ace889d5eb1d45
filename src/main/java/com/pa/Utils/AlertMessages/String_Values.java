/*
 * Holds the user-facing text for the app's dialogs, prompts and permission requests, plus a
 * background resource id and two arrays, as public static fields of a class with only static
 * members. Many alerts come as a title and message pair that callers read by class name, so the
 * text is shared state for every screen that shows it. No field is final, so any caller can
 * reassign a message at run time and every later reader sees the new value. Some messages are
 * fragments meant to be joined with run-time text such as a name or a map link, so their spacing
 * and line breaks matter.
 */
package com.pa.Utils.AlertMessages;

import com.pa.login_module.R;

/**
 * Suppresses unused-member warnings, since each screen reads only the few entries it needs and
 * many fields have no reader in any single place.
 */
@SuppressWarnings("unused")
    public class String_Values {

        /**
         * Default value for the group information phone number; being static and non-final, it can
         * be reassigned, and every later read sees that value.
         */
        public static String Default_Number_GroupInfo="(+XX)XXXXXXXXXX";

        // Information
        public static String Ar_view_ins="Please keep device PARALLEL to eyes.\nPlaces around 300 mts are shown\nMove Camera towards the WHITE DOTS shown in Radar";
        /**
         * Generic failure text; the \n puts the apology on its own line in the dialog body.
         */
        public static String Show_Er_msg="OOPs!!!Something went wrong!\nSorry for inconvenience.";
        public static String GuestUser_title = "Not registered!";
        public static String GuestUser_msg = "Dear Guest user,\n\nPlease register to use this feature";
        /**
         * Picked by the current tracking state: the enabled text offers to disable and the
         * disabled text offers to enable, and both end in a question, so the dialog needs both a
         * confirm and a cancel button; Track_status_title is the shared title.
         */
        public static String Track_enabled="Track feature is currently enabled.\n\nDo you want to disable the Track feature?";
        public static String Track_disabled="Track feature is currently disabled.\n\nDo you want to enable the Track feature?";
        public static String Track_status_title="Track Status!!!";
        public static String NetSlowTrack_msg="Your net connection is slow.\nDo you want to continue?";
        public static String NetSlowgp_msg="Your net connection is slow.You may not get updated data\nDo you want to continue?";
        public static String NoScanFound_title="Alert!!!";
        public static String NoScanFound_msg=" Scan feature will be added soon !!!";
        /**
         * Same pattern as the tracking texts, keyed on whether the user is visible to
         * co-travellers; both versions end with "Do you want to continue?", and
         * Display_mobile_status_title is their common title.
         */
        public static String Display_mobile_enabled="You can currently view & track all the co travellers.\nBy disabling this feature No one can VIEW or TRACK you & you will not be able to VIEW & TRACK others\n\nDo you want to continue?";
        public static String Display_mobile_disabled="Currently you can not be tracked or viewed by others & also can not VIEW & TRACK others .\nBy enabling this feature yor co-traveller  can VIEW or TRACK you & you will  be able to VIEW & TRACK others\n\nDo you want to continue?";
        public static String Display_mobile_status_title="Display Details!!!";
        public static String NoNetConnected_title = "Network Not Available !!!";
        public static String NoNetConnected_msg = "Please check your internet connection & try again  !!!";
        public static String NotAdmin_title = "Not Authorized!!!";
        public static String NotAdmin_msg = "You are not an authorized person to use this feature.\n\nLocation can be set by only Admin";
        public static String Logout_title = "Logout Successfully!!!";
        public static String logout_msg = "You have successfullly logout from this device";
        public static String Geofence_Created_title = "Geofence Created!!!";
        /**
         * Success body for geofence creation; it restates the SMS promise that Geofence_Alert
         * makes before creation.
         */
        public static String Geofence_Created_msg = "Geofence has been created successfully.\n\nAn sms will be sent to provided contact number on exiting geofence";

        public static String PDF_OpenNotSupp = "Sorry, Your device is not supported to this feature";
        public static String RequestFailed_title = "Request Failed!!!";
        public static String RequestFailed_msg = "Could not process your request because of Network OFF/SLOW.\n\nPlease check the net & try again";
        public static String PANIC_SMSFailed_title = "Request Failed!!!";
        public static String PANIC_SMSFailed_msg = "Could not process your request right now.\n\nYou need to have valid SIM and balance to send an sms.\nPlease check & try again later";



     // geofence alerts
     public static String Geofence_SMS = "Hello , I am exiting from the location :\n";
        /**
         * Confirmation shown before a geofence is created; the escaped \" quotes make the sample
         * SMS appear in quotation marks, and "< LINK OF MAP >" is literal text shown to the user,
         * not filled in.
         */
        public static String Geofence_Alert = "A sms will be sent to emergency  contact number you have set with the below message :\n\n\" Hello I am exiting from the location : < LINK OF MAP >.\"\n\nClick 'Ok' to create geofence. ";

    // Sensor Alert

    public static String NoSensor_title="No Sensor found!!!";
    /**
     * Body paired with NoSensor_title, for devices that lack the sensor a feature needs.
     */
    public static String NoSensor_msg="This feature is not supported by your device.";

    // Alert Messages

    public static String InvalidUserId_msg = "Please enter correct User ID to login !!!";
    public static String track_me_title = "";
    public static String track_me_msg = "Please check your internet connection & try again  !!!";
    public static String set_me_title = "Location is saved!!!";

    public static String PanicConfirm_msg = "Panic Contact details are saved successfully";
    public static String PanicConfirm_title = "Emergency Contact Details!!!";

    public static String set_me_msg = "Your current location is saved successfully";
    /**
     * set_me_title_err and set_me_msg_err are the failure pair for saving the current location,
     * while set_me_title with set_me_msg is the success pair.
     */
    public static String set_me_title_err = "Request Failed!!!";
    public static String set_me_msg_err = "There is some technical issue in fetching loacation \n\nKindly check GPS settings and try again";
    public static String GuestUser_Info_title = "Information";
    public static String GuestUser_Info_msg = "Dear Guest user,\n\nPlease be informed that sample data is  shown for Tour Itinerary, Co-travellers Information & Accommodation.\n\nTravelers are NOT tracked by the system or stored in ExampleSoft systems.  Travellers can OPT-OUT from settings (+) menu\n\nUser locations, emergency contact details or any other details are stored in the device only & are removed once the app is uninstalled or clear the cache.\n\nContact Us to customize the app with your tour details!!!";

    public static String User_privacy_info = "Dear User,\n\nUser locations, emergency contact details or any other details are stored in the device only & are removed once the app is uninstalled or clear the cache.\n\nTravelers are NOT tracked by the system or stored in ExampleSoft systems.  Travellers can OPT-OUT from settings (+) menu. ";

    public static String InvalidPwd_msg = "Please enter correct Password to login !!!";
    public static String InvalidIMEI_title = "Invalid Device!!!";
    public static String InvalidIMEI_msg = "Your Device is not authorized by Server";

    public static String InvalidDate_title = "Date is Over!!!";
    public static String InvalidDate_msg = "App can not be opened as the date is over.\nThank you";
    public static String NetSlow_msg = "Your Net connection seems to be slow\nFiles may not be downloaded properly.\nDo you want to continue?";
    public static String NetSlow_title = "Slow Net Connection!!!";
    public static String InvalidUserId = "Please enter correct User ID to login !!!";

    public static String MapNotFoundTilte = "Maps Not Found!!!";
    public static String MapNotFoundMsg = "It looks like your device doesn't have updated Google Maps\n\nKindly update google Maps & Try again.";

    public static String InvalidPwd = "Please enter correct Password to login !!!";
    /**
     * Ends with a blank line so the sample SMS built from Panic_MSG1 to Panic_MSG5 starts below
     * it; Panic_Alert_title is its title.
     */
    public static String Panic_Alert = "Please enter the  contact details to send SMS in case of PANIC button clicked.  \n\nThese details can be modified later using \"Settings  --> Panic Settings\" option.\n\nSMS Format will be given below :\n\n";
    public static String Panic_MSG1 = "\"Hello < ";
    public static String Panic_MSG2 = "CONTACT PERSON NAME";
    public static String Panic_MSG3 = " > I need your help. My current location is \n< ";
    public static String Panic_MSG4 = "LINK OF MAP";
    public static String Panic_MSG5 = ">\"\n";
    public static String SetBusLocation = "Now, travellers can track the vehicle !!!";
    /**
     * Track_me and TrackingBus1 end without a trailing space, and Track_me_title and TrackingBus2
     * begin with "\n", so any text placed between the two parts needs its own leading space and
     * ends before the line break.
     */
    public static String Track_me = "Vehicle location is set at";
    public static String Track_me_title = "\n Click OK to track the vehicle's location";
    public static String TrackingBus1 = "Vehicle location is set at";
    public static String TrackingBus2 = "\n Click OK to track the vehicle location";
    public static String WeatherNotFound = "Alert!!!";
    /**
     * Despite the name, this is the title; the body is WeatherNotFound_msg.
     */
    public static String WeatherNotFound_msg = "Sorry !!! Weather cannot be displayed because of low memory or net is OFF/SLOW. \n\nPlease try later.";
    /**
     * Body for the case where no vehicle location is set; its title is TrackingBusIfNoLoc_title,
     * and the text tells the user that OK leads back to the Home screen.
     */
    public static String TrackingBusIfNoLoc = "Vehicle location NOT set and cannot be located.  Click OK to return to Home screen";
    /**
     * Offline notice for group information: saved data is shown, and the user must turn the net on
     * and reopen the screen to refresh; Gpinfo_offline_title is its title.
     */
    public static String Gpinfo_offline = "Saved Information will be shown as Net is not available.\nTo get Updated data Kindly Turn on Net services and Click on Grooup Info again.";
    public static String Gpinfo_offline_title = "Alert!!!";
    /**
     * The three tracking-refusal bodies map to LocationTracDisabled_title,
     * LocationTrack_NoToken_title and LocationTrack_NoMap_title; the last two share the same title
     * text.
     */
    public static String LocationTracDisabled = "Tracking is set OFF by the user you are trying to track.";
    public static String LocationTrack_NoToken = "User you are trying to track has not registered !!!";
    public static String LocationTrack_NoMap = "User you are trying to track is not trackable as of now !!! \n \nUser might be Out of network area";
    public static String NoPDFViewer =   " Please download PDF viewer to view the document.";
    public static String GPSNotActive = "Not able to retrieve your location.\n\nPlease enable the Location from settings & try again!!!";
    public static String ChatServerDown = "There is some technical problem to send Chat messages.  Please try after some time !!!";
    /**
     * Starts in lower case with "is" and ends with a space, so it reads as a sentence only when a
     * name comes before it and a place or time after it.
     */
    public static String TrackingYou1 = "is trying to Track you at ";
    public static String TrackingYou2 = "Please enable your Internet Connection & Location if you want to be tracked .";
    public static String AppNotValid = "Hope You have enjoyed the trip!!!\nApplcation cannot be opened as the trip is over.\n\nThank You, Example Tours Team";
    public static String InvalidUserId_title = "Invalid User Id !!! ";
    public static String InvalidPwd_title = "Invalid Password !!! ";
    public static String NoPanicSet_Alert_title = " No Emegency Contact Details !!! ";
    /**
     * Body paired with NoPanicSet_Alert_title for when no emergency contact is stored; it asks the
     * user to enter one and press CREATE GEOFENCE again.
     */
    public static String NoPanicSet_Alert_msg = "Please enter the  contact details to send SMS in case of creating Geofence and click on CREATE GEOFENCE button again";
    public static String Panic_Alert_title = "Emegency Contact Details !!! ";
    public static String SetBusLocation_title = "Vehicle Location is set !!!";
    public static String TrackingBus_title = "Vehicle Location !!";
    public static String NoAddedLoc_title = "No Saved Locations!!!";
    /**
     * NoAddedLoc and NoAddedCont are the empty-list notices; both point the user to the '+' icon
     * for adding the first entry.
     */
    public static String NoAddedLoc_msg = "You  have not  any saved location yet!\n\nClick on '+' icon at bottom to add locations";
    public static String NoAddedCont_title = "No Saved Contacts!!!";
    public static String NoAddedCont_msg = "You do not have any saved important contact yet!\n\nClick on '+' icon at bottom to add contacts";
    public static String TrackingBusIfNoLoc_title = "Alert!!!";
    public static String ContactFormSubmit_title = "Submitted Successfully!!!";
    public static String ContactFormSubmit_msg = "Thank You for contacting us.\nWe will contact you soon.\nFor more details Kindly visit\nwww.vendor.example";
    public static String LocationTracDisabled_title = "Tracking Off !!!";
    public static String LocationTrack_NoToken_title = "User Not Trackable !!!";
    public static String LocationTrack_NoMap_title = "User Not Trackable !!!";
    public static String NoPDFViewer_title =  "Wrong Format !!!";
    public static String GPSNotActive_title = "Location is not Active !!!";

    /**
     * Body paired with NotUpdated_GPInfo_title, both for when the latest co-traveller data could
     * not be fetched.
     */
    public static String NotUpdated_GPInfo_msg= "Could not retrieve the latest data because of Net OFF/SLOW\n\nTo get Updated Co-travellers Information enable the net & Try Again!!!";
    public static String NotUpdated_GPInfo_title = "Request Failed";
    public static String GPSNotFound_title="Request Failed";
    /**
     * Body paired with GPSNotFound_title; GPSNotActive and GPSNotActive_title cover the different
     * case where location is switched off in settings.
     */
    public static String GPSNotFound_msg="Currently not able to retrieve your location\nKindly Try again later";


    // Server issues
    public static String ServerDown_title = "Alert !!!";
    public static String TrackingYou_title = "Tracking you !!!";
    public static String AppNotValid_title = "Hello Traveler,";
    /**
     * Generic technical-error body with no matching title field of its own.
     */
    public static String Volleyerror = "There is some technical issue.\nKindly try again after some time\nSorry for inconvenience.";

    // Guest period over
    public static String Guest_AppNotValid_title = "Hello Guest,";
    /**
     * Guest counterpart of AppNotValid and AppNotValid_title, for when the guest period has ended.
     */
    public static String Guest_AppNotValid_msg = "Your guest period is over.\nApplication cannot be opened any more.\n\nKindly contact us to register for your tour.\n\nThank You, Example Tours Team";

    /**
     * Shown as HTML beside the terms check box on the login screen; tapping it opens the terms page.
     */
    public static String Privacy_Inst = "I agree to the <u>Privacy Policy</u> and <u>Terms &amp; Conditions</u>";

    // Runtime permissions: asked again after a denial
    public static String LocPermission = "Location permission is needed to find where you are.\n\nPlease allow it to continue.";
    /**
     * The plain permission texts explain a request after the user has denied it once; each of the
     * four ends with "Please allow it to continue."
     */
    public static String PhonePermission = "Phone permission is needed to identify your device and to make calls.\n\nPlease allow it to continue.";
    public static String SMSPermission = "SMS permission is needed to send messages to your emergency contact.\n\nPlease allow it to continue.";
    public static String StoragePermission = "Storage permission is needed to keep the tour details on your device.\n\nPlease allow it to continue.";

    // Runtime permissions: denied for good, only the settings screen can grant them
    public static String Permission_title = "Permission Required!!!";
    /**
     * The NeverAsk variants share Permission_title and point to the Settings screen instead of
     * asking again, as the comment above them states.
     */
    public static String NeverAsk_LocPermission = "Location permission is turned off.\n\nPlease enable it from Settings --> Permissions to use this feature.";
    public static String NeverAsk_PhonePermission = "Phone permission is turned off.\n\nPlease enable it from Settings --> Permissions to use this feature.";
    public static String NeverAsk_SMSPermission = "SMS permission is turned off.\n\nPlease enable it from Settings --> Permissions to use this feature.";
    public static String NeverAsk_StoragePermission = "Storage permission is turned off.\n\nPlease enable it from Settings --> Permissions to use this feature.";

    // Version check
    public static String VersionInvalid_title = "Update Required!!!";
    /**
     * Body paired with VersionInvalid_title; the text tells the user this version is no longer
     * supported and asks for an update.
     */
    public static String VersionInvalid_msg = "This version of the app is no longer supported.\n\nPlease update the app to continue.";

    // Scanner companion app
    public static String ScannerNotInstalled_title = "Scanner Not Installed!!!";
    /**
     * Body paired with ScannerNotInstalled_title, asking the user to install the scanner app that
     * the scan feature needs.
     */
    public static String ScannerNotInstalled_msg = "Please install the scanner app to use the scan feature.";

    // Location request sent to a group member
    public static String LocationRequestSent = "Location request has been sent.";

    //Exit app Dialog
    public static String title="Explore More";
    /**
     * title and message form the exit dialog pair; unlike the other fields they carry no feature
     * prefix.
     */
    public static String message="Do you want to explore more about Tourism App?";

    /**
     * Package names of the companion apps, one per inline comment; Variables.Calling_Packages
     * lists the same four names but is a separate array, so changing an element in one leaves the
     * other as it was, and since the array is public any caller can change its elements.
     */
    public static String[] Calling_Packages={

            "com.pa.pa_scanner",  //Scanner
            "com.pa.app2",        // Google-3D Tour
            "com.pa.app3",    // Rev-3D Tour
            "com.pa.app4"     //Hotel App


    };
    /**
     * Holds the mipmap resource id, not the image, so it must be resolved through Android
     * resources before use; it names the same resource as Variables.main_img.
     */
    public static int  main_bc=R.mipmap.main_bc;  //Main Activity Backgorund

    /**
     * Twelve labels in display order; any code that reads a label by grid position depends on this
     * order, so inserting an entry shifts every label after it.
     */
    public static String[] grid_text = {
            "Website",
            "Products",
            "Projects",
            "Awards",
            "Media",
            "Video",
            "Email",
            "Contact",
            "Brochure",
            "Facebook",
            "Linkedin",
            "Twitter"

    };







}
