/*
 * Adapts Kotlin's Random API to java.util.concurrent.ThreadLocalRandom, so every call draws from
 * the current thread's own generator and the instance itself holds no generator state. The
 * file-level suppression is what allows extending the stdlib-internal AbstractPlatformRandom.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

internal class ThreadLocalRandomImpl : AbstractPlatformRandom() {

    override val impl: Random
        get() = ThreadLocalRandom.current()

    /**
     * Each override delegates to ThreadLocalRandom's bounded method, which throws
     * IllegalArgumentException for a non-positive bound or from >= until.
     */
    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }

    override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

}
