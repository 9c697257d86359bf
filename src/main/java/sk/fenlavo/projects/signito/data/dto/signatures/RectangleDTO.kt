/*
 * Rectangle held as four BigDecimal values; the numeric constructor routes each value through
 * toBigDecimal, while the empty constructor leaves them unset.
 */
package sk.fenlavo.projects.signito.data.dto.signatures

import java.math.BigDecimal
import java.math.RoundingMode

class RectangleDTO {

    constructor(){}

    constructor(x: Number, y: Number, w: Number, h: Number) {
        this.x = toBigDecimal(x)
        this.y = toBigDecimal(y)
        this.w = toBigDecimal(w)
        this.h = toBigDecimal(h)
    }


    lateinit var x: BigDecimal
    lateinit var y: BigDecimal
    lateinit var w: BigDecimal
    lateinit var h: BigDecimal

    companion object {

        @JvmStatic
        fun toBigDecimal(value: Number): BigDecimal {

            if (value is BigDecimal) return value

            // Parsing toString keeps the printed decimal, so 1.23456789 (scale 8) is truncated to
            // 1.23456; BigDecimal input skips this step.
            val v = BigDecimal(value.toString())
            if (v.scale() > 5) {
                return v.setScale(5, RoundingMode.DOWN)
            }
            return v
        }
    }

    override fun toString(): String {
         return "[$x,$y,$w,$h]"
    }
}
