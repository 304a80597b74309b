/*
 * Holds seven unsigned 64-bit values as raw longs with value equality, like ULongOctet but with
 * one field fewer. Both equals and hashCode visit the fields in declaration order (first, fourth,
 * second, fifth, third, sixth, seventh) rather than in numeric order. Keeping the two methods on
 * the same fields keeps equal objects hashing alike.
 */
package app.compose.content;

import kotlin.ULong;
import kotlin.text.a_2;
import values.GeneratedFiles;

public final class ULongSeptet {
    public final long firstValue;
    public final long fourthValue;
    public final long secondValue;
    public final long fifthValue;
    public final long thirdValue;
    public final long sixthValue;
    public final long seventhValue;

    public ULongSeptet(
            long firstValue,
            long secondValue,
            long thirdValue,
            long fourthValue,
            long fifthValue,
            long sixthValue,
            long seventhValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
        this.seventhValue = seventhValue;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Only another ULongSeptet can match, and null returns false.
        if (other == null || !(other instanceof ULongSeptet)) return false;

        ULongSeptet color = (ULongSeptet) other;
        int constant = GeneratedFiles.marker;
        // Compares the raw 64-bit patterns and returns false at the first field that differs, so
        // the later fields are not read once a mismatch is found.
        if (!ULong.equals_impl0(this.firstValue, color.firstValue)) return false;
        if (!ULong.equals_impl0(this.fourthValue, color.fourthValue)) return false;
        if (!ULong.equals_impl0(this.secondValue, color.secondValue)) return false;
        if (!ULong.equals_impl0(this.fifthValue, color.fifthValue)) return false;
        if (!ULong.equals_impl0(this.thirdValue, color.thirdValue)) return false;
        if (!ULong.equals_impl0(this.sixthValue, color.sixthValue)) return false;
        return ULong.equals_impl0(this.seventhValue, color.seventhValue);
    }

    @Override
    public int hashCode() {
        int constant = GeneratedFiles.marker;
        // Seeded with the first field times 31. Then fourth, second, fifth, third and sixth pass
        // through a_2.f in that order, and the seventh is added plainly at the end. Swapping the
        // values of two middle fields therefore changes the hash.
        int result = Long.hashCode(this.firstValue) * 31;
        result = a_2.f(this.fourthValue, result, 31);
        result = a_2.f(this.secondValue, result, 31);
        result = a_2.f(this.fifthValue, result, 31);
        result = a_2.f(this.thirdValue, result, 31);
        result = a_2.f(this.sixthValue, result, 31);
        return result + Long.hashCode(this.seventhValue);
    }
}
