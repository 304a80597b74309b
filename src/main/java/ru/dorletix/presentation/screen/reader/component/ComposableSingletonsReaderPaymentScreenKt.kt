/*
 * Keeps three composable lambdas: a white 16sp label for a RowScope slot, and a sample chain in
 * which lambda3 puts lambda2 into a Surface and lambda2 draws ReaderPaymentScreen.
 */
package ru.dorletix.presentation.screen.reader.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import ru.dorletix.dorletix.ui.screen.reader.ReaderScreenModel

internal object ComposableSingletonsReaderPaymentScreenKt {
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text(text = "Пополнить счет", color = Color.White, fontSize = 16.sp)
    }

    /**
     * The State is built with its constructor defaults, so the screen shows whatever that default
     * state holds.
     */
    internal val lambda2: @Composable () -> Unit = {
        ReaderPaymentScreen(ReaderScreenModel.State())
    }

    internal val lambda3: @Composable () -> Unit = {
        Surface(content = ComposableSingletonsReaderPaymentScreenKt.lambda2)
    }
}
