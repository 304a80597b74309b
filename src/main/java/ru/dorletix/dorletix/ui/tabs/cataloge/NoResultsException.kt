/*
 * Declares a bare exception type that carries no message, cause or extra data.
 */
package ru.dorletix.dorletix.ui.tabs.cataloge

class NoResultsException : Exception()
