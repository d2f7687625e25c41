/*
 * Holds one dashboard row: a class and its total, received and pending counts. Jackson maps each
 * field to the JSON key in its @JsonProperty annotation. Every value is a String, so counts arrive
 * and stay as text. The class is Serializable, so instances can go through Java serialization.
 */
package com.evrolia.stutextbookdistatt.Entities;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class DashBoard implements Serializable {

    /**
     * Jackson uses this annotation string as the wire name. Renaming the field keeps the JSON key
     * only while the annotation is left as is.
     */
    @JsonProperty("studingClass")
    private String studingClass;

    @JsonProperty("Totalcount")
    private String Totalcount;

    @JsonProperty("RecievedCount")
    private String RecievedCount;

    @JsonProperty("PendingCount")
    private String PendingCount;


    /**
     * No-argument constructor that Jackson calls before filling fields from JSON.
     */
    public DashBoard() {
    }

    /**
     * Arguments come in the order class, total, received, pending. Because all four are Strings,
     * swapping two still compiles.
     */
    public DashBoard(String StudingClass,String totalcount,String RecievedCount,String PendingCount) {

        this.studingClass= StudingClass;
        this.Totalcount= totalcount;
        this.RecievedCount= RecievedCount;
        this.PendingCount= PendingCount;
    }

    public String getTotalcount(){return Totalcount;}

    public void setTotalcount(String Totalcount){this.Totalcount = Totalcount; }


    public String getRecievedCount(){return RecievedCount; }

    public void setRecievedCount(String RecievedCount) { this.RecievedCount = RecievedCount;}


    public String getPendingCount(){return PendingCount;}

    public void setPendingCount(String pendingCount) {PendingCount = pendingCount;}


    public String getstudingClass(){return studingClass;}

    public void setstudingClass(String studingClass){this.studingClass = studingClass;}

}
