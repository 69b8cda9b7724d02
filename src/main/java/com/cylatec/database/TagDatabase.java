/*
 * Stores tags in a local SQLite database reached through one static instance, which init must
 * create before getInstance returns anything but null. The schema has a tag table and an owner
 * table. onAsyncCreate builds them for a new file, and onAsyncUpgrade adds the two later tag
 * columns to older files and raises a static flag that callers can poll and reset. Reads and
 * writes are small command objects handed to the AsyncDatabase base class: insert, update and
 * delete of one tag row, a query that rebuilds every Tag with its capabilities, and a write that
 * empties both tables. Capabilities are kept in one comma-separated text column, written by
 * getTagCapabilitiesAsString and parsed back in GetTagsQuery.
 */
package com.cylatec.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cylatec.domain.Tag;
import com.cylatec.domain.TagCapabilities;

import fi.vincit.androidutilslib.database.AsyncCursor;
import fi.vincit.androidutilslib.database.AsyncDatabase;

import java.util.ArrayList;
import java.util.List;

public class TagDatabase extends AsyncDatabase {
    private static final String NAME = "cylatec_database.db";
    /**
     * Passed to the base class with the file name and compared against 2 in onAsyncUpgrade, so
     * raising it needs a matching branch there.
     */
    private static final int VERSION = 2;
    /**
     * Null until init runs, so getInstance returns null before that.
     */
    private static TagDatabase sTagDatabase;
    /**
     * Set whenever onAsyncUpgrade runs and cleared only through resetDatabaseUpdated, so it stays
     * true until a caller acknowledges it.
     */
    private static boolean sDatabaseUpdated;

    private TagDatabase(Context context) {
        super(context, NAME, VERSION);
    }

    /**
     * Each call replaces the shared instance with a new one built for the given context.
     */
    public static void init(Context context) {
        sTagDatabase = new TagDatabase(context);
    }

    public static boolean wasDatabaseUpdated() {
        return sDatabaseUpdated;
    }

    public static void resetDatabaseUpdated() {
        sDatabaseUpdated = false;
    }


    public static TagDatabase getInstance() {
        return sTagDatabase;
    }

    @Override
    protected void onAsyncCreate(SQLiteDatabase db) {
        // A file created here already has imei and tag_capabilities, so the ALTER statements in
        // onAsyncUpgrade must stay limited to files older than version 2, where adding an existing
        // column again would fail. No write in this class sets owner_id, so it stays null.
        db.execSQL("CREATE TABLE tag " +
                "(id INTEGER PRIMARY KEY," +
                "nfc_id TEXT, " +
                "bt_id TEXT, " +
                "name TEXT, " +
                "imei TEXT, " +
                "tag_capabilities TEXT, " + // added in v2
                "owner_id INTEGER" +
                ");");
        db.execSQL("CREATE TABLE owner (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT);)");
    }

    /**
     * Encodes the capability flags as a comma-separated list in the fixed order rx, sos,
     * constantAlert, geofencing, flightMode, sensorData, pollingMode, proximityFinder, and adds a
     * comma only once the string is non-empty. For example, rx and geofencing set gives
     * "rx,geofencing". Null capabilities, or no flags set, give an empty string, which
     * GetTagsQuery reads back as all flags false.
     */
    private static String getTagCapabilitiesAsString(Tag tag){
        final TagCapabilities capabilities = tag.getCapabilities();
        String capabilitiesString = "";
        if (capabilities != null){
            if (tag.getCapabilities().rx){
                capabilitiesString = "rx";
            }

            if (tag.getCapabilities().sos){
                if (capabilitiesString.isEmpty()){
                    capabilitiesString = "sos";
                }else{
                    capabilitiesString += ",sos";
                }
            }

            if (tag.getCapabilities().constantAlert){
                if (capabilitiesString.isEmpty()){
                    capabilitiesString = "constantAlert";
                }else{
                    capabilitiesString += ",constantAlert";
                }
            }

            if (tag.getCapabilities().geofencing){
                if (capabilitiesString.isEmpty()){
                    capabilitiesString = "geofencing";
                }else{
                    capabilitiesString += ",geofencing";
                }
            }

            if (tag.getCapabilities().flightMode){
                if (capabilitiesString.isEmpty()){
                    capabilitiesString = "flightMode";
                }else{
                    capabilitiesString += ",flightMode";
                }
            }

            if (tag.getCapabilities().sensorData){
                if (capabilitiesString.isEmpty()){
                    capabilitiesString = "sensorData";
                }else{
                    capabilitiesString += ",sensorData";
                }
            }

            if (tag.getCapabilities().pollingMode){
                if (capabilitiesString.isEmpty()){
                    capabilitiesString = "pollingMode";
                }else{
                    capabilitiesString += ",pollingMode";
                }
            }

            if (tag.getCapabilities().proximityFinder){
                if (capabilitiesString.isEmpty()){
                    capabilitiesString = "proximityFinder";
                }else{
                    capabilitiesString += ",proximityFinder";
                }
            }
        }

        return capabilitiesString;
    }

