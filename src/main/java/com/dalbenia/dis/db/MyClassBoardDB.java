/*
 * Keeps a local SQLite copy of one or more students' school records in thirteen tables: messages,
 * PTA messages, announcements, assignments, gallery, events, synopsis, newsletter, CCE evaluation,
 * co-scholastic grades, profile, class diary and lunch menu. Every table carries a User_id and
 * Student_enrolment_id pair. onCreate builds the tables, and onUpgrade drops and rebuilds them, so
 * a version bump empties all of them. Add methods insert one row and then close the connection.
 * Readers return open cursors, either over every row or filtered by the user and enrolment pair,
 * and delete methods clear a whole table or only that pair's rows. Profile rows are also updated
 * in place by User_id and checked against a username and password.
 */
package com.dalbenia.dis.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper calls onCreate when the database file does not exist yet, and onUpgrade when
 * the stored schema version is below DATABASE_VERSION. Both run lazily, inside the first
 * getWritableDatabase or getReadableDatabase call, not in the constructor.
 */
public class MyClassBoardDB extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "MCBDIS";
    /**
     * Raising this number makes the next open run onUpgrade, which drops every table and its rows.
     * A device file with a higher version than this is not handled by this class and is left to
     * the base class.
     */
    public static final int DATABASE_VERSION = 3;
    Context mContext;

    /**
     * Shared id column of the Events, Synopsis and NewsLetter tables, and the column their
     * BasedOnId readers group by.
     */
    public static final String KEY_ID = "id";
    /**
     * User_id and Student_enrolment_id appear in all thirteen tables. Together they scope rows to
     * one account and enrolment, and every BasedOnId reader and every two-argument delete filters
     * on both.
     */
    public static final String KEY_USER_ID = "User_id";
    public static final String KEY_STUDENT_ENROLMENT_ID = "Student_enrolment_id";
    public static final String KEY_ORGANIZATION_ID = "Organization_id";
    public static final String KEY_LOCATION_ID = "Location_id";
    public static final String KEY_BRANCH_ID = "Branch_id";
    public static final String KEY_GENDER = "gender";
    /**
     * Profile stores the class under mclass, while Events, Synopsis and NewsLetter use the
     * separate classname column from KEY_CLASSNAME; the two are not interchangeable in queries.
     */
    public static final String KEY_CLASS = "mclass";
    public static final String KEY_ACADEMIC_YEAR = "Academic_year";
    public static final String KEY_ACADEMIC_YEAR_ID = "Academic_year_id";
    /**
     * KEY_DIARY_ID holds the same column text, but the two live in different tables, Profile and
     * Classdiary, so they never clash in one statement.
     */
    public static final String KEY_CLASS_ID = "Class_id";
    public static final String KEY_BRANCH_SECTION_ID = "Branch_section_id";
    public static final String KEY_USERNAME = "Username";
    public static final String KEY_PASSWORD = "Password";
    public static final String KEY_SECTION_NAME = "sectionname";
    public static final String KEY_PROFILE_PIC_PATH = "Profile_pic_path";

    // For Profile Table
    public static final String KEY_NAME = "Name";
    public static final String KEY_LOCATION_NAME = "Location_name";
    public static final String KEY_ORGANIZATION_NAME = "Organization_name";
    public static final String KEY_BRANCH_NAME = "Branch_name";
    public static final String KEY_BRANCH_ADDRESS = "Branch_address";
    public static final String KEY_ENROLLMENTCODE = "Enrollment_Code";
    public static final String KEY_DATE_OF_BIRTH = "Date_of_birth";
    public static final String KEY_TRANSPORT_INFO = "Transport_info";
    public static final String KEY_FATHER_NAME = "Father_name";
    public static final String KEY_MOTHER_NAME = "Mother_name";
    public static final String KEY_FATHER_PHONE = "Father_phone";
    public static final String KEY_FATHER_EMAIL_ID = "Father_email_id";
    public static final String KEY_MOTHER_PHONE = "Mother_phone";
    public static final String KEY_MOTHER_EMAIL_ID = "Mother_email_id";
    public static final String KEY_REFERENCE_CODE = "Reference_code";
    public static final String KEY_CLASS_GROUP = "Class_group";
    public static final String KEY_PARENT_ADDRESS = "Parent_address";
    public static final String KEY_CLASSNAME = "classname";
    public static final String KEY_BRANCH_GUID = "Branch_GUID";

    public static final String KEY_CLASS_TEACHER = "Class_Teacher";
    public static final String KEY_ADMISSION_NUMBER = "Admission_number";
    public static final String KEY_AADHAR_NUMBER = "Aadhar_Number";
    public static final String KEY_BLOOD_GROUP = "Blood_Group";
    public static final String KEY_DRIVER_CONTACT_NUM = "Driver_Contact";
    public static final String KEY_DRIVER_NAME = "DriverName";
    public static final String KEY_IS_PTA_MEMBER = "ISPTA_Member";
    public static final String KEY_USER_TYPE_ID = "User_type_id";
    public static final String KEY_STUDENT_GUID = "Student_GUID";
    /**
     * Column of CCEEvaluation. KEY_COSCHOLASTIC_GRADE holds the same text for the Coscholastic
     * table, so both grade lookups read a column literally named Grade in their own table.
     */
    private static final String KEY_GRADE = "Grade";

    /**
     * Heading, Date and Filepath, with KEY_ID and KEY_CLASSNAME, make up the five-column layout
     * shared by Synopsis, NewsLetter and the addEventData half of Events.
     */
    public static final String KEY_HEADING = "Heading";
    public static final String KEY_DATE = "Date";
    public static final String KEY_FILEPATH = "Filepath";

    // For Announcements Table
    private static final String TABLE_ANNOUNCEMENTS = "Announcements";
    private static final String KEY_ANNOUNCEMENTS_ID = "Announcements_id";
    private static final String KEY_ANNOUNCEMENTS_HEADING = "Announcements_Heading";
    private static final String KEY_ANNOUNCEMENTS_DESCRIPTION = "Announcements_Description";
    private static final String KEY_ANNOUNCEMENTS_DURATION = "Announcements_Duration";
    private static final String KEY_ANNOUNCEMENTS_FILEPATH = "Announcements_Filepath";
    private static final String KEY_ANNOUNCEMENTS_FILENAME = "Announcements_Filename";
    private static final String KEY_ANNOUNCEMENTS_ANNOUNCEMNTFROM = "Announcements_Announcementfrom";
    /**
     * Kept as text like every column here except the two message status columns, so any value the
     * caller passes is stored unchanged.
     */
    private static final String KEY_ANNOUNCEMENTS_FILESTATUS = "Announcements_FileStatus";

    // For Assignments Table
    private static final String TABLE_ASSIGNMENTS = "Assignments";
    private static final String KEY_ASSIGNMENTS_ID = "Assignments_id";
    private static final String KEY_ASSIGNMENTS_HEADING = "Assignments_Heading";
    private static final String KEY_ASSIGNMENTS_DESCRIPTION = "Assignments_Description";
    private static final String KEY_ASSIGNMENTS_DUE = "Assignments_Due";
    private static final String KEY_ASSIGNMENTS_SUBJECT = "Assignments_Subject";
    private static final String KEY_ASSIGNMENTS_START = "Assignments_Start";
    private static final String KEY_ASSIGNMENTS_STATUS = "Assignments_Status";
    private static final String KEY_ASSIGNMENTS_MAXMARKS = "Assignments_MaxMarks";
    private static final String KEY_ASSIGNMENTS_CATEGORY_NAME = "Assignments_Category";
    private static final String KEY_ASSIGNMENTS_FILESTATUS = "Assignments_FileStatus";

    // For Gallery Table
    private static final String TABLE_GALLERY = "Gallery";
    /**
     * No table declares a key, so two gallery rows can share a Gallery_id; getGalleryDataBasedOnId
     * then shows them as one row.
     */
    private static final String KEY_GALLERY_ID = "Gallery_id";
    private static final String KEY_GALLERY_HEADING = "Gallery_Heading";
    private static final String KEY_GALLERY_DESCRIPTION = "Gallery_Description";
    private static final String KEY_GALLERY_DATE = "Gallery_Date";
    private static final String KEY_GALLERY_TIME = "Gallery_time";
    private static final String KEY_GALLERY_FILEPATH = "Gallery_filepath";
    private static final String KEY_GALLERY_ISHOLIDAY = "Gallery_isholiday";

    // For Events Table
    private static final String TABLE_EVENTS = "Events";
    private static final String KEY_EVENTS_ID = "Events_id";
    private static final String KEY_EVENTS_HEADING = "Events_Heading";
    private static final String KEY_EVENTS_DESCRIPTION = "Events_Description";
    private static final String KEY_EVENTS_DATE = "Events_Date";
    private static final String KEY_EVENTS_TIME = "Events_time";
    private static final String KEY_EVENTS_FILEPATH = "Events_filepath";
    private static final String KEY_EVENTS_ISHOLIDAY = "Events_isholiday";

    // For Synopsis Table
    private static final String TABLE_SYNOPSIS = "Synopsis";

    // For Newsletter Table
    private static final String TABLE_NEWS_LETTER = "NewsLetter";

    // For CCE Evaluation Table
    private static final String TABLE_CCEEVALUATION = "CCEEvaluation";
    /**
     * Evaluation ids are text, so getEvaluations orders them as strings: an id of 10 sorts before
     * an id of 2.
     */
    private static final String KEY_EVALUATION_ID = "Evaluation_id";
    private static final String KEY_EVALUATION_NAME = "Evaluation_name";
    private static final String KEY_SUBJECT_NAME = "Subject_name";

    // For Profile Table
    private static final String TABLE_PROFILE = "Profile";

    // For CoScholastic Table
    private static final String TABLE_COSCHOLASTIC = "Coscholastic";
    /**
     * Each Coscholastic row is one grade for a part, skill, sub-skill and term. getParts,
     * getSubSkills and getCoscholasticGrade walk those four values in that order, matching on the
     * part name rather than this id.
     */
    private static final String KEY_COSCHOLASTIC_PART_ID = "CCEPartID";
    private static final String KEY_COSCHOLASTIC_PART_NAME = "CCEPartName";
    private static final String KEY_COSCHOLASTIC_SKILL = "CoScholasticSkillName";
    private static final String KEY_COSCHOLASTIC_SUB_SKILL = "CoScholasticSubSkillName";
    private static final String KEY_COSCHOLASTIC_TERM = "TermName";
    private static final String KEY_COSCHOLASTIC_GRADE = "Grade";

    // For Class diary Table
    private static final String TABLE_CLASSDIARY = "Classdiary";
    /**
     * Same column text as KEY_CLASS_ID, but only used inside the Classdiary table, where it is the
     * id that getDiaryDataBasedOnId groups by.
     */
    private static final String KEY_DIARY_ID = "Class_id";
    private static final String KEY_DIARY_HEADING = "Class_Heading";
    private static final String KEY_DIARY_DESCRIPTION = "Class_Description";
    private static final String KEY_DIARY_DURATION = "Class_Duration";
    /**
     * Month and year may be null. The diary reader and delete compare them with =?, and a null
     * column never equals a bound value, so rows saved without them are never returned or deleted
     * by those two methods.
     */
    private static final String KEY_DIARY_MONTH = "Class_Month";
    private static final String KEY_DIARY_YEAR = "Class_Year";

    //For Messages Table
    private static final String TABLE_MESSAGES = "Messages";
    private static final String KEY_MESSAGE_ID = "Message_id";
    private static final String KEY_MESSAGE_HEADING = "Message_Heading";
    private static final String KEY_MESSAGE_DESCRIPTION = "Message_Description";
    private static final String KEY_MESSAGE_DURATION = "Message_Duration";
    /**
     * INTEGER, unlike the text status columns elsewhere. updateMessageStatusToRead writes 1 here,
     * while addMessagesData stores whatever int the caller passes.
     */
    private static final String KEY_MESSAGE_STATUS = "Message_Status";

    //For PTA Messages Table
    private static final String TABLE_PTA_MESSAGES = "PTAMessages";
    private static final String KEY_PTA_MESSAGE_ID = "PTAMessage_id";
    private static final String KEY_PTA_MESSAGE_HEADING = "PTAMessage_Heading";
    private static final String KEY_PTA_MESSAGE_DESCRIPTION = "PTAMessage_Description";
    private static final String KEY_PTA_MESSAGE_DURATION = "PTAMessage_Duration";
    private static final String KEY_PTA_MESSAGE_STATUS = "PTAMessage_Status";
    /**
     * Sender and receiver ids are required for every PTA row; they are stored and returned by
     * SELECT *, but no method here filters on them.
     */
    private static final String KEY_PTA_FROM_ID = "PTAMessage_FromId";
    private static final String KEY_PTA_TO_ID = "PTAMessage_ToId";

    //For Lunch Menu Table
    private static final String TABLE_LUNCHMENU = "LunchMenu";
    private static final String KEY_MENU_ID = "Menu_id";
    private static final String KEY_MENU_HEADING = "Menu_Heading";
    private static final String KEY_MENU_DESCRIPTION = "Menu_Description";
    private static final String KEY_MENU_DURATION = "Menu_Duration";
    /**
     * Same nullable month and year pair as the diary. getMenuDataBasedOnId and deleteMenuTable
     * match them with =?, so a menu row saved with a null month is never picked by either.
     */
    private static final String KEY_MENU_MONTH = "Menu_Month";
    private static final String KEY_MENU_YEAR = "Menu_Year";

    /**
     * Only records the name, version and context; no file is opened or created until a method
     * first asks the helper for a database.
     */
    public MyClassBoardDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    // Creates all tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Message ids are plain TEXT with no key or unique constraint, so inserting the same
        // message twice stores two rows. This is why the BasedOnId readers group by the id.
        String CREATE_MESSAGES_TABLE = "CREATE TABLE " + TABLE_MESSAGES + "("
                + KEY_MESSAGE_ID + " TEXT,"
                + KEY_MESSAGE_HEADING + " TEXT not null,"
                + KEY_MESSAGE_DESCRIPTION + " TEXT not null, "
                + KEY_MESSAGE_DURATION + " TEXT not null, "
                + KEY_MESSAGE_STATUS + " INTEGER, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null)";
        db.execSQL(CREATE_MESSAGES_TABLE);

        String CREATE_PTA_MESSAGES_TABLE = "CREATE TABLE " + TABLE_PTA_MESSAGES + "("
                + KEY_PTA_MESSAGE_ID + " TEXT,"
                + KEY_PTA_MESSAGE_HEADING + " TEXT not null,"
                + KEY_PTA_MESSAGE_DESCRIPTION + " TEXT not null, "
                + KEY_PTA_MESSAGE_DURATION + " TEXT not null, "
                + KEY_PTA_MESSAGE_STATUS + " INTEGER, "
                + KEY_PTA_FROM_ID + " TEXT not null, "
                + KEY_PTA_TO_ID + " TEXT not null, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null)";
        // Same shape as Messages, plus the required sender and receiver id columns.
        db.execSQL(CREATE_PTA_MESSAGES_TABLE);

        // Announcements Table
        String CREATE_ANNOUNCEMENTS_TABLE = "CREATE TABLE " + TABLE_ANNOUNCEMENTS + "("
                + KEY_ANNOUNCEMENTS_ID + " TEXT,"
                + KEY_ANNOUNCEMENTS_HEADING + " TEXT not null,"
                + KEY_ANNOUNCEMENTS_DESCRIPTION + " TEXT not null, "
                + KEY_ANNOUNCEMENTS_DURATION + " TEXT not null,"
                + KEY_ANNOUNCEMENTS_FILEPATH + " TEXT not null,"
                + KEY_ANNOUNCEMENTS_FILENAME + " TEXT not null,"
                + KEY_ANNOUNCEMENTS_ANNOUNCEMNTFROM + " TEXT not null,"
                + KEY_ANNOUNCEMENTS_FILESTATUS + " TEXT not null, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null )";
        // Every Announcements column except the id is not null. If any other argument to
        // addAnnouncementsData is null, SQLiteDatabase.insert fails and returns -1 instead of
        // throwing, and that result is discarded.
        db.execSQL(CREATE_ANNOUNCEMENTS_TABLE);

        // Assignments Table
        String CREATE_ASSIGNMENTS_TABLE = "CREATE TABLE " + TABLE_ASSIGNMENTS + "("
                + KEY_ASSIGNMENTS_ID + " TEXT,"
                + KEY_ASSIGNMENTS_HEADING + " TEXT not null,"
                + KEY_ASSIGNMENTS_DESCRIPTION + " TEXT not null, "
                + KEY_ASSIGNMENTS_DUE + " TEXT not null, "
                + KEY_ASSIGNMENTS_SUBJECT + " TEXT not null, "
                + KEY_ASSIGNMENTS_START + " TEXT not null, "
                + KEY_ASSIGNMENTS_STATUS + " TEXT not null, "
                + KEY_ASSIGNMENTS_MAXMARKS + " TEXT not null, "
                + KEY_ASSIGNMENTS_CATEGORY_NAME + " TEXT not null, "
                + KEY_ASSIGNMENTS_FILESTATUS + " TEXT not null, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null  )";
        // Status, max marks and due date are text. Comparing or ordering them in SQL would be by
        // string, where '100' sorts before '20'.
        db.execSQL(CREATE_ASSIGNMENTS_TABLE);

        // Gallery Table
        String CREATE_GALLERY_TABLE = "CREATE TABLE " + TABLE_GALLERY + "("
                + KEY_GALLERY_ID + " TEXT,"
                + KEY_GALLERY_HEADING + " TEXT not null,"
                + KEY_GALLERY_DESCRIPTION + " TEXT not null, "
                + KEY_GALLERY_DATE + " TEXT not null, "
                + KEY_GALLERY_TIME + " TEXT not null, "
                + KEY_GALLERY_FILEPATH + " TEXT not null, "
                + KEY_GALLERY_ISHOLIDAY + " TEXT not null, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null  )";
        // Gallery has the same date, time, file path and is-holiday layout as the Events_ columns,
        // but every field is required here.
        db.execSQL(CREATE_GALLERY_TABLE);

        // Events Table: addEventData fills the first five columns and addEventsData the Events_
        // ones, so neither set is required
        String CREATE_EVENTS_TABLE = "CREATE TABLE " + TABLE_EVENTS + "("
                + KEY_ID + " TEXT,"
                + KEY_HEADING + " TEXT,"
                + KEY_CLASSNAME + " TEXT, "
                + KEY_DATE + " TEXT, "
                + KEY_FILEPATH + " TEXT, "
                + KEY_EVENTS_ID + " TEXT, "
                + KEY_EVENTS_HEADING + " TEXT, "
                + KEY_EVENTS_DESCRIPTION + " TEXT, "
                + KEY_EVENTS_DATE + " TEXT, "
                + KEY_EVENTS_TIME + " TEXT, "
                + KEY_EVENTS_FILEPATH + " TEXT, "
                + KEY_EVENTS_ISHOLIDAY + " TEXT, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null  )";
        // getEventsData projects only the five addEventData columns, while getEventsDataBasedOnId
        // uses SELECT * and so returns both layouts, grouped by KEY_ID.
        db.execSQL(CREATE_EVENTS_TABLE);

        // Synopsis Table
        String CREATE_SYNOPSIS_TABLE = "CREATE TABLE " + TABLE_SYNOPSIS + "("
                + KEY_ID + " TEXT,"
                + KEY_HEADING + " TEXT not null,"
                + KEY_CLASSNAME + " TEXT not null, "
                + KEY_DATE + " TEXT not null, "
                + KEY_FILEPATH + " TEXT not null, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null  )";
        // Synopsis and NewsLetter share one five-column layout; each has its own add, get and
        // delete methods with the same logic.
        db.execSQL(CREATE_SYNOPSIS_TABLE);

        // NewsLetter Table
        String CREATE_NEWSLETTER_TABLE = "CREATE TABLE " + TABLE_NEWS_LETTER + "("
                + KEY_ID + " TEXT,"
                + KEY_HEADING + " TEXT not null,"
                + KEY_CLASSNAME + " TEXT not null, "
                + KEY_DATE + " TEXT not null, "
                + KEY_FILEPATH + " TEXT not null, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null  )";
        db.execSQL(CREATE_NEWSLETTER_TABLE);

        // CCEEvaluation Table
        String CREATE_CCEEVALUATION_TABLE = "CREATE TABLE " + TABLE_CCEEVALUATION + "("
                + KEY_EVALUATION_ID + " TEXT not null,"
                + KEY_EVALUATION_NAME + " TEXT not null,"
                + KEY_SUBJECT_NAME + " TEXT not null, "
                + KEY_GRADE + " TEXT not null, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null  )";
        // Unlike most tables, the evaluation id is also required, so a CCE row needs an id, name,
        // subject, grade and both scope ids to be stored.
        db.execSQL(CREATE_CCEEVALUATION_TABLE);

        // Co Scholastic Table
        String CREATE_COSCHOLASTIC_TABLE = "CREATE TABLE " + TABLE_COSCHOLASTIC + "("
                + KEY_COSCHOLASTIC_PART_ID + " TEXT not null,"
                + KEY_COSCHOLASTIC_PART_NAME + " TEXT not null,"
                + KEY_COSCHOLASTIC_SKILL + " TEXT not null, "
                + KEY_COSCHOLASTIC_SUB_SKILL + " TEXT not null, "
                + KEY_COSCHOLASTIC_TERM + " TEXT not null, "
                + KEY_COSCHOLASTIC_GRADE + " TEXT not null, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null  )";
        // All eight columns are required, so a co-scholastic grade is stored only when part id,
        // part name, skill, sub-skill, term and grade are all present.
        db.execSQL(CREATE_COSCHOLASTIC_TABLE);

        // Profile Table
        String CREATE_PROFILE_TABLE = "CREATE TABLE " + TABLE_PROFILE + "("
                + KEY_NAME + " TEXT,"
                + KEY_LOCATION_NAME + " TEXT not null,"
                + KEY_ORGANIZATION_NAME + " TEXT not null, "
                + KEY_BRANCH_NAME + " TEXT not null, "
                + KEY_BRANCH_ADDRESS + " TEXT not null, "
                + KEY_SECTION_NAME + " TEXT not null, "
                + KEY_CLASS + " TEXT not null, "
                + KEY_ACADEMIC_YEAR + " TEXT not null, "
                + KEY_ENROLLMENTCODE + " TEXT not null, "
                + KEY_DATE_OF_BIRTH + " TEXT not null, "
                + KEY_GENDER + " TEXT not null, "
                + KEY_TRANSPORT_INFO + " TEXT not null, "
                + KEY_FATHER_NAME + " TEXT not null, "
                + KEY_MOTHER_NAME + " TEXT not null, "
                + KEY_FATHER_PHONE + " TEXT null, "
                + KEY_FATHER_EMAIL_ID + " TEXT null, "
                + KEY_MOTHER_PHONE + " TEXT null, "
                + KEY_MOTHER_EMAIL_ID + " TEXT null, "
                + KEY_REFERENCE_CODE + " TEXT not null, "
                + KEY_CLASS_GROUP + " TEXT null, "
                + KEY_PARENT_ADDRESS + " TEXT not null, "
                + KEY_PROFILE_PIC_PATH + " TEXT not null, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null, "
                + KEY_ACADEMIC_YEAR_ID + " TEXT not null, "
                + KEY_CLASS_ID + " TEXT not null, "
                + KEY_BRANCH_SECTION_ID + " TEXT not null, "
                + KEY_USERNAME + " TEXT not null, "
                + KEY_PASSWORD + " TEXT not null, "
                + KEY_ORGANIZATION_ID + " TEXT not null, "
                + KEY_LOCATION_ID + " TEXT not null, "
                + KEY_BRANCH_ID + " TEXT not null, "
                + KEY_DRIVER_CONTACT_NUM + " TEXT not null, "
                + KEY_DRIVER_NAME + " TEXT not null, "
                + KEY_CLASS_TEACHER + " TEXT not null, "
                + KEY_ADMISSION_NUMBER + " TEXT not null, "
                + KEY_AADHAR_NUMBER + " TEXT not null, "
                + KEY_BLOOD_GROUP + " TEXT not null,"
                + KEY_USER_TYPE_ID + " TEXT not null,"
                + KEY_STUDENT_GUID + " TEXT,"
                + KEY_BRANCH_GUID + " TEXT not null )";
        // Name, Student_GUID, the two father and two mother phone and email columns, and
        // Class_group may be null. Every other Profile column is required, so addProfileData
        // stores nothing when any of those other arguments is null.
        db.execSQL(CREATE_PROFILE_TABLE);

        // Class Diary Table
        String CREATE_CLASSDIARY_TABLE = "CREATE TABLE " + TABLE_CLASSDIARY + "("
                + KEY_DIARY_ID + " TEXT,"
                + KEY_DIARY_HEADING + " TEXT not null,"
                + KEY_DIARY_DESCRIPTION + " TEXT not null, "
                + KEY_DIARY_DURATION + " TEXT not null, "
                + KEY_DIARY_MONTH + " TEXT,"
                + KEY_DIARY_YEAR + " TEXT,"
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null )";
        // Each diary row carries the month and year it belongs to, so one month can be read or
        // removed for a user and enrolment without touching other months.
        db.execSQL(CREATE_CLASSDIARY_TABLE);

        // Lunch Menu Table
        String CREATE_LUNCHMENU_TABLE = "CREATE TABLE " + TABLE_LUNCHMENU + "("
                + KEY_MENU_ID + " TEXT,"
                + KEY_MENU_HEADING + " TEXT not null,"
                + KEY_MENU_DESCRIPTION + " TEXT not null, "
                + KEY_MENU_DURATION + " TEXT not null, "
                + KEY_MENU_MONTH + " TEXT,"
                + KEY_MENU_YEAR + " TEXT,"
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null )";
        db.execSQL(CREATE_LUNCHMENU_TABLE);
    }

    /**
     * Ignores oldVersion and newVersion: any upgrade drops all thirteen tables and rebuilds them
     * through onCreate, so every stored row of every table is lost and the tables start empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop the old tables
        for (String table : new String[]{TABLE_MESSAGES, TABLE_PTA_MESSAGES, TABLE_ANNOUNCEMENTS, TABLE_ASSIGNMENTS,
                TABLE_GALLERY, TABLE_EVENTS, TABLE_SYNOPSIS, TABLE_NEWS_LETTER, TABLE_CCEEVALUATION,
                TABLE_COSCHOLASTIC, TABLE_PROFILE, TABLE_CLASSDIARY, TABLE_LUNCHMENU}) {
            // IF EXISTS keeps the loop going when a table in this list is not present in the old
            // file, instead of throwing partway through.
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Create tables again
        onCreate(db);
    }

    /**
     * Inserts one message row for the given user and enrolment. Nothing checks for an existing row
     * with the same Message_id, so repeated calls add duplicates that the grouped readers fold
     * into one.
     */
    public void addMessagesData(String Message_id, String Message_Heading, String Message_Description, String Message_Duration, int Message_Status, String User_id, String Student_enrolment_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MESSAGE_ID, Message_id);
        values.put(KEY_MESSAGE_HEADING, Message_Heading);
        values.put(KEY_MESSAGE_DESCRIPTION, Message_Description);
        values.put(KEY_MESSAGE_DURATION, Message_Duration);
        values.put(KEY_MESSAGE_STATUS, Message_Status);
        values.put(KEY_USER_ID, User_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, Student_enrolment_id);

        //inserting row
        db.insert(TABLE_MESSAGES, null, values);
        // Closing here means each add call opens and closes its own connection; the helper opens a
        // new one on the next getWritableDatabase or getReadableDatabase call.
        db.close(); //closing database connection
    }

    /**
     * Same steps as addMessagesData, plus the required FromId and ToId. The status is stored as
     * given, and updatePTAMessageStatusToRead later sets it to 1.
     */
    public void addPTAMessagesData(String Message_id, String Message_Heading, String Message_Description, String Message_Duration, int Message_Status, String FromId, String ToId, String User_id, String Student_enrolment_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_PTA_MESSAGE_ID, Message_id);
        values.put(KEY_PTA_MESSAGE_HEADING, Message_Heading);
        values.put(KEY_PTA_MESSAGE_DESCRIPTION, Message_Description);
        values.put(KEY_PTA_MESSAGE_DURATION, Message_Duration);
        values.put(KEY_PTA_MESSAGE_STATUS, Message_Status);
        values.put(KEY_PTA_FROM_ID, FromId);
        values.put(KEY_PTA_TO_ID, ToId);
        values.put(KEY_USER_ID, User_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, Student_enrolment_id);

        //inserting row
        db.insert(TABLE_PTA_MESSAGES, null, values);
        db.close(); //closing database connection
    }

    /**
     * The argument order follows the column order. All arguments except the id must be non-null
     * for the row to be stored, and a failed insert gives the caller no signal.
     */
    public void addAnnouncementsData(String Announcements_id, String Announcements_Heading, String Announcements_Description, String Announcements_Duration, String Announcements_Filepath, String Announcements_Filename, String Announcements_Announcementfrom, String Announcements_FileStatus, String User_id, String Student_enrolment_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ANNOUNCEMENTS_ID, Announcements_id);
        values.put(KEY_ANNOUNCEMENTS_HEADING, Announcements_Heading);
        values.put(KEY_ANNOUNCEMENTS_DESCRIPTION, Announcements_Description);
        values.put(KEY_ANNOUNCEMENTS_DURATION, Announcements_Duration);
        values.put(KEY_ANNOUNCEMENTS_FILEPATH, Announcements_Filepath);
        values.put(KEY_ANNOUNCEMENTS_FILENAME, Announcements_Filename);
        values.put(KEY_ANNOUNCEMENTS_ANNOUNCEMNTFROM, Announcements_Announcementfrom);
        values.put(KEY_ANNOUNCEMENTS_FILESTATUS, Announcements_FileStatus);
        values.put(KEY_USER_ID, User_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, Student_enrolment_id);

        //inserting row
        db.insert(TABLE_ANNOUNCEMENTS, null, values);
        db.close(); //closing database connection
    }

    /**
     * Fills only the Events_ columns of an Events row, leaving id, Heading, classname, Date and
     * Filepath null.
     */
    public void addEventsData(String Events_id, String Events_Heading, String Events_Description, String Events_Date, String Events_time, String Events_filepath, String Events_isholiday, String User_id, String Student_enrolment_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_EVENTS_ID, Events_id);
        values.put(KEY_EVENTS_HEADING, Events_Heading);
        values.put(KEY_EVENTS_DESCRIPTION, Events_Description);
        values.put(KEY_EVENTS_DATE, Events_Date);
        values.put(KEY_EVENTS_TIME, Events_time);
        values.put(KEY_EVENTS_FILEPATH, Events_filepath);
        values.put(KEY_EVENTS_ISHOLIDAY, Events_isholiday);
        values.put(KEY_USER_ID, User_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, Student_enrolment_id);

        //inserting row
        db.insert(TABLE_EVENTS, null, values);
        db.close(); //closing database connection
    }

    /**
     * Every assignment field, including status, max marks and file status, is stored as text
     * exactly as passed; all twelve arguments except the id must be non-null.
     */
    public void addAssignmentsData(String Assignments_id, String Assignments_Heading, String Assignments_Description, String Assignments_Due, String Assignments_Subject, String Assignments_Start, String Assignments_Status, String Assignments_MaxMarks, String Assignments_Category, String Assignments_FileStatus, String User_id, String Student_enrolment_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ASSIGNMENTS_ID, Assignments_id);
        values.put(KEY_ASSIGNMENTS_HEADING, Assignments_Heading);
        values.put(KEY_ASSIGNMENTS_DESCRIPTION, Assignments_Description);
        values.put(KEY_ASSIGNMENTS_DUE, Assignments_Due);
        values.put(KEY_ASSIGNMENTS_SUBJECT, Assignments_Subject);
        values.put(KEY_ASSIGNMENTS_START, Assignments_Start);
        values.put(KEY_ASSIGNMENTS_STATUS, Assignments_Status);
        values.put(KEY_ASSIGNMENTS_MAXMARKS, Assignments_MaxMarks);
        values.put(KEY_ASSIGNMENTS_CATEGORY_NAME, Assignments_Category);
        values.put(KEY_ASSIGNMENTS_FILESTATUS, Assignments_FileStatus);
        values.put(KEY_USER_ID, User_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, Student_enrolment_id);

        //inserting row
        db.insert(TABLE_ASSIGNMENTS, null, values);
        db.close(); //closing database connection
    }

    /**
     * Inserts one gallery row. An is-holiday value passed as text is kept as text, so readers must
     * compare it as a string.
     */
    public void addGalleryData(String Gallery_id, String Gallery_Heading, String Gallery_Description, String Gallery_Date, String Gallery_time, String Gallery_filepath, String Gallery_isholiday, String User_id, String Student_enrolment_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_GALLERY_ID, Gallery_id);
        values.put(KEY_GALLERY_HEADING, Gallery_Heading);
        values.put(KEY_GALLERY_DESCRIPTION, Gallery_Description);
        values.put(KEY_GALLERY_DATE, Gallery_Date);
        values.put(KEY_GALLERY_TIME, Gallery_time);
        values.put(KEY_GALLERY_FILEPATH, Gallery_filepath);
        values.put(KEY_GALLERY_ISHOLIDAY, Gallery_isholiday);
        values.put(KEY_USER_ID, User_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, Student_enrolment_id);

        //inserting row
        db.insert(TABLE_GALLERY, null, values);
        db.close(); //closing database connection
    }

    /**
     * Writes the shared id, heading, classname, date and file path layout into Events. These are
     * the only columns getEventsData returns, and KEY_ID is what getEventsDataBasedOnId groups on.
     */
    public void addEventData(String id, String Heading, String classname, String Date, String Filepath, String User_id, String Student_enrolment_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID, id);
        values.put(KEY_HEADING, Heading);
        values.put(KEY_CLASSNAME, classname);
        values.put(KEY_DATE, Date);
        values.put(KEY_FILEPATH, Filepath);
        values.put(KEY_USER_ID, User_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, Student_enrolment_id);

        //inserting row
        db.insert(TABLE_EVENTS, null, values);
        db.close(); //closing database connection
    }

    /**
     * Same five-column insert as addEventData and addNewsLetterData, aimed at the Synopsis table,
     * where all five fields except the id are required.
     */
    public void addSynopsisData(String id, String Heading, String classname, String Date, String Filepath, String User_id, String Student_enrolment_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID, id);
        values.put(KEY_HEADING, Heading);
        values.put(KEY_CLASSNAME, classname);
        values.put(KEY_DATE, Date);
        values.put(KEY_FILEPATH, Filepath);
        values.put(KEY_USER_ID, User_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, Student_enrolment_id);

        //inserting row
        db.insert(TABLE_SYNOPSIS, null, values);
        db.close(); //closing database connection
    }

    /**
     * One row per evaluation and subject grade. getGrade later finds a grade by evaluation name
     * and subject name, not by id, across all users.
     */
    public void addCCEEvaluationData(String Evaluation_id, String Evaluation_name, String Subject_name, String Grade, String User_id, String Student_enrolment_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_EVALUATION_ID, Evaluation_id);
        values.put(KEY_EVALUATION_NAME, Evaluation_name);
        values.put(KEY_SUBJECT_NAME, Subject_name);
        values.put(KEY_GRADE, Grade);
        values.put(KEY_USER_ID, User_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, Student_enrolment_id);

        //inserting row
        db.insert(TABLE_CCEEVALUATION, null, values);
        db.close(); //closing database connection
    }

    /**
     * Part id and part name are both stored, but getParts, getSubSkills and getCoscholasticGrade
     * match on part name only.
     */
    public void addCoscholasticData(String Part_id, String Part_name, String Skill_name, String Sub_skill_name, String Term_name, String Grade, String User_id, String Student_enrolment_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_COSCHOLASTIC_PART_ID, Part_id);
        values.put(KEY_COSCHOLASTIC_PART_NAME, Part_name);
        values.put(KEY_COSCHOLASTIC_SKILL, Skill_name);
        values.put(KEY_COSCHOLASTIC_SUB_SKILL, Sub_skill_name);
        values.put(KEY_COSCHOLASTIC_TERM, Term_name);
        values.put(KEY_COSCHOLASTIC_GRADE, Grade);
        values.put(KEY_USER_ID, User_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, Student_enrolment_id);

        //inserting row
        db.insert(TABLE_COSCHOLASTIC, null, values);
        db.close(); //closing database connection
    }

    /**
     * Inserts one newsletter row using the shared five-column layout; duplicates of the same id
     * are kept and folded by getNewsLetterDataBasedOnId.
     */
    public void addNewsLetterData(String id, String Heading, String classname, String Date, String Filepath, String User_id, String Student_enrolment_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID, id);
        values.put(KEY_HEADING, Heading);
        values.put(KEY_CLASSNAME, classname);
        values.put(KEY_DATE, Date);
        values.put(KEY_FILEPATH, Filepath);
        values.put(KEY_USER_ID, User_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, Student_enrolment_id);

        //inserting row
        db.insert(TABLE_NEWS_LETTER, null, values);
        db.close(); //closing database connection
    }

    /**
     * Inserts a full profile row. The arguments are all Strings in column order, so swapping two
     * of them still compiles and stores the values in the wrong columns. Nothing prevents a second
     * row for the same User_id; updateProfileData changes an existing one.
     */
    public void addProfileData(String Name, String Location_name, String Organization_name, String Branch_name, String Branch_address,
                               String sectionname, String mclass, String Academic_year, String Enrollment_Code,
                               String Date_of_birth, String gender, String Transport_info, String Father_name, String Mother_name,
                               String Father_phone, String Father_email_id, String Mother_phone, String Mother_email_id, String Reference_code,
                               String Class_group, String Parent_address, String Profile_pic_path, String User_id, String Student_enrolment_id,
                               String Academic_year_id, String Class_id, String Branch_section_id, String Username, String Password,
                               String Organization_id, String Location_id, String Branch_id, String Driver_Contact, String DriverName,
                               String Class_Teacher, String Admission_number, String Aadhar_Number, String Blood_Group,
                               String User_type_id, String Student_GUID, String Branch_GUID) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, Name);
        values.put(KEY_LOCATION_NAME, Location_name);
        values.put(KEY_ORGANIZATION_NAME, Organization_name);
        values.put(KEY_BRANCH_NAME, Branch_name);
        values.put(KEY_BRANCH_ADDRESS, Branch_address);
        values.put(KEY_SECTION_NAME, sectionname);
        values.put(KEY_CLASS, mclass);
        values.put(KEY_ACADEMIC_YEAR, Academic_year);
        values.put(KEY_ENROLLMENTCODE, Enrollment_Code);
        values.put(KEY_DATE_OF_BIRTH, Date_of_birth);
        values.put(KEY_GENDER, gender);
        values.put(KEY_TRANSPORT_INFO, Transport_info);
        values.put(KEY_FATHER_NAME, Father_name);
        values.put(KEY_MOTHER_NAME, Mother_name);
        values.put(KEY_FATHER_PHONE, Father_phone);
        values.put(KEY_FATHER_EMAIL_ID, Father_email_id);
        values.put(KEY_MOTHER_PHONE, Mother_phone);
        values.put(KEY_MOTHER_EMAIL_ID, Mother_email_id);
        values.put(KEY_REFERENCE_CODE, Reference_code);
        values.put(KEY_CLASS_GROUP, Class_group);
        values.put(KEY_PARENT_ADDRESS, Parent_address);
        values.put(KEY_PROFILE_PIC_PATH, Profile_pic_path);
        values.put(KEY_USER_ID, User_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, Student_enrolment_id);
        values.put(KEY_ACADEMIC_YEAR_ID, Academic_year_id);
        values.put(KEY_CLASS_ID, Class_id);
        values.put(KEY_BRANCH_SECTION_ID, Branch_section_id);
        values.put(KEY_USERNAME, Username);
        values.put(KEY_PASSWORD, Password);
        values.put(KEY_ORGANIZATION_ID, Organization_id);
        values.put(KEY_LOCATION_ID, Location_id);
        values.put(KEY_BRANCH_ID, Branch_id);
        values.put(KEY_DRIVER_CONTACT_NUM, Driver_Contact);
        values.put(KEY_DRIVER_NAME, DriverName);
        values.put(KEY_CLASS_TEACHER, Class_Teacher);
        values.put(KEY_ADMISSION_NUMBER, Admission_number);
        values.put(KEY_AADHAR_NUMBER, Aadhar_Number);
        values.put(KEY_BLOOD_GROUP, Blood_Group);
        values.put(KEY_USER_TYPE_ID, User_type_id);
        values.put(KEY_STUDENT_GUID, Student_GUID);
        values.put(KEY_BRANCH_GUID, Branch_GUID);


        //inserting row
        db.insert(TABLE_PROFILE, null, values);
        db.close(); //closing database connection
    }

    /**
     * Overwrites the Profile columns of every row whose User_id matches, taking the same arguments
     * as addProfileData. If no row has that User_id, nothing is written and no row is added,
     * because the update count is not checked.
     */
    public void updateProfileData(String Name, String Location_name, String Organization_name, String Branch_name, String Branch_address,
                                  String sectionname, String mclass, String Academic_year, String Enrollment_Code,
                                  String Date_of_birth, String gender, String Transport_info, String Father_name, String Mother_name,
                                  String Father_phone, String Father_email_id, String Mother_phone, String Mother_email_id, String Reference_code,
                                  String Class_group, String Parent_address, String Profile_pic_path, String User_id, String Student_enrolment_id,
                                  String Academic_year_id, String Class_id, String Branch_section_id, String Username, String Password,
                                  String Organization_id, String Location_id, String Branch_id, String Driver_Contact, String DriverName,
                                  String Class_Teacher, String Admission_number, String Aadhar_Number, String Blood_Group,
                                  String User_type_id, String Student_GUID, String Branch_GUID) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, Name);
        values.put(KEY_LOCATION_NAME, Location_name);
        values.put(KEY_ORGANIZATION_NAME, Organization_name);
        values.put(KEY_BRANCH_NAME, Branch_name);
        values.put(KEY_BRANCH_ADDRESS, Branch_address);
        values.put(KEY_SECTION_NAME, sectionname);
        values.put(KEY_CLASS, mclass);
        values.put(KEY_ACADEMIC_YEAR, Academic_year);
        values.put(KEY_ENROLLMENTCODE, Enrollment_Code);
        values.put(KEY_DATE_OF_BIRTH, Date_of_birth);
        values.put(KEY_GENDER, gender);
        values.put(KEY_TRANSPORT_INFO, Transport_info);
        values.put(KEY_FATHER_NAME, Father_name);
        values.put(KEY_MOTHER_NAME, Mother_name);
        values.put(KEY_FATHER_PHONE, Father_phone);
        values.put(KEY_FATHER_EMAIL_ID, Father_email_id);
        values.put(KEY_MOTHER_PHONE, Mother_phone);
        values.put(KEY_MOTHER_EMAIL_ID, Mother_email_id);
        values.put(KEY_REFERENCE_CODE, Reference_code);
        values.put(KEY_CLASS_GROUP, Class_group);
        values.put(KEY_PARENT_ADDRESS, Parent_address);
        values.put(KEY_PROFILE_PIC_PATH, Profile_pic_path);
        // User_id is not put into the values: it is the match key in the where clause, so the
        // stored id stays as it was.
        values.put(KEY_STUDENT_ENROLMENT_ID, Student_enrolment_id);
        values.put(KEY_ACADEMIC_YEAR_ID, Academic_year_id);
        values.put(KEY_CLASS_ID, Class_id);
        values.put(KEY_BRANCH_SECTION_ID, Branch_section_id);
        values.put(KEY_USERNAME, Username);
        values.put(KEY_PASSWORD, Password);
        values.put(KEY_ORGANIZATION_ID, Organization_id);
        values.put(KEY_LOCATION_ID, Location_id);
        values.put(KEY_BRANCH_ID, Branch_id);
        values.put(KEY_DRIVER_CONTACT_NUM, Driver_Contact);
        values.put(KEY_DRIVER_NAME, DriverName);
        values.put(KEY_CLASS_TEACHER, Class_Teacher);
        values.put(KEY_ADMISSION_NUMBER, Admission_number);
        values.put(KEY_AADHAR_NUMBER, Aadhar_Number);
        values.put(KEY_BLOOD_GROUP, Blood_Group);
        values.put(KEY_USER_TYPE_ID, User_type_id);
        values.put(KEY_STUDENT_GUID, Student_GUID);
        values.put(KEY_BRANCH_GUID, Branch_GUID);

        db.update(TABLE_PROFILE, values, KEY_USER_ID + "=?", new String[]{User_id});
        db.close();
    }

    /**
     * Changes only the two father and two mother phone and email columns, which the schema allows
     * to be null, so passing null here clears a value instead of making the update fail.
     */
    public void updateEditedProfileData(String User_id, String Father_phone, String Father_email_id, String Mother_phone, String Mother_email_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_FATHER_PHONE, Father_phone);
        values.put(KEY_FATHER_EMAIL_ID, Father_email_id);
        values.put(KEY_MOTHER_PHONE, Mother_phone);
        values.put(KEY_MOTHER_EMAIL_ID, Mother_email_id);

        db.update(TABLE_PROFILE, values, KEY_USER_ID + "=?", new String[]{User_id});
        db.close();
    }

    /**
     * The argument order differs from the column order: user and enrolment come before month and
     * year. A call that swaps them stores a month that getDiaryDataBasedOnId will not match.
     */
    public void addDiaryData(String Class_id, String Class_Heading, String Class_Description, String Class_Duration, String User_id, String Student_enrolment_id, String Class_Month, String Class_Year) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_DIARY_ID, Class_id);
        values.put(KEY_DIARY_HEADING, Class_Heading);
        values.put(KEY_DIARY_DESCRIPTION, Class_Description);
        values.put(KEY_DIARY_DURATION, Class_Duration);
        values.put(KEY_USER_ID, User_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, Student_enrolment_id);
        values.put(KEY_DIARY_MONTH, Class_Month);
        values.put(KEY_DIARY_YEAR, Class_Year);

        //inserting row
        db.insert(TABLE_CLASSDIARY, null, values);
        db.close(); //closing database connection
    }

    // Update messages table
    public void updateMessageStatusToRead(String Message_id) {
        // The where clause checks only Message_id, so status becomes 1 on every Messages row with
        // that id, across all users and enrolments and including duplicates.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MESSAGE_STATUS, 1);
        db.update(TABLE_MESSAGES, values, KEY_MESSAGE_ID + "=?", new String[]{Message_id});
        db.close();
    }

    // Update PTA messages table
    public void updatePTAMessageStatusToRead(String Message_id) {
        // Like updateMessageStatusToRead, matches only the PTA message id, so all rows carrying
        // that id are marked with status 1.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_PTA_MESSAGE_STATUS, 1);
        db.update(TABLE_PTA_MESSAGES, values, KEY_PTA_MESSAGE_ID + "=?", new String[]{Message_id});
        db.close();
    }

    // Get Messages Table
    public Cursor getMessagesData() throws SQLException {
        // Returns every Messages row for all users with no grouping, so stored duplicates appear.
        // The cursor stays open and the caller must close it.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor mCursor = db.query(TABLE_MESSAGES, new String[]{KEY_MESSAGE_ID,
                        KEY_MESSAGE_HEADING, KEY_MESSAGE_DESCRIPTION, KEY_MESSAGE_DURATION, KEY_MESSAGE_STATUS},
                null, null, null, null, null);

        return mCursor;
    }

    // Get PTA Messages Table
    public Cursor getPTAMessagesData() throws SQLException {
        // Unfiltered PTA read: the projection omits the sender, receiver and scope columns, and
        // rows from all users are included.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor mCursor = db.query(TABLE_PTA_MESSAGES, new String[]{KEY_PTA_MESSAGE_ID,
                        KEY_PTA_MESSAGE_HEADING, KEY_PTA_MESSAGE_DESCRIPTION, KEY_PTA_MESSAGE_DURATION, KEY_PTA_MESSAGE_STATUS},
                null, null, null, null, null);

        return mCursor;
    }

    /**
     * SELECT * with GROUP BY Message_id gives one row per message id for this user and enrolment.
     * When duplicates exist, SQLite takes the other columns, such as status, from one row of the
     * group; rows come in no guaranteed order.
     */
    public Cursor getMessagesDataBasedOnId(String userId, String studentEnrolmentId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * from " + TABLE_MESSAGES + " where " + KEY_USER_ID + "=?"
                + " and " + KEY_STUDENT_ENROLMENT_ID + "=? GROUP BY " + KEY_MESSAGE_ID;
        Cursor mCursor = db.rawQuery(selectQuery, new String[]{userId, studentEnrolmentId});

        return mCursor;
    }

    /**
     * Same grouping as getMessagesDataBasedOnId, over PTAMessages and keyed on the PTA message id.
     */
    public Cursor getPTAMessagesDataBasedOnId(String userId, String studentEnrolmentId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * from " + TABLE_PTA_MESSAGES + " where " + KEY_USER_ID + "=?"
                + " and " + KEY_STUDENT_ENROLMENT_ID + "=? GROUP BY " + KEY_PTA_MESSAGE_ID;
        Cursor mCursor = db.rawQuery(selectQuery, new String[]{userId, studentEnrolmentId});

        return mCursor;
    }

    public Cursor getMessagesDataBasedOnMsgId(String msgId, String userId, String studentEnrolmentId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        // The column is written as a literal that equals KEY_MESSAGE_ID, so renaming that constant
        // would not change this query. The grouping reduces a repeated message to at most one row.
        String selectQuery = "SELECT * from " + TABLE_MESSAGES + " where " + "Message_id=?"
                + " and " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=? GROUP BY " + KEY_MESSAGE_ID;
        Cursor mCursor = db.rawQuery(selectQuery, new String[]{msgId, userId, studentEnrolmentId});

        return mCursor;
    }

    public Cursor getPTAMessagesDataBasedOnMsgId(String msgId, String userId, String studentEnrolmentId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        // The literal PTAMessage_id matches KEY_PTA_MESSAGE_ID. The three bound values fill the
        // placeholders in order: message id, user id, enrolment id.
        String selectQuery = "SELECT * from " + TABLE_PTA_MESSAGES + " where " + "PTAMessage_id=?"
                + " and " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=? GROUP BY " + KEY_PTA_MESSAGE_ID;
        Cursor mCursor = db.rawQuery(selectQuery, new String[]{msgId, userId, studentEnrolmentId});

        return mCursor;
    }

    /**
     * All announcements for every user, with the eight item columns but not the scope ids; the
     * caller owns and closes the cursor.
     */
    public Cursor getAnnouncementsData() throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor mCursor = db.query(TABLE_ANNOUNCEMENTS, new String[]{KEY_ANNOUNCEMENTS_ID,
                        KEY_ANNOUNCEMENTS_HEADING, KEY_ANNOUNCEMENTS_DESCRIPTION, KEY_ANNOUNCEMENTS_DURATION, KEY_ANNOUNCEMENTS_FILEPATH, KEY_ANNOUNCEMENTS_FILENAME,
                        KEY_ANNOUNCEMENTS_ANNOUNCEMNTFROM, KEY_ANNOUNCEMENTS_FILESTATUS},
                null, null, null, null, null);

        return mCursor;
    }

    /**
     * One row per announcement id for the pair. The scope columns come back too, because the query
     * selects every column.
     */
    public Cursor getAnnouncementsDataBasedOnId(String userId, String studentEnrolmentId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * from " + TABLE_ANNOUNCEMENTS
                + " where " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=? GROUP BY " + KEY_ANNOUNCEMENTS_ID;
        Cursor mCursor = db.rawQuery(selectQuery, new String[]{userId, studentEnrolmentId});

        return mCursor;
    }

    /**
     * Unfiltered read of the ten assignment columns in declaration order; callers reading by index
     * depend on that order.
     */
    public Cursor getAssignmentsData() throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor mCursor = db.query(TABLE_ASSIGNMENTS, new String[]{KEY_ASSIGNMENTS_ID,
                        KEY_ASSIGNMENTS_HEADING, KEY_ASSIGNMENTS_DESCRIPTION, KEY_ASSIGNMENTS_DUE, KEY_ASSIGNMENTS_SUBJECT, KEY_ASSIGNMENTS_START,
                        KEY_ASSIGNMENTS_STATUS, KEY_ASSIGNMENTS_MAXMARKS, KEY_ASSIGNMENTS_CATEGORY_NAME, KEY_ASSIGNMENTS_FILESTATUS},
                null, null, null, null, null);

        return mCursor;
    }

    /**
     * Grouped by assignment id, so an assignment inserted twice for the pair appears once.
     */
    public Cursor getAssignmentsDataBasedOnId(String userId, String studentEnrolmentId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * from " + TABLE_ASSIGNMENTS
                + " where " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=? GROUP BY " + KEY_ASSIGNMENTS_ID;
        Cursor mCursor = db.rawQuery(selectQuery, new String[]{userId, studentEnrolmentId});

        return mCursor;
    }

    /**
     * Returns the seven gallery columns for every user, without grouping.
     */
    public Cursor getGalleryData() throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor mCursor = db.query(TABLE_GALLERY, new String[]{KEY_GALLERY_ID,
                        KEY_GALLERY_HEADING, KEY_GALLERY_DESCRIPTION, KEY_GALLERY_DATE,
                        KEY_GALLERY_TIME, KEY_GALLERY_FILEPATH, KEY_GALLERY_ISHOLIDAY},
                null, null, null, null, null);

        return mCursor;
    }

    /**
     * One gallery row per Gallery_id for the given user and enrolment.
     */
    public Cursor getGalleryDataBasedOnId(String userId, String studentEnrolmentId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * from " + TABLE_GALLERY + " where " + KEY_USER_ID + "=?"
                + " and " + KEY_STUDENT_ENROLMENT_ID + "=? GROUP BY " + KEY_GALLERY_ID;
        Cursor mCursor = db.rawQuery(selectQuery, new String[]{userId, studentEnrolmentId});

        return mCursor;
    }

    /**
     * Projects only the addEventData columns, so for rows written by addEventsData every returned
     * value is null.
     */
    public Cursor getEventsData() throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor mCursor = db.query(TABLE_EVENTS, new String[]{KEY_ID,
                        KEY_HEADING, KEY_CLASSNAME, KEY_DATE, KEY_FILEPATH},
                null, null, null, null, null);

        return mCursor;
    }

    /**
     * Groups by KEY_ID, which only addEventData fills, and selects every column of both event
     * layouts.
     */
    public Cursor getEventsDataBasedOnId(String userId, String studentEnrolmentId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * from " + TABLE_EVENTS
                + " where " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=? GROUP BY " + KEY_ID;
        Cursor mCursor = db.rawQuery(selectQuery, new String[]{userId, studentEnrolmentId});

        return mCursor;
    }

    /**
     * Unfiltered Synopsis read with the same five-column projection as getEventsData and
     * getNewsLetterData.
     */
    public Cursor getSynopsisData() throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor mCursor = db.query(TABLE_SYNOPSIS, new String[]{KEY_ID,
                        KEY_HEADING, KEY_CLASSNAME, KEY_DATE, KEY_FILEPATH},
                null, null, null, null, null);

        return mCursor;
    }

    /**
     * Declares no throws clause, unlike its neighbours; android.database.SQLException is
     * unchecked, so callers see the same behaviour either way.
     */
    public Cursor getSynopsisDataBasedOnId(String userId, String studentEnrolmentId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * from " + TABLE_SYNOPSIS
                + " where " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=? GROUP BY " + KEY_ID;
        Cursor mCursor = db.rawQuery(selectQuery, new String[]{userId, studentEnrolmentId});

        return mCursor;
    }

    /**
     * Returns every newsletter row for all users; duplicates are not folded here.
     */
    public Cursor getNewsLetterData() throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor mCursor = db.query(TABLE_NEWS_LETTER, new String[]{KEY_ID,
                        KEY_HEADING, KEY_CLASSNAME, KEY_DATE, KEY_FILEPATH},
                null, null, null, null, null);

        return mCursor;
    }

    /**
     * Grouped by KEY_ID, so each newsletter id appears once for the pair.
     */
    public Cursor getNewsLetterDataBasedOnId(String userId, String studentEnrolmentId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * from " + TABLE_NEWS_LETTER
                + " where " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=? GROUP BY " + KEY_ID;
        Cursor mCursor = db.rawQuery(selectQuery, new String[]{userId, studentEnrolmentId});

        return mCursor;
    }

    /** The number of profiles getProfileData returns; its cursor is closed here. */
    public int getProfileCount() {
        // getCount forces the whole Profile query to run; an empty table gives 0, and the cursor
        // is closed before returning.
        Cursor cursor = getProfileData();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public Cursor getProfileData() throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        // The projection leaves out the two driver columns, and its order differs from the
        // table's: Class_id comes before Academic_year_id, and Password comes last. Any caller
        // reading by index must follow this list.
        Cursor mCursor = db.query(TABLE_PROFILE,
                new String[]{KEY_NAME, KEY_LOCATION_NAME, KEY_ORGANIZATION_NAME,
                        KEY_BRANCH_NAME, KEY_BRANCH_ADDRESS, KEY_SECTION_NAME, KEY_CLASS,
                        KEY_ACADEMIC_YEAR, KEY_ENROLLMENTCODE, KEY_DATE_OF_BIRTH, KEY_GENDER,
                        KEY_TRANSPORT_INFO, KEY_FATHER_NAME, KEY_MOTHER_NAME, KEY_FATHER_PHONE,
                        KEY_FATHER_EMAIL_ID, KEY_MOTHER_PHONE, KEY_MOTHER_EMAIL_ID,
                        KEY_REFERENCE_CODE, KEY_CLASS_GROUP, KEY_PARENT_ADDRESS, KEY_PROFILE_PIC_PATH,
                        KEY_USER_ID, KEY_STUDENT_ENROLMENT_ID, KEY_CLASS_ID, KEY_BRANCH_SECTION_ID,
                        KEY_ACADEMIC_YEAR_ID, KEY_ORGANIZATION_ID, KEY_LOCATION_ID, KEY_BRANCH_ID,
                        KEY_USERNAME, KEY_CLASS_TEACHER, KEY_ADMISSION_NUMBER, KEY_AADHAR_NUMBER,
                        KEY_BLOOD_GROUP, KEY_USER_TYPE_ID, KEY_STUDENT_GUID, KEY_BRANCH_GUID, KEY_PASSWORD},
                null, null, null, null, null);

        return mCursor;
    }

    /**
     * Returns every Profile column, including the driver fields, in table order for rows matching
     * both ids. There is no grouping, so duplicate profiles for the pair all come back.
     */
    public Cursor getProfileDataBasedOnId(String userId, String studentEnrolmentId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * from " + TABLE_PROFILE
                + " where " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?";
        Cursor mCursor = db.rawQuery(selectQuery, new String[]{userId, studentEnrolmentId});

        return mCursor;
    }


    public Cursor getDiaryData() throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        // Unfiltered diary read with month and year; rows with null month or year are included
        // here, unlike in getDiaryDataBasedOnId.
        Cursor mCursor = db.query(TABLE_CLASSDIARY, new String[]{KEY_DIARY_ID,
                        KEY_DIARY_HEADING, KEY_DIARY_DESCRIPTION, KEY_DIARY_DURATION,
                        KEY_DIARY_MONTH, KEY_DIARY_YEAR},
                null, null, null, null, null);

        return mCursor;
    }

    /**
     * Month and year must equal the stored text exactly: a row saved with 'Mar' does not match
     * 'March'. Rows are grouped by the diary id.
     */
    public Cursor getDiaryDataBasedOnId(String userId, String studentEnrolmentId, String monthName, String yearName) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * from " + TABLE_CLASSDIARY + " where " + KEY_USER_ID + "=?"
                + " and " + KEY_STUDENT_ENROLMENT_ID + "=? and " + KEY_DIARY_MONTH + "=?"
                + " and " + KEY_DIARY_YEAR + "=?" + " GROUP BY " + KEY_DIARY_ID;
        Cursor mCursor = db.rawQuery(selectQuery, new String[]{userId, studentEnrolmentId, monthName, yearName});

        return mCursor;
    }

    /**
     * Returns true when at least one Profile row matches both values under SQLite LIKE, and false
     * for an empty table. The cursor is closed on both paths.
     */
    public boolean checkUserExists(String userName, String password) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * from " + TABLE_PROFILE + " where " + KEY_USERNAME + " like ? and " + KEY_PASSWORD + " like ?";
        // String.valueOf turns a null argument into the text 'null', so a null username is
        // compared against that word instead of failing as a null bind value.
        Cursor mCursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userName), String.valueOf(password)});

        if (mCursor.getCount() > 0) {
            mCursor.close();
            return true;
        }

        mCursor.close();
        return false;
    }

    /**
     * Returns every Profile row whose User_id differs from the argument. With one stored profile
     * and its own id passed, the cursor is empty.
     */
    public Cursor getAccounts(String userId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * from " + TABLE_PROFILE +
                " where " + KEY_USER_ID + "!=?";
        Cursor mCursor = db.rawQuery(selectQuery, new String[]{userId});
        return mCursor;
    }

    public Cursor getParts() throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        // Distinct part name and skill pairs across all users, in no set order. Each pair is what
        // getSubSkills takes as its two arguments.
        String selectQuery = "SELECT DISTINCT " + KEY_COSCHOLASTIC_PART_NAME + ", " + KEY_COSCHOLASTIC_SKILL + " from " + TABLE_COSCHOLASTIC;
        Cursor mCursor = db.rawQuery(selectQuery, null);

        return mCursor;
    }

    public ArrayList<String> getTerms() throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        // Terms are ordered as text, so 'Term 10' sorts before 'Term 2'. The names are copied into
        // a list and the cursor is closed here, so the caller has nothing to close.
        String selectQuery = "SELECT DISTINCT " + KEY_COSCHOLASTIC_TERM + " from " + TABLE_COSCHOLASTIC + " order by " + KEY_COSCHOLASTIC_TERM;
        Cursor mCursor = db.rawQuery(selectQuery, null);
        ArrayList<String> mTerms = new ArrayList<String>();

        // An empty result gives an empty list, never null. Each row's first column, the term name,
        // is appended in cursor order.
        if (mCursor.getCount() != 0) {
            if (mCursor.moveToFirst()) {
                do {
                    mTerms.add(mCursor.getString(0));
                } while (mCursor.moveToNext());
            }
        }

        mCursor.close();
        return mTerms;
    }

    public ArrayList<String> getSubSkills(String mPartName, String mSkill) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        // There is no DISTINCT, and rows exist per term, so a sub-skill graded in three terms
        // comes back three times for the same part and skill.
        String selectQuery = "SELECT " + KEY_COSCHOLASTIC_SUB_SKILL + " from " + TABLE_COSCHOLASTIC
                + " where " + KEY_COSCHOLASTIC_PART_NAME + " =? and " + KEY_COSCHOLASTIC_SKILL + " =?";
        Cursor mCursor = db.rawQuery(selectQuery, new String[]{mPartName, mSkill});
        ArrayList<String> mTerms = new ArrayList<String>();

        if (mCursor.getCount() != 0) {
            if (mCursor.moveToFirst()) {
                do {
                    mTerms.add(mCursor.getString(0));
                } while (mCursor.moveToNext());
            }
        }

        mCursor.close();
        return mTerms;
    }


    /**
     * Matches on all four names across every user's rows, not on the part id.
     */
    public String getCoscholasticGrade(String mPartName, String mSkillName, String mSubSkillName, String mTermName) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT " + KEY_COSCHOLASTIC_GRADE + " from " + TABLE_COSCHOLASTIC
                + " where " + KEY_COSCHOLASTIC_PART_NAME + " =? and " + KEY_COSCHOLASTIC_SKILL + " =?"
                + " and " + KEY_COSCHOLASTIC_SUB_SKILL + " =? and " + KEY_COSCHOLASTIC_TERM + " =?";
        Cursor mCursor = db.rawQuery(selectQuery, new String[]{mPartName, mSkillName, mSubSkillName, mTermName});
        // '-' is what the caller gets when no row matches the four names.
        String mGrade = "-";

        // When several rows match, each pass overwrites mGrade, so the last row the cursor visits
        // wins. For example, grades 'A' then 'B' return 'B'.
        if (mCursor.getCount() != 0) {
            if (mCursor.moveToFirst()) {
                do {
                    mGrade = mCursor.getString(0);
                } while (mCursor.moveToNext());
            }
        }

        mCursor.close();
        return mGrade;
    }

    public Cursor getEvaluations() throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        // Distinct evaluation names ordered by the text id. The cursor stays open for the caller.
        String selectQuery = "SELECT DISTINCT " + KEY_EVALUATION_NAME + " from " + TABLE_CCEEVALUATION + " order by " + KEY_EVALUATION_ID;
        Cursor mCursor = db.rawQuery(selectQuery, null);

        return mCursor;
    }

    public Cursor getSubjects() throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        // Distinct subject names across all users, in no set order.
        String selectQuery = "SELECT DISTINCT " + KEY_SUBJECT_NAME + " from " + TABLE_CCEEVALUATION;
        Cursor mCursor = db.rawQuery(selectQuery, null);

        return mCursor;
    }

    /**
     * Finds a grade by evaluation name and subject name across all users. With getEvaluations and
     * getSubjects, this gives one value per evaluation and subject pair.
     */
    public String getGrade(String mEvaluationName, String mSubjectName) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT " + KEY_GRADE + " from " + TABLE_CCEEVALUATION
                + " where " + KEY_EVALUATION_NAME + " =? and " + KEY_SUBJECT_NAME + " =?";
        Cursor mCursor = db.rawQuery(selectQuery, new String[]{mEvaluationName, mSubjectName});
        // '-' stands for no grade. As in getCoscholasticGrade, several matches resolve to the last
        // row read.
        String mGrade = "-";

        if (mCursor.getCount() != 0) {
            if (mCursor.moveToFirst()) {
                do {
                    mGrade = mCursor.getString(0);
                } while (mCursor.moveToNext());
            }
        }

        mCursor.close();
        return mGrade;
    }

    /**
     * The where clause '1' is true for every row, so every user's messages are removed while the
     * table stays. Unlike the add methods, the connection is left open.
     */
    public void deleteMessagesTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_MESSAGES, "1", null);
    }

    /**
     * Removes all PTA messages for every user; the PTAMessages table and its schema remain.
     */
    public void deletePTAMessagesTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PTA_MESSAGES, "1", null);
    }

    /**
     * Removes only this user and enrolment's messages through execSQL, which reports no row count.
     * The returned Cursor is always null, so callers must not read from it.
     */
    public Cursor deleteMessagesTable(String userId, String studentEnrolmentId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "DELETE FROM " + TABLE_MESSAGES
                + " WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?";
        db.execSQL(selectQuery, new String[]{userId, studentEnrolmentId});
        Cursor mCursor = null;

        return mCursor;
    }

    /**
     * Same pattern as the two-argument deleteMessagesTable: a scoped delete whose return value is
     * always null.
     */
    public Cursor deletePTAMessagesTable(String userId, String studentEnrolmentId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "DELETE FROM " + TABLE_PTA_MESSAGES
                + " WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?";
        db.execSQL(selectQuery, new String[]{userId, studentEnrolmentId});
        Cursor mCursor = null;

        return mCursor;
    }

    /**
     * Clears every announcement for all users.
     */
    public void deleteAnnouncementsTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ANNOUNCEMENTS, "1", null);
    }

    /**
     * Removes one pair's announcements and always returns null.
     */
    public Cursor deleteAnnouncementsTable(String userId, String studentEnrolmentId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "DELETE FROM " + TABLE_ANNOUNCEMENTS
                + " WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?";
        db.execSQL(selectQuery, new String[]{userId, studentEnrolmentId});
        Cursor mCursor = null;

        return mCursor;
    }

    /**
     * Clears every assignment for all users; the table stays in place.
     */
    public void deleteAssignmentsTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ASSIGNMENTS, "1", null);
    }

    /**
     * Removes one pair's assignments; the null return carries no result.
     */
    public Cursor deleteAssignmentsTable(String userId, String studentEnrolmentId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "DELETE FROM " + TABLE_ASSIGNMENTS
                + " WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?";
        db.execSQL(selectQuery, new String[]{userId, studentEnrolmentId});
        Cursor mCursor = null;

        return mCursor;
    }

    /**
     * The argument order puts user and enrolment before month and year, matching addDiaryData
     * rather than the column order.
     */
    public void addMenuData(String Menu_id, String Menu_Heading, String Menu_Description, String Menu_Duration, String User_id,
                            String Student_enrolment_id, String Menu_Month, String Menu_Year) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MENU_ID, Menu_id);
        values.put(KEY_MENU_HEADING, Menu_Heading);
        values.put(KEY_MENU_DESCRIPTION, Menu_Description);
        values.put(KEY_MENU_DURATION, Menu_Duration);
        values.put(KEY_USER_ID, User_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, Student_enrolment_id);
        values.put(KEY_MENU_MONTH, Menu_Month);
        values.put(KEY_MENU_YEAR, Menu_Year);

        //inserting row
        db.insert(TABLE_LUNCHMENU, null, values);
        db.close(); //closing database connection
    }

    /**
     * Returns one row per menu id for the pair and exact month and year text, using the same
     * four-way match as deleteMenuTable.
     */
    public Cursor getMenuDataBasedOnId(String userId, String studentEnrolmentId, String monthName, String yearName) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * from " + TABLE_LUNCHMENU + " where " + KEY_USER_ID + "=?"
                + " and " + KEY_STUDENT_ENROLMENT_ID + "=? and " + KEY_MENU_MONTH + "=?"
                + " and " + KEY_MENU_YEAR + "=?" + " GROUP BY " + KEY_MENU_ID;
        Cursor mCursor = db.rawQuery(selectQuery, new String[]{userId, studentEnrolmentId, monthName, yearName});

        return mCursor;
    }

    /**
     * Uses the same four conditions as getMenuDataBasedOnId, so one month's menu for the pair can
     * be cleared without touching other months. Always returns null.
     */
    public Cursor deleteMenuTable(String userId, String studentEnrolmentId, String monthName, String yearName) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "DELETE FROM " + TABLE_LUNCHMENU
                + " WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?"
                + " and " + KEY_MENU_MONTH + "=? and " + KEY_MENU_YEAR + "=?";
        db.execSQL(selectQuery, new String[]{userId, studentEnrolmentId, monthName, yearName});
        Cursor mCursor = null;

        return mCursor;
    }

    /**
     * Removes every gallery row for all users.
     */
    public void deleteGalleryTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_GALLERY, "1", null);
    }

    /**
     * Removes one pair's gallery rows; the returned Cursor is always null.
     */
    public Cursor deleteGalleryTable(String userId, String studentEnrolmentId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "DELETE FROM " + TABLE_GALLERY
                + " WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?";
        db.execSQL(selectQuery, new String[]{userId, studentEnrolmentId});
        Cursor mCursor = null;

        return mCursor;
    }

    /**
     * Removes every Events row, whichever of the two insert methods wrote it.
     */
    public void deleteEventTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_EVENTS, "1", null);
    }

    /**
     * Clears both kinds of Events rows for the pair, since both layouts carry User_id and the
     * enrolment id.
     */
    public Cursor deleteEventTable(String userId, String studentEnrolmentId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "DELETE FROM " + TABLE_EVENTS
                + " WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?";
        db.execSQL(selectQuery, new String[]{userId, studentEnrolmentId});
        Cursor mCursor = null;

        return mCursor;
    }

    /**
     * Removes every Synopsis row for all users.
     */
    public void deleteSynopsisTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SYNOPSIS, "1", null);
    }

    /**
     * Scoped Synopsis delete; the returned Cursor is always null.
     */
    public Cursor deleteSynopsisTable(String userId, String studentEnrolmentId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "DELETE FROM " + TABLE_SYNOPSIS
                + " WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?";
        db.execSQL(selectQuery, new String[]{userId, studentEnrolmentId});
        Cursor mCursor = null;

        return mCursor;
    }

    /**
     * Removes every newsletter row for all users.
     */
    public void deleteNewsLetterTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NEWS_LETTER, "1", null);
    }

    /**
     * Scoped NewsLetter delete; nothing is returned but null.
     */
    public Cursor deleteNewsLetterTable(String userId, String studentEnrolmentId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "DELETE FROM " + TABLE_NEWS_LETTER
                + " WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?";
        db.execSQL(selectQuery, new String[]{userId, studentEnrolmentId});
        Cursor mCursor = null;

        return mCursor;
    }

    /**
     * Removes every stored profile, after which getProfileCount returns 0 and checkUserExists
     * returns false.
     */
    public void deleteProfileTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PROFILE, "1", null);
    }

    /**
     * Deletes by User_id alone, whatever the enrolment, and leaves that user's rows in the other
     * twelve tables.
     */
    public boolean deleteProfileBasedOnId(String userId) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int affectedRows = sqLiteDatabase.delete(TABLE_PROFILE, KEY_USER_ID + "=?", new String[]{userId});

        // False when no row matched, including for a User_id that was never stored.
        return affectedRows > 0;
    }

    /**
     * Removes every CCE evaluation row for all users.
     */
    public void deleteCCEEvaluationTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CCEEVALUATION, "1", null);
    }

    /**
     * Removes one pair's CCE rows. getEvaluations, getSubjects and getGrade read across users, so
     * other users' grades still show in them.
     */
    public Cursor deleteCCEEvaluationTable(String userId, String studentEnrolmentId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "DELETE FROM " + TABLE_CCEEVALUATION
                + " WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?";
        db.execSQL(selectQuery, new String[]{userId, studentEnrolmentId});
        Cursor mCursor = null;

        return mCursor;
    }

    /**
     * Removes every co-scholastic grade for all users.
     */
    public void deleteCoscholasticTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_COSCHOLASTIC, "1", null);
    }

    /**
     * Scoped co-scholastic delete; the returned Cursor is always null.
     */
    public Cursor deleteCoscholasticTable(String userId, String studentEnrolmentId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "DELETE FROM " + TABLE_COSCHOLASTIC
                + " WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?";
        db.execSQL(selectQuery, new String[]{userId, studentEnrolmentId});
        Cursor mCursor = null;

        return mCursor;
    }

    /**
     * Removes one month of diary rows for the pair. Rows with a null month or year are not matched
     * and stay.
     */
    public Cursor deleteDiaryTable(String userId, String studentEnrolmentId, String monthName, String yearName) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "DELETE FROM " + TABLE_CLASSDIARY
                + " WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?"
                + " and " + KEY_DIARY_MONTH + "=? and " + KEY_DIARY_YEAR + "=?";
        db.execSQL(selectQuery, new String[]{userId, studentEnrolmentId, monthName, yearName});
        Cursor mCursor = null;

        return mCursor;
    }
}
