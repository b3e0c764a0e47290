// Stand-in for the Google Mobile Ads SDK's full-screen content callback, under the short package the callers use.
package ads

interface FullScreenCallback {
    fun onAdImpression()
    fun onAdShown()
    fun onAdFailedToShow(adError: ShowError)
    fun onAdDismissed()
    fun onAdClicked()
}
