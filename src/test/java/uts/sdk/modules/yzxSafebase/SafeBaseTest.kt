/*
 * Tests each ...ByJs function against a real database file under Robolectric, checking result
 * codes and data maps. The helpers fill the option objects the way the JS bridge does, and rows()
 * queries and unwraps data["rows"]. The module keeps one open database across calls, so @After
 * closes it to keep each test independent. The tests expect code 0 for success and 203 for a
 * missing name or password, or when no database is open. They expect 3 for an SQL error, 7 for
 * empty SQL and 11 for an unknown transaction word.
 */
package uts.sdk.modules.yzxSafebase

import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each job through the ...ByJs functions, as the JS bridge calls them. */
@RunWith(RobolectricTestRunner::class)
class SafeBaseTest {
  /**
   * By default the name is "notes", there is no dbPath, the password is "secret" and there is no
   * page size.
   */
  private fun open(name: String = "notes", path: String? = null, secret: String = "secret", page: Number? = null) =
    openDatabaseByJs(OpenDatabaseOptionsJSONObject().apply { dbName = name; dbPath = path; password = secret; pageSize = page })

  private fun options(text: String) = ExecuteSqlOptionsJSONObject().apply { sql = text }
  private fun exec(text: String) = executeSqlByJs(options(text))
  private fun query(text: String) = querySqlByJs(options(text))
  private fun transact(word: String) = transactionByJs(TransactionOptionsJSONObject().apply { operation = word })
  /**
   * Casting to Map fails the test if data is not a map.
   */
  private fun data(result: SafeBaseResult) = result.data as Map<*, *>
  private fun rows(text: String) = data(query(text))["rows"] as List<*>

  private fun openWithTable() {
    assertEquals(0, open().code)
    assertEquals(0, exec("CREATE TABLE t (id INTEGER PRIMARY KEY, name TEXT)").code)
  }

  @After
  fun closeHeldDatabase() {
    // When nothing is open this returns 203, which is ignored here.
    closeDatabaseByJs()
  }

  @Test
  fun openCreatesDatabaseUnderDefaultPath() {
    val result = open(page = 8192)
    assertEquals(0, result.code)
    // With no dbPath the file goes to _doc/uniapp_save/<dbName>.db, under the app's files folder.
    assertEquals("_doc/uniapp_save/notes.db", data(result)["path"])
    assertTrue(File(RuntimeEnvironment.getApplication().filesDir, "_doc/uniapp_save/notes.db").exists())
    // The cipher settings are applied as the new file is keyed.
    assertEquals(listOf(mapOf("page_size" to 8192L)), rows("PRAGMA page_size"))
  }

  @Test
  fun openRules() {
    assertEquals(203, open(name = "").code)
    assertEquals(203, open(secret = "").code)
    openWithTable()
    // Opening while a database is held replaces it, and the given dbPath is used as it stands.
    val result = open(name = "other", path = "_doc/kept/given.db")
    assertEquals(0, result.code)
    assertEquals("_doc/kept/given.db", data(result)["path"])
    // The first database was closed: its table is not in the one now held.
    assertEquals(3, query("SELECT * FROM t").code)
  }

  @Test
  fun closeThenNothingIsOpen() {
    open()
    assertEquals(0, closeDatabaseByJs().code)
    assertEquals(203, closeDatabaseByJs().code)
  }

  @Test
  fun commitKeepsAndRollbackDiscards() {
    openWithTable()
    assertEquals(0, transact("begin").code)
    exec("INSERT INTO t (name) VALUES ('kept')")
    assertEquals(0, transact("commit").code)
    // Operation words match regardless of case: "BEGIN" and "Rollback" work like "begin" and
    // "rollback".
    assertEquals(0, transact("BEGIN").code)
    exec("INSERT INTO t (name) VALUES ('dropped')")
    assertEquals(0, transact("Rollback").code)
    assertEquals(listOf(mapOf("name" to "kept")), rows("SELECT name FROM t"))
  }

  @Test
  fun transactionErrors() {
    openWithTable()
    assertEquals(11, transact("save").code)
    // A commit with no transaction begun gives the SQL error code 3.
    assertEquals(3, transact("commit").code)
  }

  @Test
  fun everyCallNeedsAnOpenDatabase() {
    assertEquals(203, transact("begin").code)
    assertEquals(203, exec("SELECT 1").code)
    assertEquals(203, query("SELECT 1").code)
  }

  @Test
  fun executeSqlReportsInsertIdAndChangedRows() {
    openWithTable()
    exec("INSERT INTO t (name) VALUES ('a')")
    // resultInsertId comes back as a Double. The second insert into the empty table gets id 2, so
    // the value is 2.0.
    assertEquals(2.0, data(exec("INSERT INTO t (name) VALUES ('b')"))["resultInsertId"])
    // changerow counts affected rows: both rows are renamed, so 2.
    assertEquals(2, data(exec("UPDATE t SET name = 'c'"))["changerow"])
    assertEquals(1, data(exec("DELETE FROM t WHERE id = 1"))["changerow"])
    // INTEGER values come back as Long.
    assertEquals(listOf(mapOf("id" to 2L, "name" to "c")), rows("SELECT * FROM t"))
  }

  @Test
  fun executeSqlErrors() {
    openWithTable()
    assertEquals(7, exec("").code)
    assertEquals(3, exec("INSERT INTO missing VALUES (1)").code)
  }

  @Test
  fun queryGivesEachColumnType() {
    openWithTable()
    val row = rows("SELECT 7 AS i, 2.5 AS r, 'text' AS s, NULL AS n, X'010203' AS b")
    // Integers map to Long, reals to Double and NULL to null. Blobs come back as Base64 text
    // ending in a newline.
    assertEquals(listOf(mapOf("i" to 7L, "r" to 2.5, "s" to "text", "n" to null, "b" to "AQID\n")), row)
    assertEquals(emptyList<Any>(), rows("SELECT * FROM t"))
    assertEquals(7, query("").code)
  }
}
