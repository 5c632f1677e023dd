/*
 * Sets up process-wide singletons at startup and exposes three of them through static getters. The
 * static block installs refresh header and footer factories before any layout can be inflated.
 * onCreate then stores the application context, installs the indexed default event bus, opens the
 * database session, and initializes the HTTP and download clients, the utility library and wxApi.
 * The static fields start as null and are set in onCreate, so getters called before it runs return
 * null.
 */
package com.welnonia.box;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.OkDownload;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welnonia.box.greendao.DaoMaster;
import com.welnonia.box.greendao.DaoSession;
import com.welnonia.box.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.greendao.database.Database;

import java.io.File;

/**
 * Application：初始化全局用到的单例（EventBus、greenDAO、OkGo/OkDownload、utilcode、微信、下拉刷新）。
 */
public class App extends Application {
    //本地数据库文件名
    private static final String DB_NAME = "box.db";

    private static Context context;
    private static DaoSession daoSession;
    //微信 API，LoginByPasswordActivity 直接读这个字段
    public static IWXAPI wxApi;

    static {
        //SmartRefreshLayout 2.x 没有默认的头部和底部，不设置的话下拉刷新、上拉加载都不会触发
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((ctx, layout) -> new ClassicsHeader(ctx));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((ctx, layout) -> new ClassicsFooter(ctx));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        //EventBus 默认总线使用索引 MyEventBusIndex；同一进程里只能设置一次（测试里 Application 会被再次创建）
        try {
            // installDefaultEventBus throws EventBusException once a default bus exists, so the
            // catch keeps the existing bus instead of failing startup.
            EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // 默认总线已经存在
        }

        //greenDAO
        initGreenDao();

        //网络请求与下载
        OkGo.getInstance().init(this);
        // Downloads are saved under a "download" subfolder of the app's private files directory.
        OkDownload.getInstance().setFolder(new File(getFilesDir(), "download").getAbsolutePath());

        //utilcode 工具类
        Utils.init(this);

        //微信
        wxApi = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID, true);
        // The same WXEntryActivity.APP_ID is used both to create the client and to register it.
        wxApi.registerApp(WXEntryActivity.APP_ID);
    }

    /**
     * Opens or creates box.db and keeps one DaoSession for the whole process. greenDAO's
     * DevOpenHelper drops and recreates all tables when the schema version changes, so stored rows
     * do not survive a schema upgrade.
     */
    private void initGreenDao() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public static Context getAppContext() {
        return context;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static IWXAPI getWxApi() {
        return wxApi;
    }
}
