/*
 * Collects static helpers shared across the app. They cover unit and size math, process and
 * version lookups, version comparison, a per-key show-count limit kept in shared preferences, text
 * and money checks, date parsing, and navigation to screens chosen by tab, jump type or login
 * state. Navigation helpers that build an Intent go through start, which adds the new-task flag
 * when the context is not an Activity.
 */
package com.brinevik.xyb.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.brinevik.xyb.Web1;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.login.LoginActivity;
import com.brinevik.xyb.ui.mall.MallListActivity;
import com.brinevik.xyb.ui.mall.MallShopListActivity;
import com.brinevik.xyb.ui.mall.bean.GoodsInfoBean;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.me.CouponListActivity;
import com.brinevik.xyb.web.NewWebActivity;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import io.rong.imkit.RongIM;

/**
 * App 通用工具
 */
public class AppUtils {

    /** 内容中的手机号 */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /**
     * Adds 0.5 before the int cast to round to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
     * 0.5 is 5.0, giving 5 px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayInfo(Context context) {
        return getDisplayMetrics(context);
    }

    /**
     * 帖子图片宽度：一行三张
     */
    public static int getPhotoWidth(Context context, int screenWidth) {
        // Subtracts 100 dp and splits the rest in three: a 1080 px screen at density 3 gives (1080
        // - 300) / 3 = 260 px.
        return (screenWidth - dip2px(context, 100)) / 3;
    }

