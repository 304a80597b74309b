/*
 * Shared click handler for the guide action; invoking it does nothing.
 */
package ru.dorletix.presentation.components

internal val EmptyScreenGuideOnClick: () -> Unit = {}
