/*
 * Holds one link entry's fourteen values in package-private fields that the constructor sets once.
 * The class has no getters, so only code in the same package can read the fields.
 */
package com.pa.jsonParser.Info_links;

/**
 * One link entry of an info file, as InfoLinks_Json_Parser reads it from the "data" array.
 */
public class InfoLinks_GetSet {
    int id;
    String image, desc, type, Detail, filename, LocalData, url, app, appDownloadLink, title_show, read_footer_url, book_url,
            AlertMessage;

    /**
     * Each argument is stored as given, with no checks, so nulls and empty strings pass through
     * unchanged. Most parameters are Strings, so a caller that swaps two of them still compiles
     * and files the values under the wrong fields.
     */
    public InfoLinks_GetSet(int id, String image, String desc, String type, String Detail, String filename, String LocalData,
                            String url, String app, String appDownloadLink, String title_show, String read_footer_url,
                            String book_url, String AlertMessage) {
        this.id = id;
        this.image = image;
        this.desc = desc;
        this.type = type;
        this.Detail = Detail;
        this.filename = filename;
        this.LocalData = LocalData;
        this.url = url;
        this.app = app;
        this.appDownloadLink = appDownloadLink;
        this.title_show = title_show;
        this.read_footer_url = read_footer_url;
        this.book_url = book_url;
        this.AlertMessage = AlertMessage;
    }
}
