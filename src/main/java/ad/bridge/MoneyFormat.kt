/*
 * Divides an integer amount by 1000, or by any divisor, into a plain decimal string.
 */
package ad.bridge

import java.math.BigDecimal

object MoneyFormat {

    fun formatThousands(price: Int): String {
        return formatDecimal(price, 1000, 3)
    }

    fun formatDecimal(a: Int, b: Int, scale: Int): String {
        if (scale < 0) {
            throw IllegalArgumentException("The scale must be a positive integer or zero")
        }
        val b1 = BigDecimal(a.toString())
        val b2 = BigDecimal(b.toString())
        return if (b == 0) {
            "0"
        } else {
            // ROUND_DOWN truncates toward zero and trailing zeros are stripped. So 1239 at scale 2
            // gives "1.23", 1500 at scale 3 gives "1.5", and 2000 gives "2".
            b1.divide(b2, scale, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()
        }
    }

    fun formatWithScale(price: Int, scale: Int): String {
        return formatDecimal(price, 1000, scale)
    }
}
