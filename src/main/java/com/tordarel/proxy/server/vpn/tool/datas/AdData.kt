/*
 * Keeps one ad slot's id list and hands out ids in order, with one extra pass from the start while
 * retry is set.
 */
package com.tordarel.proxy.server.vpn.tool.datas

class AdData(
    val name: String
) {
    val on = "a"
    var ids = listOf<String>()
    private var currentIndex = 0
    var show = 0
        private set
    var touch = 0
        private set
    private var retry = true

    /**
     * Example with ids [x, y] and retry true gives x, then y; retry then turns false and the index
     * resets, giving x and y again, then null.
     */
    public fun getId(): String? = when {
        currentIndex < ids.size -> ids[currentIndex++]
        retry -> {
            retry = false
            currentIndex = 0
            getId()
        }

        else -> null
    }
    fun idsNotEmpty(): Boolean {
        if (ids.isEmpty()) return false
        for (id in ids) {
            if (id.isNotEmpty()) return true
        }
        return false
    }

    fun reStart(retry:Boolean = true) {
        this.retry = retry
        currentIndex = 0
    }
}
