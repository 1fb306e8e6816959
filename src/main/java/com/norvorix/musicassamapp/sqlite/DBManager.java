/*
 * Stores and reads song records in a local SQLite database: a recent-history list, user-made
 * playlists, and the songs placed in each playlist. A caller builds the manager with a Context,
 * calls open() to get the writable connection, then mixes inserts, reads and deletes, and finally
 * calls close(). Writes go through the database field, while reads ask dbHelper for a readable
 * database, which is the same connection already opened in open(). Song rows are flattened into
 * ContentValues on the way in and rebuilt into musicStar objects column by column on the way out,
 * so the column constants in DatabaseHelper tie both directions together.
 */
package com.norvorix.musicassamapp.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.norvorix.musicassamapp.models.musicStar;
import com.norvorix.musicassamapp.models.playlist;

import java.util.ArrayList;

/**
 * Wraps one SQLite database with three tables: CONTENT for history, TABLE_PLAY_LIST for songs
 * saved to playlists, and TABLE_PLAY_LIST_NAME for the playlist names. open() must run before any
 * other method, because all of them use dbHelper and the writes also use database. The reads
 * close only their cursor, so writes may follow them; close() releases the database.
 */
public class DBManager {

    /**
     * Created anew by each open(), and close() calls through it, so it is null until open() has
     * run.
     */
    private DatabaseHelper dbHelper;

    /**
     * Kept only so that open() can build the helper later; the constructor does no database work.
     */
    private Context context;

    /**
     * Writable connection taken in open(); every insert and delete uses it, and it stays valid
     * until close().
     */
    private SQLiteDatabase database;

    public DBManager(Context c) {
        context = c;
    }

    /**
     * getWritableDatabase creates the database file and runs DatabaseHelper.onCreate on first use,
     * or onUpgrade when the stored version is older. The first open() can therefore be slow, and
     * it throws SQLException if the file cannot be opened. Returning this allows new
     * DBManager(ctx).open() in one expression.
     */
    public DBManager open() throws SQLException {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }



    /**
     * Each column of CONTENT is filled from the matching getter, including q_id, so the stored key
     * is whatever the song carries rather than an autoincremented value. Because q_id is the
     * primary key, storing a song whose q_id is already present fails the constraint;
     * SQLiteDatabase.insert reports that as -1, this method ignores the result, and the existing
     * row stays as it was. Every other column is NOT NULL, so a null from any getter makes the
     * insert fail the same way.
     */
    public void insert(musicStar musicStar) {
        ContentValues contentValue = new ContentValues();
        contentValue.put(DatabaseHelper.Q_ID, musicStar.getQ_id());
        contentValue.put(DatabaseHelper.SONG_ID, musicStar.getSong_id());
        contentValue.put(DatabaseHelper.CATEGORY_ID, musicStar.getCategory_id());
        contentValue.put(DatabaseHelper.SONG_NAME, musicStar.getSong_name());
        contentValue.put(DatabaseHelper.SONG_DESCRIPTION, musicStar.getSong_description());
        contentValue.put(DatabaseHelper.COVER_THUMB, musicStar.getCover_thumb());
        contentValue.put(DatabaseHelper.COVER_MEDIUM, musicStar.getCover_medium());
        contentValue.put(DatabaseHelper.CHANNEL_ID, musicStar.getChannel_id());
        contentValue.put(DatabaseHelper.VIDEO_DURATION, musicStar.getVideo_duration());
        contentValue.put(DatabaseHelper.VIDEO_LINK, musicStar.getVideo_link());
        contentValue.put(DatabaseHelper.HAS_VIDEO, musicStar.getHas_video());
        contentValue.put(DatabaseHelper.LIKES, musicStar.getLikes());
        contentValue.put(DatabaseHelper.DOWNLOADS, musicStar.getDownloads());
        contentValue.put(DatabaseHelper.FILE_LINK, musicStar.getFile_link());
        contentValue.put(DatabaseHelper.LANGUAGE, musicStar.getLanguage());
        contentValue.put(DatabaseHelper.GENRE, musicStar.getGenere());
        contentValue.put(DatabaseHelper.CREATED_AT, musicStar.getCreated_at());
        contentValue.put(DatabaseHelper.UPDATED_AT, musicStar.getUpdated_at());
        contentValue.put(DatabaseHelper.OFFICIAL, musicStar.getOfficial());
        database.insert(DatabaseHelper.TABLE_NAME, null, contentValue);
    }



