/*
 * Turns an Intent-consuming callback into a PaymentConfirm handler: each confirmation's
 * redirect_url is parsed into an ACTION_VIEW Intent and passed to onOpen.
 */
package ru.dorletix.dorletix.ui.tabs.user.paymentBalance

import android.content.Intent
import android.net.Uri

import ru.dorletix.data.db.user.PaymentConfirm

internal class PaymentBalanceScreenModelGetPaymentData2(private val onOpen: (Intent) -> Unit) :
    Function1<PaymentConfirm, Unit> {
    override fun invoke(it: PaymentConfirm) {
        onOpen(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(it.redirect_url)
            )
        )
    }
}
