/*
 * Static helpers that load images into ImageViews through Glide and save a downloaded image to app
 * storage and the gallery. The display and loadImage methods only fill an ImageConfig builder with
 * defaults and pass it to loadWithConfig. loadWithConfig turns each set config field into a Glide
 * request option, optionally registers a progress listener under the image URL, and loads into a
 * ProgressImageTarget built with the same URL. saveImage does the download and file copy on an
 * RxJava io thread and shows the outcome as a toast on the main thread. It hands the written file
 * to addToGallery, which inserts it into MediaStore on a separate thread.
 */
package com.valvinor.moushi.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.util.Preconditions;
import com.valvinor.moushi.R;
import com.valvinor.moushi.glide.config.ImageConfig;
import com.valvinor.moushi.glide.progress.ProgressCallback;
import com.valvinor.moushi.glide.progress.ProgressImageTarget;
import com.valvinor.moushi.glide.progress.ProgressManager;
import com.valvinor.moushi.glide.progress.ProgressRequestBuilder;
import com.valvinor.moushi.glide.progress.ProgressRequestFactory;
import com.valvinor.moushi.glide.progress.ProgressRequestManager;
import com.valvinor.moushi.glide.transform.RoundedCornersTransformation;
import com.valvinor.moushi.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * @ProjectName: MouShi
 * @ClassName: GlideLoader
 * @PackageName: com.valvinor.moushi.glide
 * @Description: Glide 图片加载工具
 */
public class GlideLoader {
    /**
     * 默认占位资源图片
     */
    public static int placeholderRes = R.drawable.ic_default_image;

    /**
     * 默认背景颜色 R.color.transparent
     */
    public static int placeholderColor = R.color.transparent;

