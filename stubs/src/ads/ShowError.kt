// Stand-in for the Google Mobile Ads SDK's AdError given when a full-screen ad cannot be shown.
package ads

class ShowError(val message: String)
