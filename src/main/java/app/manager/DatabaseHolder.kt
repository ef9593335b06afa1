/*
 * Global DatabaseHelper slot; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package app.manager

import android.annotation.SuppressLint

object DatabaseHolder {
    @SuppressLint("StaticFieldLeak")
    lateinit var dbHelper: DatabaseHelper
}
