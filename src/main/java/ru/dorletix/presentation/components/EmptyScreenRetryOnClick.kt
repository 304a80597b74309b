/*
 * Shared click handler for the retry action; invoking it does nothing.
 */
package ru.dorletix.presentation.components

internal val EmptyScreenRetryOnClick: () -> Unit = {}
