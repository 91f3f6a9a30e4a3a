// Stands in for LitePal (org.litepal), a small ORM on Android's SQLite, with the calls the app
// makes. Each entity class has a table of its simple name in "flashocr.db", made on first use, with
// "id" INTEGER PRIMARY KEY AUTOINCREMENT (the entity's `id` field, if it has one) and one column per
// non-static, non-transient Int/Long/Boolean/Double/Float/String field; missing columns are added.
// Values always go to SQLite as parameters.
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.litepal.crud.LitePalSupport
import java.lang.reflect.Field
import java.lang.reflect.Modifier

object LitePal {
    private lateinit var context: Context
    private val ensuredTables = HashSet<Class<*>>()

    private var opened: SQLiteDatabase? = null

    /** The database of the application last initialized, opened on first use. */
    internal val database: SQLiteDatabase
        @Synchronized get() = opened ?: object : SQLiteOpenHelper(context, "flashocr.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {}
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.writableDatabase.also { opened = it }

    @Synchronized
    fun initialize(context: Context) {
        this.context = context.applicationContext
        opened?.close()
        opened = null
        ensuredTables.clear()
    }

    /** The first string is the condition with `?` placeholders, the rest are its arguments. */
    fun where(vararg conditions: String) = FluentQuery(conditions.firstOrNull(), conditions.drop(1).toTypedArray())

    fun order(column: String) = FluentQuery(null, emptyArray()).order(column)

    private fun sqlType(type: Class<*>) = when (type) {
        Int::class.javaPrimitiveType, Int::class.javaObjectType, Long::class.javaPrimitiveType, Long::class.javaObjectType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> "INTEGER"
        Double::class.javaPrimitiveType, Double::class.javaObjectType, Float::class.javaPrimitiveType, Float::class.javaObjectType -> "REAL"
        String::class.java -> "TEXT"
        else -> null
    }

    /** The entity's stored fields, the `id` field included, from the class up to LitePalSupport. */
    internal fun fields(type: Class<*>): List<Field> =
        generateSequence<Class<*>>(type) { it.superclass }
            .takeWhile { it != LitePalSupport::class.java && it != Any::class.java }
            .flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && sqlType(it.type) != null }
            .onEach { it.isAccessible = true }
            .toList()

    /** The quoted name of the entity's table, created or completed on its first use. */
    @Synchronized
    internal fun table(type: Class<*>): String {
        val name = "\"${type.simpleName}\""
        if (ensuredTables.add(type)) {
            database.execSQL("CREATE TABLE IF NOT EXISTS $name (id INTEGER PRIMARY KEY AUTOINCREMENT)")
            val existing = database.rawQuery("PRAGMA table_info($name)", null).use { cursor ->
                generateSequence { if (cursor.moveToNext()) cursor.getString(1) else null }.toSet()
            }
            fields(type).filter { it.name !in existing }.forEach {
                database.execSQL("ALTER TABLE $name ADD COLUMN \"${it.name}\" ${sqlType(it.type)}")
            }
        }
        return name
    }

    /** Every stored field but `id`, which SQLite assigns. */
    internal fun values(entity: Any) = ContentValues().apply {
        fields(entity.javaClass).filter { it.name != "id" }.forEach { field ->
            when (val value = field.get(entity)) {
                is Int -> put(field.name, value)
                is Long -> put(field.name, value)
                is Boolean -> put(field.name, value)
                is Double -> put(field.name, value)
                is Float -> put(field.name, value)
                else -> put(field.name, value as String?)
            }
        }
    }

    /** Sets the entity's `id` field, if it has one, to the row id. */
    internal fun setId(entity: Any, id: Long) {
        fields(entity.javaClass).find { it.name == "id" }?.let { field ->
            field.set(entity, if (field.type == Long::class.javaPrimitiveType || field.type == Long::class.javaObjectType) id else id.toInt())
        }
    }

    internal fun <T> read(cursor: Cursor, type: Class<T>): T {
        val entity = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        for (field in fields(type)) {
            val index = cursor.getColumnIndex(field.name)
            if (index < 0 || cursor.isNull(index)) continue
            field.set(entity, when (field.type) {
                Int::class.javaPrimitiveType, Int::class.javaObjectType -> cursor.getInt(index)
                Long::class.javaPrimitiveType, Long::class.javaObjectType -> cursor.getLong(index)
                Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> cursor.getInt(index) != 0
                Double::class.javaPrimitiveType, Double::class.javaObjectType -> cursor.getDouble(index)
                Float::class.javaPrimitiveType, Float::class.javaObjectType -> cursor.getFloat(index)
                else -> cursor.getString(index)
            })
        }
        (entity as? LitePalSupport)?.baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
        return entity
    }
}

/** A query on one entity's table: the condition and its arguments, then an order. */
class FluentQuery internal constructor(private val where: String?, private val arguments: Array<String>) {
    private var orderBy: String? = null

    fun order(column: String) = apply { orderBy = column }

    fun <T> find(type: Class<T>): List<T> {
        val result = ArrayList<T>()
        LitePal.database.query(LitePal.table(type), null, where, arguments, null, null, orderBy).use { cursor ->
            while (cursor.moveToNext()) result.add(LitePal.read(cursor, type))
        }
        return result
    }
}
