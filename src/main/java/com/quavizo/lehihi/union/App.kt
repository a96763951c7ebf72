/*
 * Sets up process-wide state when the application starts. The companion object exposes the
 * application context, the instance and a lazily built ObjectBox store. onCreate then configures
 * crash reporting, fragment navigation, the OkGo HTTP client, Hawk storage and sharing. Share
 * platform keys are set in the initializer, which runs before onCreate. Font size is pinned to the
 * default: getResources resets any font scale other than 1, and onConfigurationChanged triggers
 * that reset when the system scale changes, while low memory clears Glide's in-memory image cache.
 */
package com.quavizo.lehihi.union

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.support.multidex.MultiDex
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheEntity
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.cookie.CookieJarImpl
import com.lzy.okgo.cookie.store.DBCookieStore
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.orhanobut.hawk.GsonParser
import com.orhanobut.hawk.Hawk
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.quavizo.lehihi.union.model.bean.MyObjectBox
import com.quavizo.lehihi.union.utils.log.L
import io.objectbox.BoxStore
import me.yokeyword.fragmentation.Fragmentation
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import java.util.logging.Level

class App : Application() {

    /**
     * Runs at construction, before attachBaseContext and onCreate, so the Weixin and QQ keys are
     * already set when UMShareAPI.init runs in onCreate.
     */
    init {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET")
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
    }

    companion object {
        /**
         * lateinit, so any read before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context

        @SuppressLint("StaticFieldLeak")
        lateinit var instance: App

        /**
         * Built on first access from context, so it must not be touched before onCreate has set
         * context; Kotlin's default synchronized lazy builds the store once.
         */
        val box: BoxStore by lazy {
            MyObjectBox.builder().androidContext(context).build()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        // Only a non-default scale needs work; calling getResources applies the reset before super
        // dispatches the change.
        if (1f != newConfig!!.fontScale) {
            getResources()
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun getResources(): Resources {
        val res = super.getResources()
        // Runs on every call, so a system font scale such as 1.3 is replaced by a default
        // Configuration whose fontScale is 1, and text keeps its normal size.
        if (1f != res.configuration.fontScale) {//非默认值
            val newConfig = Configuration()
            newConfig.setToDefaults()//设置默认
            res.updateConfiguration(newConfig, res.displayMetrics)
        }
        return res
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex.install has to run here, before onCreate and the classes it loads, so those
        // classes can come from secondary dex files.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before any other setup because Hawk.init, Utils.init and the lazy box all read
        // these fields.
        instance = this
        context = applicationContext

        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false)

        Fragmentation.builder().stackViewMode(Fragmentation.BUBBLE).debug(false)
                .install()

        initOkGo()
        Hawk.init(context).setParser(GsonParser(Gson())).build()
        L.init(packageName)
        Utils.init(instance)
        //umeng
        UMShareAPI.init(this, "YOUR_UMENG_APP_KEY")
        val shareConfig = UMShareConfig()
        shareConfig.isOpenShareEditActivity(false)
        UMShareAPI.get(this).setShareConfig(shareConfig)
    }

    private fun initOkGo() {
        val builder = OkHttpClient.Builder()
        //log相关
        val loggingInterceptor = HttpLoggingInterceptor("OkGo")
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE)
        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.OFF)
        // The print level is NONE, so this interceptor is in the chain but logs nothing.
        builder.addInterceptor(loggingInterceptor)      //添加OkGo默认debug日志

        //超时时间设置，60秒
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS)      //全局的读取超时时间
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS)     //全局的写入超时时间
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS)   //全局的连接超时时间

        //使用数据库保持cookie，如果cookie不过期，则一直有效
        builder.cookieJar(CookieJarImpl(DBCookieStore(this)))

        OkGo.getInstance().init(this)                           //必须调用初始化
                .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置将使用默认的
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，不使用缓存
                .setCacheTime(CacheEntity.CACHE_NEVER_EXPIRE)   //全局统一缓存时间，永不过期
                .retryCount = 3     //全局统一超时重连次数，最差的情况会请求4次(一次原始请求，三次重连请求)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Frees only Glide's memory cache; the disk cache is left alone.
        Glide.get(this).clearMemory()
    }

}
