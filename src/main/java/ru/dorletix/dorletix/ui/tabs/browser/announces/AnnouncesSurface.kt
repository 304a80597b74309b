/*
 * A private composable that shows one AnnouncesContentItem built by AnnouncesItem.create() inside
 * a Surface.
 */
package ru.dorletix.dorletix.ui.tabs.browser.announces

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

import ru.dorletix.data.db.list.AnnouncesItem

@Composable
private fun AnnouncesSurface() {
    Surface { AnnouncesContentItem(item = AnnouncesItem.create()) }
}
