/*
 * Stores the given navigator in HomeScreen.navigatorPop, replacing any earlier one.
 */
package ru.dorletix.dorletix.ui.main

import cafe.adriel.voyager.navigator.Navigator

internal suspend fun observeNavigation(navigator: Navigator) {
    HomeScreen.navigatorPop = navigator
}
