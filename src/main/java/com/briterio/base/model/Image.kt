/*
 * getUrl picks the narrowest URL at least widthPx wide: keys 200 and 400 with width 300 give 400,
 * and it returns null when none is wide enough.
 */
package com.briterio.base.model

class Image(val urls: Map<Int, String>) {
    fun getUrl(widthPx: Int) = urls.filterKeys { it >= widthPx }.minByOrNull { it.key }?.value
}
