/*
 * Names three read-screen items, READER_BOX, NAV_BOX and COMMENT_BOX, in that order.
 */
package ru.dorletix.presentation.screen.book

enum class ReadScreenItem {
    READER_BOX,
    NAV_BOX,
    COMMENT_BOX
}
