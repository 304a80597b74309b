package ru.dorletix.dorletix.ui.main

import ru.dorletix.domain.mainscreen.MainScreenRepository
import uy.kohesive.injekt.api.FullTypeReference

/**
 * [MainScreenRepository] type reference
 */
class MainScreenRepositoryTypeReference : FullTypeReference<MainScreenRepository>()
