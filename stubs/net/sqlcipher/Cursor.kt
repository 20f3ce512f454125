// Stand-in for SQLCipher for Android's Cursor: the column type constants, as Android's own cursor
// gives them, since the database stand-in hands back Android's cursors.
package net.sqlcipher

object Cursor {
  const val FIELD_TYPE_NULL = android.database.Cursor.FIELD_TYPE_NULL
  const val FIELD_TYPE_INTEGER = android.database.Cursor.FIELD_TYPE_INTEGER
  const val FIELD_TYPE_FLOAT = android.database.Cursor.FIELD_TYPE_FLOAT
  const val FIELD_TYPE_STRING = android.database.Cursor.FIELD_TYPE_STRING
  const val FIELD_TYPE_BLOB = android.database.Cursor.FIELD_TYPE_BLOB
}
