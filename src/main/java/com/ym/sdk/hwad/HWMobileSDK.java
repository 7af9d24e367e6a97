/*
 * Connects the game to HMS game services: JOS initialisation with an anti-addiction callback,
 * silent sign-in with a fallback to the sign-in activity, current-player lookup, the floating buoy
 * and an update check. init stores the activity and registers lifecycle callbacks on YMSDK. Pause
 * and resume hide or show the buoy, a new intent retries sign-in, and the sign-in activity's
 * result reaches handleSignInResult. The flags hasInit and hasLogin link these paths: the buoy
 * shows only after initialisation succeeds, and sign-in is retried only while initialised but not
 * logged in. The single instance comes from a holder class.
 */
package com.ym.sdk.hwad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.ym.sdk.YMSDK;
import com.ym.sdk.hwad.util.SignInCenter;
import com.ym.sdk.listener.BaseActivityCallback;
import com.ym.sdk.utils.LogUtil;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class HWMobileSDK {
    private Activity mActivity;
    private String playerId;
    private boolean hasInit = false;
    private boolean hasLogin = false;
    /**
     * Request code passed to startActivityForResult; onActivityResult routes only this code to
     * handleSignInResult.
     */
    private static final int SIGN_IN_INTENT = 3000;
    /**
     * Set while the sign-in prompt is on screen so that repeated failures do not stack several
     * dialogs.
     */
    private boolean hasShowSignInDialog = false;

    private HWMobileSDK() {
    }

    /**
     * Holder idiom: the instance is created on the first call, and the JVM's class initialisation
     * makes that creation happen once.
     */
    public static HWMobileSDK getInstance() {
        return HWMobileInstance.INSTANCE;
    }

    void appInit() {
        HuaweiMobileServicesUtil.setApplication(YMSDK.mainappref);
    }

    /**
     * Must run before signIn, getCurrentPlayer or the buoy methods, because they all use
     * mActivity.
     */
    public void init(Activity activity) {
        mActivity = activity;
        YMSDK.getInstance().setActivityCallback(new BaseActivityCallback() {

            @Override
            public void onPause() {
                super.onPause();
                hideFloatWindowNewWay();
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                // Retries sign-in when initialisation has finished but no login has succeeded yet.
                if (!hasLogin && hasInit) {
                    signIn();
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                showFloatWindowNewWay();
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                if (SIGN_IN_INTENT == requestCode) {
                    handleSignInResult(data);
                } else {
                    LogUtil.d(AppConfig.TAG, "unknown requestCode in onActivityResult");
                }
            }
        });
        huaweiMobileInit(mActivity);
    }

    /**
     * The pattern matches any name containing at least one Latin letter. For example, "abc游戏"
     * matches, so initialisation and the update check are skipped, while a name made only of
     * Chinese characters and digits continues.
     */
    private void huaweiMobileInit(Activity activity) {
        String gameName = YMSDK.getParams("gameName");
        //判断游戏名是否含有字母
        Pattern pattern = Pattern.compile(".*[a-zA-Z]+.*");
        Matcher matcher = pattern.matcher(gameName);
        if (matcher.matches()) {
            LogUtil.d(AppConfig.TAG, "海外游戏不初始化华为联运服务: " + gameName);
            return;
        } else {
            LogUtil.d(AppConfig.TAG, "HWMobileSDK init: " + gameName);
        }
        // 通过DEFAULT_AUTH_REQUEST_PARAM_GAME参数设置联运类型游戏入参
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        // 获取JosAppsClient实例
        JosAppsClient appsClient = JosApps.getJosAppsClient(activity);
        ResourceLoaderUtil.setmContext(activity);
        // JOS客户端初始化，设置防沉迷回调
        Task<Void> initTask = appsClient.init(new AppParams(authParams, () -> {
            LogUtil.d(AppConfig.TAG, "在此处实现游戏防沉迷功能");
            showExitDialog();
        }));
        initTask.addOnSuccessListener((aVoid) -> {
            LogUtil.d(AppConfig.TAG, "初始化 onSuccess");
            // Set before showFloatWindowNewWay, because that method does nothing while hasInit is
            // false.
            hasInit = true;
            showFloatWindowNewWay();
            signIn();
        }).addOnFailureListener((e) -> {
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                int rtnCode = apiException.getStatusCode();
                LogUtil.d(AppConfig.TAG, "初始化 OnFailureListener :" + rtnCode);
                switch (rtnCode) {
                    case 7400:
                    case 907135003:
                        // HMS Core 未安装或版本过低，重新初始化
                        LogUtil.d(AppConfig.TAG, "取消安装 HMSCore 服务: " + rtnCode);
                        // Retries by re-running the whole method, which also queues another update
                        // check each time. Other codes, and failures that are not ApiException,
                        // are only logged or dropped.
                        huaweiMobileInit(mActivity);
                        break;
                    case 7401:
                        //用户未同意华为联运隐私协议
                        LogUtil.d(AppConfig.TAG, "错误码为7401时表示用户未同意华为联运隐私协议");
                        showExitDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        // 检查游戏或者应用更新
        checkUpdate();
    }

    /**
     * 检查更新
     **/
    private void checkUpdate() {
        // Runs right after the init task is queued, without waiting for its result, and uses
        // mActivity set by init.
        AppUpdateClient client = JosApps.getAppUpdateClient(mActivity);
        // 检查游戏或者应用更新
        client.checkAppUpdate(mActivity, new UpdateCallBack(mActivity));
    }

    /**
     * Keeps its own reference to the activity, because the update dialog is shown from the
     * callback.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {
        private Activity activity;

        private UpdateCallBack(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            // A null intent is ignored without logging; the dialog appears only when the
            // update-info extra is an ApkUpgradeInfo.
            if (intent != null) {
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    LogUtil.d(AppConfig.TAG, "check update success");
                    AppUpdateClient client = JosApps.getAppUpdateClient(this.activity);
                    // 显示应用更新对话框
                    client.showUpdateDialog(this.activity, (ApkUpgradeInfo) info, false);
                } else {
                    LogUtil.d(AppConfig.TAG, "check update failed");
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            LogUtil.d(AppConfig.TAG, "check update failed,info not instanceof ApkUpgradeInfo");
        }

        @Override
        public void onMarketStoreError(int responseCode) {
            LogUtil.d(AppConfig.TAG, "check update failed,onMarketStoreError: " + responseCode);
        }

        @Override
        public void onUpdateStoreError(int responseCode) {
            LogUtil.d(AppConfig.TAG, "check update failed,onUpdateStoreError: " + responseCode);
        }
    }

    /**
     * 登录
     **/
    public void signIn() {
        // 创建AccountAuthParams游戏入参
        AccountAuthParams authParams = getHuaweiIdParams();
        // 创建一个AccountAuthService对象
        Task<AuthAccount> task = AccountAuthManager.getService(mActivity, authParams).silentSignIn();
        // silentSignIn completes without UI when the account is already authorised. On success it
        // sets hasLogin, stores the account in SignInCenter and fetches the player.
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                hasLogin = true;
                LogUtil.d(AppConfig.TAG, "signIn success");
                LogUtil.d(AppConfig.TAG, "display:" + authAccount.getDisplayName());
                SignInCenter.get().updateAuthAccount(authAccount);
                getCurrentPlayer();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtil.d(AppConfig.TAG, "中国大陆玩家未实名认证 start getSignInIntent");
                // Only ApiException failures fall back to the interactive sign-in activity; any
                // other exception ends the attempt here.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    LogUtil.d(AppConfig.TAG, "signIn failed:" + apiException.getStatusCode());
                    signInNewWay();
                }
            }
        });
    }

    /**
     * The result comes back through the onActivityResult callback that init registered, matched by
     * SIGN_IN_INTENT.
     */
    public void signInNewWay() {
        AccountAuthParams authParams = getHuaweiIdParams();
        Intent intent = AccountAuthManager.getService(mActivity, authParams).getSignInIntent();
        mActivity.startActivityForResult(intent, SIGN_IN_INTENT);
    }


    /**
     * Builds the auth parameters from the game default; signIn and signInNewWay both use it, so
     * both flows request the same scopes.
     */
    public AccountAuthParams getHuaweiIdParams() {
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        AccountAuthParamsHelper builder = new AccountAuthParamsHelper(authParams);
        return builder.createParams();
    }

    private void handleSignInResult(Intent data) {
        if (data == null) {
            LogUtil.d(AppConfig.TAG, "signIn intent is null");
            return;
        }
        Task<AuthAccount> task = AccountAuthManager.parseAuthResultFromIntent(data);
        // Only logged: the decision below comes from the JSON in the HUAWEIID_SIGNIN_RESULT extra,
        // not from this task.
        if (task.isSuccessful()) {
            LogUtil.d(AppConfig.TAG, "Sign in success.");
        } else {
            LogUtil.d(AppConfig.TAG, "Sign in failure.");
        }
        String signInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(signInResult)) {
            LogUtil.d(AppConfig.TAG, "SignIn result is empty");
            return;
        }
        try {
            AccountAuthResult authAccountResult = new AccountAuthResult().fromJson(signInResult);
            // Status code 0 is treated as success; only then is hasLogin set and the player
            // fetched.
            if (0 == authAccountResult.getStatus().getStatusCode()) {
                hasLogin = true;
                //登录成功
                LogUtil.d(AppConfig.TAG, "Sign in success.");
                SignInCenter.get().updateAuthAccount(authAccountResult.getAccount());
                getCurrentPlayer();
            } else {
                // 登录失败，retcode为错误码
                LogUtil.d(AppConfig.TAG, "Sign in failed: " + authAccountResult.getStatus().getStatusCode());
                int retCode = authAccountResult.getStatus().getStatusCode();
                // Codes 8, 2012 and 7400 open the sign-in prompt, and 7013 and 7021 relaunch the
                // sign-in activity. Any other code is only logged, which leaves the player signed
                // out.
                switch (retCode) {
                    case 8:
                    case 2012:
                    case 7400:
                        //用户取消了登录,发送消息改变登陆状态。
                        LogUtil.d(AppConfig.TAG, "取消了登陆,发送消息改变登陆状态。");
                        showSignInDialog();
                        break;
                    case 7013:
                    case 7021:
                        // 用户取消了实名认证
                        LogUtil.d(AppConfig.TAG, "取消了实名认证，您需要禁止玩家进入游戏。");
                        signInNewWay();
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            // A malformed result is only logged; no retry or prompt follows.
            LogUtil.d(AppConfig.TAG, "Failed to convert json from signInResult.");
        }
    }

    /**
     * 获取当前玩家
     **/
    public void getCurrentPlayer() {
        // 创建Games获取当前玩家对象
        PlayersClientImpl playersClient = Games.getPlayersClient(mActivity);
        // playerId is assigned only in this task's success callback, so it stays null until a
        // sign-in path has completed and this lookup succeeds.
        Task<Player> task = playersClient.getCurrentPlayer();

        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                String display = "display:" + player.getDisplayName() + "\nplayerId:" + player.getPlayerId()
                        + "\nplayerLevel:" + player.getLevel() + "\ntimestamp:" + player.getSignTs() + "\nplayerSign:"
                        + player.getPlayerSign();
                LogUtil.d(AppConfig.TAG, "getCurrentPlayer onSuccess: " + display);
                playerId = player.getPlayerId();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    LogUtil.d(AppConfig.TAG, "getCurrentPlayer onFailure: rtnCode:" + apiException.getStatusCode());
                }
            }
        });
    }

    /**
     * 新版显示浮标
     */
    private void showFloatWindowNewWay() {
        // Guarded by hasInit so the buoy is not requested before JOS initialisation succeeds;
        // hiding has no such guard.
        if (hasInit) {
            // 显示游戏浮标
            LogUtil.d(AppConfig.TAG, "显示游戏浮标");
            Games.getBuoyClient(mActivity).showFloatWindow();
        }
    }

    //隐藏浮标
    private void hideFloatWindowNewWay() {
        // 隐藏游戏浮标
        Games.getBuoyClient(mActivity).hideFloatWindow();
    }


    /**
     * 防沉迷弹窗提示
     **/
    private void showExitDialog() {
        // Built on YMSDK's context and made non-cancellable, so the only way out is the exit
        // button, which reports device model and OS release before exiting.
        AlertDialog.Builder builder = new AlertDialog.Builder(YMSDK.getInstance().getContext());
        builder.setTitle("温馨提示");
        builder.setMessage("未同意华为联运隐私协议无法进入游戏");
        builder.setCancelable(false);
        builder.setPositiveButton("退出游戏", (dialogInterface, i) -> {
            YMSDK.getInstance().reportEvent("AS", "EXIT", "退出按钮", Build.MODEL + "_" + Build.VERSION.RELEASE);
            YMSDK.getInstance().exitApp();
        });
        builder.show();
    }


    private void showSignInDialog() {
        // Returns early while a prompt is already showing.
        if (hasShowSignInDialog) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(YMSDK.getInstance().getContext());
        builder.setTitle("温馨提示");
        builder.setMessage("未登录或未实名制,请先登录");
        builder.setCancelable(false);
        builder.setPositiveButton("退出游戏", (dialogInterface, i) -> {
            YMSDK.getInstance().exitApp();
        });
        builder.setNegativeButton("登录", (dialogInterface, i) -> {
            signIn();
        });
        // Because the dialog is non-cancellable, the dismiss listener is the one that normally
        // clears the flag after either button is pressed.
        builder.setOnCancelListener(dialogInterface -> hasShowSignInDialog = false);
        builder.setOnDismissListener(dialogInterface -> hasShowSignInDialog = false);
        builder.show();
        // Set after show(), so a second failure arriving while this dialog is up returns at the
        // guard above.
        hasShowSignInDialog =true;
    }

    /**
     * Holder class: loaded only on the first getInstance call, which defers building the singleton
     * until then.
     */
    private static class HWMobileInstance {
        private static final HWMobileSDK INSTANCE = new HWMobileSDK();
    }
}
