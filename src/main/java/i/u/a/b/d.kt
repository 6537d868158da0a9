package i.u.a.b

import com.redmadrobot.inputmask.helper.Mask

import h.w.reversedFormat

class d(format: String, customNotations: List<i.u.a.c.c>) :
    Mask(format.reversedFormat(), customNotations) {
    override fun apply(text: i.u.a.c.a): Mask.b {
        // Reversing the input and both outputs, with a mask built from the reversed format, makes
        // the format apply from the end of the text.
        val result = super.apply(text.reversed())
        return Mask.b(result.a_4.reversed(), result.b.reversed().toString(), result.c, result.d)
    }

    override fun makeIterator(text: i.u.a.c.a): i.u.a.b.b {
        return i.u.a.b.c(text)
    }

    companion object a {
        // Cached masks, keyed by the reversed format
        val e: MutableMap<String, d> = HashMap()

        /**
         * The lookup key ignores customNotations, so the first list given for a format is reused
         * for every later call.
         */
        fun getOrCreate(format: String, customNotations: List<i.u.a.c.c>): d {
            var mask = e[format.reversedFormat()]
            if (mask == null) {
                mask = d(format, customNotations)
                e[format.reversedFormat()] = mask
            }
            return mask
        }
    }
}
