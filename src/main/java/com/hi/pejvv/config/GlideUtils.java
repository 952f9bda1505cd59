/*
 * Wraps Glide in static helpers that load a URL, resource id or Bitmap into an ImageView or into a
 * view's background, with a placeholder or error resource, optional rounded, bordered-rounded or
 * circle transforms, and cache clearing. Short helpers fill in fixed defaults and delegate, e.g.
 * loadDefaultImage calls loadImageRounded with padding 10, which calls loadRoundedImage. Input
 * screening differs: the background paths and loadImageWithFallback need a non-empty URL
 * containing "http" and otherwise set the default resource directly, while the rounded, circle and
 * typed paths reject only empty strings. No state is shared between calls; each starts its own
 * Glide request.
 */
package com.hi.pejvv.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.game.model.ImageType;
import com.hi.pejvv.widget.transform.BorderedRoundedTransform;
import com.hi.pejvv.widget.transform.CircleTransform;
import com.hi.pejvv.widget.transform.RoundedTransform;

import java.io.ByteArrayOutputStream;

/**
 * Description:Glide图片工具类
 */

public class GlideUtils {
    /**加载默认的ImageView对象*/
    public static void loadDefaultView(Context context, String url, View view){
        // The cast runs here, outside the try in loadImageWithFallback, so passing a view that is
        // not an ImageView throws ClassCastException to the caller.
        loadImageWithFallback(context, url, (ImageView) view, R.mipmap.me_account_face_default_icon);
    }
    /**加载ImageView对象*/
    public static void loadImageWithFallback(Context context, String url, ImageView view, int defaultImageResId){
        try {
            if(!TextUtils.isEmpty(url)&&url.contains("http")){
                RequestOptions options = new RequestOptions();
                // The memory cache is skipped, so every call goes back to the disk cache or
                // network; DiskCacheStrategy.ALL stores both the original data and the decoded
                // result on disk.
                options.placeholder(defaultImageResId).error(defaultImageResId).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(context).asBitmap().load(url).apply(options).into(view);
            } else {
                // A resource id of 0 means no fallback, and the view keeps whatever it already
                // showed.
                if (defaultImageResId != 0)
                    view.setImageResource(defaultImageResId);
            }
        } catch (Exception e){
            // Any exception thrown while building or starting the request, such as Glide rejecting
            // a destroyed activity, is printed and swallowed.
            e.printStackTrace();
        }
    }
    /**
     * 加载背景图
     * */
    public static void loadImage(Context context, String url, final View view, int defaultImageResId){
        // Fixes type to 0, the first background branch of loadBackground.
        loadBackground(context, url, view, defaultImageResId, 0);
    }
    /**
     * 加载background
     * type:0或1时设置背景
     * */
    public static void loadBackground(Context context, String url, final View view, int defaultImageResId, int type){
        if(!TextUtils.isEmpty(url)&&url.contains("http")){
            //背景
            if(type==0){
                // The target sets the drawable as the background only once it is ready; if the
                // load fails, the background stays as it was.
                Glide.with(context).load(url).placeholder(defaultImageResId).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        applyDrawable(resource,transition);
                    }
                    private void applyDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }
                });
            } else if(type==1){
                // Type 1 does exactly what type 0 does; any other type value starts no request and
                // leaves the view unchanged.
                Glide.with(context).load(url).placeholder(defaultImageResId).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        applyDrawable(resource, transition);
                    }
                    private void applyDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }
                });
            }
        } else {
            if (defaultImageResId != 0)
                view.setBackgroundResource(defaultImageResId);
        }
    }
    /**
     * 按指定尺寸加载图片
     */
    public static void loadImageWithSize(Context context, String data, ImageView imageView, int defaultImageResId, int width, int height) {
        // No URL check here: the image is center-cropped and decoded at exactly width x height,
        // and all versions are cached on disk.
        Glide.with(context).asDrawable().placeholder(defaultImageResId).load(data)
                .centerCrop().override(width,height)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
    /**
     * 按type加载bitmap，type为0或1时设置不同的加载选项
     */
    public static void loadImageWithCache(Context context, String url, ImageView imageView, int defaultImageResId, int type) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                .asBitmap().placeholder(defaultImageResId)
                .load(url);
        // Type 0 center-crops with Glide's default disk caching, type 1 center-crops and caches
        // everything on disk, and any other type loads uncropped with defaults.
        if(type==0){
            requestBuilder.centerCrop();
        } else if(type==1){
            requestBuilder.centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        requestBuilder.into(imageView);
    }

    /**
     * Blocks the calling thread until the bitmap is decoded at width x height; Glide refuses this
     * wait on the main thread, and a failed load surfaces as the thrown exception.
     */
    public static Bitmap loadBitmap(Context context, String imageUrl, int width, int height)throws Exception{
        Bitmap bitmap = Glide.with(context)
                .asBitmap().load(imageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(width, height).get();
        return bitmap;
    }
    /**圆角背景图*/
    public static void loadBackgroundRounded(Context context, String url, final View view, int defaultImageResId, int padding){
        if(!TextUtils.isEmpty(url)&&url.contains("http")){
            // Same "http" check as loadBackground, but the drawable passes through
            // RoundedTransform with the given padding before it becomes the background.
            Glide.with(context)
                    .load(url)
                    .transform(new RoundedTransform(context, padding))
                    .placeholder(defaultImageResId).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            applyDrawable(resource, transition);
                        }

                        private void applyDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            view.setBackground(resource);
                        }
                    });
        } else {
            if (defaultImageResId != 0)
                view.setBackgroundResource(defaultImageResId);
        }
    }
    public static void loadDefaultImage(Context context, String url, final ImageView imageView){
        loadImageRounded(context, url, imageView, R.mipmap.me_account_face_default_icon);
    }
    public static void loadImageRounded(Context context, String url, final ImageView imageView, int defaultImageResId){
        // Fixed value handed to RoundedTransform for every call made through this helper.
        int padding = 10;
        loadRoundedImage(context,url,imageView,defaultImageResId,padding);
    }
    /**加载圆角图*/
    public static void loadRoundedImage(Context context, String url, final ImageView imageView, int defaultImageResId, int padding){
        LogUtils.debug("GlideUtils","url:"+url);
        // Only emptiness is checked, so a non-http string such as a file path is handed to Glide,
        // and the error resource shows if it cannot be loaded.
        if(TextUtils.isEmpty(url)){
            imageView.setImageResource(defaultImageResId);
            return;
        }
        Glide.with(context)
                .load(url)
                .transform(new RoundedTransform(context, padding))
                .placeholder(defaultImageResId)
                .error(defaultImageResId)
                .into(imageView);
    }

    /**
     * 加载带边框的圆角图
     */

    public static void loadCroppedImage(Context context, String url, final ImageView imageView, int defaultImageResId, int padding,int bodderColor,int border_width){
        LogUtils.debug("GlideUtils","url:"+url);
        if(TextUtils.isEmpty(url)){
            imageView.setImageResource(defaultImageResId);
            return;
        }
        // Matches loadRoundedImage except that BorderedRoundedTransform also receives the border
        // colour and width.
        Glide.with(context)
                .load(url)
                .transform(new BorderedRoundedTransform(context, padding,bodderColor,border_width))
                .placeholder(defaultImageResId)
                .error(defaultImageResId)
                .into(imageView);
    }



    /**加载默认用户头像*/
    public static void loadDefaultRounded(Context context, String url, final ImageView imageView){
        loadCircleImage(context, url, imageView, R.mipmap.me_account_face_default_icon);
    }
    /**加载圆形图*/
    public static void loadCircleImage(Context context, String url, final ImageView imageView, int defaultImageResId){
        if(TextUtils.isEmpty(url)){
            // Logs the caller's class name so the context that supplied an empty URL can be
            // traced.
            LogUtils.debug("GlideUtils","Glide加载圆形图片地址为空:"+context.getClass().getSimpleName());
            imageView.setImageResource(defaultImageResId);
            return;
        }
        Glide.with(context)
                .load(url)
                .transform(new CircleTransform(context)).placeholder(defaultImageResId).error(defaultImageResId)
                .into(imageView);
    }
    /**加载图片引用类型*/
    public static void loadImageWithType(Context context, String url, View view, int defaultImageResId, ImageType type) {
        try {
            // Views that are not ImageViews are ignored without any message, and the catch below
            // swallows every exception silently.
            if(view instanceof ImageView){
                if(TextUtils.isEmpty(url)){
                    ((ImageView) view).setImageResource(defaultImageResId);
                } else {
                    RequestOptions options = new RequestOptions();
                    // GIF type decodes an animated GIF and caches only the decoded resource on
                    // disk; every other ImageType, including DRAWABLE, takes the static drawable
                    // path with full disk caching.
                    if(type==ImageType.GIF){
                        options.placeholder(defaultImageResId).error(defaultImageResId).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        Glide.with(context).asGif().load(url).apply(options).into((ImageView) view);
                    } else {
                        options.placeholder(defaultImageResId).error(defaultImageResId).diskCacheStrategy(DiskCacheStrategy.ALL);
                        Glide.with(context).asDrawable().load(url).apply(options).into((ImageView) view);
                    }
                }
            }
        } catch (Exception e){
        }
    }
    /**加载默认图片(drawable图片)*/
    public static void loadTypedImage(Context context, String url, View view, int defaultImageResId) {
        // Passing DRAWABLE sends the load through the non-GIF branch of loadImageWithType.
        loadImageWithType(context, url, view, defaultImageResId, ImageType.DRAWABLE);
    }

    /**加载本地资源图片gif*/
    public static void loadResourceImage(Context context, int resId, ImageView view){
        try {
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // The resource id is loaded as a GIF with only the decoded result cached; exceptions
            // thrown while starting the request are swallowed silently.
            Glide.with(context).asGif().load(resId).apply(options).into(view);
        } catch (Exception e){
        }
    }

    /**加载bitmap资源图片*/
    public static void loadBitmapImage(Context context, Bitmap bitmap,ImageView view){
        try{
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // Re-encodes the bitmap to PNG bytes so Glide can load it as a byte array; PNG is
            // lossless, so the quality of 100 has no effect, and a null bitmap throws
            // NullPointerException, which is caught and printed.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            Glide.with(context).load(os.toByteArray()).into(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 加载圆角图，加载完成后按图片宽高比调整ImageView的布局参数
     */

    public static void loadImageFlop(Context context, String url, final ImageView imageView, int defaultImageResId, int padding){
        if(TextUtils.isEmpty(url)){
            imageView.setImageResource(defaultImageResId);
            return;
        }
        // After the rounded drawable is ready, the listener below resizes the ImageView's layout
        // params to fit the image's aspect ratio.
        Glide.with(context)
                .load(url)
                .transform(new RoundedTransform(context, padding))
                .placeholder(defaultImageResId).error(defaultImageResId)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The cast holds because the request is built with load() on Glide's
                        // default Drawable type.
                        return adjustLayout((Drawable)resource,model,target,dataSource,isFirstResource);
                    }

                    public boolean adjustLayout(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource){
                        // getMinimumWidth and getMinimumHeight return the drawable's intrinsic
                        // size, or 0 when it has none.
                        int resourceWidth=resource.getMinimumWidth();
                        int resourceHeight=resource.getMinimumHeight();
                        ViewGroup.LayoutParams layoutParams=imageView.getLayoutParams();
                        // These are the requested layout sizes, which may be the negative
                        // WRAP_CONTENT or MATCH_PARENT constants rather than pixels.
                        int imageViewHeight=layoutParams.height;
                        int imageViewWidth=layoutParams.width;
                        LogUtils.debug("flopText","1.width:"+resource.getMinimumWidth()+"\t"+ resource.getMinimumHeight());
                        LogUtils.debug("flopText","2.width:"+imageViewWidth+"\t"+imageViewHeight);
                        // Float division: a 300x700 image gives proportion 2.33, so the new width
                        // is height*2.33.
                        if(resourceHeight>resourceWidth){
                            float proportion=(float)resourceHeight/resourceWidth;
                            // WRAP_CONTENT or MATCH_PARENT (negative values) fall back to the
                            // measured height of the view.
                            int baseHeight=imageViewHeight>0?imageViewHeight:imageView.getHeight();
                            // Before the view is laid out getHeight() is 0, so the width is left
                            // as it was instead of being set to 0.
                            if(baseHeight>0)
                                layoutParams.width=Math.round(baseHeight*proportion);//宽度变大
                            // Height keeps its original layout value, so for portrait images only
                            // the width grows.
                            layoutParams.height=imageViewHeight;
                            LogUtils.debug("flopText","3.小于高:"+imageViewWidth*proportion+"\t"+imageViewHeight);
                        } else if(resourceHeight==resourceWidth){
                            layoutParams.width=imageViewWidth;
                            layoutParams.height=imageViewHeight;
                            LogUtils.debug("flopText","3.等于高:"+imageViewWidth+"\t"+imageViewHeight);

                        }
 else {
                            layoutParams.width=imageViewWidth;
                            layoutParams.height=imageViewHeight;
                            LogUtils.debug("flopText","3.大于高:"+imageViewWidth+"\t"+imageViewHeight*(resourceWidth/resourceHeight));
                        }
                        // Setting the params again requests a new layout, so the widened width
                        // takes effect.
                        imageView.setLayoutParams(layoutParams);
                        ViewGroup.LayoutParams params3=imageView.getLayoutParams();
                        LogUtils.debug("flopText","4.width:"+params3.width+"\t"+params3.height);
                        // Returning false lets Glide go on to place the drawable into the
                        // ImageView.
                        return false;}
                })
                .into(imageView);
    }
    /**清除缓存*/
    public static void clearImage(Context context, ImageView imageView){
        try {
            // Cancels any pending load for the view and releases what Glide held for it; errors
            // are printed and swallowed.
            Glide.with(context).clear(imageView);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void clearMemory(Context context){
        // System.gc() is only a request to the VM, and Glide's clearMemory must run on the main
        // thread.
        System.gc();
        Glide.get(context).clearMemory();//清除Glide内存
    }
    public static void clearMemoryAsync(final Context context){
        System.gc();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Glide.get(context).clearMemory();
                return null;
            }
        };
    }
    public static void clearViewAsync(final Context context, View view){
        // Clears the view's request, using the view itself to pick the Glide request manager.
        Glide.with(view).clear(view);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Glide.get(context).clearMemory();
                return null;
            }
        };
    }
}
