package com.pa.jsonParser.Scan_JsonParser;

/**
 * One entry of Scan.json (or GPS_Scan.json): the scanned image name and the screen it opens, with
 * that screen's file, url, description and place.
 */
public class Scan_GetSet {
    String ImageName, Type, FileName, Url, Description;
    /**
     * Lat and Lng are 0 when the entry gives no place, because Scan_JsonParsing reads them with a
     * default of 0.
     */
    double Lat, Lng;

    /**
     * The values are kept exactly as passed. Nothing is checked, so ImageName and Type can be
     * empty or null here.
     */
    public Scan_GetSet(String ImageName, String Type, String FileName, String Url, String Description, double Lat, double Lng) {
        this.ImageName = ImageName;
        this.Type = Type;
        this.FileName = FileName;
        this.Url = Url;
        this.Description = Description;
        this.Lat = Lat;
        this.Lng = Lng;
    }

    public String getImageName() {
        return ImageName;
    }

    public String getType() {
        return Type;
    }

    public String getFileName() {
        return FileName;
    }

    public String getUrl() {
        return Url;
    }

    public String getDescription() {
        return Description;
    }

    public double getLat() {
        return Lat;
    }

    public double getLng() {
        return Lng;
    }
}
