/*
 * Supplies an error callback that does nothing with the message, for callers that need no error
 * reporting.
 */
package ru.dorletix.dorletix.ui.screen.collection

fun NoOpErrorHandler(): (String) -> Unit = {}
