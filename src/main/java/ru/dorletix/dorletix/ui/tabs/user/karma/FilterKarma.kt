/*
 * Names the three karma history filters: all, likes, dislikes.
 */
package ru.dorletix.dorletix.ui.tabs.user.karma

enum class FilterKarma {
    ALL, LIKE, DISLIKE
}