    /**
     * Rows that existed before the upgrade get null in both new columns, and GetTagsQuery treats a
     * null capabilities value as no capabilities.
     */
    @Override
    protected void onAsyncUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //Update from version 1 to version 2 if necessary
        if (newVersion == 2 && oldVersion < 2) {
            db.execSQL("ALTER TABLE tag ADD COLUMN tag_capabilities TEXT");
            db.execSQL("ALTER TABLE tag ADD COLUMN imei TEXT");
        }

        // Set on any upgrade call, including version pairs that the branch above does not handle.
        sDatabaseUpdated = true;
    }

    /**
     * Snapshots the tag's id, name, imei and encoded capabilities at construction, so later
     * changes to the Tag object are not written. Only those three columns change: nfc_id and bt_id
     * keep their stored values, and an id with no row updates nothing.
     */
    public static class UpdateTagWrite extends AsyncDatabase.AsyncWrite {
        private long mTagId;
        private String mName;
        private String mImei;
        private String mCapabilities;

        public UpdateTagWrite(Tag tag) {
            mTagId = tag.getId();
            mName = tag.getName();
            mImei = tag.getImei();
            mCapabilities = getTagCapabilitiesAsString(tag);
        }

        @Override
        public void onAsyncWrite(SQLiteDatabase db) {
            final ContentValues values = new ContentValues();
            values.put("name", mName);
            values.put("imei", mImei);
            values.put("tag_capabilities", mCapabilities);

            db.update("tag", values, "id=" + mTagId, null);
        }
    }

    /**
     * Unlike UpdateTagWrite, this keeps the Tag itself and reads its fields only when the write
     * runs, so the stored row reflects the tag at that moment.
     */
    public static class InsertTagWrite extends AsyncDatabase.AsyncWrite {
        private Tag tag;

        public InsertTagWrite(Tag tag) {
            this.tag = tag;
        }

        @Override
        public void onAsyncWrite(SQLiteDatabase db) {
            final ContentValues values = new ContentValues();

            values.put("id", tag.getId());
            values.put("nfc_id", tag.getNfcId());
            values.put("bt_id", tag.getBtId());
            values.put("name", tag.getName());
            values.put("imei", tag.getImei());
            values.put("tag_capabilities", getTagCapabilitiesAsString(tag));

            // insertOrThrow raises an SQLException instead of returning -1, for example when a row
            // with the same id primary key already exists.
            db.insertOrThrow("tag", null, values);
        }
    }

    public static class DeleteTagWrite extends AsyncDatabase.AsyncWrite {
        private long tagId;

        public DeleteTagWrite(long tagId) {
            this.tagId = tagId;
        }

        @Override
        protected void onAsyncWrite(SQLiteDatabase db) {
            // Removes at most one row because id is the primary key; an unknown id changes
            // nothing.
            db.delete("tag", "id=" + tagId, null);
        }
    }

    /**
     * Reads every tag row into the public tags list, which stays empty when the table has no rows.
     * Only onAsyncQuery fills the list, so read it after the query has run.
     */
    public static class GetTagsQuery extends AsyncDatabase.AsyncQuery {
        public List<Tag> tags = new ArrayList<Tag>();

        public GetTagsQuery() {
            super("SELECT * FROM tag");
        }

        @Override
        public void onAsyncQuery(AsyncCursor cursor) {
            if (cursor.moveToFirst()) {
                do {
                    final Tag tag = new Tag(
                            cursor.getLong("id"),
                            cursor.getString("nfc_id"),
                            cursor.getString("bt_id"),
                            cursor.getString("name"),
                            cursor.getString("imei")
                    );

                    final String capabilitiesString = cursor.getString("tag_capabilities");
                    // Every returned tag gets a non-null TagCapabilities; a null column leaves it
                    // at its default values.
                    final TagCapabilities capabilities = new TagCapabilities();
                    if (capabilitiesString != null) {
                        // Each flag is found by substring search in the stored list, so the order
                        // written by getTagCapabilitiesAsString does not matter here.
                        capabilities.rx = capabilitiesString.contains("rx");
                        capabilities.sos = capabilitiesString.contains("sos");
                        capabilities.constantAlert = capabilitiesString.contains("constantAlert");
                        capabilities.geofencing = capabilitiesString.contains("geofencing");
                        capabilities.flightMode = capabilitiesString.contains("flightMode");
                        capabilities.sensorData = capabilitiesString.contains("sensorData");
                        capabilities.proximityFinder = capabilitiesString.contains("proximityFinder");
                        capabilities.pollingMode = capabilitiesString.contains("pollingMode");
                    }
                    tag.setCapabilities(capabilities);
                    tags.add(tag);
                }
                while (cursor.moveToNext());
            }
        }
    }

    /**
     * Empties the tag and owner tables but keeps their schema, so later writes work without
     * recreating the database.
     */
    public static class DeleteDatabaseWrite extends AsyncDatabase.AsyncWrite {
        @Override
        protected void onAsyncWrite(SQLiteDatabase db) {
            db.delete("tag", null, null);
            db.delete("owner", null, null);
        }
    }
}
