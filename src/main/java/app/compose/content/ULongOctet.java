/*
 * Holds eight unsigned 64-bit values as raw longs and gives the holder value semantics. equals
 * checks the fields one at a time with ULong equality and stops at the first mismatch. hashCode
 * combines the same eight fields in the same order, so equal instances always hash alike.
 */
package app.compose.content;

import kotlin.ULong;
import kotlin.text.a_2;
import values.GeneratedFiles;

public final class ULongOctet {
    /**
     * Each field holds a ULong bit pattern in plain long form, so a negative long stands for an
     * unsigned value at or above 2^63.
     */
    public final long firstValue;
    public final long sixthValue;
    public final long fourthValue;
    public final long seventhValue;
    public final long secondValue;
    public final long thirdValue;
    public final long eighthValue;
    public final long fifthValue;

    public ULongOctet(
            long firstValue,
            long secondValue,
            long thirdValue,
            long fourthValue,
            long fifthValue,
            long sixthValue,
            long seventhValue,
            long eighthValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
        this.seventhValue = seventhValue;
        this.eighthValue = eighthValue;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Only another ULongOctet can match, and a null argument returns false here.
        if (other == null || !(other instanceof ULongOctet)) return false;

        ULongOctet color = (ULongOctet) other;
        int constant = GeneratedFiles.marker;
        // Each comparison is made on the raw 64 bits, so reading the values as signed or unsigned
        // gives the same answer.
        if (!ULong.equals_impl0(this.firstValue, color.firstValue)) return false;
        if (!ULong.equals_impl0(this.secondValue, color.secondValue)) return false;
        if (!ULong.equals_impl0(this.thirdValue, color.thirdValue)) return false;
        if (!ULong.equals_impl0(this.fourthValue, color.fourthValue)) return false;
        if (!ULong.equals_impl0(this.fifthValue, color.fifthValue)) return false;
        if (!ULong.equals_impl0(this.sixthValue, color.sixthValue)) return false;
        if (!ULong.equals_impl0(this.seventhValue, color.seventhValue)) return false;
        return ULong.equals_impl0(this.eighthValue, color.eighthValue);
    }

    @Override
    public int hashCode() {
        int constant = GeneratedFiles.marker;
        // The hash is seeded with the first field times 31. Each middle field then goes through
        // a_2.f together with the running result and 31. The eighth field is added last, with no
        // multiplier. Reordering any of these steps changes every hash value, so it must stay in
        // step with equals.
        int result = Long.hashCode(this.firstValue) * 31;
        result = a_2.f(this.secondValue, result, 31);
        result = a_2.f(this.thirdValue, result, 31);
        result = a_2.f(this.fourthValue, result, 31);
        result = a_2.f(this.fifthValue, result, 31);
        result = a_2.f(this.sixthValue, result, 31);
        result = a_2.f(this.seventhValue, result, 31);
        return result + Long.hashCode(this.eighthValue);
    }
}
