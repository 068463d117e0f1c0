/*
 * Splash screen at launch that goes full screen and, on API 23 and up, asks once for phone-state
 * and storage permissions. It then requests a splash ad and hands over to AppActivity. The
 * permission answer, granted or denied, is stored under isCheckPermissions in the user_info
 * preferences, so later launches fetch the ad at once. mCanJump, set by onPause and onResume,
 * gates the hand-off: a dismissal while the activity is in the background waits for it to return.
 * Load errors and thrown exceptions go straight to AppActivity.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.i3game.tpzc.nearme.gamecenter.R;
import com.kishan.askpermission.AskPermission;
import com.kishan.askpermission.ErrorCallback;
import com.kishan.askpermission.PermissionCallback;
import com.kishan.askpermission.PermissionInterface;

import java.util.ArrayList;
import java.util.List;

public class SplashAds extends Activity implements ISplashAdListener, PermissionCallback, ErrorCallback {
    public static final String APP_TITLE = "图片找茬";
    public static final String APP_DESC = "轻松有趣的游戏";
    private static final String TAG = "SplashAds";
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private static final int FETCH_TIME_OUT = 5000;
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    /**
     * False while paused and before the first onResume. True once the activity is in the
     * foreground or once a dismissal has been deferred.
     */
    private boolean mCanJump = false;
    private Context context;

    private SplashAd mSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(TAG, "==== 初始化闪屏广告 ====");
        super.onCreate(savedInstanceState);

        // When another activity already sits below this one in the task, the splash closes without
        // showing anything.
        if(!isTaskRoot())
        {
            finish();
            return;
        }
        this.forceFullScreen();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //自适应刘海屏
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        setContentView(R.layout.activity_splash);

        context = this;

        SharedPreferences pref = context.getSharedPreferences("user_info", MODE_PRIVATE);
        int isCheckPermissions = pref.getInt("isCheckPermissions",0);
        // SDK_INT above LOLLIPOP_MR1 means API 23 or later, where runtime permission prompts
        // apply. Older devices, and any launch after the first prompt, go straight to the ad.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && isCheckPermissions==0) {
            checkAndRequestPermissions();
        } else {
            this.fetchSplashAd();
        }
    }

    /// 强制全屏
    private void forceFullScreen(){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        try{
            // The fields are looked up by reflection. The cutout fields exist from API 28 only, so
            // older devices skip them and still get the system UI flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.getClass().getField("layoutInDisplayCutoutMode")
                        .setInt(lp, lp.getClass().getDeclaredField("LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES").getInt(null));
            }

            int uiFlag = View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY").getInt(null)
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // 全屏
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            getWindow().getDecorView().setSystemUiVisibility(uiFlag);//activity全屏显示
        }catch(NoSuchFieldException e){
            e.printStackTrace();
        }catch(IllegalAccessException e){
            e.printStackTrace();
        }
    }

    private void fetchSplashAd() {

        try{
            SplashAdParams splashAdParams = new SplashAdParams.Builder()
                .setFetchTimeout(FETCH_TIME_OUT)
                .setTitle(APP_TITLE)
                .setDesc(APP_DESC)
                .build();
            // The ad shows in this activity and reports through its listener callbacks. If
            // building it throws, the app continues to AppActivity without an ad.
            mSplashAd = new SplashAd(this, "302349", this, splashAdParams);
        }catch (Exception e){
            Log.e(TAG, "==== 出错跳转应用主页面 ====");
            startActivity(new Intent(SplashAds.this, AppActivity.class));
            SplashAds.this.finish();
        }
    }

    /**
     *  跳转至应用主页面
     *  需要避免应用主页面重复实例化，通过mCanJump变量控制，onResume()方法中会判断mCanJump
     *
     */
    private void next() {
        // Worked case: the user taps the ad and leaves, so onPause sets mCanJump false. The
        // dismissal then only sets it true, and the next onResume calls next again, which now
        // starts AppActivity and finishes. In the foreground mCanJump is already true, so the jump
        // happens at once.
        if (mCanJump) {
            startActivity(new Intent(SplashAds.this, AppActivity.class));
            SplashAds.this.finish();
        } else {
            mCanJump = true;
        }
    }

    /**
     * 广告展示回调
     */
    @Override
    public void onAdShow(String ecpm) {
        Log.e(TAG, "==== onAdShow ====");
    }

    /**
     * 广告加载失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    public void onAdFailed(int code, String msg) {
        Log.e(TAG, "==== 加载广告失败,跳转应用主页面 ====" + code + " " + msg);

        // The ad is skipped, and the result is the same as a normal hand-off.
        startActivity(new Intent(SplashAds.this, AppActivity.class));
        SplashAds.this.finish();
    }

    /**
     * 广告展示成功
     */
    @Override
    public void onAdShow() {
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onAdClick() {
        Log.e(TAG, "==== 点击开屏 ====");
    }

    /**
     * 广告关闭回调
     */
    @Override
    public void onAdDismissed() {
        Log.e(TAG, "==== 广告播放完毕或者用户点击跳过 ====");
        next();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume finds mCanJump false and only arms it. A later resume after a
        // deferred dismissal completes the jump.
        if (mCanJump) {
            next();
        }
        mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag here is what turns a dismissal while paused into a deferred jump.
        mCanJump = false;
    }

    @Override
    protected void onDestroy() {
        if (mSplashAd != null) {
            // Runs whether or not the ad was ever shown, as long as it was built.
            mSplashAd.destroyAd(); // 释放物料，防止内存泄漏
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows back and home while the splash is up, so the user cannot back out of it.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 申请电话和存储权限
     */
    private void checkAndRequestPermissions() {

        new AskPermission.Builder(this).setPermissions(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setCallback(this)
                .setErrorCallback(this)
                .request(20);
    }

    private boolean hasNecessaryPMSGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        } else {
            return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        Log.e(TAG, "同意权限");
        // The flag is written on both grant and denial, so the prompt is not shown again. Either
        // answer continues to the ad.
        context.getSharedPreferences("user_info", MODE_PRIVATE).edit().putInt("isCheckPermissions",1).apply();
        fetchSplashAd();
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        Log.e(TAG, "拒绝权限");
        context.getSharedPreferences("user_info", MODE_PRIVATE).edit().putInt("isCheckPermissions",1).apply();
        fetchSplashAd();
    }

    @Override
    public void onShowRationalDialog(PermissionInterface permissionInterface, int i) {}

    @Override
    public void onShowSettings(PermissionInterface permissionInterface, int i) {}

    @Override
    public void onAdFailed(String s) {

    }
}
