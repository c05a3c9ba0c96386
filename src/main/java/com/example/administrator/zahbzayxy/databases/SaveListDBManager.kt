/*
 * An SQLite store for answered questions, with one shared helper per application context. insert
 * writes a QuesListBean with INSERT OR REPLACE, so the composite key (quesLibId, quesId) keeps one
 * row per question. For example, answering question 7 of library 3 twice leaves only the second
 * answer.
 */
package com.example.administrator.zahbzayxy.databases

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.example.administrator.zahbzayxy.beans.QuesListBean

/**
 * The user's answers, one row per library and question: a later answer replaces the earlier row.
 */
class SaveListDBManager private constructor(private val appContext: Context) :
    SQLiteOpenHelper(appContext, DB_NAME, null, 1) {

    /**
     * Runs only when the database file is first created, at schema version 1.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $TABLE (quesLibId INTEGER NOT NULL, quesId INTEGER NOT NULL, dbId INTEGER, " +
                "biaoJi INTEGER, diffType INTEGER, parsing TEXT, content TEXT, quesType INTEGER, " +
                "opts TEXT, children TEXT, PRIMARY KEY (quesLibId, quesId))"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun insert(bean: QuesListBean) {
        // Values are bound as arguments rather than joined into the SQL text, so quotes in content
        // or parsing are stored exactly as given.
        writableDatabase.execSQL(
            "INSERT OR REPLACE INTO $TABLE (quesLibId, quesId, dbId, biaoJi, diffType, parsing, " +
                "content, quesType, opts, children) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            arrayOf<Any?>(
                bean.quesLibId, bean.quesId, bean.dbId, bean.biaoJi, bean.diffType, bean.parsing,
                bean.content, bean.quesType, bean.opts, bean.children
            )
        )
    }

    companion object {
        const val DB_NAME = "ques_list.db"
        const val TABLE = "ques_list"

        @Volatile
        private var instance: SaveListDBManager? = null

        @JvmStatic
        fun getInstance(context: Context): SaveListDBManager =
            synchronized(this) {
                // Reuses the existing helper only if it was made for this same application
                // context; otherwise it builds a new one and replaces it. The lock stops
                // concurrent callers from each building their own helper.
                instance?.takeIf { it.appContext === context.applicationContext }
                    ?: SaveListDBManager(context.applicationContext).also { instance = it }
            }
    }
}
