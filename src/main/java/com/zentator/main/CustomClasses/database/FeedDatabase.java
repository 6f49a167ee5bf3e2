/*
 * SQLite helper that caches feed items in one table, "infact", with one column per FeedItem field
 * plus an autoincrement uid. The table is rebuilt only when the installed versionCode is above the
 * one saved in AppPreferences, or, in getAllInfact, when the table is missing. Each of those
 * checks saves the current versionCode. Items are written by addFeedData, deleted by removeInfact
 * or deleteAllDbinFacts, read by getAllInfact, and trimmed to five rows by deleteLastItems.
 */
package com.zentator.main.CustomClasses.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.zentator.main.Holder.FeedItem;
import com.zentator.qz.data.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class FeedDatabase extends SQLiteOpenHelper {
    /**
     * This holds the saved app versionCode as a string, which is compared with the installed one
     * before the table is built.
     */
    private AppPreferences sharedPreference;
    private Context context;
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "userDataManager";

    public FeedDatabase(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        sharedPreference = new AppPreferences(context);
        this.context = context;
    }

    /**
     * SQLiteOpenHelper calls this only when the database file is first created. If no version has
     * been saved yet, no table is built here. A saved value must parse as an int. For example, a
     * saved "5" with an installed versionCode of 6 builds the table and saves "6". If the package
     * lookup fails, the installed code counts as 1.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        if (sharedPreference != null && sharedPreference.get_Appversion() != null){
            int stVersionCode = Integer.parseInt(sharedPreference.get_Appversion());
            int currentVersionCode = 1;
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                currentVersionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (currentVersionCode > stVersionCode){
                createTable(db);
            }
            sharedPreference.save_Appversion(String.valueOf(currentVersionCode));
        }
    }

    /**
     * This runs when the stored schema version is below DATABASE_VERSION. The recreate goes
     * through onCreate's versionCode test, so with an unchanged app version the table stays absent
     * until getAllInfact's existence check builds it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + infact);

        // Create tables again
        onCreate(db);
    }

    /**
     * Dropping first means every call empties the cache. SQLite's type affinity accepts the int(n)
     * and varchar(n) spellings, giving INTEGER and TEXT columns. id is not unique, so the same
     * item can be stored twice. uid follows insertion order, which deleteLastItems relies on.
     */
    private void createTable(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS " + infact);
        String CREATE_TABLE =    "create table " + infact + " (" +
                "`" + id  + "` int(11) not null," +
                "`" + image  + "` varchar(255) NOT NULL," +
                "`" + image_footer  + "` varchar(255)," +
                "`" + image_share  + "` varchar(255)," +
                "`" + url  + "` varchar(255) NOT NULL," +
                "`" + yt_url  + "` varchar(255)," +
                "`" + likes  + "` varchar(11)," +
                "`" + added_by  + "` varchar(11)," +
                "`" + footer_title  + "` varchar(111)," +
                "`" + kid_friendly  + "` int(1)," +
                "`" + added_by_user  + "` varchar(20)," +
                "`" + added_by_username  + "` varchar(20)," +
                "`" + liked  + "` int(1)," +
                "`" + bookmarked  + "` int(1)," +
                "`" + comment_count  + "` varchar(20)," +
                "`" + user_pic  + "` varchar(255)," +
                "`" + timestamp  + "` varchar(255)," +
                "`" + type  + "` varchar(255)," +
                "`" + can_redesign_fact  + "` int(1)," +
                "`" + source_image  + "` varchar(255)," +
                "`" + source_url  + "` varchar(255)," +
                "`" + source_share  + "` varchar(255)," +
                "`" + verified_user  + "` varchar(255)," +
                "`" + description  + "` varchar(255)," +
                "`uid` INTEGER PRIMARY KEY AUTOINCREMENT" +
                ")";
        db.execSQL(CREATE_TABLE);
    }

    // Table Names
    private static final String infact = "infact";

    // Table column names
    private static final String id = "id";
    private static final String image = "image";
    private static final String image_footer = "image_footer";
    private static final String image_share = "image_share";
    private static final String url = "url";
    private static final String yt_url = "yt_url";
    private static final String likes = "likes";
    private static final String added_by = "added_by";
    private static final String footer_title = "footer_title";
    private static final String kid_friendly = "kid_friendly";
    private static final String added_by_user = "added_by_user";
    private static final String added_by_username = "added_by_username";
    private static final String liked = "liked";
    private static final String bookmarked = "bookmarked";
    private static final String comment_count = "comment_count";
    private static final String user_pic = "user_pic";
    private static final String timestamp = "timestamp";
    private static final String type = "type";
    private static final String can_redesign_fact = "can_redesign_fact";
    private static final String source_image = "source_image";
    private static final String source_url = "source_url";
    private static final String source_share = "source_share";
    private static final String verified_user = "verified_user";
    private static final String description = "description";

    private static final String user_data = "user_data";

    /**
     * Only items whose type is "learn", ignoring case, are stored; other types are skipped without
     * notice. Boolean fields go in as 1 or 0.
     */
    public void addFeedData(FeedItem feedItem) {
        if (feedItem.getType() != null && feedItem.getType().equalsIgnoreCase("learn")){
            SQLiteDatabase db = this.getWritableDatabase();
             // The single insert runs inside a transaction. If the table is missing,
             // SQLiteDatabase.insert logs the error and returns -1 rather than throwing.
             db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(FeedDatabase.id, feedItem.getId()); // id
            values.put(FeedDatabase.image, feedItem.getImage());
            values.put(FeedDatabase.image_footer, feedItem.getImage_footer());
            values.put(FeedDatabase.image_share, feedItem.getImage_share());
            values.put(FeedDatabase.url, feedItem.getUrl());
            values.put(FeedDatabase.yt_url, feedItem.getYt_url());
            values.put(FeedDatabase.added_by, feedItem.getAdded_by());
            values.put(FeedDatabase.footer_title, feedItem.getFooter_title());
            values.put(FeedDatabase.kid_friendly, feedItem.isKid_friendly());
            values.put(FeedDatabase.added_by_user, feedItem.getAdded_by_user());
            values.put(FeedDatabase.added_by_username, feedItem.getAdded_by_username());
            values.put(FeedDatabase.liked, feedItem.isLiked());
            values.put(FeedDatabase.likes, feedItem.getLikes());
            values.put(FeedDatabase.bookmarked, feedItem.getBookmarked());
            values.put(FeedDatabase.comment_count, feedItem.getComment_count());
            values.put(FeedDatabase.user_pic, feedItem.getUser_pic());
            values.put(FeedDatabase.timestamp, feedItem.getTimestamp());
            values.put(FeedDatabase.type, feedItem.getType());
            values.put(FeedDatabase.can_redesign_fact, feedItem.isCan_redesign_fact());
            values.put(FeedDatabase.source_image, feedItem.getSource_image());
            values.put(FeedDatabase.source_url, feedItem.getSource_url());
            values.put(FeedDatabase.source_share, feedItem.getSource_share());
            values.put(FeedDatabase.verified_user, feedItem.getVerified_user());
            values.put(FeedDatabase.description, feedItem.getDescription());

            // Inserting Row
            db.insert(FeedDatabase.infact, null, values);
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close(); // Closing database connection
        }
    }

    /**
     * Deletes every row with the item's id, for type "learn" or "news". Any other type, or a null
     * type, deletes nothing.
     */
    public void removeInfact(FeedItem feedItem) {
        if (feedItem.getType() != null && (feedItem.getType().equalsIgnoreCase("learn") || feedItem.getType().equalsIgnoreCase("news"))) {
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();
            db.execSQL("delete from " + FeedDatabase.infact + " where " + id + " = ?", new Object[]{feedItem.getId()});
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Repeats the versionCode test from onCreate and also builds the table when it is missing, so
     * a later SELECT finds it. That only happens when a version has been saved; otherwise a
     * missing table makes the query fail.
     */
    public List<FeedItem> getAllInfact() {
        List<FeedItem> feedItems = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        if (sharedPreference != null && sharedPreference.get_Appversion() != null){
            int stVersionCode = Integer.parseInt(sharedPreference.get_Appversion());
            int currentVersionCode = 1;
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                currentVersionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (currentVersionCode > stVersionCode){
                createTable(db);
            }else{
                if (!isTableExists(db,infact,false)){
                    createTable(db);
                }
            }

            sharedPreference.save_Appversion(String.valueOf(currentVersionCode));
        }
        String selectQuery = "SELECT * FROM " + infact;

        Cursor cursor = db.rawQuery(selectQuery, null);

        // The do-while reads a row before its test, so it runs only when the cursor has at least
        // one row. An empty table returns an empty list.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                FeedItem item= new FeedItem();
                // id is stored as an int but read as a string; SQLite converts it on read.
                item.setId(cursor.getString(cursor.getColumnIndex(FeedDatabase.id)));
                item.setImage(cursor.getString(cursor.getColumnIndex(FeedDatabase.image)));
                item.setImage_footer(cursor.getString(cursor.getColumnIndex(FeedDatabase.image_footer)));
                item.setImage_share(cursor.getString(cursor.getColumnIndex(FeedDatabase.image_share)));
                item.setUrl(cursor.getString(cursor.getColumnIndex(FeedDatabase.url)));
                item.setYt_url(cursor.getString(cursor.getColumnIndex(FeedDatabase.yt_url)));
                item.setAdded_by(cursor.getString(cursor.getColumnIndex(FeedDatabase.added_by)));
                item.setFooter_title(cursor.getString(cursor.getColumnIndex(FeedDatabase.footer_title)));
                // The int(1) columns hold 1 or 0, as ContentValues stores a boolean.
                item.setKid_friendly(cursor.getInt(cursor.getColumnIndex(FeedDatabase.kid_friendly)) == 1);
                item.setAdded_by_user(cursor.getString(cursor.getColumnIndex(FeedDatabase.added_by_user)));
                item.setAdded_by_username(cursor.getString(cursor.getColumnIndex(FeedDatabase.added_by_username)));
                item.setLiked(cursor.getInt(cursor.getColumnIndex(FeedDatabase.liked)) == 1);
                item.setLikes(cursor.getString(cursor.getColumnIndex(FeedDatabase.likes)));
                item.setBookmarked(cursor.getInt(cursor.getColumnIndex(FeedDatabase.bookmarked)) == 1);
                item.setComment_count(cursor.getString(cursor.getColumnIndex(FeedDatabase.comment_count)));
                item.setUser_pic(cursor.getString(cursor.getColumnIndex(FeedDatabase.user_pic)));
                item.setTimestamp(cursor.getString(cursor.getColumnIndex(FeedDatabase.timestamp)));
                item.setType(cursor.getString(cursor.getColumnIndex(FeedDatabase.type)));
                item.setCan_redesign_fact(cursor.getInt(cursor.getColumnIndex(FeedDatabase.can_redesign_fact)) == 1);
                item.setSource_image(cursor.getString(cursor.getColumnIndex(FeedDatabase.source_image)));
                item.setSource_url(cursor.getString(cursor.getColumnIndex(FeedDatabase.source_url)));
                item.setSource_share(cursor.getString(cursor.getColumnIndex(FeedDatabase.source_share)));
                item.setVerified_user(cursor.getString(cursor.getColumnIndex(FeedDatabase.verified_user)));
                item.setDescription(cursor.getString(cursor.getColumnIndex(FeedDatabase.description)));
                feedItems.add(item);
            } while (cursor.moveToNext());
        }
        return feedItems;
    }

    /**
     * Removes all rows but keeps the table. An SQLite error, such as a missing table, is printed
     * and ignored.
     */
    public void deleteAllDbinFacts() {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.execSQL("delete from "+ infact);
        }catch(SQLiteException e){
            e.printStackTrace();
        }
    }

    public void deleteLastItems() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor c = db.rawQuery("SELECT * FROM "+infact ,null);
            int numFetchRows = c.getCount();
            // Counting goes by rows, not by uid values. With eight rows, uids 1 to 8, the three
            // highest uids (6, 7, 8) are deleted, leaving uids 1 to 5.
            if (numFetchRows > 5) {
                // keep only the five oldest rows
                db.execSQL("DELETE FROM " + infact + " WHERE uid IN (SELECT uid FROM " + infact + " ORDER BY uid DESC LIMIT " + (numFetchRows - 5) + ");");
            }
        }catch(SQLiteException e){
            e.printStackTrace();
        }
    }

    /**
     * Looks the name up in sqlite_master and returns true when a row matches. With openDb set to
     * true, it swaps in a database from getReadableDatabase, closing the given one first when that
     * one is writable. getAllInfact passes false, so the given handle is used unchanged.
     */
    public boolean isTableExists(SQLiteDatabase db,String tableName, boolean openDb) {
        if(openDb) {
            if(db == null || !db.isOpen()) {
                db = getReadableDatabase();
            }

            if(!db.isReadOnly()) {
                db.close();
                db = getReadableDatabase();
            }
        }

        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{String.valueOf(tableName)});
        if(cursor!=null) {
            if(cursor.getCount()>0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }
}
