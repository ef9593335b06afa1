/*
 * Opens the bundled SQLite database file at version 1. onCreate and onUpgrade only log and create
 * no tables, so the data comes only from copyDatabaseFromAssets. That method streams the asset
 * file over the database path.
 */
package app.manager

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import java.io.FileOutputStream
import java.io.IOException

class DatabaseHelper(val context: Context) : SQLiteOpenHelper(context, "app_a_.db", null, 1) {

    val tableName = "answers"


    // 从assets目录拷贝到应用内部目录
    @Throws(IOException::class)
    fun copyDatabaseFromAssets() {

        val inputStream = context.assets.open("app_a_.db")
        try {
            val target = context.getDatabasePath("app_a_.db")
            target.parentFile?.mkdirs()
            val outputStream = FileOutputStream(target)
            try {
                val buffer = ByteArray(1024)
                var length: Int
                // read returns -1 at end of stream, and the last chunk may be shorter than 1024
                // bytes, so only length bytes are written.
                while ((inputStream.read(buffer).also { length = it }) != -1) {
                    outputStream.write(buffer, 0, length)
                }

                outputStream.flush()
            } finally {
                outputStream.close()
            }
        } finally {
            inputStream.close()
        }
    }


    override fun onCreate(db: SQLiteDatabase) {
        Log.i("kzhu", "DatabaseManager#onCreate")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Log.i("kzhu", "DatabaseManager#onUpgrade")
    }

}
