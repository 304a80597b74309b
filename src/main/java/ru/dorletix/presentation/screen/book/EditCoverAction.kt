/*
 * Gives the two choices for a cover, EDIT and DELETE.
 */
package ru.dorletix.presentation.screen.book

enum class EditCoverAction {
    EDIT, DELETE
}
