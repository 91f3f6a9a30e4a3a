// Stands in for LitePalSupport of LitePal (org.litepal): the base of a stored entity; save() and
// update(id) write its fields to its table (see org.litepal.LitePal).
package org.litepal.crud

import android.database.SQLException
import org.litepal.LitePal

abstract class LitePalSupport {
    /** The row id of this entity, 0 until saved or read. */
    internal var baseObjId = 0L

    /** Inserts the entity, or updates its row when it has been saved; sets its id. */
    fun save(): Boolean = try {
        val table = LitePal.table(javaClass)
        if (baseObjId > 0 && update(baseObjId) > 0) true else {
            baseObjId = LitePal.database.insertOrThrow(table, null, LitePal.values(this))
            LitePal.setId(this, baseObjId)
            true
        }
    } catch (e: SQLException) {
        false
    }

    /** Writes every field to the row with this id; answers the number of rows written. */
    fun update(id: Long): Int =
        LitePal.database.update(LitePal.table(javaClass), LitePal.values(this), "id = ?", arrayOf(id.toString()))
}
