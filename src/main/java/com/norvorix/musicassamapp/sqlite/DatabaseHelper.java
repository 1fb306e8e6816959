/*
 * Defines the on-disk schema for song history, playlist songs and playlist names, and exposes the
 * table and column names that DBManager uses to build its rows and queries. SQLiteOpenHelper calls
 * onCreate when the database file does not exist yet and onUpgrade when DB_VERSION is higher than
 * the stored version. Upgrading discards the data and rebuilds all three tables from the same
 * statements that onCreate uses.
 */
package com.norvorix.musicassamapp.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Being package-private, this class is reachable only from this package, so other code goes
 * through DBManager.
 */
class DatabaseHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME ="CONTENT";
    public static final String Q_ID = "q_id";
    public static final String SONG_ID = "song_id";
    public static final String CATEGORY_ID = "category_id";
    public static final String SONG_NAME = "song_name";
    public static final String SONG_DESCRIPTION = "song_description";
    public static final String DESC = "description";
    public static final String COVER_THUMB = "cover_thumb";
    public static final String COVER_MEDIUM = "cover_medium";
    public static final String CHANNEL_ID = "channel_id";
    public static final String VIDEO_DURATION = "video_duration";
    public static final String VIDEO_LINK = "video_link";
    public static final String HAS_VIDEO = "has_video";
    public static final String LIKES = "likes";
    public static final String DOWNLOADS = "downloads";
    public static final String FILE_LINK = "file_link";
    public static final String LANGUAGE = "language";
    /**
     * The string values of these constants are the stored column names. Changing one without an
     * upgrade leaves existing databases with the old name, and queries using the new name then
     * fail.
     */
    public static final String GENRE = "genere";
    public static final String CREATED_AT = "created_at";
    public static final String UPDATED_AT = "updated_at";
    public static final String OFFICIAL = "official";


    // Play_list
    public static final String TABLE_PLAY_LIST ="TABLE_PLAY_LIST";
    public static final String PLAY_LIST_ID = "play_list_id";
    public static final String PLAY_LIST_NAME = "play_lsit_name";



    // Play_list Name

    public static final String TABLE_PLAY_LIST_NAME ="TABLE_PLAY_LIST_NAME";

    /**
     * Renaming the file makes the app start with a new, empty database; nothing here deletes the
     * old file.
     */
    static final String DB_NAME = "JOURNALDEV_COUNTRIES.DB";

    /**
     * Raising this, for example from 2 to 3, makes SQLiteOpenHelper call onUpgrade(db, 2, 3) on
     * devices holding version 2, which drops every table.
     */
    static final int DB_VERSION = 2;

    /**
     * Only q_id may be left out on insert, since it is INTEGER PRIMARY KEY AUTOINCREMENT; every
     * other column is NOT NULL.
     */
    private static final String CREATE_TABLE = "create table " + TABLE_NAME
            + "("+ Q_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+SONG_ID+" TEXT NOT NULL, "+

            CATEGORY_ID+" TEXT NOT NULL, "+SONG_NAME+" TEXT NOT NULL, "+SONG_DESCRIPTION+" TEXT NOT NULL, "+

            COVER_THUMB+" TEXT NOT NULL, "+COVER_MEDIUM+" TEXT NOT NULL, "+CHANNEL_ID+" TEXT NOT NULL, "+

            VIDEO_DURATION+" TEXT NOT NULL, "+VIDEO_LINK+" TEXT NOT NULL, "+HAS_VIDEO+" TEXT NOT NULL, "+

            LIKES+" TEXT NOT NULL, "+DOWNLOADS+" TEXT NOT NULL, "+FILE_LINK+" TEXT NOT NULL, "+

            LANGUAGE+" TEXT NOT NULL, "+GENRE+" TEXT NOT NULL, "+CREATED_AT+" TEXT NOT NULL, "+

            UPDATED_AT+" TEXT NOT NULL, "+OFFICIAL+" TEXT NOT NULL "+")";


    /**
     * This is the same column set as CONTENT plus play_list_id and the playlist name. Values are
     * copied in, not referenced. A song is keyed by its q_id and its playlist together.
     */
    private static final String CREATE_PLAY_LIST_TABLE = "create table " + TABLE_PLAY_LIST
            + "("+ Q_ID+" INTEGER NOT NULL, "+SONG_ID+" TEXT NOT NULL, "+

            CATEGORY_ID+" TEXT NOT NULL, "+SONG_NAME+" TEXT NOT NULL, "+SONG_DESCRIPTION+" TEXT NOT NULL, "+

            COVER_THUMB+" TEXT NOT NULL, "+COVER_MEDIUM+" TEXT NOT NULL, "+CHANNEL_ID+" TEXT NOT NULL, "+PLAY_LIST_ID+" TEXT NOT NULL, "+PLAY_LIST_NAME+" TEXT NOT NULL, "+

            VIDEO_DURATION+" TEXT NOT NULL, "+VIDEO_LINK+" TEXT NOT NULL, "+HAS_VIDEO+" TEXT NOT NULL, "+

            LIKES+" TEXT NOT NULL, "+DOWNLOADS+" TEXT NOT NULL, "+FILE_LINK+" TEXT NOT NULL, "+

            LANGUAGE+" TEXT NOT NULL, "+GENRE+" TEXT NOT NULL, "+CREATED_AT+" TEXT NOT NULL, "+

            UPDATED_AT+" TEXT NOT NULL, "+OFFICIAL+" TEXT NOT NULL, PRIMARY KEY("+Q_ID+", "+PLAY_LIST_ID+"))";


    /**
     * With no primary key or unique constraint, repeated ids and names are all stored, and
     * getPlayLists returns each of them.
     */
    private static final String CREATE_PLAY_LSIT_NAME_TABLE = "create table " + TABLE_PLAY_LIST_NAME
            + "("+ PLAY_LIST_ID+" TEXT NOT NULL, "+PLAY_LIST_NAME+" TEXT NOT NULL "+")";


    public DatabaseHelper(Context context) {

        // The constructor only records the name and version; the file is opened or created on the
        // first getWritableDatabase or getReadableDatabase call.
        super(context, DB_NAME, null, DB_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_PLAY_LIST_TABLE);
        db.execSQL(CREATE_PLAY_LSIT_NAME_TABLE);
    }

    /**
     * Dropping these tables deletes all history, playlists and their songs before they are recreated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the upgrade go on even when one of the tables was never created.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAY_LIST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAY_LIST_NAME);
        onCreate(db);
    }
}
