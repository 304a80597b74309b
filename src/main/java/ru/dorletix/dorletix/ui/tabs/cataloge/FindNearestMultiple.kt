package ru.dorletix.dorletix.ui.tabs.cataloge

// Rounds number to the closest multiple of base; a tie goes to the upper one.
fun findNearestMultiple(number: Int, base: Int) : Int {
    return when {
        // Example with base 10: 14 gives 10, 15 gives 20 on the tie, and 16 gives 20. A base of
        // zero throws.
        number - (number / base).times(base) >= (number / base).plus(1).times(base) - number -> (number / base).plus(1).times(base)
        else -> (number / base).times(base)
    }
}
