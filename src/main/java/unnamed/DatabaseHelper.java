package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The licence screen's local store (ActivationActivityOnline): the table licence_detail, which holds
 * the licence of this device once the licence server has activated it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "licence.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE licence_detail (licence_key TEXT, user_name TEXT, device_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Runs a query and gives its rows. */
    public Cursor query(String sql) {
        return getReadableDatabase().rawQuery(sql, null);
    }
}
