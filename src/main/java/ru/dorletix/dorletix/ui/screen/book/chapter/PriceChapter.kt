/*
 * Holds a chapter's pricing and packs it into an Android Parcel. writeToParcel writes the four
 * scalars, then the ticket count and each ticket; CREATOR reads them back in that same order, so
 * both sides must change together.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

import android.os.Parcel
import android.os.Parcelable
import ru.dorletix.data.db.book.Tickets

data class PriceChapter(
    val ticket:Int=0,
    val discount:Int=0,
    val subscription_price:Int=0,
    val sale:Boolean=false,
    val tickets:List<Tickets> = listOf()
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ticket)
        dest.writeInt(discount)
        dest.writeInt(subscription_price)
        dest.writeInt(if(sale)1 else 0)
        // The count lets createFromParcel know how many Tickets follow; an empty list writes 0 and
        // reads back as an empty list.
        dest.writeInt(tickets.size)
        tickets.forEach{
            it.writeToParcel(dest,flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PriceChapter> {
        override fun createFromParcel(parcel: Parcel): PriceChapter {
            val ticket=parcel.readInt()
            val discount=parcel.readInt()
            val subscription_price=parcel.readInt()
            // Any nonzero int reads as true, matching the 1 or 0 written for sale.
            val sale=parcel.readInt()!=0
            val ticketSize=parcel.readInt()
            val tickets = mutableListOf<Tickets>()
            repeat(ticketSize){
                tickets.add(Tickets.CREATOR.createFromParcel(parcel))
            }
            return PriceChapter(ticket,discount,subscription_price, sale, tickets)
        }

        override fun newArray(size: Int): Array<PriceChapter?> {
            return arrayOfNulls(size)
        }
    }
}
