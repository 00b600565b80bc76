/*
 * Formats a byte as two lowercase hex digits; masking with 0xFF turns -1 into ff.
 */
package com.misano.lib.ktx.text

private object ByteHexFormatter : (Byte) -> CharSequence {

    override fun invoke(byte: Byte): CharSequence {
        return (byte.toInt() and 0xFF).let { intValue ->
            String.format("%02x", intValue)
        }
    }
}
