package ru.dorletix.dorletix.ui.main

import V2.Navigator

private suspend fun navigatorPopSetter(navigator: Navigator) {
    // Stores the navigator so HomeScreen code outside this composable can pop it.
    HomeScreen.navigatorPop = navigator
}
