/*
 * Receives each library search value and returns Unit without acting on it.
 */
package ru.dorletix.dorletix.ui.main

internal suspend fun librarySearchCollector(value: String): Unit = Unit
