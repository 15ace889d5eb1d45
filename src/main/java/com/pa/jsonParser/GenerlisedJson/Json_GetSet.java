/*
 * Holds one record built from forty values passed to a single constructor: thirty-eight Strings
 * plus the two doubles lat and lng. Each value is copied into its same-named field and can then be
 * read or replaced through a matching getter and setter. No value is parsed, trimmed, validated or
 * given a default, so whatever the caller passes, null included, is what later readers get. The
 * fields are package-private, so code in the same package can read or write them directly without
 * the accessors.
 */
package com.pa.jsonParser.GenerlisedJson;

import android.content.Context;

public class Json_GetSet
{
    Context context;
    /**
     * Button data comes in four numbered slots, each made of a text, click and type String. The
     * slots are independent, and nothing checks that a slot's three values are set together or are
     * non-null.
     */
    String id, image, background_img, title, description, address,info_one,info_img_one,info_two,info_img_two,
            virtual_tour_one_url,
            virtual_tour_two_url,
            gallery_file_one,
            gallery_file_two,
            video_file_one,
            video_file_two,
            button_one_text,
            button_two_text,
            button_three_text,
            button_four_text,
            button_one_click,
            button_two_click,
            button_three_click,
            button_four_click,
            button_one_type,
            button_two_type,
            button_three_type,
            button_four_type,
            emergency_contact_name,
            emergency_contact_num;
    String app_link;
    String parameter_open_app;
    String extra_data;
    /**
     * These four generic Strings have no fixed meaning in this class; it only stores and returns
     * them.
     */
    String param1, param2,param3,param4;

    /**
     * The header field is declared apart from the other Strings but is handled the same way. In
     * the constructor it is the seventh argument, directly after address.
     */
    String header;




    /**
     * These are primitive doubles, so they can never be null. There is no range check, so any
     * double, including NaN or an infinity, is stored exactly as given.
     */
    double lat, lng;

    /**
     * The parameter order does not follow the field order: header, lat and lng come before
     * info_one. Almost every neighbouring parameter is a String, so swapping two arguments, such
     * as title and description, still compiles. The mistake only shows up later, when the getters
     * return the wrong values.
     */
    public Json_GetSet(String id,
                       String image,
                       String background_img,
                       String title,
                       String description,
                       String address,
                       String header,
                       double lat,
                       double lng,
                       String info_one,
                       String info_img_one,
                       String info_two,
                       String info_img_two,
                       String virtual_tour_one_url,
                       String virtual_tour_two_url,
                       String gallery_file_one,
                       String gallery_file_two,
                       String video_file_one,
                       String video_file_two,
                       String button_one_text,
                       String button_two_text,
                       String button_three_text,
                       String button_four_text,
                       String button_one_click,
                       String button_two_click,
                       String button_three_click,
                       String button_four_click,
                       String button_one_type,
                       String button_two_type,
                       String button_three_type,
                       String button_four_type,
                       String emergency_contact_name,
                       String emergency_contact_num,
                       String app_link,
                       String parameter_open_app,
                       String extra_data,
                       String param1,
                       String param2,
                       String param3,
                       String param4
    ) {
        // The assignments do not follow the parameter order, but each of the forty parameters is
        // assigned once to its same-named field. No record field is left at its Java default after
        // construction.
        this.id = id;
        this.image = image;
        this.background_img = background_img;
        this.description = description;
        this.header=header;
        this.address=address;
        this.title=title;

        this.info_one=info_one;
        this. info_img_one=info_img_one;
        this. info_two=info_two;
        this.info_img_two=info_img_two;
        this.virtual_tour_one_url= virtual_tour_one_url;
        this.virtual_tour_two_url = virtual_tour_two_url;
        this.gallery_file_one = gallery_file_one;
        this.gallery_file_two = gallery_file_two;
        this.video_file_one = video_file_one;
        this.video_file_two = video_file_two;
        this.button_one_text = button_one_text;
        this.button_two_text = button_two_text;
        this.button_three_text = button_three_text;
        this.button_four_text = button_four_text;
        this.button_one_click = button_one_click;
        this.button_two_click = button_two_click;
        this.button_three_click = button_three_click;
        this.button_four_click = button_four_click;

        this.button_one_type = button_one_type;
        this.button_two_type = button_two_type;
        this.button_three_type = button_three_type;
        this.button_four_type = button_four_type;

        this.emergency_contact_name = emergency_contact_name;
        this.emergency_contact_num = emergency_contact_num;

        this.app_link = app_link;
        this.parameter_open_app = parameter_open_app;
        this.extra_data = extra_data;

        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
        // lat and lng are primitive parameters, so a caller that passes a Double object unboxes it
        // at the call site. A null Double throws NullPointerException there, before this body
        // runs.
        this.lat = lat;
        this.lng = lng;

    }

