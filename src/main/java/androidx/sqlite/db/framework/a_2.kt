/*
 * Creates cursors for SQLiteDatabase queries in one of two ways, chosen by mode. One way binds a
 * SupportSQLiteQuery's arguments into the compiled SQLiteQuery and then builds a plain
 * SQLiteCursor. The other passes all four arguments to a stored function.
 */
package androidx.sqlite.db.framework

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

// Mode 0 binds a SupportSQLiteQuery to the compiled query; any other mode hands the call to a factory function.
class a_2(
    val target: Any,
    val mode: Int
) : SQLiteDatabase.CursorFactory {
    override fun newCursor(
        db: SQLiteDatabase?,
        driver: SQLiteCursorDriver?,
        table: String?,
        query: SQLiteQuery?
    ): Cursor {
        return if (mode != 0) {
            target  as Function4<SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?, Cursor>
            target.invoke(db,driver,table,query)

        } else {
            target as SupportSQLiteQuery
            // Binding must come before the cursor is built, because the cursor runs the compiled
            // query with whatever values it holds; query must be non-null here.
            target.bindTo(FrameworkSQLiteProgram(query!!))
            SQLiteCursor(driver, table, query)
        }

    }
}
