/*
 * Keeps one SQLCipher-encrypted SQLite database open per process in two shared variables, database
 * and isOpen, and offers open, close, transaction, write and query operations that each return a
 * SafeBaseResult with a code and a message. openDatabase must run first. Every other operation
 * checks both variables, resets isOpen and answers code 203 when no database is open. The ByJs
 * functions copy fields from the JSON option objects into the native option types and delegate.
 * Exceptions inside each operation are caught, logged and returned as code 3 with the exception
 * message appended.
 */
package uts.sdk.modules.yzxSafebase

import android.util.Base64

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts._uO
import io.dcloud.uts.console
import io.dcloud.uts.toString

import java.io.File

import net.sqlcipher.Cursor
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteDatabaseHook

/**
 * Shared handle, set by openDatabase and cleared by closeDatabase.
 */
var database: SQLiteDatabase? = null
var isOpen: Boolean = false

// =========================== 原生代码 ============================ 
//打开数据库
fun openDatabase(options: OpenDatabaseOptions): SafeBaseResult {
	try {
		// Opening again closes the current handle first, so only one database is held at a time.
		if (isOpen) {
			closeDatabase()
		}
		val dbName = options.dbName ?: ""
		val password = options.password ?: ""
		var dbPath = options.dbPath ?: "_doc/uniapp_save/"
		// Only "aes128" selects the 128-bit cipher; any other value, including null, falls back to
		// aes-256-cbc.
		val cipherType = if (options.cipherType == "aes256") "aes-256-cbc" else if (options.cipherType == "aes128") "aes-128-cbc" else "aes-256-cbc"
		val pageSize = options.pageSize ?: 4096
		val kdfIterations = options.kdfIterations ?: 256000
		if (dbName == "") {
			return SafeBaseResult(code = 203, errMsg = "数据库名称不可为空", data = null)
		}
		if (password == "") {
			return SafeBaseResult(code = 203, errMsg = "数据库密码不可为空", data = null)
		}
		// A path without ".db" in it is treated as a folder and joined directly with dbName, e.g.
		// the default "_doc/uniapp_save/" and dbName "notes" give "_doc/uniapp_save/notes.db".
		if (dbPath.indexOf(".db") == -1) {
			dbPath = dbPath + dbName + ".db"
		}
		val fullPath = UTSAndroid.convert2AbsFullPath(dbPath)
		var isNewDb = "否"
		val file = File(fullPath)
		val parentFile = file.getParentFile()
		// Creates missing parent folders so openOrCreateDatabase can create the file there.
		if (parentFile != null && !parentFile.exists()) {
			parentFile.mkdirs()
		}
		// Existence must be checked before opening, because opening creates the file; the result
		// only drives the log line below.
		if (!file.exists()) {
			isNewDb = "是"
		}
		val context = UTSAndroid.getAppContext()
		if (context == null) {
			return SafeBaseResult(code = 203, errMsg = "获取Context失败", data = null)
		}
		// The native SQLCipher libraries must be loaded before the database is opened.
		SQLiteDatabase.loadLibs(context)
		// The cipher settings take effect only between keying and the first read, so they are run in
		// postKey, on every open: a file made with them can't be read without them.
		database = SQLiteDatabase.openOrCreateDatabase(fullPath, password, null, object : SQLiteDatabaseHook {
			override fun preKey(database: SQLiteDatabase) {}
			override fun postKey(database: SQLiteDatabase) {
				database.rawExecSQL("PRAGMA cipher = '" + cipherType + "'")
				// HMAC stays on unless hmacEnabled is explicitly false; null counts as on.
				database.rawExecSQL("PRAGMA cipher_use_hmac = " + (if (options.hmacEnabled == false) "OFF" else "ON"))
				database.rawExecSQL("PRAGMA page_size = " + pageSize.toString(10))
				database.rawExecSQL("PRAGMA kdf_iter = " + kdfIterations.toString(10))
			}
		})
		if (isNewDb == "是") {
			console.log("****新建的数据库****")
		}
		isOpen = true
		// Reports the relative dbPath as given or built, not the absolute fullPath.
		return SafeBaseResult(code = 0, errMsg = "数据库打开成功", data = _uO("path" to dbPath))
	}
	 catch (e: Exception) {
		console.log(e.message)
		return SafeBaseResult(code = 3, errMsg = "打开数据库失败" + e.message)
	}
}
// 关闭数据库
fun closeDatabase(): SafeBaseResult {
	try {
		if (database != null && isOpen) {
			database!!.close()
			database = null
			isOpen = false
			return SafeBaseResult(code = 0, errMsg = "数据库关闭成功", data = null)
		} else {
			// Clears the flag even when the handle was already null, keeping the two variables in
			// step.
			isOpen = false
			return SafeBaseResult(code = 203, errMsg = "数据库未打开", data = null)
		}
	}
	 catch (e: Exception) {
		console.log(e.message)
		return SafeBaseResult(code = 3, errMsg = "关闭数据库失败" + e.message)
	}
}
// 事务管理操作 begin、commit、rollback
fun transaction(options: TransactionOptions): SafeBaseResult {
	try {
		if (database == null || !isOpen) {
			isOpen = false
			return SafeBaseResult(code = 203, errMsg = "数据库未打开", data = null)
		} else {
			val db = database

			// Matched case-insensitively, so "BEGIN" and "begin" are the same; begin must come
			// before commit or rollback.
			when (options.operation.lowercase()) {
				"begin" -> {
					db!!.beginTransaction()
					return SafeBaseResult(code = 0, errMsg = "开启事务成功", data = null)
				}
				"commit" -> {
					// Marking the transaction successful before ending it is what makes
					// endTransaction commit instead of roll back.
					db!!.setTransactionSuccessful()
					db.endTransaction()
					return SafeBaseResult(code = 0, errMsg = "提交事务成功", data = null)
				}
				"rollback" -> {
					// Ending without setTransactionSuccessful rolls back; the inTransaction check
					// makes rollback with no open transaction report success without doing
					// anything.
					if (db!!.inTransaction()) {
						db.endTransaction()
					}
					return SafeBaseResult(code = 0, errMsg = "回滚事务成功", data = null)
				}
			}
			return SafeBaseResult(code = 11, errMsg = "不支持的事务操作", data = null)
		}
	}
	 catch (e: Exception) {
		console.log(e.message)
		return SafeBaseResult(code = 3, errMsg = "执行事务失败" + e.message)
	}
}
// 执行语句
fun executeSql(options: ExecuteSqlOptions): SafeBaseResult {
	try {
		if (database == null || !isOpen) {
			isOpen = false
			return SafeBaseResult(code = 203, errMsg = "数据库未打开", data = null)
		}
		
		val sql = options.sql
		if(sql.length == 0){
		return SafeBaseResult(code = 7, errMsg = "SQL语句不能为空", data = null)
		}
		
		var insertId = -1L;
		var changes = 0
		var insertIdReturn: Number? = null
		val sqlStatement = database!!.compileStatement(sql)
		try {
		// 按语句类型执行
		if (sql.trim().uppercase().startsWith("INSERT")) {
		    insertId = sqlStatement.executeInsert()
		} else if (sql.trim().uppercase().startsWith("UPDATE")) {
             changes = sqlStatement.executeUpdateDelete()
        }else if ( sql.trim().uppercase().startsWith("DELETE")) {
            changes = sqlStatement.executeUpdateDelete()
        } else {
		    sqlStatement.execute()// 其他操作
		}
		} finally {
		// Closed in finally so the compiled statement is released even when execution throws.
		sqlStatement.close()
		}
		// Non-INSERT paths leave insertId at -1, so resultInsertId stays null unless a positive
		// row id came back; it is passed as Double to fit the JS number type.
		if(insertId > 0) insertIdReturn = insertId.toDouble()
		return SafeBaseResult(code = 0, errMsg = "执行成功", data = _uO(
			"changerow" to changes,
			"resultInsertId" to insertIdReturn
			))
	}
	 catch (e: Exception) {
		console.log(e.message)
		return SafeBaseResult(code = 3, errMsg = "执行语句失败" + e.message)
	}
}

