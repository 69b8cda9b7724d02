// Stand-in for fi.vincit.androidutilslib (not served): a query's Cursor, columns read by name.
package fi.vincit.androidutilslib.database;

import android.database.Cursor;

public class AsyncCursor {
    private final Cursor mCursor;

    AsyncCursor(Cursor cursor) {
        mCursor = cursor;
    }

    public boolean moveToFirst() {
        return mCursor.moveToFirst();
    }

    public boolean moveToNext() {
        return mCursor.moveToNext();
    }

    public long getLong(String column) {
        return mCursor.getLong(mCursor.getColumnIndexOrThrow(column));
    }

    public String getString(String column) {
        return mCursor.getString(mCursor.getColumnIndexOrThrow(column));
    }
}
