/*
 * Keeps ad and app-state settings in DataStoreHelper: boolean flags, first-run markers, per-day
 * show and click counters, a per-date "dis" counter that gates getDisDelay, and the JSON configs
 * for ads and servers. Configs are read from stored JSON, with a bundled asset as the fallback.
 * Saved JSON is first parsed with Gson and pushed to GadHelper or ServerSelector, and is persisted
 * only if parsing succeeds. isAdLimitReached reads the same day-prefixed keys that incrementShow
 * and incrementClick write.
 */
package app.ads

import android.content.pm.PackageManager
import com.tordarel.proxy.server.vpn.tool.BaseApp
import com.tordarel.proxy.server.vpn.tool.R
import com.tordarel.proxy.server.vpn.tool.datas.AdData
import com.tordarel.proxy.server.vpn.tool.datas.ServerData
import com.tordarel.proxy.server.vpn.tool.gad.GadHelper
import com.tordarel.proxy.server.vpn.tool.tools.DataStoreHelper
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import org.json.JSONException
import com.google.gson.reflect.TypeToken

object AdManager {

    fun readFlag(): Boolean {
        return DataStoreHelper.getValue(DataStoreHelper.referKey, false)
    }

    fun readAssetText(asset: String): String {
        var content = ""
        try {
            val assetManager = BaseApp.app.assets
            val reader = InputStreamReader(assetManager.open(asset), "UTF-8")
            val stream = BufferedReader(reader)
            val builder = StringBuilder()

            // Lines are appended without separators, so the result loses its line breaks; on an
            // IOException the empty string is returned.
            var line: String?
            while (stream.readLine().also { line = it } != null) {
                builder.append(line)
            }

            stream.close()
            reader.close()

            content = builder.toString()
        } catch (error: IOException) {
            error.printStackTrace()
        } catch (error: JSONException) {
            error.printStackTrace()
        }
        return content
    }

    fun parseFlag(flag: String): Boolean {
        // Only the exact strings "a" and "c" override the stored flag; any other value falls back
        // to readFlag.
        return when (flag) {
            "a" -> true
            "c" -> false
            else -> readFlag()
        }
    }

    fun getTodayDate(): String {
        // The formatted date is the prefix of the "dis" counter key, so that counter restarts each
        // calendar day in the device's default time zone.
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        return formatter.format(System.currentTimeMillis())
    }

    fun isFirstVip(): Boolean {
        return DataStoreHelper.getValue("firstVip", true)
    }

