/*
 * BookEntity holds one book record and makes it Parcelable by hand. writeToParcel writes every
 * field in constructor order, and CREATOR.createFromParcel reads them back in that same order as
 * positional constructor arguments. A nullable field is written as an int flag, then its value
 * only when the flag is 1. A list is written as its size followed by each element's own parcel
 * form, using the nested types' writeToParcel and CREATOR. Adding, removing or reordering a field
 * must be mirrored at the same position in both methods, or every later read is misaligned.
 */
package ru.dorletix.data.db.book

import android.os.Parcel
import android.os.Parcelable

import ru.dorletix.data.db.book.collection.CollectionBook

/**
 * Parameter order matters beyond this declaration, because createFromParcel passes its reads
 * positionally rather than by name.
 */
data class BookEntity(
    val additional_imgs: ArrayList<String>,
    val adult: Int,
    val author: String,
    val cat: List<Cat> = listOf(),
    val chapters_total: String,
    val description: String,
    val id: Int,
    val img: String,
    val lang: String,
    val last_activity: Long,
    val last_readed: Int?,
    val first_chapter: Int,
    val liked: Boolean,
    val likes: Int,
    val n_chapters: Int,
    val origin_status: String,
    val owner: Owner,
    val pages_cnt: Int,
    val s_title: String,
    val status: String,
    val t_title: String,
    val team: Team?,
    val year: String,
    val bookmark: Bookmark? = null,
    val collections: List<CollectionBook>? = listOf(),
    val fandoms: List<Fandom> = listOf(),
    val genres: List<Genre> = listOf(),
    val tags: List<Tag> = listOf(),
    val subscription_price: Int,
    val sale: Boolean,
    val discount: Int,
    val tickets: List<Tickets> = listOf()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Paired with createStringArrayList, which rebuilds the list as an ArrayList.
        parcel.writeStringList(additional_imgs)
        parcel.writeInt(adult)
        parcel.writeString(author)
        // A size prefix lets the reader know how many Cat records follow: two cats write 2, then
        // two Cat bodies.
        parcel.writeInt(cat.size)
        cat.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(chapters_total)
        parcel.writeString(description)
        parcel.writeInt(id)
        parcel.writeString(img)
        parcel.writeString(lang)
        parcel.writeLong(last_activity)
        // Presence flag: null writes a single 0, while 42 writes 1 and then 42, so the reader
        // knows whether a value follows.
        if (last_readed == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(last_readed)
        }
        parcel.writeInt(first_chapter)
        // Booleans travel as ints, and the reader treats any nonzero value as true.
        parcel.writeInt(if (liked) 1 else 0)
        parcel.writeInt(likes)
        parcel.writeInt(n_chapters)
        parcel.writeString(origin_status)
        // The non-null owner is written with no flag, so the reader calls Owner.CREATOR
        // unconditionally at this position.
        owner.writeToParcel(parcel, flags)
        parcel.writeInt(pages_cnt)
        parcel.writeString(s_title)
        parcel.writeString(status)
        parcel.writeString(t_title)
        if (team == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            team.writeToParcel(parcel, flags)
        }
        parcel.writeString(year)
        if (bookmark == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            bookmark.writeToParcel(parcel, flags)
        }
        // The flag plus count keeps null and empty apart: null writes 0, an empty list writes 1
        // then 0.
        if (collections == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(collections.size)
            collections.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(fandoms.size)
        fandoms.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(genres.size)
        genres.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(tags.size)
        tags.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(subscription_price)
        parcel.writeInt(if (sale) 1 else 0)
        parcel.writeInt(discount)
        // Tickets come last, so the reader's final loop must consume exactly this many records.
        parcel.writeInt(tickets.size)
        tickets.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returning 0 flags no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android's Parcelable lookup finds it as the class's static
     * CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<BookEntity> {
        @OptIn(ExperimentalStdlibApi::class)
        override fun createFromParcel(parcel: Parcel): BookEntity {
            // Arguments are evaluated left to right, which matches the write order. The !! on each
            // readString holds because those fields are non-null Strings when written.
            return BookEntity(
                parcel.createStringArrayList() as ArrayList<String>,
                parcel.readInt(),
                parcel.readString()!!,
                buildList {
                    // The size read here is the prefix written before the Cat elements.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(Cat.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                Owner.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Team.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Bookmark.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else buildList {
                    // Reached only when the collections flag was nonzero, so an empty list is
                    // rebuilt as empty rather than null.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(CollectionBook.CREATOR.createFromParcel(parcel))
                    }
                },
                buildList {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(Fandom.CREATOR.createFromParcel(parcel))
                    }
                },
                buildList {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(Genre.CREATOR.createFromParcel(parcel))
                    }
                },
                buildList {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(Tag.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                buildList {
                    // The last read, which leaves the parcel positioned just past this entity's
                    // data.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(Tickets.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        /**
         * Used by the framework to allocate arrays when unparceling BookEntity arrays, with every
         * slot starting as null.
         */
        override fun newArray(size: Int): Array<BookEntity?> {
            return arrayOfNulls(size)
        }
    }
}
