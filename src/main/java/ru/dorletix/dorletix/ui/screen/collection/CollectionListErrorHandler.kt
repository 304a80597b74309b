/*
 * Returns the `error` function visible from the screen model as a string-message error callback.
 */
package ru.dorletix.dorletix.ui.screen.collection

fun CollectionModelScreen.CollectionListErrorHandler(): (String) -> Unit = ::error