    /**
     * Newest entries come first: rows are sorted by q_id in descending numeric order and cut at
     * 50, so with stored q_ids 3, 10 and 7 the list holds 10, 7, 3. On an empty table moveToFirst
     * returns false and an empty list is returned.
     */
    public ArrayList<musicStar> getHistoryData() {
        ArrayList<musicStar> musicStars = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The table name is written out literally here and must stay equal to
        // DatabaseHelper.TABLE_NAME.
        Cursor cursor = db.rawQuery("SELECT  * FROM CONTENT ORDER BY q_id DESC LIMIT 50 ", null);
        if (cursor.moveToFirst()) {
            do {
                // getString on the integer q_id column returns its decimal text, which is the form
                // the musicStar constructor receives.
                String q_id = cursor.getString(cursor.getColumnIndex(DatabaseHelper.Q_ID));
                String song_id = cursor.getString(cursor.getColumnIndex(DatabaseHelper.SONG_ID));
                String category_id = cursor.getString(cursor.getColumnIndex(DatabaseHelper.CATEGORY_ID));
                String song_name = cursor.getString(cursor.getColumnIndex(DatabaseHelper.SONG_NAME));
                String song_description = cursor.getString(cursor.getColumnIndex(DatabaseHelper.SONG_DESCRIPTION));
                String cover_thumb = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COVER_THUMB));
                String cover_medium = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COVER_MEDIUM));
                String channel_id = cursor.getString(cursor.getColumnIndex(DatabaseHelper.CHANNEL_ID));
                String video_duration = cursor.getString(cursor.getColumnIndex(DatabaseHelper.VIDEO_DURATION));
                String video_link = cursor.getString(cursor.getColumnIndex(DatabaseHelper.VIDEO_LINK));
                String has_video = cursor.getString(cursor.getColumnIndex(DatabaseHelper.HAS_VIDEO));
                String likes = cursor.getString(cursor.getColumnIndex(DatabaseHelper.LIKES));
                String downloads = cursor.getString(cursor.getColumnIndex(DatabaseHelper.DOWNLOADS));
                String file_link = cursor.getString(cursor.getColumnIndex(DatabaseHelper.FILE_LINK));
                String language = cursor.getString(cursor.getColumnIndex(DatabaseHelper.LANGUAGE));
                String genre = cursor.getString(cursor.getColumnIndex(DatabaseHelper.GENRE));
                String created_at = cursor.getString(cursor.getColumnIndex(DatabaseHelper.CREATED_AT));
                String updated_at = cursor.getString(cursor.getColumnIndex(DatabaseHelper.UPDATED_AT));
                String official = cursor.getString(cursor.getColumnIndex(DatabaseHelper.OFFICIAL));
                // The argument order must match the musicStar constructor; swapping two of these
                // String arguments would still compile but put values into the wrong fields.
                musicStars.add(new musicStar(q_id, song_id, category_id, song_name, song_description, cover_thumb, cover_medium, channel_id, video_duration, video_link, has_video, likes, downloads, file_link, language, genre, created_at, updated_at, official));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return musicStars;
    }


    /**
     * Returns the songs saved in the playlist whose id is given.
     */
    public ArrayList<musicStar> getPlayListContent(String id) {

        ArrayList<musicStar> musicStars = new ArrayList<>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The id is bound through the ? placeholder, so it is matched as a value and not spliced
        // into the SQL. An id with no saved songs yields an empty list; there is no ORDER BY, so
        // the row order is whatever SQLite returns.
        Cursor cursor = db.rawQuery("SELECT  * FROM " + DatabaseHelper.TABLE_PLAY_LIST + " WHERE " + DatabaseHelper.PLAY_LIST_ID + " = ?", new String[]{id});
        if (cursor.moveToFirst()) {
            do {
                String q_id = cursor.getString(cursor.getColumnIndex(DatabaseHelper.Q_ID));
                String song_id = cursor.getString(cursor.getColumnIndex(DatabaseHelper.SONG_ID));
                String category_id = cursor.getString(cursor.getColumnIndex(DatabaseHelper.CATEGORY_ID));
                String song_name = cursor.getString(cursor.getColumnIndex(DatabaseHelper.SONG_NAME));
                String song_description = cursor.getString(cursor.getColumnIndex(DatabaseHelper.SONG_DESCRIPTION));
                String cover_thumb = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COVER_THUMB));
                String cover_medium = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COVER_MEDIUM));
                String channel_id = cursor.getString(cursor.getColumnIndex(DatabaseHelper.CHANNEL_ID));
                String video_duration = cursor.getString(cursor.getColumnIndex(DatabaseHelper.VIDEO_DURATION));
                String video_link = cursor.getString(cursor.getColumnIndex(DatabaseHelper.VIDEO_LINK));
                String has_video = cursor.getString(cursor.getColumnIndex(DatabaseHelper.HAS_VIDEO));
                String likes = cursor.getString(cursor.getColumnIndex(DatabaseHelper.LIKES));
                String downloads = cursor.getString(cursor.getColumnIndex(DatabaseHelper.DOWNLOADS));
                String file_link = cursor.getString(cursor.getColumnIndex(DatabaseHelper.FILE_LINK));
                String language = cursor.getString(cursor.getColumnIndex(DatabaseHelper.LANGUAGE));
                String genre = cursor.getString(cursor.getColumnIndex(DatabaseHelper.GENRE));
                String created_at = cursor.getString(cursor.getColumnIndex(DatabaseHelper.CREATED_AT));
                String updated_at = cursor.getString(cursor.getColumnIndex(DatabaseHelper.UPDATED_AT));
                String official = cursor.getString(cursor.getColumnIndex(DatabaseHelper.OFFICIAL));
                musicStars.add(new musicStar(q_id, song_id, category_id, song_name, song_description, cover_thumb, cover_medium, channel_id, video_duration, video_link, has_video, likes, downloads, file_link, language, genre, created_at, updated_at, official));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return musicStars;
    }


    /**
     * The playlist id and name are copied onto each song row, so renaming a playlist would mean
     * updating every song row as well. A song is stored once per playlist; adding it to the same
     * playlist again returns -1.
     */
    public void insert_to_play_list(musicStar musicStar,String play_list_id,String name) {
        // The caller must pass the id and name of an existing playlist entry, since
        // getPlayListContent and remove_play_List find these song rows only by play_list_id.
        ContentValues contentValue = new ContentValues();
        contentValue.put(DatabaseHelper.Q_ID, musicStar.getQ_id());
        contentValue.put(DatabaseHelper.SONG_ID, musicStar.getSong_id());
        contentValue.put(DatabaseHelper.CATEGORY_ID, musicStar.getCategory_id());
        contentValue.put(DatabaseHelper.SONG_NAME, musicStar.getSong_name());
        contentValue.put(DatabaseHelper.SONG_DESCRIPTION, musicStar.getSong_description());
        contentValue.put(DatabaseHelper.COVER_THUMB, musicStar.getCover_thumb());
        contentValue.put(DatabaseHelper.COVER_MEDIUM, musicStar.getCover_medium());
        contentValue.put(DatabaseHelper.CHANNEL_ID, musicStar.getChannel_id());
        contentValue.put(DatabaseHelper.VIDEO_DURATION, musicStar.getVideo_duration());
        contentValue.put(DatabaseHelper.VIDEO_LINK, musicStar.getVideo_link());
        contentValue.put(DatabaseHelper.PLAY_LIST_ID, play_list_id);
        contentValue.put(DatabaseHelper.PLAY_LIST_NAME, name);
        contentValue.put(DatabaseHelper.HAS_VIDEO, musicStar.getHas_video());
        contentValue.put(DatabaseHelper.LIKES, musicStar.getLikes());
        contentValue.put(DatabaseHelper.DOWNLOADS, musicStar.getDownloads());
        contentValue.put(DatabaseHelper.FILE_LINK, musicStar.getFile_link());
        contentValue.put(DatabaseHelper.LANGUAGE, musicStar.getLanguage());
        contentValue.put(DatabaseHelper.GENRE, musicStar.getGenere());
        contentValue.put(DatabaseHelper.CREATED_AT, musicStar.getCreated_at());
        contentValue.put(DatabaseHelper.UPDATED_AT, musicStar.getUpdated_at());
        contentValue.put(DatabaseHelper.OFFICIAL, musicStar.getOfficial());
        database.insert(DatabaseHelper.TABLE_PLAY_LIST, null, contentValue);
    }


    public void add_play_list(String play_list){
        ContentValues contentValue = new ContentValues();
        contentValue.put(DatabaseHelper.PLAY_LIST_NAME, play_list);
        // The new id is the current time in milliseconds as decimal text. The name table has no
        // key, so two playlists created in the same millisecond would share an id, and the same
        // name can be added any number of times, each time with its own id.
        contentValue.put(DatabaseHelper.PLAY_LIST_ID, String.valueOf(System.currentTimeMillis()));
        database.insert(DatabaseHelper.TABLE_PLAY_LIST_NAME, null, contentValue);
    }


    public ArrayList<playlist> getPlayLists() {
        ArrayList<playlist> playlists = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // No ORDER BY is given, so the playlists come back in SQLite's order; each row becomes a
        // playlist built with the name first and the id second.
        Cursor cursor = db.rawQuery("SELECT  * FROM TABLE_PLAY_LIST_NAME", null);
        if (cursor.moveToFirst()) {
            do {
                String list_name = cursor.getString(cursor.getColumnIndex(DatabaseHelper.PLAY_LIST_NAME));
                String play_list_id = cursor.getString(cursor.getColumnIndex(DatabaseHelper.PLAY_LIST_ID));
                playlists.add(new playlist(list_name,play_list_id));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return playlists;
    }


    /**
     * Deletes the name entry matching id and the song rows that carry the same id.
     */
    public void remove_play_List(String id){
        // An id that matches nothing makes both deletes remove zero rows, with no error.
        database.delete(DatabaseHelper.TABLE_PLAY_LIST_NAME, DatabaseHelper.PLAY_LIST_ID + " = ?", new String[]{String.valueOf(id)});
        database.delete(DatabaseHelper.TABLE_PLAY_LIST, DatabaseHelper.PLAY_LIST_ID + " = ?", new String[]{String.valueOf(id)});
    }



    /**
     * Closing the helper also closes the connection held in database, so any later call needs a
     * new open(). Calling close() before open() throws a NullPointerException because dbHelper is
     * still null.
     */
    public void close() {
        dbHelper.close();
    }

}
