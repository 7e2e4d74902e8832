// Stand-in for com.github.nguyenhoanglam:ImagePicker (model.Image): no registry serves it.
// One picked image: its MediaStore id, display name, content uri, a readable file path, and its
// folder (bucket). Parcelable, so lists of it travel in Intents; the uri is written by Gson as its
// string, so the lists the app stores as JSON read back.
package com.nguyenhoanglam.imagepicker.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

data class Image(
    var id: Long,
    var name: String,
    @JsonAdapter(UriAsString::class) var uri: Uri,
    var path: String,
    var bucketId: Long,
    var bucketName: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(uri.toString())
        dest.writeString(path)
        dest.writeLong(bucketId)
        dest.writeString(bucketName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Image> {
            override fun createFromParcel(source: Parcel): Image = Image(
                source.readLong(),
                source.readString() ?: "",
                Uri.parse(source.readString() ?: ""),
                source.readString() ?: "",
                source.readLong(),
                source.readString() ?: ""
            )

            override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
        }
    }

    internal class UriAsString : TypeAdapter<Uri>() {
        override fun write(out: JsonWriter, value: Uri?) {
            if (value == null) out.nullValue() else out.value(value.toString())
        }

        override fun read(reader: JsonReader): Uri? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            return Uri.parse(reader.nextString())
        }
    }
}
