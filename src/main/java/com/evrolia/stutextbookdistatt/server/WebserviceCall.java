package com.evrolia.stutextbookdistatt.server;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evrolia.stutextbookdistatt.Entities.DashBoard;
import com.evrolia.stutextbookdistatt.Entities.StudentInfo;
import com.evrolia.stutextbookdistatt.activities.DisplayTitles;
import com.evrolia.stutextbookdistatt.database.DBAdapter;
import com.evrolia.stutextbookdistatt.utils.HomeData;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Every service method blocks on HttpTransportSE.call until the reply or the timeout arrives, so
 * callers run these methods off the Android main thread.
 */
@SuppressLint("SimpleDateFormat")
public class WebserviceCall implements ErrorCodes {


    /**
     * Each service method rebuilds these before it posts, so they only ever describe the latest
     * request made through this instance.
     */
    HttpTransportSE androidHttpTransport;
    SoapSerializationEnvelope envelope;
    String namespace = "http://textbook-service.example/";
    String SOAP_ACTION;
    StringBuilder stringBuilder;
    SoapObject request = null, objMessages = null;
    String TotalTrans, TransDate;
    /**
     * Reply text of the last getDashBoard, ValidateUser_db, ValidateUser or displayTitles call;
     * getStudentData and UploadStudentInfo keep their reply in a local variable instead.
     */
    public static String serverResponse;
    private String attendaceUrl, url;
    /**
     * Null until the first getDashBoard run, while titlesList starts as an empty list.
     */
    public static List<DashBoard> dashBoardList = null;
    public static List<StudentInfo> studentInfoList = null;
    public static List<DisplayTitles> titlesList = new ArrayList<DisplayTitles>();
    public static ArrayList<String> classList, sectionList, mediumList;
    /**
     * Filled by getStudentData and displayTitles with the same fixed keys; getStudentData also
     * adds textbook name to id pairs.
     */
    public static HashMap<String, String> Studentdetails;
    public static ArrayList<String> Subjectsinfo;
    /**
     * Holds the SUCCESS text of the last UploadStudentInfo that returned 100.
     */
    public static String Resultstr;
    DBAdapter db;
    Context paramContext;
    /**
     * Set only by getDashBoard, on the paths that return 101.
     */
    public static String Error;


    /**
     * HomeData.url is copied once here. UploadStudentInfo and getDashBoard post to this copy,
     * while the other methods read HomeData.url at call time, so a URL change after construction
     * only reaches those others.
     */
    public WebserviceCall(Context paraContext) {
        this.paramContext = paraContext;
        this.url = HomeData.url;
        db = new DBAdapter(paramContext);


    }

