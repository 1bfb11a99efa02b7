/*
 * Keeps two tables of the same shape in one SQLite database, one for favourites and one for
 * downloads, each keyed by video_id. addFavorite and saveDownload both write through save. exists
 * and delete take the table and column from the caller, so either table can be checked or cleared
 * by id. Ids are stored as text, so a lookup must pass String.valueOf of the int id.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Favourite videos (table Favorite_Video) and downloaded videos (table fav_video), each row keyed
 * by video_id.
 */
public class FavoriteDb extends SQLiteOpenHelper {
    public static final String FAVORITES = "Favorite_Video";
    public static final String DOWNLOADS = "fav_video";
    final Context context;

    public FavoriteDb(Context context) {
        // Version 1 of favorite_video.db. SQLiteOpenHelper runs onCreate only when the database
        // file does not exist yet.
        super(context, "favorite_video.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{FAVORITES, DOWNLOADS}) {
            db.execSQL("CREATE TABLE " + table + " (video_id TEXT PRIMARY KEY, title TEXT, views INTEGER,"
                    + " thumb_url TEXT, video_url TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Whether table holds a row whose column equals id; table and column are the callers' names. */
    public boolean exists(String id, String table, String column) {
        // Only the id is a bound argument. moveToFirst is true when at least one row matches, and
        // the finally block closes the cursor on both outcomes.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT 1 FROM " + table + " WHERE " + column + " = ?", new String[]{id});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void delete(String id, String table, String column) {
        getWritableDatabase().delete(table, column + " = ?", new String[]{id});
    }

    public void addFavorite(VideoItem item) {
        save(FAVORITES, item);
    }

    public void saveDownload(VideoItem item) {
        save(DOWNLOADS, item);
    }

    private void save(String table, VideoItem item) {
        ContentValues values = new ContentValues();
        values.put("video_id", String.valueOf(item.getId()));
        values.put("title", item.getTitle());
        values.put("views", item.getViews());
        values.put("thumb_url", item.getThumbUrl());
        values.put("video_url", item.getVideoUrl());
        // With CONFLICT_REPLACE, saving an id that is already present replaces its row instead of
        // failing. Each table therefore holds at most one row per video.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
