/*
 * Reads a JSON file into Json_GetSet entries and turns each entry into an immutable Data record
 * holding a title, a description, a bitmap and two buttons' type, text and target. value() does
 * the parsing, loads each entry's bitmap through GlobalVar.getBitmapFromInternal and appends every
 * record to IMG_DESCRIPTIONS, which it returns. Because IMG_DESCRIPTIONS and the helper lists are
 * instance fields that are only appended to, a second call on the same instance returns the
 * earlier entries as well. getBitmapFromAssets is a separate helper that decodes a bitmap from the
 * app's assets.
 */
package com.pa.Flipper_View.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pa.Utils.GlobalVar;
import com.pa.jsonParser.GenerlisedJson.Json_GetSet;
import com.pa.jsonParser.GenerlisedJson.Json_parsing_Activity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Travels {
    Context context;
    List<Json_GetSet> list = new ArrayList<Json_GetSet>();
    Bitmap[] List_Images;
    List<Bitmap> list_img = new ArrayList<Bitmap>();
    List<String> list_det = new ArrayList<String>();
    List<String> list_desc = new ArrayList<String>();
    String JsonFileName;
    /**
     * The very list value() fills and returns, so callers hold this instance's list rather than a
     * copy; it starts empty and value() only appends to it.
     */
    public final List<Data> IMG_DESCRIPTIONS = new ArrayList<Data>();
    Json_parsing_Activity parsing;
    String[] List_desc;
    String[] List_det;
    String[] Tittle;
    String[] FirstButtonText;
    String[] SecondButtonText;
    String[] Button_two_url;
    List<String> Button_two_url_list = new ArrayList<String>();
    String[] Button_one_url;
    List<String> Button_one_url_list = new ArrayList<String>();
    String[] Button_two_type;
    List<String> Button_two_type_list = new ArrayList<String>();
    String[] Button_one_type;
    List<String> Button_one_type_list = new ArrayList<String>();

    /**
     * The context's application context must be a GlobalVar, because value() casts it to load
     * images.
     */
    public Travels(Context context) {
        this.context = context;
    }

    //method to parse json file and to get Bitmap,title,description
    public List<Data> value(String Filename) {
        // Throws ClassCastException if the application class is not GlobalVar.
        GlobalVar globalVar = (GlobalVar) context.getApplicationContext();

        JsonFileName = Filename;
        // The parser is handed the current list, and readJson's result then replaces the field, so
        // the loop below walks whatever readJson returned.
        parsing = new Json_parsing_Activity(context, list);
        list = parsing.readJson(JsonFileName);
        // An empty parse result skips the loop and returns IMG_DESCRIPTIONS unchanged, which is
        // empty on a first call.
        for (int i = 0; i < list.size(); i++) {

            List_desc = new String[list.size()];
            List_det = new String[list.size()];
            List_Images = new Bitmap[list.size()];
            Button_two_url = new String[list.size()];
            Button_one_url = new String[list.size()];
            Tittle = new String[list.size()];
            Button_one_type = new String[list.size()];
            Button_one_type[i] = list.get(i).getButton_one_type();
            Button_two_type = new String[list.size()];
            Button_two_type[i] = list.get(i).getButton_two_type();
            FirstButtonText = new String[list.size()];
            SecondButtonText = new String[list.size()];
            FirstButtonText[i] = list.get(i).getButton_one_text();
            SecondButtonText[i] = list.get(i).getButton_two_text();
            // The header goes only into Tittle and is never passed to Data.
            Tittle[i] = list.get(i).getHeader();
            // Data.title comes from getTitle(), while Data.description comes from getDescription()
            // on the next step.
            List_desc[i] = list.get(i).getTitle();
            list_desc.add(List_desc[i]);
            List_det[i] = list.get(i).getDescription();
            list_det.add(List_det[i]);
            Button_two_url[i] = list.get(i).getButton_two_click();
            Button_two_url_list.add(Button_two_url[i]);
            Button_one_type[i] = list.get(i).getButton_one_type();
            Button_one_type_list.add(Button_one_type[i]);
            Button_two_type[i] = list.get(i).getButton_two_type();
            Button_two_type_list.add(Button_two_type[i]);
            Button_one_url[i] = list.get(i).getButton_one_click();
            Button_one_url_list.add(Button_one_url[i]);
            // The entry's image value is turned into a string and passed to GlobalVar as the name
            // to load; a null image value throws NullPointerException here.
            List_Images[i] = globalVar.getBitmapFromInternal(context, (list.get(i).getImage().toString()));
            list_img.add(List_Images[i]);
            // Arguments follow the constructor's order (types, then texts, then urls), not the
            // field order in Data; for example, Button_one_url[i] lands in Data.Button_one_url
            // even though it is the eighth argument.
            IMG_DESCRIPTIONS.add(new Data(List_desc[i], List_Images[i], List_det[i], Button_one_type[i], Button_two_type[i]
                    , FirstButtonText[i], SecondButtonText[i], Button_one_url[i], Button_two_url[i]));
        }
        return IMG_DESCRIPTIONS;
    }

    //method to get Bitmap from assets
    public Bitmap getBitmapFromAssets(String fileName) {
        // Stays null when the asset cannot be opened or decoded, so callers must check for null.
        Bitmap bitmap = null;
        try {
            AssetManager assetManager = context.getAssets();
            InputStream istr = assetManager.open(fileName);
            // decodeStream returns null, without throwing, for data it cannot decode.
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (Exception e) {
            // The message may be null.
            e.getMessage();
        }
        return bitmap;
    }


    /**
     * One immutable entry: every field is public and final and is set once in the constructor.
     */
    public static final class Data {
        public final String title;
        public final Bitmap Image;
        public final String description;
        public final String Button_one_url;
        public final String Button_two_url;
        public final String Button_one_type;
        public final String Button_two_type;
        public final String first_button_text;
        public final String second_button_text;

        //holds the data of one entry
        public Data(String title, Bitmap image, String description, String Button_one_type, String Button_two_type,
                    String first_button_text, String second_button_text, String Button_one_url, String Button_two_url) {
            // Parameters and fields pair by name, not by position, so a caller passing values in
            // field order would swap types, texts and urls.
            this.title = title;
            this.Image = image;
            this.description = description;
            this.first_button_text = first_button_text;
            this.second_button_text = second_button_text;
            this.Button_one_type = Button_one_type;
            this.Button_two_type = Button_two_type;
            this.Button_one_url = Button_one_url;
            this.Button_two_url = Button_two_url;

        }

    }

}
