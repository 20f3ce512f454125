/*
 * Plays one page's session through the module's ...ByJs functions in order and prints each result
 * rather than asserting it. The session opens the database, creates a table, inserts and updates
 * inside a begin/commit pair, queries, then closes. Every call after the open works on the
 * database that the open left held, so the order matters. After closing, the example resolves and
 * builds both WeChat callback activities and prints whether each is finishing.
 */
package uts.sdk.modules.yzxSafebase

import android.app.Activity
import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The example: plays a uni-app page, filling the options as the JS bridge does and calling the
 * module's ...ByJs functions, then starts the two WeChat callback activities by their component
 * names, as WeChat would. Run: mvn -B -q test -Dtest=SafeBaseExample
 */
@RunWith(RobolectricTestRunner::class)
class SafeBaseExample {
  /**
   * Puts code, errMsg and data on one line; the tests treat code 0 as success.
   */
  private fun show(call: String, result: SafeBaseResult) =
    println("$call: code=${result.code} errMsg=${result.errMsg} data=${result.data}")

  private fun sql(text: String) = ExecuteSqlOptionsJSONObject().apply { sql = text }

  private fun operation(word: String) = TransactionOptionsJSONObject().apply { operation = word }

  @Test
  fun page() {
    show("openDatabaseByJs", openDatabaseByJs(OpenDatabaseOptionsJSONObject().apply {
      dbName = "notes"
      password = "secret"
    }))
    // Created before the transaction begins, so the table exists whatever the later transaction
    // does.
    show("executeSqlByJs", executeSqlByJs(sql("CREATE TABLE note (id INTEGER PRIMARY KEY, title TEXT, score REAL)")))
    show("transactionByJs", transactionByJs(operation("begin")))
    show("executeSqlByJs", executeSqlByJs(sql("INSERT INTO note (title, score) VALUES ('first', 1.5)")))
    // The integer literal 2 goes into a REAL column.
    show("executeSqlByJs", executeSqlByJs(sql("INSERT INTO note (title, score) VALUES ('second', 2)")))
    show("executeSqlByJs", executeSqlByJs(sql("UPDATE note SET score = 3.25 WHERE title = 'second'")))
    // The commit makes both inserts and the update visible to the query that follows.
    show("transactionByJs", transactionByJs(operation("commit")))
    show("querySqlByJs", querySqlByJs(sql("SELECT * FROM note")))
    show("closeDatabaseByJs", closeDatabaseByJs())
    val packageManager = RuntimeEnvironment.getApplication().packageManager
    for (name in listOf("WXEntryActivity", "WXPayEntryActivity")) {
      val intent = Intent().setClassName("com.quamenex.weixiaoWorkers", "com.quamenex.weixiaoWorkers.wxapi.$name")
      // The !! stops the example if the manifest has no entry for the component.
      val found = packageManager.resolveActivity(intent, 0)!!.activityInfo.name
      val activity = Robolectric.buildActivity(Class.forName(found) as Class<Activity>, intent).create().get()
      println("$found: started, finished=${activity.isFinishing}")
    }
  }
}