// 查询语句
fun querySql(options: ExecuteSqlOptions): SafeBaseResult {
	try {
		if (database == null || !isOpen) {
			isOpen = false
			return SafeBaseResult(code = 203, errMsg = "数据库未打开", data = null)
		}
		val sql = options.sql
		if(sql.length == 0){
			return SafeBaseResult(code = 7, errMsg = "SQL语句不能为空", data = null)
		}
		// 执行查询
		val cursor = database!!.rawQuery(sql, null)
		var rows = UTSArray<Any?>()
		val columnCount = cursor.getColumnCount()
		val columnNames = cursor.getColumnNames()
		var rowData:UTSJSONObject
		
		while (cursor.moveToNext()) {
			rowData  = UTSJSONObject()
			for (i in 0 until columnCount) {
				val columnName = columnNames[i]
				// Each value is read by its storage class: integers as Long, reals as Double,
				// blobs as Base64 text, which with the DEFAULT flag contains line breaks.
				val value = when (cursor.getType(i)) {
					Cursor.FIELD_TYPE_NULL -> null
					Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(i)
					Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(i)
					Cursor.FIELD_TYPE_STRING -> cursor.getString(i)
					Cursor.FIELD_TYPE_BLOB -> {
						val blob = cursor.getBlob(i)
						Base64.encodeToString(blob, Base64.DEFAULT)
					}
					// 未知类型的列不写入
					else -> continue
				}
				rowData.set(columnName, value)
			}
			// A new object is built for each row; a query with no rows returns an empty array.
			rows.push(rowData)
		}
		cursor.close()
		
		
		return SafeBaseResult(code = 0, errMsg = "查询成功", data = _uO(
				"rows" to rows
		))
	}
	 catch (e: Exception) {
		console.log(e.message)
		return SafeBaseResult(code = 3, errMsg = "查询语句失败" + e.message)
	}
}

// =========================== JS 调用入口 ============================

fun openDatabaseByJs(options: OpenDatabaseOptionsJSONObject): SafeBaseResult {
	// Fields are passed through unchanged; the defaults are applied in openDatabase.
	return openDatabase(OpenDatabaseOptions(
		dbName = options.dbName,
		dbPath = options.dbPath,
		password =  options.password,
		cipherType =  options.cipherType,
		pageSize = options.pageSize,
		kdfIterations = options.kdfIterations,
		hmacEnabled = options.hmacEnabled
	))
}

fun closeDatabaseByJs(): SafeBaseResult {
	return closeDatabase()
}

fun transactionByJs(options: TransactionOptionsJSONObject): SafeBaseResult {
	return transaction(TransactionOptions(
		operation = options.operation
	))
}

fun executeSqlByJs(options: ExecuteSqlOptionsJSONObject): SafeBaseResult {
	return executeSql(ExecuteSqlOptions(
		sql = options.sql
	))
}

fun querySqlByJs(options: ExecuteSqlOptionsJSONObject): SafeBaseResult {
	return querySql(ExecuteSqlOptions(
		sql = options.sql
	))
}
