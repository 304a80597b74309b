/*
 * A class that implements three interfaces, with members that each do a small separate job.
 * getEnabled returns one of two boolean flags, chosen by switchingField. describe, getCount and
 * isActive each cast their argument and read one property. create copies a configuration's fields
 * into a new t2.j_2. The companion object builds a vertical gradient.
 */
package app.consent

import android.content.Context
import com.google.android.gms.internal.measurement.E3_2
import com.google.android.gms.internal.measurement.G3_2
import items.ItemState
import providers.ValueSource
import u0.G_2

/** Each member's behaviour is chosen by [switchingField]. */
class DelegatingFactory(val switchingField: Int) : ValueProvider, s2.f_2, ValueSource {

    override fun getEnabled(): Any {
        // A value of 0 reads G3_2.c, and any other value reads G3_2.d. Both branches call
        // E3_2.t.get() first.
        when (switchingField) {
            0 -> {
                E3_2.t.get()
                return G3_2.c.a() as Boolean
            }
            else -> {
                E3_2.t.get()
                return G3_2.d.a() as Boolean
            }
        }
    }

    override fun describe(value: Any?): String {
        // Throws if value is null or is not a Thread.
        return "Thread: " + (value as Thread).name
    }

    fun getCount(value: Any?): Int {
        return (value as ItemState).count
    }

    override fun create(configuration: s2.e_2): s2.g_2 {
        val context: Context = configuration.a
        val noBackupDirectory = configuration.d
        val allowDataLoss = configuration.e
        val name = configuration.b
        val callback = configuration.c
        // The arguments are passed in a different order from how the fields were read: name (b)
        // and callback (c) come before d and e.
        return t2.j_2(context, name, callback, noBackupDirectory, allowDataLoss)
    }

    fun isActive(value: Any?): Boolean {
        return (value as ItemState).active
    }

    companion object {
        /** Builds a gradient from the colors that runs from the top edge downwards without end. */
        @JvmStatic
        fun verticalGradient(list: List<*>): G_2 {
            val start = j0.a_2.c(0.0f, 0.0f)
            // Both points have x = 0, so the gradient only changes along y.
            val end = j0.a_2.c(0.0f, Float.POSITIVE_INFINITY)
            return G_2(list, null, start, end, 0)
        }
    }
}
