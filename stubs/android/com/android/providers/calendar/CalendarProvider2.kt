// Stand-in for the device's calendar provider (authority com.android.calendar, CalendarContract):
// Robolectric has none, and a device calendar is a part of the host, not of the app. The start
// and the tests register it through TestHost.device() (Robolectric.setupContentProvider). It
// holds a phone's calendars (the app writes to id 3) and keeps events, attendees and reminders in
// an in-memory SQLite database and answers the CalendarContract forms the app uses: calendars, events,
// attendees and reminders (whole table or /id; query, insert, update, delete with the caller's
// selection), and instances/when/<begin>/<end>: one instance per event that overlaps the window
// (recurrence rules are not expanded). Event rows carry their calendar's columns, as the real
// provider's views do. A value under a column the table lacks adds that column.
package com.android.providers.calendar

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri

class CalendarProvider2 : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT, " +
            "name TEXT, calendar_displayName TEXT, calendar_color INTEGER, calendar_access_level INTEGER, ownerAccount TEXT, " +
            "visible INTEGER DEFAULT 1, sync_events INTEGER DEFAULT 1, isPrimary INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0)")
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT, description TEXT, " +
            "eventLocation TEXT, dtstart INTEGER, dtend INTEGER, duration TEXT, allDay INTEGER DEFAULT 0, eventTimezone TEXT, " +
            "eventEndTimezone TEXT, rrule TEXT, rdate TEXT, organizer TEXT, guestsCanModify INTEGER DEFAULT 0, hasAlarm INTEGER DEFAULT 0, " +
            "hasAttendeeData INTEGER DEFAULT 0, eventColor INTEGER, availability INTEGER DEFAULT 0, accessLevel INTEGER DEFAULT 0, " +
            "eventStatus INTEGER, deleted INTEGER DEFAULT 0)")
        db.execSQL("CREATE TABLE attendees (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, attendeeName TEXT, " +
            "attendeeEmail TEXT, attendeeRelationship INTEGER, attendeeType INTEGER, attendeeStatus INTEGER)")
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, minutes INTEGER, method INTEGER)")
        // the device's calendars: the account's own (1), its holidays (2) and the phone's local one (3), which the app writes to
        db.execSQL("INSERT INTO calendars (account_name, account_type, name, calendar_displayName, calendar_color, " +
            "calendar_access_level, ownerAccount, isPrimary) VALUES ('agent@kfagency.test', 'com.google', 'Personal', 'Personal', " +
            "-16776961, 700, 'agent@kfagency.test', 1), ('agent@kfagency.test', 'com.google', 'Holidays', 'Holidays in Singapore', " +
            "-16711936, 200, 'agent@kfagency.test', 0), ('Phone', 'LOCAL', 'Phone', 'Phone', -65536, 700, 'Phone', 0)")
        return true
    }

    /** The table a path names, and the row id when it names one row. */
    private fun target(uri: Uri): Pair<String, Long?> {
        val s = uri.pathSegments
        val table = s.firstOrNull() ?: throw IllegalArgumentException("Unknown URI $uri")
        require(table in TABLES || table == "instances") { "Unknown URI $uri" }
        return table to (if (table != "instances") s.getOrNull(1)?.toLongOrNull() else null)
    }

    private fun source(table: String) = if (table == "events") EVENTS_VIEW else table

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val (table, id) = target(uri)
        val qb = SQLiteQueryBuilder()
        val args = ArrayList<String>()
        if (table == "instances") {
            val s = uri.pathSegments
            require(s.getOrNull(1) == "when" && s.size >= 4) { "Unknown URI $uri" }
            qb.tables = "($INSTANCES_VIEW)"
            qb.appendWhere("\"begin\" <= ${s[3].toLong()} AND \"end\" >= ${s[2].toLong()}")
        } else {
            qb.tables = source(table)
            if (id != null) qb.appendWhere("_id = $id")
        }
        selectionArgs?.let { args.addAll(it) }
        val cursor = qb.query(db, projection?.map { it }?.toTypedArray(), selection, args.toTypedArray(), null, null, sortOrder)
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val (table, _) = target(uri)
        require(table != "instances") { "Cannot insert into $uri" }
        val v = values ?: ContentValues()
        addColumns(table, v)
        val id = db.insertOrThrow(table, null, v)
        if (table == "attendees") db.execSQL("UPDATE events SET hasAttendeeData = 1 WHERE _id = ?", arrayOf(v.get("event_id")))
        if (table == "reminders") db.execSQL("UPDATE events SET hasAlarm = 1 WHERE _id = ?", arrayOf(v.get("event_id")))
        context!!.contentResolver.notifyChange(uri, null)
        return ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/$table"), id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val (table, id) = target(uri)
        require(table != "instances") { "Cannot update $uri" }
        val v = values ?: ContentValues()
        addColumns(table, v)
        val (where, args) = rowWhere(id, selection, selectionArgs)
        val n = db.update(table, v, where, args)
        context!!.contentResolver.notifyChange(uri, null)
        return n
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val (table, id) = target(uri)
        require(table != "instances") { "Cannot delete $uri" }
        val (where, args) = rowWhere(id, selection, selectionArgs)
        val n = db.delete(table, where, args)
        context!!.contentResolver.notifyChange(uri, null)
        return n
    }

    private fun rowWhere(id: Long?, selection: String?, selectionArgs: Array<out String>?): Pair<String?, Array<String>?> {
        val args = selectionArgs?.map { it }?.toTypedArray()
        if (id == null) return selection to args
        val where = if (selection.isNullOrBlank()) "_id = $id" else "_id = $id AND ($selection)"
        return where to args
    }

    private fun addColumns(table: String, values: ContentValues) {
        val have = db.rawQuery("PRAGMA table_info($table)", null).use { c ->
            val names = HashSet<String>()
            while (c.moveToNext()) names += c.getString(1)
            names
        }
        for (key in values.keySet()) {
            if (key !in have) db.execSQL("ALTER TABLE $table ADD COLUMN \"$key\"")
        }
    }

    override fun getType(uri: Uri): String? = null

    private companion object {
        val TABLES = setOf("calendars", "events", "attendees", "reminders")
        const val EVENTS_VIEW = "(SELECT e.*, c.calendar_displayName, c.calendar_color, c.calendar_access_level, " +
            "c.account_name, c.account_type, c.ownerAccount, c.visible, COALESCE(e.eventColor, c.calendar_color) AS displayColor " +
            "FROM events e LEFT JOIN calendars c ON c._id = e.calendar_id WHERE e.deleted = 0)"
        const val INSTANCES_VIEW = "SELECT v.*, v._id AS event_id, v.dtstart AS \"begin\", COALESCE(v.dtend, v.dtstart) AS \"end\", " +
            "CAST(v.dtstart / 86400000 AS INTEGER) + 2440588 AS startDay, " +
            "CAST(COALESCE(v.dtend, v.dtstart) / 86400000 AS INTEGER) + 2440588 AS endDay, " +
            "(v.dtstart / 60000) % 1440 AS startMinute, (COALESCE(v.dtend, v.dtstart) / 60000) % 1440 AS endMinute " +
            "FROM $EVENTS_VIEW v"
    }
}
