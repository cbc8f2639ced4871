/*
 * Application subclass that serves as the process-wide singleton for the app. In the main process
 * only, onCreate sets up the network client, JSON helper, database, crash reporting, the X5 web
 * core, Rong IM and JPush, and makes the instance reachable through getInstance. It keeps the
 * logged-in user in memory, saved in SharedPreferences under "user_data". When nothing is saved,
 * or a login has no auth, it falls back to a built-in guest record. It also tracks the launcher
 * badge count by combining push notification counts with IM unread counts, and a static block sets
 * the default SmartRefreshLayout header and footer.
 */
package com.brinevik.xyb.ui.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.request.target.ViewTarget;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.smtt.sdk.QbSdk;
import com.brinevik.xyb.R;
import com.brinevik.xyb.db.DBManager;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.entity.OSSInfoEntity;
import com.brinevik.xyb.entity.TokenEntity;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.GsonUtils;
import com.brinevik.xyb.util.ProductInfoMessage;
import com.brinevik.xyb.util.SNSShareUtil;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.util.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.OkHttpClient;

public class XYBApplication extends Application {

    /**
     * Set only inside initData, which runs only in the main process, so getInstance returns null
     * in any other process of the app.
     */
    private static XYBApplication application;
    /**
     * exitApplication finishes every activity held in this list.
     */
    public static List<Activity> mActivitys = new LinkedList<>();
    public static int BACK_TYPE = 0;

    private String testHostUrl;
    /**
     * Rebuilt from the user's auth whenever getUserLoginInfo loads userInfo from storage, so it
     * follows the cached login record.
     */
    public TokenEntity tokenEntity;
    /**
     * Lazy cache of the login record, filled by getUserLoginInfo on first access or replaced by
     * saveLoginInfo.
     */
    public LoginResultEntity userInfo;
    /**
     * Built-in guest login record (userId 999, userLevel 0). It is parsed when no user is stored
     * and is the source of the guest auth that saveLoginInfo inserts.
     */
    private String user_data_json = "{\"auth\":{\"expire\":\"2018-12-11 12:37:14\",\"randomKey\":\"YOUR_RANDOM_KEY\",\"token\":\"" +
            "YOUR_GUEST_TOKEN\"}," +
            "\"avatar\":\"http://media.example/avatar.png\"," +
            "\"isNeedBandMobile\":false," +
            "\"isNeedEditProfile\":false," +
            "\"isVip\":0," +
            "\"nickName\":\"游客用户\"," +
            "\"sessionKey\":\"YOUR_SESSION_KEY\"," +
            "\"userId\":999," +
            "\"userLevel\":0}";
    private String sessionKey;
    private OSSInfoEntity ossInfo;
    private ShopListInfoEntity.ShopInfoEntity shopInfoEntity;
    private boolean firstStart = false;
    private boolean isWhectPay = false;// 微信支付标志

    /**
     * Total number shown on the launcher badge. It is made of pushNum plus the IM unread count
     * last passed to addRongBage.
     */
    public int babgeNum=0;
    /**
     * The part of babgeNum that comes from push notifications, kept apart so deleteBage can remove
     * only that part.
     */
    public int pushNum = 0;

    /**
     * Stays -1 until setIsVip is called; it is separate from the isVip value inside userInfo.
     */
    private int IsVip=-1;//是否是vip

    private boolean isStart=true;

    private  int noReadMessage;//消息中心总的条数
    private  int noHXReadMessage;//聊天消息条数

    private boolean hasIntent = true;

    private int wxType= 0;
    private int qqType= 0;

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public int getNoHXReadMessage() {
        return noHXReadMessage;
    }

    public void setNoHXReadMessage(int noHXReadMessage) {
        this.noHXReadMessage = noHXReadMessage;
    }

    public int getNoReadMessage() {
        return noReadMessage;
    }

    public void setNoReadMessage(int noReadMessage) {
        this.noReadMessage = noReadMessage;
    }

    public int getIsVip() {
        return IsVip;
    }

    public void setIsVip(int isVip) {
        IsVip = isVip;
    }

    public boolean isTeacher() {
        // Reads the stored int flag; only the value 1 counts as teacher, and any other or missing
        // value gives false.
        return  SharedPreferenceUtils.getInt("isTeacher",XYBApplication.this) == 1;
    }

    /**
     * 关闭所有已记录的Activity
     */
    public static void exitApplication() {

        // Activities are finished but not removed from the list here.
        for (int i = 0; i < mActivitys.size(); i++) {
            Activity activity = mActivitys.get(i);
            activity.finish();
        }
    }

