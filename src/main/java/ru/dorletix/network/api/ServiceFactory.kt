package ru.dorletix.network.api

/**
 * These two values identify the selectable proxy preferences.
 */
const val PREF_PROXY_1 = 1
const val PREF_PROXY_2 = 2
