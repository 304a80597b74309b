/*
 * Injekt FullTypeReference subclass that captures the UserNetworkDataSource type for registry
 * lookups.
 */
package ru.dorletix.dorletix.ui.main.adminpanel

import ru.dorletix.domain.user.UserNetworkDataSource
import uy.kohesive.injekt.api.FullTypeReference

class UserNetworkDataSourceTypeRef : FullTypeReference<UserNetworkDataSource>()
