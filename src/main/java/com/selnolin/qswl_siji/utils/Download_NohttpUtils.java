/*
 * Downloads an APK on a background thread and then, back on the main thread, hands it to the
 * system installer. downMyfile must be called on the main thread, since it creates the dialog and
 * the first toast there. The worker thread saves the response body to a file and passes either
 * that file or null to a runnable posted through handler. That runnable closes the dialog and then
 * either shows a failure toast or starts the install screen.
 */
package com.selnolin.qswl_siji.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.selnolin.qswl_siji.view.CustomProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包并打开安装界面
 */
public class Download_NohttpUtils {

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread created this
     * object.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public Download_NohttpUtils() {
    }

    /**
     * @param isShowProgress 下载时是否显示“正在下载...”对话框
     */
    public void downMyfile(final String url, final Context context, boolean isShowProgress) {
        // When isShowProgress is false, progress stays null and the main-thread step skips
        // dismissing it.
        final CustomProgress progress = isShowProgress ? CustomProgress.setDialog(context, "正在下载...", null) : null;
        Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    // Prefers the app's external files directory and falls back to internal
                    // storage when that returns null.
                    File dir = context.getExternalFilesDir(null);
                    if (dir == null) {
                        dir = context.getFilesDir();
                    }
                    // The last path segment excludes any query string. A path ending in app.apk
                    // saves as app.apk, while one ending in /download, or with no path, saves as
                    // download.apk. A file of the same name is overwritten.
                    String name = Uri.parse(url).getLastPathSegment();
                    if (name == null || !name.endsWith(".apk")) {
                        name = "download.apk";
                    }
                    file = new File(dir, name);

                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10 * 1000);
                    conn.setReadTimeout(30 * 1000);
                    // Any status other than 200, including a redirect, counts as a failure: file
                    // is set to null so the posted step shows the failure toast.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        conn.disconnect();
                        file = null;
                    } else {
                        InputStream in = conn.getInputStream();
                        OutputStream out = new FileOutputStream(file);
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        out.close();
                        in.close();
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, such as a timeout or a write error, also leaves file null.
                    file = null;
                }

                // Copied into a final local so the anonymous runnable can read it.
                final File apk = file;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        if (apk == null) {
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The authority is the package name plus .fileprovider. If no provider
                            // matches it, or the file lies outside that provider's paths,
                            // getUriForFile throws and the catch below shows a toast.
                            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                            // The installer can read the content URI only through this grant.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            if (context instanceof Activity) {
                                // 安装界面关闭后回到调用的页面（ToBeShipper 按 10086 处理）
                                ((Activity) context).startActivityForResult(intent, 10086);
                            } else {
                                // Starting an activity from a context that is not an Activity
                                // requires a new task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "无法打开安装包", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }
}
