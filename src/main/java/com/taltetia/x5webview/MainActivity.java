/*
 * Hosts the H5 game in an X5 web view and connects it to the platform SDK in both directions.
 * onCreate loads the page, exposes this activity to page scripts as android, and registers the SDK
 * notifiers before starting init. A successful init sets sdkInited and starts login, and a
 * successful login pushes name, uid and token into the page. Page scripts call the
 * JavascriptInterface methods to init, report roles, pay, log in again, exit and check for a
 * notch. Answers go back through callJs, and lifecycle events are forwarded to the SDK.
 */
package com.taltetia.x5webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.prilefen.Payment;
import com.prilefen.Platform;
import com.prilefen.Sdk;
import com.prilefen.User;
import com.prilefen.entity.GameRoleInfo;
import com.prilefen.entity.OrderInfo;
import com.prilefen.entity.UserInfo;
import com.prilefen.notifier.ExitNotifier;
import com.prilefen.notifier.InitNotifier;
import com.prilefen.notifier.LoginNotifier;
import com.prilefen.notifier.PayNotifier;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Same object as MainActivity.this; it is kept so the anonymous notifier classes can reach
     * callJs and sdkInited.
     */
    private MainActivity _this;
    private X5WebView mX5WebView;
    /**
     * Set to true by the init notifier's onSuccess; until then SdkInit starts init again.
     */
    private boolean sdkInited=false;

    @Override
    protected void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK gets onStart here before its onCreate, and it gets onStart again from onStart
        // once the activity starts.
        Sdk.getInstance().onStart(this);
        Sdk.getInstance().onCreate(this);
        _this = this;
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        mX5WebView = findViewById(R.id.mX5WebView);
        mX5WebView.loadUrl("https://game.example/h5/index_quick_andriod.html");
        // Page scripts can reach only methods marked JavascriptInterface, as window.android
        // followed by the method name.
        mX5WebView.addJavascriptInterface(this, "android");
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                // The first call quotes its argument through toJsString; the second passes a
                // finished javascript: URL as it is.
                _this.callJs("javacalljs","log 初始化成功");
                _this.callJs("javascript:javacalljs(\"初始化成功2\")");
                System.out.println("初始化成功");
                // Set before login starts, so a later SdkInit from the page answers with
                // javaCallMeSdkInited instead of starting init again.
                _this.sdkInited=true;
                User.getInstance().login(MainActivity.this);
            }
           @Override
            public void onFailed(String code, String message) {
                System.out.println("初始化失败 "+code+message);
            }
        });
        Platform.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // 客户端成功登录回调
                JSONObject j = new JSONObject();
                try {
                    j.put("username",userInfo.getUserName());
                    j.put("uid",userInfo.getUID());
                    j.put("token",userInfo.getToken());
                    _this.callJs("javascript:javaCallMeLoginBack("+j.toString().replace("%", "\\u0025")+")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed(String code, String message) {
                //登录失败 回调
            }
            @Override
            public void onCancel() {
                //登录取消回调
            }
        });
        Platform.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String cpOrderId, String userId, String orderId) {

            }
            @Override
            public void onCancel(String cpOrderId) {
            }
            @Override
            public void onFailed(String cpOrderId, String code, String message) {
            }
        });
        Platform.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onFailed(String code, String message) {
            }
            @Override
            public void onSuccess() {
                // Ends the whole process once the SDK reports that its exit flow succeeded.
                System.exit(0);
            }
        });


        String appId = "YOUR_APP_ID";
        String productCode = "YOUR_PRODUCT_CODE";
        // Init runs last so the four notifiers above are already registered when the SDK reports
        // back.
        Sdk.getInstance().init(this, appId, productCode);
    }

    //android调用js

    public void callJs(final String jsStr) {
        // loadUrl is posted to the view's thread, so this method can be called from bridge or SDK
        // callback threads. The log line below runs at once, before the script runs.
        mX5WebView.post(new Runnable() {
            @Override
            public void run() {
                mX5WebView.loadUrl(jsStr);
            }
        });

        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>  callllljs  " + jsStr);
    }

    public void callJs(final String funcName, final String arg) {
        // Builds a call with one string argument: funcName notchCallback and arg true give
        // javascript:notchCallback("true").
        String jsStr = "javascript:" + funcName + "(" + toJsString(arg) + ")";
        System.out.println(jsStr);
        callJs(jsStr);
    }

    private static String toJsString(String value) {
        // JSONObject.quote escapes quotes, backslashes and control characters into a valid JS
        // string literal. A null value first becomes the text null, and % is escaped for the same
        // reason as in the login callback.
        return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
    }

    // js 传参  调用android

    @JavascriptInterface
    public void jsCallAndroidArgs(String json) {
        try {
            // A parse failure or a missing pp1 key only prints a stack trace; either way, the raw
            // text is echoed back to javacalljs as a string.
            JSONObject obj=new JSONObject(json);
            System.out.println(obj.get("pp1"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>> js call me "+json);
        callJs("javascript:javacalljs("+toJsString(json)+")");
    }

    //js 调用 android
    @JavascriptInterface
    public void SdkInit() {
        // Until init has succeeded, each call starts init again; after that, the page only gets
        // javaCallMeSdkInited with "1".
        if(this.sdkInited==false){
            String appId = "YOUR_APP_ID";
            String productCode = "YOUR_PRODUCT_CODE";
            Sdk.getInstance().init(this, appId, productCode);
        }else{
            callJs("javaCallMeSdkInited","1");
        }
    }
    @JavascriptInterface
    public void JSCallExit() {
        // Ends the process directly, without the SDK exit flow.
        System.exit(0);
    }

    @JavascriptInterface
    public void callRoleReport(String json) {
        // Every key read with getString or getInt is required. One missing key throws
        // JSONException, and the whole report is dropped after a stack trace is printed.
        try {
            System.out.println("callRoleReport--->>>>"+json);
            GameRoleInfo gameRoleInfo = new GameRoleInfo();

            JSONObject obj=new JSONObject(json);
            gameRoleInfo.setServerID(obj.getString("serverID"));
            gameRoleInfo.setServerName(obj.getString("serverName"));
            gameRoleInfo.setGameRoleName(obj.getString("roleName"));
            gameRoleInfo.setGameRoleID(obj.getString("actorID"));
            gameRoleInfo.setVipLevel(obj.getString("vipLv"));
            gameRoleInfo.setGameUserLevel(obj.getString("userLevel"));
            gameRoleInfo.setRoleCreateTime(obj.getString("creatTime"));
            gameRoleInfo.setPartyName(obj.getString("guildName"));//联盟名字

            // A type of 2 is passed as true and any other number as false.
            boolean type = obj.getInt("type")==2;

            User.getInstance().setGameRoleInfo(this, gameRoleInfo, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //js 调用android
    @JavascriptInterface
    public void payReport(String json) {
        System.out.println(json);

        try {
            GameRoleInfo gameRoleInfo = new GameRoleInfo();

            JSONObject obj=new JSONObject(json);
            gameRoleInfo.setServerID(obj.getString("serverID"));
            gameRoleInfo.setServerName(obj.getString("serverName"));
            gameRoleInfo.setGameRoleName(obj.getString("roleName"));
            gameRoleInfo.setGameRoleID(obj.getString("actorID"));
            gameRoleInfo.setVipLevel(obj.getString("vipLv"));
            gameRoleInfo.setGameUserLevel(obj.getString("userLevel"));
            gameRoleInfo.setRoleCreateTime(obj.getString("creatTime"));
            gameRoleInfo.setPartyName(obj.getString("guildName"));
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(obj.getString("order"));
            orderInfo.setGoodsName(obj.getString("goodsName"));//商品名称
            // The order has a count of 1 and takes both amount and unit price from the same price
            // field, so amount equals price. getInt drops any fraction, turning 6.5 into 6.
            orderInfo.setCount(1);//商品数量
            orderInfo.setAmount(obj.getInt("price"));//商品总金额(累加)
            orderInfo.setGoodsID(obj.getString("goodId"));//商品id
            orderInfo.setGoodsDesc(obj.getString("goodsDesc"));//商品描述
            orderInfo.setPrice(obj.getInt("price"));//单价
            Payment.getInstance().pay(this, orderInfo, gameRoleInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the SDK shows its own exit dialog, its exit flow runs and the exit notifier ends
            // the process on success; otherwise a local dialog asks the player to confirm first.
            if(Platform.getInstance().isShowExitDialog()) {
                Sdk.getInstance().exit(this);
            }else {
                new AlertDialog.Builder(this)
                        .setTitle("退出")
                        .setMessage("是否退出游戏?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Sdk.getInstance().exit(MainActivity.this);
                                // The process ends right after the SDK exit call returns, without
                                // waiting for its notifier.
                                System.exit(0);
                            }
                        }).setNegativeButton("取消", null).show();
            }
        }
        // false is returned for every key, including back, so the key event is not marked as
        // handled here.
        return false;
    }

    /**
     * Runs login again so the player can switch account. A successful result reaches the page
     * through the login notifier registered in onCreate.
     */
    @JavascriptInterface
    public void logout(){
        //Webview 内  切换注销  切换账号
        User.getInstance().login(this);
    }

    @Override
    protected void onDestroy() {
        if (mX5WebView != null)
            mX5WebView.destroy();
        super.onDestroy();
        Sdk.getInstance().onDestroy(this);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the results of screens the SDK started back to the SDK.
        Sdk.getInstance().onActivityResult(MainActivity.this, requestCode, resultCode, data);
    }

    @JavascriptInterface 
    public void checkNotch() {

        // The checks run in order and stop at the first one that finds a notch, and the page gets
        // notchCallback with "true" or "false". Each check catches its own failures and returns
        // false.
        try {
            Context context = getApplicationContext();
            boolean existNotch = false;
            //小米
            existNotch = hasNotchXiaoMi(this);
            //华为

            if (!existNotch) {
                existNotch = hasNotchInHuawei(context);
            }
            //oppo
            if (!existNotch) {
                existNotch = hasNotchInOppo(context);
            }
            //vivo
            if (!existNotch) {
                existNotch = hasNotchInVivo(context);
            }

            callJs("notchCallback", "" + existNotch);

        }catch (Exception e) {
            e.printStackTrace();
        }


    }

    //xiaomi
    private static boolean hasNotchXiaoMi(Activity context) {
        boolean nothc_screen = false;
        try {
            // Calls the hidden SystemProperties.getInt by reflection with a default of 0, so the
            // screen counts as notched only when the property is exactly 1. A missing class or
            // method gives false.
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            //参数类型
            Class[] paramTypes = new Class[]{String.class, int.class};
            Method getInt = SystemProperties.getMethod("getInt", paramTypes);
            //参数
            Integer result = (Integer) getInt.invoke(SystemProperties, "ro.miui.notch", 0);
            nothc_screen = result == 1; //1 存在 0 不存在
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nothc_screen;
    }
    //oppo
    public static boolean hasNotchInOppo(Context context) {
        boolean nothc_screen = false;
        try {
            // Returns true only when the package manager lists this system feature; an exception
            // leaves the result false.
            nothc_screen = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nothc_screen;
    }
    // vivo
    private static boolean hasNotchInVivo(Context context) {
        boolean nothc_screen = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class ftFeature = classLoader.loadClass("android.util.FtFeature");
            Method[] methods = ftFeature.getDeclaredMethods();
            if (methods != null) {
                // Calls the first declared method whose name matches isFeatureSupport in any case,
                // statically, with the flag. With no match or any failure, the result stays false.
                for (int i = 0; i < methods.length; i++) {
                    Method method = methods[i];
                    if (method.getName().equalsIgnoreCase("isFeatureSupport")) {
                        //VIVO_NOTCH = 0x00000020;//是否有刘海
                        int VIVO_NOTCH = 0x00000020;
                        nothc_screen = (boolean) method.invoke(ftFeature, VIVO_NOTCH);
                        break;
                    }
                }
            }
            return nothc_screen;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nothc_screen;
    }
    //华为
    public static boolean hasNotchInHuawei(Context context) {
        boolean nothc_screen = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Invokes the static no-argument hasNotchInScreen and unboxes its Boolean result; any
            // reflection failure leaves the result false.
            nothc_screen = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nothc_screen;
    }


}