    /*Student Details Service*/
    public int getStudentData(HashMap<String, String> paramMap) {
        // Stays 110 when no branch assigns a code: an ERROR other than the update message, a reply
        // without StundentInfo, or an empty reply. Callers then have only
        // HomeData.rErrorMsgFromServer to explain it.
        int ResultCode = 110;
        try {
            JSONObject jobj;
            String methodName = "getStudentData";
            Log.e("Method Name", methodName);
            // The SOAPAction header is the namespace followed directly by the method name, so the
            // namespace's trailing slash separates them.
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);

            for (String key : paramMap.keySet()) {
                request.addProperty(key, paramMap.get(key));
                Log.e(key, paramMap.get(key));
            }
            // Device id and app version go after the caller's entries, so the caller's map never
            // has to carry them.
            request.addProperty("deviceId", HomeData.sDeviceId);
            request.addProperty("deviceVersion", HomeData.sAppVersion);
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // Timeout is 80000 ms; a read that runs past it surfaces as SocketTimeoutException and
            // returns 104.
            androidHttpTransport = new HttpTransportSE(HomeData.url, 80000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);

            final String res = envelope.getResponse().toString();

            // XML.toJSONObject turns each top-level element into a key, repeated sibling elements
            // into a JSONArray and a single element into a JSONObject.
            jobj = XML.toJSONObject(res);
            if (jobj.length() > 0) {
                if (jobj.has("StundentInfo")) {
                    Studentdetails = new HashMap<String, String>();
                    Subjectsinfo = new ArrayList<String>();
                    JSONObject studentInfoObj = jobj.getJSONObject("StundentInfo");
                    Studentdetails.put("SCHOOLCODE", studentInfoObj.optString("SCHOOLCODE"));
                    Studentdetails.put("ClassID", studentInfoObj.optString("ClassID"));
                    Studentdetails.put("StudentName", studentInfoObj.optString("StudentName"));
                    Studentdetails.put("AADHAAR", studentInfoObj.optString("AADHAAR"));
                    Studentdetails.put("MediumID", studentInfoObj.optString("MediumID"));
                    Studentdetails.put("Medium", studentInfoObj.optString("Medium"));
                    Studentdetails.put("TextBookCount", studentInfoObj.optString("TextBookCount"));


                    // getInt throws JSONException when TextBookCount is missing or not numeric.
                    // The generic catch then returns 102, with Studentdetails and Subjectsinfo
                    // already replaced by partly filled collections.
                    int txtCount = studentInfoObj.getInt("TextBookCount");
                    for (int i = 0; i < txtCount; i++) {

                        // Keys are built as TBN or TBId plus the index plus 1, so TextBookCount 3
                        // reads TBN01/TBId01, TBN11/TBId11 and TBN21/TBId21. optString yields ""
                        // for a missing key, so two missing names collapse into one "" map key but
                        // still add two "" entries to Subjectsinfo.
                        Studentdetails.put(studentInfoObj.optString("TBN" + i + "1"), studentInfoObj.optString("TBId" + i + "1"));
                        Subjectsinfo.add(studentInfoObj.optString("TBN" + i + "1"));

                    }


                    HomeData.UserID = studentInfoObj.optString("SCHOOLCODE");
                    // The school code is persisted under "UserID" in "MyPref"; commit writes
                    // synchronously, so it is stored before 100 is returned.
                    SharedPreferences pref = paramContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("UserID", HomeData.UserID);
                    editor.commit();
                    HomeData.serverResp = studentInfoObj;
                    ResultCode = 100;
                } else if (jobj.has("ERROR")) {
                    HomeData.rErrorMsgFromServer = jobj.optString("ERROR");
                    // The comparison ignores case but needs the whole message to match; any other
                    // ERROR text keeps 110.
                    if (HomeData.rErrorMsgFromServer.equalsIgnoreCase("Please Update Your Device Version")) {
                        ResultCode = 500;
                    }
                } else {
                    HomeData.rErrorMsgFromServer = "Data Not Found,Please try again!!";
                }
            } else {
                HomeData.rErrorMsgFromServer = "Data not found,Please try again later!";
            }
        } catch (SocketTimeoutException e) {
            ResultCode = 104;
            e.printStackTrace();
        } catch (IOException e) {
            ResultCode = 103;
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            ResultCode = 105;
            e.printStackTrace();
        } catch (Exception e) {
            ResultCode = 102;
            e.printStackTrace();
        }
        return ResultCode;
    }
    /*Student Details Service Ended*/

    /*    UploadStudentInfo Upload Details Service*/
    @SuppressLint("NewApi")
    public int UploadStudentInfo(HashMap<String, String> paramMap) {
        // Unlike getStudentData, this sends only the caller's map, with no device id or version
        // added.
        int ResultCode = 110;
        try {
            JSONObject jobj;
            String methodName = "UploadStudentInfo";
            Log.e("Method Name", methodName);
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);


            for (String key : paramMap.keySet()) {

                request.addProperty(key, paramMap.get(key));

            }
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // Posts to the URL captured in the constructor, with the longest timeout here, 120000
            // ms.
            androidHttpTransport = new HttpTransportSE(url, 120000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            final String res = envelope.getResponse().toString();
            // escape bare ampersands so the response parses as XML
            String finalReplace = res.replaceAll("&(?!#?\\w+;)", "&amp;");
            // For example "A & B" becomes "A &amp; B", while "&amp;" and "&#38;" stay as they are
            // because the lookahead accepts an entity that ends in ';'.
            jobj = XML.toJSONObject(finalReplace);
            // SUCCESS is checked before the length test; its text goes to Resultstr and the result
            // is 100.
            if (jobj.has("SUCCESS")) {
                Resultstr = jobj.optString("SUCCESS");
                ResultCode = 100;
            } else if (jobj.length() > 0) {
                // Keys are checked in the order Result, Error, Fail, ERROR, and they are
                // case-sensitive, so Error and ERROR are separate branches. Only Result and ERROR
                // can give 500; the others keep 110.
                if (jobj.has("Result")) {
                    HomeData.rErrorMsgFromServer = jobj.optString("Result");
                    if (HomeData.rErrorMsgFromServer.equalsIgnoreCase("Please Update Your Device Version")) {
                        ResultCode = 500;
                    }
                } else if (jobj.has("Error")) {
                    HomeData.rErrorMsgFromServer = jobj.optString("Error");
                } else if (jobj.has("Fail")) {
                    HomeData.rErrorMsgFromServer = jobj.optString("Fail");
                } else if (jobj.has("ERROR")) {
                    HomeData.rErrorMsgFromServer = jobj.optString("ERROR");
                    if (HomeData.rErrorMsgFromServer.equalsIgnoreCase("Please Update Your Device Version")) {
                        ResultCode = 500;
                    }
                } else {
                    // Falls back to the reply text before ampersand escaping as the message.
                    HomeData.rErrorMsgFromServer = res;
                }
            } else {
                HomeData.rErrorMsgFromServer = "Upload Failed,Please try again later!";
            }
        } catch (SocketTimeoutException e) {
            ResultCode = 104;
            e.printStackTrace();
        } catch (IOException e) {
            ResultCode = 103;
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            ResultCode = 105;
            e.printStackTrace();
        } catch (Exception e) {
            ResultCode = 102;
            e.printStackTrace();
        }
        return ResultCode;
    }
    //UploadStudentInfo is Ended

    /*Dash Board Details Service DashBoard*/
    public int getDashBoard() {
        int ResultCode = 110;
        try {
            JSONObject jobj;
            String methodName = "getDashBoard";
            Log.e("Method Name", methodName);
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);


            // Sends the stored school code under the lower-case key schoolcode, while both
            // validate calls use schoolCode.
            request.addProperty("schoolcode", HomeData.UserID);
            request.addProperty("deviceVersion", HomeData.sAppVersion);

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(url, 60000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            serverResponse = envelope.getResponse().toString();
            // The stored serverResponse is the escaped text, and that text is what Error carries
            // when the reply has no known key.
            serverResponse = serverResponse.replaceAll("&(?!#?\\w+;)", "&amp;");

            // Reset before parsing, so a Result or unknown reply leaves an empty list. A failure
            // before this line keeps the previous list.
            dashBoardList = new ArrayList<DashBoard>();

            jobj = XML.toJSONObject(serverResponse);

            if (jobj.length() > 0) {

                // The update message gives 500 with text in HomeData.rErrorMsgFromServer; any
                // other Result text goes to Error with 101, and rErrorMsgFromServer is left
                // unchanged.
                if (jobj.has("Result")) {
                    HomeData.rErrorMsgFromServer = jobj.optString("Result");
                    if (HomeData.rErrorMsgFromServer.equalsIgnoreCase("Please Update Your Device Version")) {
                        ResultCode = 500;
                    } else {
                        Error = jobj.optString("Result");
                        ResultCode = 101;
                    }
                } else if (jobj.has("DashBoard")) {
                    Log.e("jobj", jobj.toString());
                    ObjectMapper objm = new ObjectMapper();
                    // get throws JSONException when LIST is absent, and with no JSONException
                    // catch in this method that ends in the generic catch and 102.
                    Object rows = jobj.getJSONObject("DashBoard").get("LIST");
                    // Several LIST rows arrive as a JSONArray and bind as a list, while one row
                    // arrives as a JSONObject and is bound alone. Any other LIST value leaves the
                    // list empty yet still returns 100.
                    if (rows instanceof JSONArray) {
                        JSONArray jarray = (JSONArray) rows;
                        // Jackson binds from JSON text, so the rows go back through toString. A
                        // binding failure inside readValue lands in the generic catch and returns
                        // 102.
                        dashBoardList = objm.readValue(jarray.toString(), new TypeReference<List<DashBoard>>() {
                        });
                    } else if (rows instanceof JSONObject) {
                        dashBoardList.add(objm.readValue(rows.toString(), DashBoard.class));
                    }
                    ResultCode = 100;
                } else {
                    Error = serverResponse;
                    ResultCode = 101;
                }


            } else {
                // An empty reply sets this text but keeps 110 and leaves Error unchanged.
                HomeData.rErrorMsgFromServer = "Data not found,Please try again later!";

            }
        } catch (SocketTimeoutException e) {
            ResultCode = 104;
            e.printStackTrace();
        } catch (IOException e) {
            ResultCode = 103;
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            ResultCode = 105;
            e.printStackTrace();
        } catch (Exception e) {
            ResultCode = 102;
            e.printStackTrace();
        }
        return ResultCode;

    }
    // Dash Board Service Ends


    public int ValidateUser_db() {
        // Makes the same getStudentInfo call as ValidateUser, but writes each student into the
        // local StudentInfo table instead of static lists.
        int ResultCode = 110;
        try {
            JSONObject jobj;

            String methodName = "getStudentInfo";
            Log.e("Method Name", methodName);
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);


            // Credentials come from HomeData.UserID and HomeData.Password, which must be set
            // before this call.
            request.addProperty("schoolCode", HomeData.UserID);
            request.addProperty("password", HomeData.Password);
            request.addProperty("deviceVersion", HomeData.sAppVersion);

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(HomeData.url, 60000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            serverResponse = envelope.getResponse().toString();

            jobj = XML.toJSONObject(serverResponse);

            if (jobj.length() > 0) {
                if (jobj.has("StundentInfo")) {
                    // A repeated StundentInfo is a JSONArray; a response with one student is a
                    // JSONObject, which is taken as a one-item array.
                    Object students = jobj.get("StundentInfo");
                    JSONArray jsonArray = students instanceof JSONArray ? (JSONArray) students : new JSONArray().put(students);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (!jsonObject.equals(null)) {

                            // The database is opened and closed around each row, not once for the
                            // whole loop.
                            db.open();

                            // The table is cleared only while handling the first row. A reply with
                            // three students therefore gives one delete and three inserts, leaving
                            // exactly this reply's rows.
                            if (i == 0) {
                                db.deleteTableData("StudentInfo", null);
                            }
                            ContentValues studentRow = new ContentValues();
                            studentRow.put("SCHOOLCODE", jsonObject.optString("SCHOOLCODE"));


                            studentRow.put("ChildID", jsonObject.optString("ChildID"));

                            // Reply fields are renamed for the table: StudentName is stored as
                            // ChildName and Totalbookscount as TextBookCount.
                            studentRow.put("ChildName", jsonObject.optString("StudentName"));
                            studentRow.put("ClassID", jsonObject.optString("ClassID"));
                            studentRow.put("MediumID", jsonObject.optString("MediumID"));
                            studentRow.put("Medium", jsonObject.optString("Medium"));
                            studentRow.put("TextBookCount", jsonObject.optString("Totalbookscount"));
                            studentRow.put("Recievedbookscount", jsonObject.optString("Recievedbookscount"));
                            studentRow.put("Section", jsonObject.optString("Section"));
                            studentRow.put("isdistributed", jsonObject.optString("isdistributed"));

                            long rowid = db.insertTableData("StudentInfo", studentRow);
                            Log.e("rowid", "" + rowid);
                            db.close();
                        }
                    }
                    ResultCode = 100;
                } else if (jobj.has("ERROR")) {
                    HomeData.rErrorMsgFromServer = jobj.optString("ERROR");
                    if (HomeData.rErrorMsgFromServer.equalsIgnoreCase("Please Update Your Device Version")) {
                        ResultCode = 500;
                    }
                } else {
                    HomeData.rErrorMsgFromServer = "Data Not Found,Please try again!!";
                }

            } else {
                HomeData.rErrorMsgFromServer = "Data not found,Please try again later!";
            }
        } catch (SocketTimeoutException e) {
            ResultCode = 104;
            e.printStackTrace();
        } catch (IOException e) {
            ResultCode = 103;
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            ResultCode = 105;
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
            HomeData.rErrorMsgFromServer = "JSONException";
        } catch (Exception e) {
            ResultCode = 102;
            e.printStackTrace();
        }
        return ResultCode;

    }

    /*Validate Service*/
    public int ValidateUser() {
        // Loads the students into studentInfoList through Jackson and derives the class choices
        // for a picker from them.
        int ResultCode = 110;
        try {
            JSONObject jobj;

            String methodName = "getStudentInfo";
            Log.e("Method Name", methodName);
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);


            request.addProperty("schoolCode", HomeData.UserID);
            request.addProperty("password", HomeData.Password);
            request.addProperty("deviceVersion", HomeData.sAppVersion);

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(HomeData.url, 60000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            serverResponse = envelope.getResponse().toString();

            jobj = XML.toJSONObject(serverResponse);

            if (jobj.length() > 0) {
                if (jobj.has("StundentInfo")) {
                    // All three lists are replaced on each reply that has StundentInfo; only
                    // classList is filled below.
                    classList = new ArrayList<String>();
                    sectionList = new ArrayList<String>();
                    mediumList = new ArrayList<String>();

                    ObjectMapper objm = new ObjectMapper();
                    Object students = jobj.get("StundentInfo");
                    if (students instanceof JSONArray) {
                        JSONArray jarray = (JSONArray) students;
                        // A repeated StundentInfo binds as a list, and a single one is wrapped in
                        // a new one-item list.
                        studentInfoList = objm.readValue(jarray.toString(), new TypeReference<List<StudentInfo>>() {
                        });
                    } else if (students instanceof JSONObject) {
                        studentInfoList = new ArrayList<StudentInfo>();
                        studentInfoList.add(objm.readValue(students.toString(), StudentInfo.class));
                    }


                    // Adds one class id per student, repeats included, before duplicates are
                    // removed.
                    for (StudentInfo si : studentInfoList) {
                        classList.add(si.getClassID());
                    }
                    // LinkedHashSet drops repeated class ids, and the ids are then sorted. The
                    // "--Select--" placeholder is added after this, so it stays at index 0 and is
                    // never removed as a duplicate.
                    classList = new ArrayList<String>(new LinkedHashSet<>(classList));
                    // The sort compares strings, so ids "9", "10", "9" end as "--Select--", "10",
                    // "9".
                    Collections.sort(classList);
                    classList.add(0, "--Select--");

                    ResultCode = 100;


                } else if (jobj.has("ERROR")) {
                    HomeData.rErrorMsgFromServer = jobj.optString("ERROR");
                    if (HomeData.rErrorMsgFromServer.equalsIgnoreCase("Please Update Your Device Version")) {
                        ResultCode = 500;
                    }
                } else {
                    HomeData.rErrorMsgFromServer = "Data Not Found,Please try again!!";
                }

            } else {
                HomeData.rErrorMsgFromServer = "Data not found,Please try again later!";
            }
        } catch (SocketTimeoutException e) {
            ResultCode = 104;
            e.printStackTrace();
        } catch (IOException e) {
            ResultCode = 103;
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            ResultCode = 105;
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
            HomeData.rErrorMsgFromServer = "JSONException";
        } catch (Exception e) {
            ResultCode = 102;
            e.printStackTrace();
        }
        return ResultCode;

    }

    /*Validate Service Ended*/

    /*Display Titles displayTitles Service*/
    public int displayTitles(HashMap<String, String> paramMap) {
        // Sends the caller's parameters plus device id and version. The reply's ChildInfo fills
        // Studentdetails, and its Titles fill titlesList with one DisplayTitles per textbook.
        int ResultCode = 110;
        try {
            JSONObject jobj;
            String methodName = "displayTitles";
            Log.e("Method Name", methodName);
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);

            for (String key : paramMap.keySet()) {
                request.addProperty(key, paramMap.get(key));
                Log.e(key, paramMap.get(key));
            }
            request.addProperty("deviceId", HomeData.sDeviceId);
            request.addProperty("deviceVersion", HomeData.sAppVersion);
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(HomeData.url, 80000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);

            serverResponse = envelope.getResponse().toString();

            // Reset before parsing, so every non-success path leaves titlesList empty.
            titlesList = new ArrayList<DisplayTitles>();

            jobj = XML.toJSONObject(serverResponse);

            if (jobj.length() > 0) {
                // A ChildInfo reply must also hold Titles. getJSONObject throws when it is absent,
                // which the JSONException catch turns into 110 with the message "JSONException".
                if (jobj.has("ChildInfo")) {
                    Studentdetails = new HashMap<String, String>();
                    Subjectsinfo = new ArrayList<String>();
                    JSONObject studentInfoObj = jobj.getJSONObject("ChildInfo");
                    JSONObject TitlesObj = jobj.getJSONObject("Titles");
                    // getString throws on a missing key, unlike optString in getStudentData.
                    // AADHAAR and TextBookCount are set to "" because this method does not read
                    // them from the reply.
                    Studentdetails.put("SCHOOLCODE", studentInfoObj.getString("Schoolcode"));
                    Studentdetails.put("ClassID", studentInfoObj.getString("class1"));
                    Studentdetails.put("StudentName", studentInfoObj.getString("Name"));
                    Studentdetails.put("AADHAAR", "");
                    Studentdetails.put("MediumID", studentInfoObj.getString("MediumId"));
                    Studentdetails.put("Medium", studentInfoObj.getString("Medium"));
                    Studentdetails.put("TextBookCount", "");
                    if (TitlesObj.has("DisplayTitles")) {
                        Object titles = TitlesObj.get("DisplayTitles");
                        // Several titles arrive as a JSONArray, and one title arrives as a single
                        // JSONObject; both build the same DisplayTitles entries.
                        if (titles instanceof JSONArray) {
                            JSONArray jarray = (JSONArray) titles;
                            Log.e("Method jarray", jarray.toString());
                            for (int i=0;i<jarray.length();i++){
                                JSONObject jsonObject = jarray.getJSONObject(i);
                                String textBookId = jsonObject.getString("textBookId");
                                String textBookName = jsonObject.getString("textBookName");
                                String isdistributed = jsonObject.getString("isdistributed");
                                titlesList.add(new DisplayTitles(textBookId,textBookName,isdistributed,isdistributed));

                            }

                        } else if (titles instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) titles;
                            Log.e("Method object", jsonObject.toString());
                            String textBookId = jsonObject.getString("textBookId");
                            String textBookName = jsonObject.getString("textBookName");
                            String isdistributed = jsonObject.getString("isdistributed");
                            titlesList.add(new DisplayTitles(textBookId,textBookName,isdistributed,isdistributed));
                        }


                        // The school code is updated and persisted only when DisplayTitles is
                        // present.
                        HomeData.UserID= studentInfoObj.getString("Schoolcode");

                        SharedPreferences pref = paramContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("UserID", HomeData.UserID);
                        editor.commit();
                        HomeData.serverResp = studentInfoObj;
                        ResultCode = 100;
                    } else {
                        // Without DisplayTitles, the Titles object's JSON text becomes the message
                        // and the result stays 110, though Studentdetails is already filled.
                        HomeData.rErrorMsgFromServer = TitlesObj.toString();
                    }
                } else if (jobj.has("ERROR")) {
                    HomeData.rErrorMsgFromServer = jobj.optString("ERROR");
                    if (HomeData.rErrorMsgFromServer.equalsIgnoreCase("Please Update Your Device Version")) {
                        ResultCode = 500;
                    }
                } else {
                    HomeData.rErrorMsgFromServer = "Data Not Found,Please try again!!";
                }
            } else {
                // An empty parse result puts the raw reply text itself into the message, not a
                // fixed text.
                HomeData.rErrorMsgFromServer = serverResponse;
            }
        } catch (SocketTimeoutException e) {
            ResultCode = 104;
            e.printStackTrace();
        } catch (IOException e) {
            ResultCode = 103;
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            ResultCode = 105;
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
            HomeData.rErrorMsgFromServer = "JSONException";
        } catch (Exception e) {
            ResultCode = 102;
            e.printStackTrace();
        }
        return ResultCode;

    }
    /*Display Titles displayTitles Service Ended*/


}
