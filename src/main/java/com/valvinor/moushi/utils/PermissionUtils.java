/*
 * Handles runtime permission requests for storage and camera. checkAndRequestPermissions tests
 * every permission and, if any is missing, shows an explanatory dialog whose confirm button calls
 * ActivityCompat.requestPermissions with the caller's request code. handlePermissionDenied shows a
 * tip dialog that can't be cancelled and that offers the app's settings page. In both paths only
 * the first array entry picks the dialog text, and it must be WRITE_EXTERNAL_STORAGE or CAMERA for
 * any dialog to appear.
 */
package com.valvinor.moushi.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valvinor.moushi.R;
import com.valvinor.moushi.dialog.CommonDialog;
import com.valvinor.moushi.dialog.PermissionsTipDialog;
import com.valvinor.moushi.drawer.DebouncedClickListener;

import java.util.Objects;

public class PermissionUtils {

    /**
     * Holds the latest request dialog so its cancel listener can dismiss it; each call to
     * showRequestPermissionDialog replaces it.
     */
    private static CommonDialog permissionDialog;

    //弹出请求权限的对话框，确定后请求对应权限
    public static boolean showRequestPermissionDialog(Activity activity, String title, String message,
                                                      String[] permissions, int requestCode,
                                                      boolean bEdit, View.OnClickListener positiveListener) {

        permissionDialog = new CommonDialog(activity, bEdit, false);
        permissionDialog.build();
        permissionDialog.setTitle(title);
        permissionDialog.setMessage(message);
        permissionDialog.setNegativeButton(activity.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
            }
        });
        // The confirm action only requests the permissions, and this code does not dismiss the
        // dialog there. The grant outcome arrives in the activity's onRequestPermissionsResult
        // under requestCode.
        permissionDialog.setPositiveButton("确定授权", new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                //请求对应权限
                ActivityCompat.requestPermissions(Objects.requireNonNull(activity), permissions, requestCode);
            }
        });
        permissionDialog.show();
        return false;
    }

    //校验是否已经获取所有权限
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        // Returns false at the first permission not granted; an empty array yields true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Returns true when some permission is missing and false when all are granted. If the first
     * entry is neither storage nor camera, no dialog appears but true is still returned. An empty
     * array counts as all granted, so permissions[0] is never read in that case.
     */
    public static boolean checkAndRequestPermissions(Activity activity, String[] permissions, int requestCode,
                                                     boolean bEdit, View.OnClickListener positiveListener) {
        if (!PermissionUtils.hasPermissions(activity, permissions)) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showRequestPermissionDialog(activity, "授权访问照片库", "确定授权后可上传本地的相册/照片",
                        permissions, requestCode, bEdit, positiveListener);
            }else if (permissions[0].equals(Manifest.permission.CAMERA)) {
                showRequestPermissionDialog(activity, "授权访问相机", "确定授权后可使用相机拍摄照片",
                        permissions, requestCode, bEdit, positiveListener);
            }
            return true;
        }
        return false;
    }
    /**
     * The settings prompt text depends on permissions[0] alone; for any other permission nothing
     * is shown.
     */
    public static void handlePermissionDenied(String[] permissions, Activity activity,
                                              boolean bEdit, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showSettingsDialog(activity, "您已拒绝使用存储读取权限，如需继续使用此功能，立即跳转到设置界面打开存储权限？"
                    , bEdit, positiveListener, negativeListener);
        } else if (permissions[0].equals(Manifest.permission.CAMERA)) {
            showSettingsDialog(activity, "您已拒绝使用相机权限，如需继续使用此功能，立即跳转到设置界面打开相机权限？"
                    , bEdit, positiveListener, negativeListener);
        }
    }


    public static boolean showSettingsDialog(Activity activity, String desc,
                                             boolean bEdit, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {

        PermissionsTipDialog dialog = new PermissionsTipDialog(activity, bEdit);
        dialog.setDescText(desc);
        dialog.setTitleText("温馨提示");
        // The back key and outside taps can't close this dialog, so the user must answer through
        // its buttons.
        dialog.setCancelable(false);//不可按返回键取消
        dialog.setCanceledOnTouchOutside(false);//不可点击外部取消
        dialog.setOnResultListener(new PermissionsTipDialog.OnResultListener() {
            @Override
            public void onResult(int type, View v) {
                // A result of 1 opens the system settings; 0 and any other value do nothing here.
                switch (type) {
                    case 0:
                        break;
                    case 1:
                        // From API 23 the intent opens this app's own details page, addressed by a
                        // package: URI in a new task; older versions open the general application
                        // settings list.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", Objects.requireNonNull(activity).getPackageName(), null));
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                            activity.startActivity(intent);
                        }
                        break;
                }
            }
        });
        dialog.show();
        return false;
    }


}