    /**
     * Downloads url through Glide, copies the downloaded file to the app's external "qrcode" files
     * dir under Image/MouShi_Qrcode.<ext>, and registers the copy with the gallery. The file name
     * is fixed, so a later save with the same extension overwrites the earlier one. Any exception
     * thrown inside the create block reaches the error handler and shows the failure toast.
     */
    @SuppressLint("CheckResult")
    public static void saveImage(Context context, String url) {
        // The extension comes from the end of the URL. For example, a URL ending in photo.jpg
        // gives "jpg", so the file becomes MouShi_Qrcode.jpg, while a URL with no extension falls
        // back to png below.
        String endName = MimeTypeMap.getFileExtensionFromUrl(url);
        if (CommonUtils.isEmpty2(endName)) {
            endName = "png";
        }
        // Copied into a new local because endName is reassigned above, and a lambda may only
        // capture an effectively final variable.
        String finalEndName = endName;
        Observable.create(emitter -> {
            // submit().get() blocks until Glide has the file, which is why the whole block is
            // subscribed on Schedulers.io() and not run on the caller's thread.
            File out = Glide.with(context)
                    .download(url)
                    .submit()
                    .get();
            String dirPath = context.getExternalFilesDir("qrcode") + "/Image";
            File appDir = new File(dirPath);
            if (!appDir.exists()) {
                // mkdirs creates the Image directory together with any missing parent directories.
                appDir.mkdirs();
            }
            FileInputStream fileInputStream = new FileInputStream(out);
            String fileName = "MouShi_Qrcode." + finalEndName;
            File file = new File(appDir, fileName);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Copies in 8 KB chunks. read returns -1 at end of stream, and write uses len because
            // the last chunk is usually shorter than the buffer.
            byte[] buf = new byte[8192];
            int len = 0;
            while ((len = fileInputStream.read(buf)) != -1) {
                //开始读取
                fileOutputStream.write(buf, 0, len);
            }
            fileOutputStream.flush();
            fileInputStream.close();
            fileOutputStream.close();
            // addToGallery starts its own thread, so the success toast can appear before the
            // MediaStore insert has finished.
            addToGallery(context, file.getAbsolutePath(), fileName); // 共享到相册
            // Emitting the file triggers the success toast, which observeOn delivers on the main
            // thread.
            emitter.onNext(file);
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(value -> Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show()
                , throwable -> Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show());
    }

    /**
     * 加载图片
     *
     * @param context   Activity or Fragment or View cannot be null
     * @param url       图片路径
     * @param imageView 需要显示图片的ImageView
     */
    public static void display(Context context, String url, ImageView imageView) {
        // Uses the static placeholderColor as both the placeholder and the error image, with
        // cross-fade and center crop enabled.
        displayWithPlaceholder(context, url, imageView, placeholderColor);
    }

    /**
     * 加载图片
     *
     * @param context   Activity or Fragment or View cannot be null
     * @param url       图片路径
     * @param imageView 需要显示图片的ImageView
     */
    public static void displayWithPlaceholder(Context context, String url, ImageView imageView, int placeholderColor) {
        // The placeholderColor parameter shadows the static field, so the caller's value is used
        // for both the placeholder and the error image.
        ImageConfig.ImageConfigBuilder builder = ImageConfig.builder();
        builder.url(url);//设置图片路径
        builder.crossFade(true);
        builder.centerCrop(true);
        builder.placeholder(placeholderColor);//设置占位图
        builder.errorPic(placeholderColor);
        builder.imageView(imageView);//设置显示容器
        loadWithConfig(context, builder.build());
    }

    /**
     * 根据配置加载图片
     *
     * @param imageConfig 加载配置
     */
    public static void loadWithConfig(Context context, ImageConfig imageConfig) {
        // Glide's Preconditions throw a NullPointerException with these messages, so a missing
        // context, config or target view fails before any request is built.
        Preconditions.checkNotNull(context, "Context is required");
        Preconditions.checkNotNull(imageConfig, "ImageConfigImpl is required");
        Preconditions.checkNotNull(imageConfig.getImageView(), "ImageView is required");

        ProgressRequestManager requestManager = ProgressRequestFactory.with(context);

        ProgressRequestBuilder<Drawable> requestBuilder;
        // A non-zero resource id takes priority, and the URL is loaded only when no resource id
        // was set.
        if (imageConfig.getResourceId() != 0) {
            requestBuilder = requestManager.load(imageConfig.getResourceId());
        } else {
            requestBuilder = requestManager.load(imageConfig.getUrl());
        }

        //设置缓存策略
        switch (imageConfig.getCacheStrategy()) {
            // Codes 0 to 4 map to ALL, NONE, RESOURCE, DATA and AUTOMATIC. Any other value, such
            // as 7, also gets ALL.
            case 0:
                requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                break;
            case 1:
                requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                break;
            case 2:
                requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
                break;
            case 3:
                requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);
                break;
            case 4:
                requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
                break;
            default:
                requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                break;
        }

        //设置动画过渡
        if (imageConfig.isCrossFade()) {
            com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder factory = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder();
            // With cross-fade enabled, the previous drawable (the placeholder) fades out while the
            // loaded image fades in.
            factory.setCrossFadeEnabled(true);
            requestBuilder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.with(factory.build()));
        }

        // This branch uses Glide's RoundedCorners with getImageRadius. The isRoundedCorners branch
        // below uses the project's RoundedCornersTransformation with a separate radius.
        if (imageConfig.isImageRadius()) {
            requestBuilder.transform(new RoundedCorners(imageConfig.getImageRadius()));
        }

        //设置图片圆角角度
        if (imageConfig.isRoundedCorners()) {
            requestBuilder.transform(new RoundedCornersTransformation(context, imageConfig.getRoundedCornersRadius()));
        }
        if (imageConfig.getTransformation() != null) {
            requestBuilder.transform(imageConfig.getTransformation());
        }
        // The drawable placeholder is set first and the resource id after it, so when both are
        // configured the resource id call comes last.
        if (imageConfig.getPlaceholderDrawable() != null) {
            requestBuilder.placeholder(imageConfig.getPlaceholderDrawable());
        }
        if (imageConfig.getPlaceholder() != 0) {
            requestBuilder.placeholder(imageConfig.getPlaceholder());
        }
        if (imageConfig.getErrorPic() != 0) {
            requestBuilder.error(imageConfig.getErrorPic());
        }
        if (imageConfig.getFallback() != 0) {
            requestBuilder.fallback(imageConfig.getFallback());
        }
        // The size override needs both dimensions. A config with only one of them set, for example
        // 200 by 0, gets no override at all.
        if (imageConfig.getWidth() != 0 && imageConfig.getHeight() != 0) {
            requestBuilder.override(imageConfig.getWidth(), imageConfig.getHeight());
        }
        if (imageConfig.isCenterCrop()) {
            requestBuilder.centerCrop();
        }
        if (imageConfig.isCircleCrop()) {
            requestBuilder.circleCrop();
        }
        if (imageConfig.getDecodeFormat() != null) {
            requestBuilder.format(imageConfig.getDecodeFormat());
        }
        if (imageConfig.isFitCenter()) {
            requestBuilder.fitCenter();
        }
        if (imageConfig.getRequestListener() != null) {
            requestBuilder.listener(imageConfig.getRequestListener());
        }

        //增加进度管理
        if (imageConfig.getProgressListener() != null) {
            // The listener is registered under getUrl(), the same value passed to
            // ProgressImageTarget below. For a resource-id load, that value is whatever URL the
            // config holds.
            ProgressManager.register(imageConfig.getUrl(), imageConfig.getProgressListener());
        }
        requestBuilder.into(new ProgressImageTarget(imageConfig.getImageView(), imageConfig.getUrl()));
    }


    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 需要显示图片的ImageView
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // Uses the static placeholderRes for both the placeholder and the error image and attaches
        // no listeners. Unlike display, it does not enable cross-fade.
        loadImageWithListeners(context, url, imageView, placeholderRes, null, null);
    }

    /**
     * 加载图片
     *
     * @param context         上下文
     * @param url             图片路径
     * @param imageView       需要显示图片的ImageView
     * @param placeholder     占位图资源
     * @param progressLister  图片加载进度监听器
     * @param requestListener 图片加载过程监听器
     */
    public static void loadImageWithListeners(Context context, String url, ImageView imageView, int placeholder,
                                              ProgressCallback progressLister, com.bumptech.glide.request.RequestListener requestListener) {
        // Null listeners are accepted: loadWithConfig skips progress registration and the request
        // listener when the built config returns null for them.
        ImageConfig.ImageConfigBuilder builder = ImageConfig.builder();
        builder.url(url);//设置图片路径
        builder.centerCrop(true);
        builder.placeholder(placeholder);//设置占位图
        builder.errorPic(placeholder);

        builder.imageView(imageView);//设置显示容器
        builder.progressListener(progressLister);
        builder.requestListener(requestListener);
        loadWithConfig(context, builder.build());
    }

    /**
     * Runs on its own thread because insertImage copies the file into the media store. A failed
     * insert is only printed, and the scan broadcast below is still sent.
     */
    private static void addToGallery(Context context, String path, String title) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), path, title, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //刷新相册
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + path));
                context.sendBroadcast(intent);
            }
        }
        ).start();
    }

}
