/*
 * Supplies the service factory by looking it up in Injekt on each call, using a full type
 * reference built from an anonymous subclass.
 */
package ru.dorletix.dorletix.ui.main

import ru.dorletix.network.api.ServiceFactory
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.FullTypeReference

private object MainActivityGetSettingInjectLazy1 : () -> ServiceFactory {
    override fun invoke(): ServiceFactory {
        return Injekt.getInstance(object : FullTypeReference<ServiceFactory>() {}.type)
    }
}
