/*
 * Holds four case-sensitive regexes, each compiled lazily on first access and then reused.
 */
package com.zenlanex.smart.gzlminiapp.core.api.atop

/**
 * 替换Ty的类
 */

object T_Y_Replace {
    val replaceTy by lazy {
        "Ty".toRegex()
    }
    val replaceTyUpper by lazy {
        "TY".toRegex()
    }
    val replaceBrand by lazy {
        "Acme".toRegex()
    }
    val replaceBrandUpper by lazy {
        "ACME".toRegex()
    }
}