    /**
     * 当前进程名；找不到时为包名
     */
    public static String getCurProcessName(Context context) {
        // Looks up this pid among the running processes. If the service or the list is missing, or
        // no entry matches, the package name is returned instead.
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /**
     * 当前版本名(versionName)
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty string rather than an exception.
            return "";
        }
    }

    /**
     * 比较版本号，如 "1.2.10" 与 "1.2.9"
     *
     * @return 1：version1 较新；-1：version2 较新；0：相同
     */
    public static int compareVersion(String version1, String version2) {
        // Empty or null versions count as having no parts, and missing parts count as 0, so "1.2"
        // equals "1.2.0".
        String[] v1 = TextUtils.isEmpty(version1) ? new String[0] : version1.split("\\.");
        String[] v2 = TextUtils.isEmpty(version2) ? new String[0] : version2.split("\\.");
        for (int i = 0; i < Math.max(v1.length, v2.length); i++) {
            // Parts are compared as integers, so "1.2.10" beats "1.2.9" at the third part (10 >
            // 9); a part that is not a number makes parseInt throw NumberFormatException.
            int n1 = i < v1.length ? Integer.parseInt(v1[i].trim()) : 0;
            int n2 = i < v2.length ? Integer.parseInt(v2[i].trim()) : 0;
            if (n1 != n2) {
                return n1 > n2 ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * 弹窗/广告是否还能展示：key 已展示的次数少于 times 时记一次并返回 true
     */
    public static boolean getShowDialog(String key, int times) {
        Context context = XYBApplication.getInstance();
        // Each key has its own counter in shared preferences under this prefix.
        String prefKey = "show_dialog_times_" + key;
        int shown = SharedPreferenceUtils.getInt(prefKey, context);
        // If the stored count starts at 0 and times is 3, the first three calls for a key return
        // true and store 1, 2 and 3; from the fourth call on it returns false and the count stays
        // at 3.
        if (shown < times) {
            SharedPreferenceUtils.putInt(prefKey, shown + 1, context);
            return true;
        }
        return false;
    }

    /**
     * 内容中是否含有手机号
     */
    public static boolean checkMobile(String content) {
        // find searches anywhere in the text, so any 11-digit run that starts with 1 and has a
        // second digit from 3 to 9 counts, even inside a longer digit string.
        return !TextUtils.isEmpty(content) && MOBILE.matcher(content).find();
    }

    /**
     * 金额保留两位小数
     */
    public static String dealMoney(String money) {
        // HALF_UP rounds 12.345 to 12.35, and a whole number such as 5 becomes 5.00; toPlainString
        // avoids exponent form. A string that is not a number throws NumberFormatException.
        return new BigDecimal(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatTime(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒，无法解析时为 0
     */
    public static long getEndTiem(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            // Parses in the default locale and time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 活动状态
     *
     * @param beginTime 活动开始时间(毫秒)
     * @return 0：未开始；1：进行中；2：已结束
     */
    public static int getStart(long beginTime, GoodsInfoBean goods) {
        long now = System.currentTimeMillis();
        // The begin instant itself counts as started, and the end check is inclusive too. An empty
        // or unparseable end time becomes 0, so any activity that has started reads as ended (2).
        if (now < beginTime) {
            return 0;
        }
        return now <= getEndTiem(goods.getEndTime()) ? 1 : 2;
    }

    /**
     * OSS 图片按宽度缩放的地址
     */
    public static String getThumbnailUrlOnlyWidth(String url, int width) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Appends the OSS resize query, so width 300 adds ?x-oss-process=image/resize,w_300; an
        // empty or null url is returned as is.
        return url + "?x-oss-process=image/resize,w_" + width;
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 系统通知是否打开
     */
    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(XYBApplication.getInstance()).areNotificationsEnabled();
    }

    /**
     * 登录拦截：已登录返回 true；游客(userId 999)打开登录页并返回 false
     */
    public static boolean toNotLogin(Context context) {
        // Any user id other than 999 counts as logged in.
        if (XYBApplication.getInstance().getLoginUserId() != 999) {
            return true;
        }
        start(context, new Intent(context, LoginActivity.class));
        return false;
    }

    /**
     * 普通网页
     */
    public static void toWebViewActivity(Context context, String title, String url) {
        start(context, new Intent(context, Web1.class).putExtra("title", title).putExtra("url", url));
    }

    /**
     * 主页的某个 tab：1 商城，2 购物车，4 我的
     */
    public static void toMainActivity(Context context, int tab) {
        start(context, new Intent(context, MainActivity.class).putExtra("tab_index", tab));
    }

    /**
     * 广告/图标按跳转类型跳转：2 网页，8 商城，9、10 商品列表，11 品牌列表，16 优惠券；其它不跳转
     */
    public static void toAdv(Context context, HttpDialogBean bean) {
        // The switch uses the jump type's string form; types without a case do nothing, and so
        // does type 2 with an empty target.
        switch (String.valueOf(bean.getJumpType())) {
            case "2":
                if (!TextUtils.isEmpty(bean.getJumpTo())) {
                    // Posted as sticky so that a subscriber registering after the web screen
                    // starts still receives the bean.
                    EventBus.getDefault().postSticky(bean);
                    start(context, new Intent(context, NewWebActivity.class));
                }
                break;
            case "8":
                toMainActivity(context, 1);
                break;
            case "9":
                // Types 9 and 10 open the same list with the target as type_id; only type 9 adds
                // is_one.
                start(context, new Intent(context, MallListActivity.class).putExtra("type_id", bean.getJumpTo()).putExtra("is_one", true));
                break;
            case "10":
                start(context, new Intent(context, MallListActivity.class).putExtra("type_id", bean.getJumpTo()));
                break;
            case "11":
                start(context, new Intent(context, MallShopListActivity.class).putExtra("type_id", bean.getJumpTo()));
                break;
            case "16":
                start(context, new Intent(context, CouponListActivity.class));
                break;
        }
    }

    /**
     * 客服会话
     */
    public static void toRongCustomerIM(Context context, String title, String id) {
        RongIM.getInstance().startPrivateChat(context, id, title);
    }

    /**
     * 用系统播放器播放视频
     */
    public static void playVideo(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        start(context, intent);
    }

    /**
     * 非 Activity 的 Context(如 Global.getContext())需新开任务栈
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Android needs this flag to start an activity from a non-Activity context such as the
            // application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
