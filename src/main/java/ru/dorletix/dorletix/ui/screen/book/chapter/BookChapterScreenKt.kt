/*
 * Builds the rows of a book's chapter list inside a lazy list, choosing one row composable per
 * chapter from its access flags. A chapter that cannot be read gets an inaccessible row. A
 * readable subscription chapter gets a read row once subscribed and a buy row otherwise, and every
 * other readable chapter gets a read row. Read rows send taps to onChapterClicked, buy rows send
 * selection through onClickSelectable, and the chapter whose id equals lastReaderId is flagged as
 * last read.
 */
@file:JvmName("BookChapterScreenKt")

package ru.dorletix.dorletix.ui.screen.book.chapter

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

import androidx.compose.runtime.remember

import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback

import ru.dorletix.data.db.book.ChapterEntity

public fun LazyListScope.sharedChapterItems(
    chapters: List<ChapterEntity>,
    lastReaderId: Int = 0,
    onClickSelectable: (Int) -> Unit = {},
    onChapterClicked: (ChapterEntity) -> Unit
) {
    // Keys come from chapter ids, so ids must be unique within the list: id 7 gives "chapter-7",
    // and Compose rejects duplicate keys.
    items(chapters, key = { "chapter-${it.id}" }) { chapter ->
        val isLastReadChapter = lastReaderId == chapter.id
        val haptic = LocalHapticFeedback.current

        when {
            // can_read is checked first, so an unreadable chapter is shown as inaccessible
            // whatever its subscription value.
            chapter.can_read -> {
                when (chapter.subscription) {
                    // Subscription chapter: readable once subscribed, otherwise offered for purchase
                    1 -> {
                        when {
                            chapter.is_subscribed -> {
                                ChapterListReadItem(
                                    chapter, {
                                        onChapterClicked(chapter)
                                    }, {
                                        haptic.performHapticFeedback(HapticFeedbackType(0))
                                    },
                                    isLastReadChapter
                                )
                            }
                            else -> {
                                ChapterListBuyItem(
                                    chapter, chapter.selected,
                                    isLastReadChapter,
                                    remember(onClickSelectable) {
                                        {
                                                onClickSelectable(it)
                                        }
                                    }, {

                                    }
                                )
                            }
                        }
                    }
                    else -> {
                        // Any subscription value other than 1 counts as freely readable.
                        ChapterListReadItem(
                            chapter, {
                                onChapterClicked(chapter)
                            }, {
                                haptic.performHapticFeedback(HapticFeedbackType(0))
                            },
                            isLastReadChapter
                        )
                    }
                }
            }
            else -> {
                ChapterListInaccessibleItem(chapter, false)
            }
        }
    }
}