    /**
     * Returns the stored reference unchanged, so an id passed as null to the constructor or setter
     * comes back as null.
     */
    public String getId() {
        return id;
    }

    /**
     * Replaces the id without comparing it to other records. If two objects must not share an id,
     * whoever creates or updates them must ensure that.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The two info texts and two info images are four separate fields. Each has its own accessors,
     * and setting a text does not touch the image with the same number.
     */
    public String getInfo_one() {
        return info_one;
    }

    public void setInfo_one(String info_one) {
        this.info_one = info_one;
    }

    public String getInfo_img_one() {
        return info_img_one;
    }

    public void setInfo_img_one(String info_img_one) {
        this.info_img_one = info_img_one;
    }

    public String getInfo_two() {
        return info_two;
    }

    public void setInfo_two(String info_two) {
        this.info_two = info_two;
    }

    public String getInfo_img_two() {
        return info_img_two;
    }

    public void setInfo_img_two(String info_img_two) {
        this.info_img_two = info_img_two;
    }

    /**
     * Slot four's text and click accessors appear ahead of slots one to three in this file. They
     * still read and write only slot four's fields.
     */
    public String getButton_four_text() {
        return button_four_text;
    }

    public void setButton_four_text(String button_four_text) {
        this.button_four_text = button_four_text;
    }

    public String getButton_four_click() {
        return button_four_click;
    }

    public void setButton_four_click(String button_four_click) {
        this.button_four_click = button_four_click;
    }

    /**
     * The type accessors for the four slots follow. Each returns or replaces one slot's type
     * without checking it against the allowed values or against that slot's text and click.
     */
    public String getButton_one_type() {
        return button_one_type;
    }

    public void setButton_one_type(String button_one_type) {
        this.button_one_type = button_one_type;
    }

    public String getButton_two_type() {
        return button_two_type;
    }

    public void setButton_two_type(String button_two_type) {
        this.button_two_type = button_two_type;
    }

    public String getButton_three_type() {
        return button_three_type;
    }

    public void setButton_three_type(String button_three_type) {
        this.button_three_type = button_three_type;
    }

    public String getButton_four_type() {
        return button_four_type;
    }

    public void setButton_four_type(String button_four_type) {
        this.button_four_type = button_four_type;
    }

    /**
     * Gallery and video entries are plain Strings. Nothing is opened, loaded or checked for
     * existence when they are set or read.
     */
    public String getGallery_file_one() {
        return gallery_file_one;
    }

    public void setGallery_file_one(String gallery_file_one) {
        this.gallery_file_one = gallery_file_one;
    }

    public String getGallery_file_two() {
        return gallery_file_two;
    }

    public void setGallery_file_two(String gallery_file_two) {
        this.gallery_file_two = gallery_file_two;
    }

    public String getVideo_file_one() {
        return video_file_one;
    }

    public void setVideo_file_one(String video_file_one) {
        this.video_file_one = video_file_one;
    }

    public String getVideo_file_two() {
        return video_file_two;
    }

