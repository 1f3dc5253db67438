// Stand-in for androidx.sqlite.db.SupportSQLiteDatabase (not served here): only handed to Callback.onCreate.
package androidx.sqlite.db;

public interface SupportSQLiteDatabase {
}
