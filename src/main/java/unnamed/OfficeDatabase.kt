/*
 * The SQL asset runs only when no database file exists yet; after that, queries read the built
 * table. Both queries sort by state, which keeps each state's rows together for the section
 * headers. Search text is bound inside % wildcards, so empty text matches every office. The caller
 * owns each returned cursor and must close it.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The transport offices, built on first use from assets/<name>.sql, one statement a line. Columns:
 * 0 code, 1 district, 2 state, 3 address, 4 phone, 5 website.
 */
class OfficeDatabase(private val context: Context, name: String) : SQLiteOpenHelper(context, name, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        context.assets.open("$databaseName.sql").bufferedReader().useLines { lines ->
            lines.filter { it.isNotBlank() }.forEach { db.execSQL(it) }
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    val allOffices: Cursor get() = readableDatabase.rawQuery("SELECT * FROM rto ORDER BY state, code", null)

    /** The offices whose code or district holds the text. */
    fun searchOffices(text: String): Cursor =
        readableDatabase.rawQuery("SELECT * FROM rto WHERE code LIKE ? OR district LIKE ? ORDER BY state, code", arrayOf("%$text%", "%$text%"))
}

/** Checks that the offices database opens and reads. */
class DatabaseChecker(private val context: Context, private val name: String) {
    /** A cursor over the offices, or null when the database cannot be opened or read. */
    fun query(): Cursor? = try {
        // A missing asset or a failing statement during the first build surfaces here, and the
        // caller gets null.
        OfficeDatabase(context, name).allOffices
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
