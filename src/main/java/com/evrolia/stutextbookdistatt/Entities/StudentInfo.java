/*
 * Holds one student record from JSON, with every field a String that Jackson maps by its
 * @JsonProperty key. The fields cover school code, child ID, name, class, medium ID and name, and
 * section. They also cover total and received book counts and two flags for updated and
 * distributed state. Instances are built either empty, for Jackson to fill, or all at once through
 * the eleven-argument constructor. toString lists all eleven values.
 */
package com.evrolia.stutextbookdistatt.Entities;

import org.codehaus.jackson.annotate.JsonProperty;

public class StudentInfo {
    @Override
    public String toString() {
        // Each value is printed inside single quotes, so a null field appears as 'null'.
        return "StundentInfo{" +
                "SCHOOLCODE='" + SCHOOLCODE + '\'' +
                ", ChildID='" + ChildID + '\'' +
                ", StudentName='" + StudentName + '\'' +
                ", ClassID='" + ClassID + '\'' +
                ", MediumID='" + MediumID + '\'' +
                ", Medium='" + Medium + '\'' +
                ", Section='" + Section + '\'' +
                ", isupdated='" + isupdated + '\'' +
                ", Totalbookscount='" + Totalbookscount + '\'' +
                ", Recievedbookscount='" + Recievedbookscount + '\'' +
                ", isdistributed='" + isdistributed + '\'' +
                '}';
    }

    /**
     * Jackson matches keys case-sensitively by default, so the JSON must use these exact
     * spellings, e.g. upper-case "SCHOOLCODE" but lower-case "isupdated".
     */
    @JsonProperty("SCHOOLCODE")
    private String SCHOOLCODE;

    @JsonProperty("ChildID")
    private String ChildID;

    @JsonProperty("StudentName")
    private String StudentName;

    @JsonProperty("ClassID")
    private String ClassID;

    @JsonProperty("MediumID")
    private String MediumID;

    @JsonProperty("Medium")
    private String Medium;

    @JsonProperty("Section")
    private String Section;

    /**
     * Both flag fields, isupdated and isdistributed, are kept as raw strings. Nothing here parses
     * them, so callers compare the text themselves.
     */
    @JsonProperty("isupdated")
    private String isupdated;

    /**
     * Book counts are strings too. Any arithmetic needs parsing by the caller, and a non-numeric
     * value is not rejected here.
     */
    @JsonProperty("Totalbookscount")
    private String Totalbookscount;

    @JsonProperty("Recievedbookscount")
    private String Recievedbookscount;

    @JsonProperty("isdistributed")
    private String isdistributed;

    public String getSCHOOLCODE() {
        return SCHOOLCODE;
    }

    public void setSCHOOLCODE(String SCHOOLCODE) {
        this.SCHOOLCODE = SCHOOLCODE;
    }

    public String getChildID() {
        return ChildID;
    }

    public void setChildID(String childID) {
        ChildID = childID;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getMediumID() {
        return MediumID;
    }

    public void setMediumID(String mediumID) {
        MediumID = mediumID;
    }

    public String getMedium() {
        return Medium;
    }

    public void setMedium(String medium) {
        Medium = medium;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getIsupdated() {
        return isupdated;
    }

    public void setIsupdated(String isupdated) {
        this.isupdated = isupdated;
    }

    public String getTotalbookscount() {
        return Totalbookscount;
    }

    public void setTotalbookscount(String totalbookscount) {
        Totalbookscount = totalbookscount;
    }

    public String getRecievedbookscount() {
        return Recievedbookscount;
    }

    public void setRecievedbookscount(String recievedbookscount) {
        Recievedbookscount = recievedbookscount;
    }

    public String getIsdistributed() {
        return isdistributed;
    }

    public void setIsdistributed(String isdistributed) {
        this.isdistributed = isdistributed;
    }

    /**
     * Arguments follow the same order as the fields in toString. All eleven are Strings, so a
     * swapped pair compiles without error.
     */
    public StudentInfo(String SCHOOLCODE, String childID, String studentName, String classID, String mediumID, String medium, String section, String isupdated, String totalbookscount, String recievedbookscount, String isdistributed) {
        this.SCHOOLCODE = SCHOOLCODE;
        ChildID = childID;
        StudentName = studentName;
        ClassID = classID;
        MediumID = mediumID;
        Medium = medium;
        Section = section;
        this.isupdated = isupdated;
        Totalbookscount = totalbookscount;
        Recievedbookscount = recievedbookscount;
        this.isdistributed = isdistributed;
    }

    /**
     * Empty constructor used when Jackson builds the object before setting fields.
     */
    public StudentInfo() {
    }

}
