/*
 * Supplies the MainScreenRepository registered in Injekt as a no-argument function, looked up
 * again on each call.
 */
package ru.dorletix.dorletix.ui.main

import ru.dorletix.domain.mainscreen.MainScreenRepository
import uy.kohesive.injekt.Injekt

/**
 * [MainScreenRepository] instance provider
 */
object MainScreenRepositoryProvider : () -> MainScreenRepository {
    override fun invoke(): MainScreenRepository {
        return Injekt.getInstance(MainScreenRepositoryTypeReference().type)
    }
}
