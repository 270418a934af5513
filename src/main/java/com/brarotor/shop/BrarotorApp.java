/*
 * Runs at process start: a static block fixes the distribution channel before onCreate, and
 * onCreate hands this context to AppContextUtil and SpUtil before configuring Bugly's upgrade
 * module and starting Bugly with that channel. initBugly reads channel and buglyEnabled, so the
 * static block must already have set them.
 */
package com.brarotor.shop;

import android.app.Application;
import android.os.Environment;

import com.brarotor.shop.util.AppContextUtil;
import com.brarotor.shop.util.SpUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;

public class BrarotorApp extends Application {
  public static String channel;
  public static boolean buglyEnabled = false;

  static {
    // 渠道标志为：
    // 0.BUGLY  buglyDebugMode 开启
    // 1.Tencent  应用宝
    // 2.BAIDU 百度
    // 3.XIAOMI  小米
    // 4.MEIZU  魅族
    // 5.HUAWEI  华为
    // 6.WANDOUJIA 豌豆荚
    int flag = 1;
    // With flag = 1 the second case runs, so channel gets that string and buglyEnabled stays
    // false. Only flag 0 turns Bugly's debug mode on, and a flag outside 0 to 6 matches no case
    // and leaves channel null.
    switch (flag) {
      case 0:
        channel = "BUGLY";
        buglyEnabled = true;
        break;
      case 1:
        channel = "Tencent";
        break;
      case 2:
        channel = "BAIDU";
        break;
      case 3:
        channel = "XIAOMI";
        break;
      case 4:
        channel = "MEIZU";
        break;
      case 5:
        channel = "HUAWEI";
        break;
      case 6:
        channel = "WANDOUJIA";
        break;
    }
  }

  private void initBugly() {
      /* 设置为true开启自动初始化，false关闭 */
    Beta.autoInit = true;
        /* 设置成false将不会在启动时检查更新 */
    Beta.autoCheckUpgrade = false;
        /* 设置检查间隔 */
    Beta.upgradeCheckPeriod = 10 * 60 * 1000;
        /* 设置启动延时 */
    Beta.initDelay = 5 * 1000L;
        /* 设置通知栏大图标，largeIconId为项目中的图片资源；*/
    Beta.largeIconId = R.mipmap.logo;
        /* 设置状态栏小图标，smallIconId为项目中的图片资源Id;*/
    Beta.smallIconId = R.mipmap.logo;
        /* 设置更新弹窗Banner图片，bannerId为项目中的图片资源Id;*/
    Beta.defaultBannerId = R.mipmap.logo;
        /* 设置更新包的存储目录 */
    Beta.storageDir = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_DOWNLOADS);
    Beta.showInterruptedStrategy = false;
    BuglyStrategy strategy = new BuglyStrategy();
    strategy.setAppChannel(channel);
    // buglyEnabled is passed as Bugly's debug flag, so it is true only for the flag-0 channel.
    Bugly.init(this, "YOUR_BUGLY_APP_ID", buglyEnabled, strategy);
  }

  @Override public void onCreate() {
    super.onCreate();

    AppContextUtil.setContext(this);
    SpUtil.init(this);
    initBugly();
  }
}
