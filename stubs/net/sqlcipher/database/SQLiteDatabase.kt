// Stand-in for SQLCipher for Android's SQLiteDatabase. Its only build is an AAR whose native library
// is built for Android and can't load on the JVM, and no served package encrypts SQLite on the JVM,
// so every call is handed on to Android's own SQLite (real SQLite under Robolectric). The password
// is taken but NOT applied: the file it writes is not encrypted.
package net.sqlcipher.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteStatement
import android.database.sqlite.SQLiteDatabase as AndroidDatabase

class SQLiteDatabase private constructor(private val db: AndroidDatabase) {
  companion object {
    // SQLCipher loads its native libraries here; Android's SQLite needs none.
    fun loadLibs(context: Context) {}

    // SQLCipher runs preKey, keys the file, runs postKey, then writes its android_metadata table,
    // which fixes a new file's settings. NO_LOCALIZED_COLLATORS keeps Android from writing it first.
    fun openOrCreateDatabase(path: String, password: String, factory: AndroidDatabase.CursorFactory?, hook: SQLiteDatabaseHook?) =
      SQLiteDatabase(AndroidDatabase.openDatabase(path, factory, AndroidDatabase.CREATE_IF_NECESSARY or AndroidDatabase.NO_LOCALIZED_COLLATORS))
        .also { hook?.preKey(it); hook?.postKey(it); it.db.execSQL("CREATE TABLE IF NOT EXISTS android_metadata (locale TEXT)") }
  }

  fun rawExecSQL(sql: String) = db.execSQL(sql)

  fun rawQuery(sql: String, selectionArgs: Array<String>?): Cursor = db.rawQuery(sql, selectionArgs)
  fun compileStatement(sql: String): SQLiteStatement = db.compileStatement(sql)
  fun beginTransaction() = db.beginTransaction()
  fun setTransactionSuccessful() = db.setTransactionSuccessful()
  fun endTransaction() = db.endTransaction()
  fun inTransaction() = db.inTransaction()
  fun close() = db.close()
}

interface SQLiteDatabaseHook {
  fun preKey(database: SQLiteDatabase)
  fun postKey(database: SQLiteDatabase)
}
