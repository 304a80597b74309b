/*
 * Pairs a dialog's close action with a confirm action that takes an Int.
 */
package ru.dorletix.presentation.tabs.bookmark.component.dialog

public class BookmarkDialogCallbacks(
    val onDismissRequest: () -> Unit,
    val onConfirm: (Int) -> Unit
)
