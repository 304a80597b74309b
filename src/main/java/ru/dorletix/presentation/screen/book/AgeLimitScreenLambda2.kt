package ru.dorletix.presentation.screen.book

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import u0.u_2

@Composable
fun RowScope.AgeLimitScreenLambda2() {
    Text("Да, мне есть 18", color = u_2.e)
}
