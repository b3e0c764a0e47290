// Stand-in for the Facebook App Events logger: records purchases in memory (shared by all loggers,
// for tests) and writes them to logcat.
package com.facebook.appevents

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.math.BigDecimal
import java.util.Currency

class AppEventsLogger private constructor() {

    class Purchase(val amount: BigDecimal, val currency: Currency, val parameters: Bundle)

    fun logPurchase(purchaseAmount: BigDecimal, currency: Currency, parameters: Bundle) {
        val purchase = Purchase(purchaseAmount, currency, Bundle(parameters))
        synchronized(recorded) { recorded.add(purchase) }
        Log.i("AppEventsLogger", "logPurchase $purchaseAmount ${currency.currencyCode} $parameters")
    }

    companion object {
        private val recorded = mutableListOf<Purchase>()

        /** Purchases logged by any logger, in order. */
        val purchases: List<Purchase>
            get() = synchronized(recorded) { recorded.toList() }

        fun newLogger(context: Context): AppEventsLogger = AppEventsLogger()
    }
}
