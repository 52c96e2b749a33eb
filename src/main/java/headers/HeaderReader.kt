/*
 * Reads header lines from a buffered source until a blank line, and every line read takes its
 * length from one shared character budget.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package headers

import okhttp3.Headers
import okio.BufferedSource

class HeaderReader(
  private val source: BufferedSource
) {
  private var limit = HEADER_LIMIT.toLong()

  fun readHeaders(): Headers {
    val builder = Headers.Builder()
    while (true) {
      val line = readLine()
      if (line.isEmpty()) break
      builder.addLenient(line)
    }
    return builder.build()
  }

  fun readLine(): String {
    val line = source.readUtf8LineStrict(limit)
    // A line longer than the remaining budget makes the strict read fail.
    limit -= line.length.toLong()
    return line
  }

  companion object {
    const val HEADER_LIMIT = 256 * 1024
  }
}
