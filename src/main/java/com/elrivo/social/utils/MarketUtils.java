package com.elrivo.social.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.elrivo.social.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 连接到应用市场的方法
 */
public class MarketUtils {

    private static Context context;
    private static HashMap<String, String> marketLabels = new HashMap<>();
    /**
     * Maps a channel number to the package of the store that channel targets.
     */
    private static HashMap<String, String> channelPackages = new HashMap<>();

    public static void initialize(Context c) {
        context = c;
        initMarketLabels();
        initChannelPackages();
    }

    private static void initChannelPackages() {
        channelPackages.put("1000","com.pgyer");
        channelPackages.put("1001","com.baidu.appsearch");
        channelPackages.put("1002","com.qihoo.appstore");
        channelPackages.put("1003","com.huawei.appmarket");
    }

    private static void initMarketLabels(){
        marketLabels.put("com.pgyer","蒲公英");
        marketLabels.put("com.android.vending", "Google Play");
        marketLabels.put("com.tencent.android.qqdownloader", "应用宝");
        marketLabels.put("com.qihoo.appstore", "360手机助手");
        marketLabels.put("com.baidu.appsearch", "百度手机助");
        marketLabels.put("com.xiaomi.market", "小米应用商店");
        marketLabels.put("com.wandoujia.phoenix2", "豌豆荚");
        marketLabels.put("com.huawei.appmarket", "华为应用市场");
        marketLabels.put("com.taobao.appcenter", "淘宝手机助手");
        marketLabels.put("com.hiapk.marketpho", "安卓市场");
        marketLabels.put("cn.goapk.market", "安智市场");
        marketLabels.put("com.lenovo.leos.appstore", "乐商店");
        marketLabels.put("com.hiapk.marketpho", "安卓市场");
    }


    public static void openMarket() {
        String channel = App.getInstance().getChannelNumber();
        // The channel number must not be null, as a switch on a null String throws. Example:
        // channel "1002" maps to com.qihoo.appstore, so that store opens when installed.
        switch (channel){
            case "1000":
            case "1001":
            case "1002":
            case "1003":
                openMarketPackage(App.getInstance().getPackageName(),channelPackages.get(""+App.getInstance().getChannelNumber()));
                break;
            default:
                openGenericMarket();
                break;
        }
    }

    private static void openGenericMarket() {
        // 通用打开市场方法
        final Uri uri = Uri.parse("market://details?id=" + App.getInstance().getPackageName());
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            ToastUtils.showLongApp("您没有安装任何应用市场，请先安装!");
        }
    }

    private static void openXiaomiMarket() {
        final Uri uri = Uri.parse("market://details?id="
                + App.getInstance().getPackageName());
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            ToastUtils.showLongApp("您没有安装小米应用市场，请先安装!");
        }
    }

    private static void openSamsungStore() {
        Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId="
                        + App.getInstance().getPackageName());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String targetPackageName = "com.sec.android.app.samsungapps";
        String targetClassName = "com.sec.android.app.samsungapps.Main";
        // Names the store's main activity explicitly and passes the web detail URL as data.
        intent.setClassName(targetPackageName, targetClassName);
        intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            ToastUtils.showLongApp("您没有安装应用市场，请先安装!");
        }
    }

    private static void openLeEcoStore()
    {
        Intent intent = new Intent();
        intent.setClassName("com.letv.app.appstore", "com.letv.app.appstore.appmodule.details.DetailsActivity");
        intent.setAction("com.letv.app.appstore.appdetailactivity");
        intent.putExtra("packageName", App.getInstance().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // No ActivityNotFoundException is caught here, so a missing store makes startActivity
        // throw to the caller.
        context.startActivity(intent);
    }

    private static void openQihooStore()
    {
        // The explicit component is started only when the store package is installed; otherwise a
        // toast is shown.
        if(isPackageInstalled(context, "com.qihoo.appstore"))
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String targetPackageName = "com.qihoo.appstore";
            String targetClassName = "com.qihoo.appstore.activities.SearchDistributionActivity";
            intent.setComponent(new ComponentName(targetPackageName, targetClassName));
            String uri = "market://details?id=com.paopaobeauty.meinv";
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);
        }else
        {
            ToastUtils.showLongApp("您没有安装360手机助手，请先安装!");
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // Flag 0 returns basic info for every installed package; the names are collected and
        // searched, so a null or empty name yields false.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if(packages != null){
            for(int i=0; i<packages.size(); i++){
                packageNames.add(packages.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }


    /**
     * 打开市场
     */
    public static void openMarketPackage(String packageName, String marketPackage) {
        // An empty app package name leaves nothing to open, so the call does nothing.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // An uninstalled or null store package goes straight to the generic path; any exception
        // while starting the targeted intent does the same.
        if (isPackageInstalled(context,marketPackage)) {
            try {
                final Uri uri = Uri.parse("market://details?id=" + packageName);
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!TextUtils.isEmpty(marketPackage)) {
                    // setPackage limits resolution to the given store, so only it can handle the
                    // market link.
                    intent.setPackage(marketPackage);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ex) {
                openGenericMarket();
            }
        }else{
            openGenericMarket();
        }

    }

}
