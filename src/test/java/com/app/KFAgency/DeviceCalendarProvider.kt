/*
 * Shared test helper (any part's tests may use it): stands in for the device calendar, the
 * content provider of `com.android.calendar` that a phone has and the Robolectric host lacks.
 * Register it with DeviceCalendarProvider.install(); it keeps events, attendees and calendars in
 * memory and answers the CalendarContract queries, inserts and updates the app makes:
 * Instances (instances/when/<begin>/<end>), Events, Attendees and Calendars, with selections of
 * the form "col op ?" joined by AND (op one of = >= <= > <) and a sort order "col [ASC|DESC]".
 */
package com.app.KFAgency

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import org.robolectric.Robolectric

class DeviceCalendarProvider : ContentProvider() {
    /** Rows per table ("events", "attendees", "calendars"), each with its _id. */
    val tables = mapOf(
        "events" to mutableListOf<MutableMap<String, Any?>>(),
        "attendees" to mutableListOf(),
        "calendars" to mutableListOf(
            mutableMapOf<String, Any?>(CalendarContract.Calendars._ID to 3L,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME to "Phone", CalendarContract.Calendars.VISIBLE to 1)))
    private var nextId = 1L

    companion object {
        /** Registers a fresh, empty device calendar for the test's application and returns it. */
        fun install(): DeviceCalendarProvider =
            Robolectric.setupContentProvider(DeviceCalendarProvider::class.java, CalendarContract.AUTHORITY)
    }

    override fun onCreate() = true

    /** Adds an event to the device calendar as another app would; returns its id. */
    fun addEvent(title: String, start: Long, end: Long, description: String = "", location: String = ""): Long =
        ContentUris.parseId(insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, 3L); put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DTSTART, start); put(CalendarContract.Events.DTEND, end)
            put(CalendarContract.Events.DESCRIPTION, description); put(CalendarContract.Events.EVENT_LOCATION, location)
            put(CalendarContract.Events.GUESTS_CAN_MODIFY, 1)
        })!!)

    private fun table(uri: Uri): String = when (uri.pathSegments.firstOrNull()) {
        "events" -> "events"
        "attendees" -> "attendees"
        "calendars" -> "calendars"
        "instances" -> "instances"
        else -> throw IllegalArgumentException("Unknown URI $uri")
    }

    /** The row id a URI ends with (events/7), or null for the whole table. */
    private fun idOf(uri: Uri): Long? =
        if (uri.pathSegments.size == 2) uri.lastPathSegment!!.toLongOrNull() else null

    private fun rows(uri: Uri): List<MutableMap<String, Any?>> {
        val name = table(uri)
        if (name == "instances") {
            val (begin, end) = uri.pathSegments.takeLast(2).map { it.toLong() }
            return tables.getValue("events").filter { (it[CalendarContract.Events.DTSTART] as Long) in begin..end }.map { e ->
                (e + mapOf(CalendarContract.Instances.EVENT_ID to e["_id"], CalendarContract.Instances.BEGIN to e[CalendarContract.Events.DTSTART],
                    CalendarContract.Instances.END to e[CalendarContract.Events.DTEND])).toMutableMap()
            }
        }
        val id = idOf(uri)
        return tables.getValue(name).filter { id == null || it["_id"] == id }
    }

    /** Keeps the rows matching a selection such as "((dtstart >= ?) AND (dtend <= ?))". */
    private fun select(rows: List<MutableMap<String, Any?>>, selection: String?, args: Array<out String>?): List<MutableMap<String, Any?>> {
        if (selection.isNullOrBlank()) return rows
        val terms = selection.split(Regex("(?i)\\s+AND\\s+")).map { it.replace("(", "").replace(")", "").trim() }
        var arg = 0
        val conditions = terms.map { term ->
            val m = Regex("(\\w+)\\s*(>=|<=|=|>|<)\\s*\\?").matchEntire(term) ?: throw IllegalArgumentException("Selection $selection")
            Triple(m.groupValues[1], m.groupValues[2], args!![arg++])
        }
        return rows.filter { row ->
            conditions.all { (col, op, value) ->
                val have = row[col]
                val cmp = if (have is Number) have.toDouble().compareTo(value.toDouble()) else (have?.toString() ?: "").compareTo(value)
                when (op) { "=" -> cmp == 0; ">=" -> cmp >= 0; "<=" -> cmp <= 0; ">" -> cmp > 0; else -> cmp < 0 }
            }
        }
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        var found = select(rows(uri), selection, selectionArgs)
        if (!sortOrder.isNullOrBlank()) {
            val (col, dir) = (sortOrder.trim().split(Regex("\\s+")) + "ASC").let { it[0] to it[1] }
            found = found.sortedBy { (it[col] as? Number)?.toDouble() ?: 0.0 }
            if (dir.equals("DESC", true)) found = found.reversed()
        }
        val columns = projection ?: found.flatMap { it.keys }.distinct().toTypedArray()
        return MatrixCursor(columns).apply { found.forEach { row -> addRow(columns.map { row[it] }) } }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val name = table(uri)
        val row = mutableMapOf<String, Any?>("_id" to nextId++)
        values?.keySet()?.forEach { row[it] = values.get(it) }
        tables.getValue(name).add(row)
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), row["_id"] as Long)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val found = select(rows(uri), selection, selectionArgs)
        found.forEach { row -> values?.keySet()?.forEach { row[it] = values.get(it) } }
        return found.size
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val found = select(rows(uri), selection, selectionArgs)
        tables.getValue(table(uri)).removeAll(found)
        return found.size
    }

    override fun getType(uri: Uri): String? = null
}
