/*
 * Static helpers shared across the app: deep list copies by serialization, URL building, loose
 * emptiness tests, file type lookup from a cached JSON table, device and network queries, click
 * throttling and activity launching. Two static timestamps hold shared state, each compared
 * against a 300 ms window: lastClickTime for isDoubleClick and lastActivityStartTime for
 * launchActivity. getFileType needs CacheUtils to have written all_file_type.json into the
 * cache_file_type directory beforehand. Every start method ends in launchActivity, where -1 means
 * no request code or no animation.
 */
package com.valvinor.moushi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.valvinor.moushi.MyApplication;
import com.valvinor.moushi.mvp.model.GetAllFileTypeModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CommonUtils {

    /**
     * Time of the previous isDoubleClick call, updated on every call whether or not that call
     * counted as a double click.
     */
    private static long lastClickTime;
    /**
     * Set on every launch, but only read when both animations are given.
     */
    private static long lastActivityStartTime;

    /**
     * Deep-copies the list by serializing it to a byte array and reading it back, so the list and
     * every element must be Serializable. On any failure the exception is printed and an empty
     * ArrayList is returned, not the source.
     */
    public static <E> List<E> copyList(List<E> source){
        List<E> dest = new ArrayList<>();
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            final ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(source);

            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            final ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            dest = (List<E>) objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dest;
    }

    /**
     * Turns a relative path into a full URL under a fixed API base and leaves any path starting
     * with "http" untouched. One leading slash is dropped so it doesn't double the base's trailing
     * slash: "/user/info" becomes base + "user/info". The result is also logged at debug level.
     */
    public static String buildApiUrl(String urlPath) {
        if (urlPath.startsWith("http")) {
            LogUtils.logDebug("wry---" + urlPath);
            return urlPath;
        }
        if (urlPath.startsWith("/")) {
            urlPath = urlPath.substring(1, urlPath.length());
        }
        LogUtils.logDebug("wry===https://test.appserver.example/api/" + urlPath);
        return "https://test.appserver.example/api/" + urlPath;
    }

    /**
     * 判断一个对象是否为空（支持多种类型判断）
     *
     * @param obj 待判断的对象
     * @return 是否为空
     */
    public static boolean isEmpty2(Object obj) {
        if (obj == null) {
            return true;
        } else if (obj instanceof String) {
            String str = (String) obj;
            // Besides the zero-length string, the literal texts "0", "[]", "{}" and "false" count
            // as empty, so JSON-style empty values read as empty; a string holding only a space
            // does not.
            return str.equals("") || str.equals("0") || str.equals("[]")
                    || str.equals("{}") || str.equals("false");
        } else if (obj instanceof Number) {
            // Any numeric zero, whether 0, 0L or 0.0f, is empty because each is compared as a
            // double.
            return ((Number) obj).doubleValue() == 0d;
        } else if (obj instanceof Boolean) {
            return !((Boolean) obj).booleanValue();
        } else if (obj instanceof Collection<?>) {
            return ((Collection<?>) obj).isEmpty();
        } else if (obj instanceof Map<?, ?>) {
            return ((Map<?, ?>) obj).isEmpty();
        } else if (obj instanceof Object[]) {
            return ((Object[]) obj).length == 0;
        } else {
            // Every other type counts as non-empty, including primitive arrays such as int[],
            // which are not Object[].
            return false;
        }
    }


    // 后面的分类若也匹配，会覆盖前面的结果
    public static String getFileType(Context context, String fileName2) {
        // The argument is compared whole and case-insensitively with every entry of each category,
        // so it must be an extension alone; for example, "JPG" matches an entry "jpg". When no
        // category matches, the empty string is returned.
        String fileType = "";

       GetAllFileTypeModel getAllFileTypeModel = new GetAllFileTypeModel();
       String all_file_types = CacheUtils.readCache(context, "cache_file_type", "all_file_type.json");
       // The cached JSON must hold every category list, because each list's size() is called below
       // without a null check.
       getAllFileTypeModel = JSON.parseObject(all_file_types, GetAllFileTypeModel.class);

        // The break ends the scan of one category at its first hit; the following categories are
        // still scanned.
        for(int i = 0; i< getAllFileTypeModel.getAudio().size(); i++ ){
            if(getAllFileTypeModel.getAudio().get(i).equalsIgnoreCase(fileName2) ){
                fileType = "AUDIO";
                break;
            }
        }
        for(int i = 0; i< getAllFileTypeModel.getCad().size(); i++ ){
            if(getAllFileTypeModel.getCad().get(i).equalsIgnoreCase(fileName2) ){
                fileType = "CAD";
                break;
            }
        }
        for(int i = 0; i< getAllFileTypeModel.getExcel().size(); i++ ){
            if(getAllFileTypeModel.getExcel().get(i).equalsIgnoreCase(fileName2) ){
                fileType = "EXCEL";
                break;
            }
        }
        for(int i = 0; i< getAllFileTypeModel.getImage().size(); i++ ){
            if(getAllFileTypeModel.getImage().get(i).equalsIgnoreCase(fileName2) ){
                fileType = "IMAGE";
                break;
            }
        }

        for(int i = 0; i< getAllFileTypeModel.getPdf().size(); i++ ){
            if(getAllFileTypeModel.getPdf().get(i).equalsIgnoreCase(fileName2) ){
                fileType = "PDF";
                break;
            }
        }

        for(int i = 0; i< getAllFileTypeModel.getPpt().size(); i++ ){
            if(getAllFileTypeModel.getPpt().get(i).equalsIgnoreCase(fileName2) ){
                fileType = "PPT";
                break;
            }
        }

        for(int i = 0; i< getAllFileTypeModel.getVideo().size(); i++ ){
            if(getAllFileTypeModel.getVideo().get(i).equalsIgnoreCase(fileName2) ){
                fileType = "VIDEO";
                break;
            }
        }

        for(int i = 0; i< getAllFileTypeModel.getVr().size(); i++ ){
            if(getAllFileTypeModel.getVr().get(i).equalsIgnoreCase(fileName2) ){
                fileType = "VR";
                break;
            }
        }
        for(int i = 0; i< getAllFileTypeModel.getWord().size(); i++ ){
            if(getAllFileTypeModel.getWord().get(i).equalsIgnoreCase(fileName2) ){
                fileType = "WORD";
                break;
            }
        }
        return fileType;
    }

    /**
     * 获取屏幕的宽度像素值
     *
     * @return 屏幕的宽度像素值
     */
    public static Integer getScreenWidth() {
        // Goes through the application context's WindowManager, so no Activity is needed; the
        // result is the default display's width in pixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) MyApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        return width;
    }


    /**
     * 获取本地软件版本名称
     * @return 例如：1.0.1
     */
    public static String getVersionName(Context ctx) {
        // If the package lookup throws, the exception is ignored and "" is returned.
        String versionName = "";
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * 校验是否为双击事件
     *
     * @return 如果多次快速重复点击，返回true；否则返回false
     */
    public static boolean isDoubleClick() {
        boolean isDoubleClick;
        // A call within 300 ms of the previous call counts as a double click, and the timestamp
        // moves either way: three taps 200 ms apart give false, true, true.
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        if (timeInterval < 300) {
            isDoubleClick = true;
        } else {
            isDoubleClick = false;
        }
        lastClickTime = currentTime;
        return isDoubleClick;
    }

    /**
     * 校验手机号码是否合法
     *
     * @param phoneNumber 待校验的手机号码
     * @return 若手机号合法返回true；否则返回false
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        // Matches exactly 11 digits: a leading 1, a three-digit block limited to the listed prefix
        // patterns, then seven more digits. Spaces, dashes or a country code make the match fail.
        String regex = "^1((34[0-8])|(8\\d{2})|(([35][0-35-9]|4[579]|66|7[35678]|9[1389])\\d{1}))\\d{7}$";
        return phoneNumber.matches(regex);
    }

    /**
     * 检测网络连接状态
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context, a missing ConnectivityManager or no active network all report not
        // connected.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager == null) {
                return false;
            }
            NetworkInfo mNetWorkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetWorkInfo == null) {
                return false;
            } else {
                return mNetWorkInfo.isConnected();
            }
        }
        return false;
    }


    /**
     * The start variants differ only in which of extras, request code and animations they pass on;
     * -1 stands for none.
     */
    public static void startActivity2(Context context, Class<?> cls) {
        startActivityWithAnim(context, cls, null, -1, -1);
    }

    public static void startActivityForResult2(Context context, Class<?> cls, int requestCode) {
        launchActivity(context, cls, null, requestCode, -1, -1);
    }

    public static void startActivityWithBundle(Context context, Class<?> cls, Bundle extras) {
        launchActivity(context, cls, extras, -1, -1, -1);
    }

    public static void startActivityForResultWithBundle(Context context, Class<?> cls, Bundle extras, int requestCode) {
        launchActivity(context, cls, extras, requestCode, -1, -1);
    }

    public static void startActivityWithAnim(Context context, Class<?> cls, Bundle extras, int enterAnim, int exitAnim) {
        launchActivity(context, cls, extras, -1, enterAnim, exitAnim);
    }

    public static void launchActivity(Context context, Class<?> cls, Bundle extras, int requestCode, int enterAnim, int exitAnim) {
        // The 300 ms throttle applies only when both animations are given. If either animation is
        // -1 the check is skipped and the launch always happens. With animations, a launch within
        // 300 ms of the previous one is dropped without notice, and every launch, animated or not,
        // resets the timer.
        if (enterAnim == -1 || exitAnim == -1 || System.currentTimeMillis() - lastActivityStartTime > 300) {
            lastActivityStartTime = System.currentTimeMillis();
            Intent intent = new Intent(context, cls);
            // Any class whose fully qualified name contains "MainActivity" is started as the root
            // of a new task, which clears the existing back stack.
            if (cls.getName().contains("MainActivity")){
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            if (extras != null) {
                intent.putExtras(extras);
            }
            // context must be an Activity, because startActivity, startActivityForResult and
            // overridePendingTransition are all called on it after a cast.
            if (-1 == requestCode) {
                ((Activity) context).startActivity(intent);
            } else {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
            // overridePendingTransition runs right after the start call so the given animations
            // replace the default transition.
            if (-1 != enterAnim && -1 != exitAnim) {
                ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
            }
        }
    }

    /**
     * 构建h5 mcad查看地址
     */
    public static String buildMcxadViewUrl(String url) {
        // The whole source URL is embedded as the cadUrl query value of a fixed H5 viewer address.
        try {
            //原地址后的参数必须encode
            return "https://appserver.example/h5/#/web-view/mcxad?cadUrl=" + URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this wrap is not expected to
            // fire.
            throw new RuntimeException(e);
        }
    }

    /**
     * 构建h5 预览文档地址
     */
    public static String buildXdocViewUrl(String url) {
        try {
            return "https://view.xdocin.com/view?src=" + URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String buildVideoSnapshotUrl(String url){
        // Appends a fixed processing query, starting with '?', to the URL, which is not encoded.
        return url+"?x-oss-process=video/snapshot,t_1000,f_jpg,w_400,h_300";
    }


    /**
     * 根据手机的字体缩放密度从 px(像素) 的单位 转成为 sp
     */
    public static int pxToDp(Context context, float pxValue) {
        // Divides by scaledDensity, which includes the user's font size setting, so the result is
        // in sp. Adding 0.5 before the int cast rounds halves up for positive values: 45 px at
        // scale 2.0 gives 22.5 + 0.5, which is 23.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的字体缩放密度从 sp 的单位 转成为 px
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Multiplies by scaledDensity and rounds the same way: 10 at scale 2.75 gives 27.5 + 0.5,
        // which is 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