    fun getDaysSinceInstall(): Int {
        val app = BaseApp.app
        val packageInfo = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES)
        val installTime = packageInfo.firstInstallTime
        if (installTime > System.currentTimeMillis()) return 0
        // Counts whole days elapsed, truncated: 36 hours after install gives 129,600,000 /
        // 86,400,000 = 1. An install time in the future yields 0 instead of a negative count.
        return ((System.currentTimeMillis() - installTime) / (1000 * 60 * 60 * 24)).toInt()
    }

    fun getDisDelay(): Long? {
        val key = "${getTodayDate()}dis"
        // Once today's counter, raised by incrementDisable, reaches 2, null is returned; before
        // that the stored delay is returned, or 60,000 ms if none was saved.
        if (DataStoreHelper.getValue(key, 0) >= 2) return null
        return DataStoreHelper.getValue("disDelay", 60 * 1000L)
    }

    fun getGadConfig(): String {
        // The asset is read on every call, even when a stored value exists, because the default
        // argument is evaluated before getValue runs.
        return DataStoreHelper.getValue(
            DataStoreHelper.gadsKey,
            readAssetText(BaseApp.app.getString(R.string.gad_json)),
        )
    }

    fun getServersConfig(): String {
        return DataStoreHelper.getValue(
            DataStoreHelper.serversKey,
            readAssetText(BaseApp.app.getString(R.string.servers_json)),
        )
    }

    fun normalizeKey(key: String): String {
        return key
    }

    // Counters are keyed by the number of days since install, so they reset each day.
    fun isAdLimitReached(name: String, show: Int, click: Int): Boolean {
        val showKey = normalizeKey(
            "${getDaysSinceInstall()}${name}_s",
        )
        val shows = DataStoreHelper.getValue(showKey, 0)

        val dailyShowKey = normalizeKey(
            "${getDaysSinceInstall()}d_s",
        )
        val dailyShow = DataStoreHelper.getValue(dailyShowKey, 0)

        val clickKey = normalizeKey(
            "${getDaysSinceInstall()}${name}_c",
        )
        val clicks = DataStoreHelper.getValue(clickKey, 0)

        val dailyClickKey = normalizeKey(
            "${getDaysSinceInstall()}d_c",
        )
        val dailyClick = DataStoreHelper.getValue(dailyClickKey, 0)

        // The limit is reached when any of four caps is hit: the global daily shows or clicks
        // against GadHelper.defaultAd, or this name's shows or clicks against the passed show and
        // click. Example: on day 3 with name "x", shows are read from key "3x_s" and compared with
        // show.
        return dailyShow >= GadHelper.defaultAd.show || dailyClick >= GadHelper.defaultAd.touch || shows >= show || clicks >= click
    }

    fun incrementClick(name: String) {
        val clickKey = normalizeKey(
            "${getDaysSinceInstall()}${name}_c",
        )
        val click = DataStoreHelper.getValue(clickKey, 0)

        val dailyClickKey = normalizeKey(
            "${getDaysSinceInstall()}d_c",
        )
        val dailyClick = DataStoreHelper.getValue(dailyClickKey, 0)

        // Both counters read above are written back incremented under the same day-prefixed keys
        // that isAdLimitReached checks, so the click counts toward the next check.
        DataStoreHelper.putValue(normalizeKey("${getDaysSinceInstall()}${name}_c"), click + 1)
            .putValue(normalizeKey("${getDaysSinceInstall()}d_c"), dailyClick + 1)
    }

    fun incrementShow(name: String) {
        val showKey = normalizeKey(
            "${getDaysSinceInstall()}${name}_s",
        )
        val show = DataStoreHelper.getValue(showKey, 0)

        val dailyShowKey = normalizeKey(
            "${getDaysSinceInstall()}d_s",
        )
        val dailyShow = DataStoreHelper.getValue(dailyShowKey, 0)

        // Mirrors incrementClick with the "_s" and "d_s" keys.
        DataStoreHelper.putValue(normalizeKey("${getDaysSinceInstall()}${name}_s"), show + 1)
            .putValue(normalizeKey("${getDaysSinceInstall()}d_s"), dailyShow + 1)
    }

    fun incrementDisable() {
        val count = DataStoreHelper.getValue("${getTodayDate()}dis", 0)
        DataStoreHelper.putValue("${getTodayDate()}dis", count + 1)
    }

    fun setAllowFlag(flag: Boolean) {
        DataStoreHelper.putValue(DataStoreHelper.referKey, flag)
    }

    fun setDisDelay(delay: Int) {
        // The input is treated as seconds and stored as milliseconds: 30 becomes 30,000, while 0
        // or a negative value becomes 60 and then 60,000, which matches getDisDelay's default.
        var value = delay.toLong()
        if (value <= 0) value = 1L * 60
        value *= 1000
        DataStoreHelper.putValue("disDelay", value)
    }

    fun saveAdConfig(json: String) {
        // Parsing comes before storing, so JSON that Gson rejects changes neither GadHelper.adList
        // nor the stored config.
        if (json.isEmpty()) return
        try {
            val entries: List<AdData> = Gson().fromJson(json, AdListType().type)
            GadHelper.adList = entries
            DataStoreHelper.putValue(DataStoreHelper.gadsKey, json)
        } catch (e: Exception) {
            // malformed config is ignored
        }
    }

    fun clearFirstVip() {
        DataStoreHelper.putValue("firstVip", false)
    }

    /**
     * Defaults to true until clearShowGuide stores false; isFirstVip and clearFirstVip follow the
     * same pattern.
     */
    fun isShowGuide(): Boolean {
        return DataStoreHelper.getValue("showGuide", true)
    }

    fun clearShowGuide() {
        DataStoreHelper.putValue("showGuide", false)
    }

    fun saveServerConfig(json: String) {
        // As with saveAdConfig, the server list and the stored JSON change only after a successful
        // parse.
        if (json.isEmpty()) return
        try {
            val entries: List<ServerData> = Gson().fromJson(json, ServerListType().type)
            ServerSelector.setServerList(entries)
            DataStoreHelper.putValue(DataStoreHelper.serversKey, json)
        } catch (e: Exception) {
            // malformed config is ignored
        }
    }

    /**
     * These TypeToken subclasses carry the generic list type, so Gson builds List<AdData> and
     * List<ServerData> rather than lists of untyped maps.
     */
    private class AdListType : TypeToken<List<AdData>>()
    private class ServerListType : TypeToken<List<ServerData>>()
}
