/*
 * Queues JSON event maps in a Realm database and uploads them in batches by HTTP POST, repeating
 * on a timer. init starts an IO coroutine that reads the advertising ID into gaid and opens Realm
 * asynchronously. Once Realm is open, stale rows are purged and the first flush runs after 10
 * seconds. Each flush posts up to batchSize eligible rows. On failure their failTime is raised; on
 * success they are marked in CacheHelper and deleted. The third NetManager callback schedules the
 * next flush, so uploads keep chaining on the main looper.
 */
package com.tordarel.proxy.server.vpn.tool.tba

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.tordarel.proxy.server.vpn.tool.BaseApp
import com.tordarel.proxy.server.vpn.tool.traffic.net.NetManager
import com.tordarel.proxy.server.vpn.tool.tba.tool.CacheHelper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson

import io.realm.Realm
import io.realm.RealmConfiguration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONArray

object TbaBase {
    private val tag = TbaBase::class.java.simpleName
    var gaid = ""
        private set
    /**
     * Two days in milliseconds: 2*24*60*60*1000 = 172,800,000. Rows older than this are skipped by
     * uploadPending and deleted by purgeStale.
     */
    private val maxAgeMs = 2L * 24 * 60 * 60 * 1000
    private const val defaultDelay = 30000L
    private const val batchSize = 20
    /**
     * Stays null until the async open in configureRealm succeeds. Until then, insertMap silently
     * drops events and uploadPending finds nothing.
     */
    private var realm: Realm? = null

    fun getAppPackage(): String {
        return BaseApp.app.packageName
    }

    fun init() {
        initGAID(BaseApp.app)
        configureRealm()
    }

    fun initGAID(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                // Any failure to read the ID is swallowed by runCatching, and gaid keeps its
                // previous value.
                AdvertisingIdClient.getAdvertisingIdInfo(context).id.orEmpty().let { gaid = it }
            }
        }
    }

    private fun mutiRequest(list: List<TbaData>) {
        val array = JSONArray()
        list.forEach {
            // Entries CacheHelper rejects are left out of the body, but the full list still goes
            // to the callbacks. If every entry is rejected, an empty array is posted.
            if (CacheHelper.isNotTrampled(it.toJsonString())) {
                array.put(it.toJsonObject())
            }
        }

        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString())
        NetManager.sendPost(requestBody, { failPlus(list) }, { removeSelf(list) }, { scheduleFlush() })
    }


    /**
     * Sends one event straight away without storing it. On failure, failPlus finds no matching
     * row, so the event is not retried.
     */
    fun uploadMap(map: Map<String, Any>) {
        val jsonString = Gson().toJson(map)
        mutiRequest(
            listOf(
                TbaData(jsonString)
            )
        )
    }


    private fun configureRealm() {
        Realm.init(BaseApp.app)
        val realmConfig = RealmConfiguration.Builder().name(tag)
            .allowWritesOnUiThread(true).build()
        // Realm 打开后先清理旧数据，再延迟开始上传
        Realm.getInstanceAsync(realmConfig, object : Realm.Callback() {
            override fun onSuccess(realm: Realm) {
                this@TbaBase.realm = realm
                purgeStale()
                // The first upload waits 10 seconds; later idle polls use defaultDelay.
                scheduleFlush(10000L)
            }
        })
    }

    fun insertMap(map: Map<String, Any>) {
        val jsonString = Gson().toJson(map)
        val data = TbaData(jsonString)
        realm?.executeTransaction {
            it.insert(data)
        }
    }




    fun uploadPending() {
        val end = System.currentTimeMillis()
        val start = end - maxAgeMs
        // Takes rows with fewer than 3 failures, created within the last two days, oldest
        // lastChangeTime first. Rows that just failed therefore move to the back of the queue.
        val cachedList = realm?.where(TbaData::class.java)?.lessThan("failTime", 3)?.and()
            ?.between("createDate", start, end)?.sort("lastChangeTime")
            ?.findAll().orEmpty()
        // 每次最多上传 batchSize 条
        val samples = mutableListOf<TbaData>()
        // Keeps only the first 20. For example, 45 pending rows give one batch of 20, and the rest
        // wait for later flushes.
        cachedList.forEachIndexed { i, d -> if (i < batchSize) samples.add(d) }
        if (samples.isNotEmpty()) {
            mutiRequest(samples)
        } else {
            // With nothing to send, it polls again after 30 seconds.
            scheduleFlush()
        }

    }

    // 上传失败：失败次数加一并更新修改时间
    private fun failPlus(list: List<TbaData>) {
        realm?.executeTransaction {
            runCatching {
                list.forEach { data ->
                    val record = realm?.where(TbaData::class.java)?.equalTo("_id", data.getId())?.findFirst()
                    // The new count is taken from the passed object, not the stored record. After
                    // the third failure the row is no longer uploaded and is removed by
                    // purgeStale.
                    record?.failTime = data.failTime + 1
                    record?.lastChangeTime = System.currentTimeMillis()
                }
            }
        }
    }

    /**
     * Deletes rows with 3 or more failures, or created more than two days ago. It is called only
     * once, after Realm opens.
     */
    private fun purgeStale() {
        realm?.executeTransaction {
            // 按失败次数和创建时间清理旧数据
            realm!!.where(TbaData::class.java).greaterThanOrEqualTo("failTime", 3).or()
                .lessThan("createDate", System.currentTimeMillis() - maxAgeMs).findAll()
                .forEach { d -> d?.deleteFromRealm() }
        }
    }

    private fun scheduleFlush(delay: Long = defaultDelay) {
        // Posting to the main looper runs uploadPending on the UI thread, which is why the Realm
        // configuration allows UI-thread writes.
        Handler(Looper.getMainLooper()).postDelayed({ uploadPending() }, delay)
    }


    // 上传成功：记录到缓存并从数据库删除
    private fun removeSelf(list: List<TbaData>) {
        realm?.executeTransaction {
            runCatching {
                list.forEach { data ->
                    CacheHelper.markInstallSuccess(data.toJsonString())
                    // Rows are found by _id. An entry that is not in the database, such as one
                    // sent through uploadMap, is only marked in the cache.
                    realm?.where(TbaData::class.java)?.equalTo("_id", data.getId())?.findFirst()?.deleteFromRealm()
                }
            }
        }
    }
}
