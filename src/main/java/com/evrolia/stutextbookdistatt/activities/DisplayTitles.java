/*
 * Holds one textbook entry: its ID, its name, and two string flags for distributed and disabled
 * state. The constructor sets all four at once, and getters and setters read or replace each one.
 * toString prints all four for logging.
 */
package com.evrolia.stutextbookdistatt.activities;

public class DisplayTitles {

    /**
     * The fields are package-private, so classes in this package can read or change them without
     * the accessors.
     */
    String textBookId;
    String textBookName;
    String isdistributed;
    String isdisableItems;
    /**
     * Arguments come in the order ID, name, distributed flag, disable flag. Each is stored exactly
     * as given, null included, with no check.
     */
    public DisplayTitles(String TextBookId, String TextBookName, String Isdistributed, String IsdisableItems) {

        this.textBookId=TextBookId;
        this.textBookName=TextBookName;
        this.isdistributed=Isdistributed;
        this.isdisableItems=IsdisableItems;
    }


    public String getTextBookId() {
        return textBookId;
    }

    public void setTextBookId(String textBookId) {
        this.textBookId = textBookId;
    }

    public String getTextBookName() {
        return textBookName;
    }

    public void setTextBookName(String textBookName) {
        this.textBookName = textBookName;
    }

    public String getIsdistributed() {
        return isdistributed;
    }

    public void setIsdistributed(String isdistributed) {
        this.isdistributed = isdistributed;
    }

    public String getIsdisableItems() {
        return isdisableItems;
    }

    public void setIsdisableItems(String isdisableItems) {
        this.isdisableItems = isdisableItems;
    }

    /**
     * Values are wrapped in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "DisplayTitles{" +
                "textBookId='" + textBookId + '\'' +
                ", textBookName='" + textBookName + '\'' +
                ", isdistributed='" + isdistributed + '\'' +
                ", isdisableItems='" + isdisableItems + '\'' +
                '}';
    }
}