    public ShopListInfoEntity.ShopInfoEntity getShopInfoEntity() {
        return shopInfoEntity;
    }
    public void setShopInfoEntity(ShopListInfoEntity.ShopInfoEntity shopInfoEntity) {
        this.shopInfoEntity = shopInfoEntity;
    }
    public boolean isWhectPay() {
        return isWhectPay;
    }

    public void setWhectPay(boolean whectPay) {
        isWhectPay = whectPay;
    }

    public boolean isHasIntent() {
        return hasIntent;
    }

    public void setHasIntent(boolean hasIntent) {
        this.hasIntent = hasIntent;
    }

    public int getUserLevel() {
        // Goes through getUserLoginInfo, so it returns the stored or guest user's level even
        // before any login.
        return getUserLoginInfo().getUserLevel();
    }

    public String getTestHostUrl() {
        return testHostUrl;
    }

    public void setTestHostUrl(String testHostUrl) {
        this.testHostUrl = testHostUrl;
    }

    public static XYBApplication getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Android creates the Application in every process the app runs. Comparing the package
        // name with the current process name limits SDK setup and the singleton to the main
        // process.
        if (getApplicationInfo().packageName.equals(AppUtils.getCurProcessName(this))) {
            initData();
            JPushInterface.setDebugMode(false);
            JPushInterface.init(this);
        }
    }

    private void initData() {
        // Assigned before the SDK setup below, so code reached during initialisation can already
        // use getInstance.
        application = this;
        initOkGo();
        GsonUtils.init();
        // Glide 使用的 tag id
        ViewTarget.setTagId(R.id.tag_glide);
        SNSShareUtil.getInstance(this);
        DBManager.init(this);
        Bugly.init(this, "YOUR_BUGLY_APP_ID", true);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功
                Log.d("app", " onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
        // Both the UI kit and the client layer are initialised before the custom product message
        // type is registered and user info is attached to outgoing messages.
        RongIM.init(this);
        RongIMClient.init(this);
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.registerMessageType(ProductInfoMessage.class);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }
    }

    public void setOssInfo(OSSInfoEntity ossInfo) {
        this.ossInfo = ossInfo;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed in attachBaseContext, before classes in secondary dex files
        // are loaded. Tinker is installed afterwards so the patch loader can use those classes.
        MultiDex.install(base);
        // 安装tinker
        Beta.installTinker();
    }

    public String getSessionKey() {
        return getUserLoginInfo().getSessionKey();
    }

    public long getShopId(){
        // Returns 0 when no shop has been set.
        return  getShopInfoEntity()!=null?getShopInfoEntity().getShopId():0;
    }
    /**
     * Stores the given user as the current one and persists it as JSON. If the user has no auth, a
     * toast is shown and the guest auth is copied in, so the stored record always carries an auth.
     * A null argument is saved as the string "null", which getUserLoginInfo then treats as absent.
     */
    public void saveLoginInfo(LoginResultEntity userdetail) {
        userInfo = userdetail;
        if (userInfo != null ) {
            tokenEntity = new TokenEntity();
            if(userInfo.getAuth()!=null){
                tokenEntity.setData(userInfo.getAuth());
            }else{
                ToastUtils.getInstanc(this).showToast("放入游客身份");
                LoginResultEntity loginResultEntity =  GsonUtils.gosnUtils().getGson().fromJson(user_data_json,LoginResultEntity.class);
                tokenEntity.setData(loginResultEntity.getAuth());
                userInfo.setAuth(loginResultEntity.getAuth());
            }
        }
        SharedPreferenceUtils.putString("user_data",GsonUtils.gosnUtils().getGson().toJson(userInfo),this);
    }

    public TokenEntity getTokenEntity(){
        // A fresh TokenEntity is built on each call from the current user's auth, not from the
        // tokenEntity field.
        TokenEntity tokenEntity = new TokenEntity();
        tokenEntity.setData(getUserLoginInfo().getAuth());
        return  tokenEntity;
    }

    public void saveTokenInfo(TokenEntity tokenEntity){
        this.tokenEntity = tokenEntity;
        if(this.tokenEntity!=null){
            // The token JSON goes under its own key, and only when it is non-null. The user record
            // below is saved either way.
            SharedPreferenceUtils.putString("key_token_info",GsonUtils.gosnUtils().getGson().toJson(this.tokenEntity),this);
        }
        // A null tokenEntity clears the auth, which saveLoginInfo then fills with the guest auth.
        XYBApplication.getInstance().getUserLoginInfo().setAuth(tokenEntity == null ? null : tokenEntity.getData());
        XYBApplication.getInstance().saveLoginInfo(XYBApplication.getInstance().getUserLoginInfo());
    }

    public LoginResultEntity getLoginInfo(){
        userInfo=getUserLoginInfo();
        return  userInfo;
    }

    /**
     * Lazy loader: it returns the cached user if there is one. Otherwise it reads "user_data" from
     * preferences, parses it with Gson, and resyncs tokenEntity from its auth.
     */
    public LoginResultEntity getUserLoginInfo(){
        if(userInfo==null){
            String data = SharedPreferenceUtils.getString("user_data",this);
            // Gson writes a null user as the text "null", so that value and an empty string both
            // fall back to the guest record.
            if(TextUtils.isEmpty(data)||"null".equals(data)) data = user_data_json;
            userInfo = GsonUtils.gosnUtils().getGson().fromJson(data, LoginResultEntity.class);
            tokenEntity = new TokenEntity();
            tokenEntity.setData(userInfo.getAuth());
            return userInfo;
        }else{
            return userInfo;
        }
    }

    public long getLoginUserId() {
        this.userInfo = getUserLoginInfo();
        // Returns -1 only when parsing produced no user; an unknown login still yields the guest
        // id 999.
        return userInfo==null?-1:userInfo.getUserId();
    }
    public String getUserName() {
        this.userInfo = getUserLoginInfo();
        return userInfo==null?"":userInfo.getNickName();
    }
    public String getAvatar() {
        this.userInfo = getUserLoginInfo();
        return userInfo==null?"":userInfo.getAvatar();
    }
    public OSSInfoEntity getOssInfo() {
        return ossInfo;
    }

    public boolean isFirstStart() {
        return firstStart;
    }

    public void setFirstStart(boolean firstStart) {
        this.firstStart = firstStart;
    }

    public int getWxType() {
        return wxType;
    }

    public void setWxType(int wxType) {
        this.wxType = wxType;
    }

    public int getQqType() {
        return qqType;
    }

    public void setQqType(int qqType) {
        this.qqType = qqType;
    }

    /**
     * Each push adds one to both counters before the badge is redrawn. For example, pushNum 1 and
     * babgeNum 3 become 2 and 4.
     */
    public void addPushBage(Context context){
        pushNum++;
        babgeNum++;
        ShortcutBadger.applyCount(context,babgeNum);
    }

    public void deletePushBage(Context context){
        // The counters only go down while the badge is above zero. Otherwise the badge is simply
        // cleared to 0 and the counters are left as they are.
        if(babgeNum>0){
            pushNum--;
            babgeNum--;
            ShortcutBadger.applyCount(context,babgeNum);
        }else{
            ShortcutBadger.applyCount(context,0);
        }
    }
    public void addRongBage(Context context,int num){
        // Recomputes the total from the push part and the latest IM unread count. For example,
        // pushNum 2 and num 5 give a badge of 7, whatever babgeNum was before.
        babgeNum= pushNum+num;
        ShortcutBadger.applyCount(context,babgeNum);
    }

    public void deleteRongBage(Context context,int readCount){
        if(babgeNum>0){
            // Subtracts the read IM messages from the total, leaving pushNum unchanged. For
            // example, 7 with readCount 3 gives 4.
            babgeNum= babgeNum-readCount;
            ShortcutBadger.applyCount(context,babgeNum);
        }else{
            ShortcutBadger.applyCount(context,0);
        }
    }
    public void deleteBage(Context context){
        // Removes only the push part from the badge. For example, babgeNum 7 with pushNum 2
        // becomes 5 and pushNum goes back to 0. When pushNum is 0 the badge is not redrawn.
        if(pushNum>0){
            babgeNum= babgeNum-pushNum;
            pushNum=0;
            ShortcutBadger.applyCount(context,babgeNum);
        }
    }

    /**
     * 此类禁止调节字体大小
     */
    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults, which sets fontScale to 1, and applies
        // it before returning. As a result, text sizes ignore the system font-size setting.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

    static {//设置全局的Header构建器
        // Runs once when the class loads, before any SmartRefreshLayout is created, so every
        // layout without its own header gets this one.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Sets the background colour and the text and arrow colour on the layout each time
                // a default header is made.
                layout.setPrimaryColorsId(R.color.color_F2F2F2, R.color.black);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    /**
     * Builds the shared OkHttp client used by every OkGo request. It sets 15 second connect, read
     * and write timeouts, logs full request and response bodies, disables caching and retries
     * failed requests up to 3 times. It runs first in initData, before the other SDKs.
     */
    private void initOkGo() {
        OkHttpClient.Builder  builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.SEVERE);                               //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);                                 //添加OkGo默认debug日志
        builder.readTimeout(15000, TimeUnit.MILLISECONDS);//全局的读取超时时间
        builder.writeTimeout(15000, TimeUnit.MILLISECONDS);//全局的写入超时时间
        builder.connectTimeout(15000, TimeUnit.MILLISECONDS);//全局的连接超时时间
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式
                .setCacheTime(-1)     //全局统一缓存时间
                .setRetryCount(3);
    }

}