    public void setVideo_file_two(String video_file_two) {
        this.video_file_two = video_file_two;
    }

    /**
     * Text and click accessors for button slots one to three. Together with the slot-four pair
     * above, every slot has a full set.
     */
    public String getButton_one_text() {
        return button_one_text;
    }

    public void setButton_one_text(String button_one_text) {
        this.button_one_text = button_one_text;
    }

    public String getButton_two_text() {
        return button_two_text;
    }

    public void setButton_two_text(String button_two_text) {
        this.button_two_text = button_two_text;
    }

    public String getButton_three_text() {
        return button_three_text;
    }

    public void setButton_three_text(String button_three_text) {
        this.button_three_text = button_three_text;
    }

    public String getButton_one_click() {
        return button_one_click;
    }

    public void setButton_one_click(String button_one_click) {
        this.button_one_click = button_one_click;
    }

    public String getButton_two_click() {
        return button_two_click;
    }

    public void setButton_two_click(String button_two_click) {
        this.button_two_click = button_two_click;
    }

    public String getButton_three_click() {
        return button_three_click;
    }

    public void setButton_three_click(String button_three_click) {
        this.button_three_click = button_three_click;
    }



    /**
     * The app link and the open-app parameter are stored independently, so either can be set while
     * the other stays null.
     */
    public String getApp_link() {
        return app_link;
    }

    public void setApp_link(String app_link) {
        this.app_link = app_link;
    }

    public String getParameter_open_app() {
        return parameter_open_app;
    }

    public void setParameter_open_app(String parameter_open_app) {
        this.parameter_open_app = parameter_open_app;
    }

    /**
     * extra_data is kept as one opaque String. Any structure inside it is left for callers to
     * interpret.
     */
    public String getExtra_data() {
        return extra_data;
    }

    public void setExtra_data(String extra_data) {
        this.extra_data = extra_data;
    }

    /**
     * The constructor always assigns lat, so a 0.0 here means 0.0 was passed in, not that the
     * value was missing.
     */
    public double getLat() {
        return lat;
    }

    /**
     * Accepts any double with no bounds check. setLat(200.0), for example, is stored and returned
     * as 200.0.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * The background image is kept separate from image. Setting one never changes the other.
     */
    public String getBackground_img() {
        return background_img;
    }

    public void setBackground_img(String background_img) {
        this.background_img = background_img;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The emergency contact name and number are separate fields, so one can be updated without the
     * other.
     */
    public String getEmergency_contact_name() {
        return emergency_contact_name;
    }

    public void setEmergency_contact_name(String emergency_contact_name) {
        this.emergency_contact_name = emergency_contact_name;
    }

    /**
     * The number is kept as a String and never converted to a numeric type, so a leading zero,
     * plus sign or spaces are returned exactly as they were passed in.
     */
    public String getEmergency_contact_num() {
        return emergency_contact_num;
    }

    public void setEmergency_contact_num(String emergency_contact_num) {
        this.emergency_contact_num = emergency_contact_num;
    }

    /**
     * param1 through param4 each have a plain getter and setter. The class attaches no meaning to
     * any of them.
     */
    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public String getParam4() {
        return param4;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    /**
     * Returns the header exactly as it was last set by the constructor or by setHeader.
     */
    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * The two virtual tour values are independent Strings. Neither is checked for format, and
     * either may be null.
     */
    public String getVirtual_tour_one_url() {
        return virtual_tour_one_url;
    }

    public void setVirtual_tour_one_url(String virtual_tour_one_url) {
        this.virtual_tour_one_url = virtual_tour_one_url;
    }

    /**
     * The last accessor pair. With it, every field the constructor assigns has both a getter and a
     * setter.
     */
    public String getVirtual_tour_two_url() {
        return virtual_tour_two_url;
    }

    public void setVirtual_tour_two_url(String virtual_tour_two_url) {
        this.virtual_tour_two_url = virtual_tour_two_url;
    }
}
