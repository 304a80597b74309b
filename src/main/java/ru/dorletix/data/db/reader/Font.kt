/*
 * Declares Font as an empty class with no fields or members.
 */
package ru.dorletix.data.db.reader

class Font
