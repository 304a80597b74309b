/*
 * Injekt FullTypeReference subclass that captures the full MessageNetworkSource type for registry
 * lookups.
 */
package ru.dorletix.dorletix.ui.main.adminpanel

import ru.dorletix.domain.user.message.MessageNetworkSource
import uy.kohesive.injekt.api.FullTypeReference

class MessageNetworkSourceTypeRef : FullTypeReference<MessageNetworkSource>()
