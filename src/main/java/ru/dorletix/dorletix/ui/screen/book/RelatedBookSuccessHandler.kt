/*
 * Stores fetched related books only when the state is a Success; results that arrive before a
 * Success exists are dropped.
 */
package ru.dorletix.dorletix.ui.screen.book

import kotlinx.coroutines.flow.update
import ru.dorletix.data.db.book.RelatedBooks

internal class RelatedBookSuccessHandler(private val model: BookScreenModel) : (RelatedBooks) -> Unit {
    override fun invoke(relatedBook: RelatedBooks) {
        model.mutableState.update { screenState ->
            when (screenState) {
                is BookScreenState.Success -> {
                    screenState.copy(relatedBook = relatedBook)
                }
                else -> screenState
            }
        }
    }
 }
