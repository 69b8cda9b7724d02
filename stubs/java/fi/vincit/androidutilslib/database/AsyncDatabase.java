// Stand-in for fi.vincit.androidutilslib (not served): an SQLite database (SQLiteOpenHelper) whose
// queries and writes run one at a time, in the order given, on a background thread; each one's
// onFinish then runs on the main thread (also after a failure, which is logged).
package fi.vincit.androidutilslib.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncDatabase {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "AsyncDatabase");
        t.setDaemon(true);
        return t;
    });
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SQLiteOpenHelper mHelper;

    public AsyncDatabase(Context context, String name, int version) {
        mHelper = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                onAsyncCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onAsyncUpgrade(db, oldVersion, newVersion);
            }
        };
    }

    protected abstract void onAsyncCreate(SQLiteDatabase db);

    protected abstract void onAsyncUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /** Runs the write in a transaction. */
    public void write(final AsyncWrite write) {
        EXECUTOR.execute(() -> {
            SQLiteDatabase db = null;
            try {
                db = mHelper.getWritableDatabase();
                db.beginTransaction();
                write.onAsyncWrite(db);
                db.setTransactionSuccessful();
            } catch (RuntimeException e) {
                Log.e("AsyncDatabase", "write failed", e);
            } finally {
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            }
            mHandler.post(write::onFinish);
        });
    }

    public void query(final AsyncQuery query) {
        EXECUTOR.execute(() -> {
            try (Cursor cursor = mHelper.getReadableDatabase().rawQuery(query.mSql, null)) {
                query.onAsyncQuery(new AsyncCursor(cursor));
            } catch (RuntimeException e) {
                Log.e("AsyncDatabase", "query failed: " + query.mSql, e);
            }
            mHandler.post(query::onFinish);
        });
    }

    public static abstract class AsyncWrite {
        protected abstract void onAsyncWrite(SQLiteDatabase db);

        protected void onFinish() {
        }
    }

    public static abstract class AsyncQuery {
        private final String mSql;

        public AsyncQuery(String sql) {
            mSql = sql;
        }

        protected abstract void onAsyncQuery(AsyncCursor cursor);

        protected void onFinish() {
        }
    }
}
