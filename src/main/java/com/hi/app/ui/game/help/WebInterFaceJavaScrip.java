/*
 * Drives one or two game video WebViews that load a bundled asset player page, with the stream URL
 * put into the page text before loading. init sets up the views, and a second view switches the
 * bridge to two-view mode with that view hidden. setUrl loads the first page; in two-view mode
 * reloadWebView then loads the second page and moves playState to TOW_PLAY. After that, switching
 * cameras only swaps visibility. The class also rotates and scales the views from the size given
 * by setWidthOrHeight, passes lifecycle calls to the views, reports load results through
 * WebRoomListener, and release tears both views down.
 */
package com.hi.app.ui.game.help;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.AsstesUtils;
import com.hi.pejvv.util.DisplayUtil;

/**
 * web与手机交互类   js与java交互类
 */

public class WebInterFaceJavaScrip{

    private Context context;//上下文
    private GameWebView webView;//webView，
    private GameWebView secondWebView;//webView2,
    private WebRoomListener webListener;
    /**
     * Asset paths read through AsstesUtils; the matching base URLs make the page's relative
     * resources resolve inside the same asset folders.
     */
    private String localPath="jsmpeg-master/videoplayer.html";
    private String secondLocalPath="jsmpeg-master02/videoplayer.html";
    private String baseUrl="file:///android_asset/jsmpeg-master/";
    private String secondBaseUrl="file:///android_asset/jsmpeg-master02/";
    private boolean loaded;
    private String url;//webView的url地址，
    private String secondUrl;//secondWebView  的url地址，
    private String lastHtml;//webView 的html，
    private String lastSecondHtml;//secondWebView  的html，
    private String TAG="WebInterFaceJavaScrip";
    private int viewWidth,viewHeight;
    private int maxRetry=100;
    /**
     * The first flag-0 setUrl in single-view mode loads without stopping anything; every later one
     * stops the old player through JS first. It is never reset.
     */
    private boolean hasLoaded;
    /**
     * Stays ONE unless init receives a second view.
     */
    private WebMode gameType=WebMode.ONE;//游戏类型，
    /**
     * Moves from ONE_PLAY to TOW_PLAY after the first page loads in two-view mode and never goes
     * back.
     */
    private WebMode playState=WebMode.ONE_PLAY;//播放状态，
    /**
     * 初始化控件
     * @param context 上下文
     * @param webView  WebView控件1
     * @param secondWebView  WebView控件2,
     */
    public void init(Context context, GameWebView webView,GameWebView secondWebView) {
        this.context = context;
        this.webView = webView;
        this.secondWebView=secondWebView;
        // 初始化 WebView
        setupWebView(webView);

        if (null!=secondWebView){//如果两个控件都存在
            // The second view stays invisible until setUrl with flag 1 shows it.
            this.secondWebView.setVisibility(View.INVISIBLE);
            setupWebView(secondWebView);
            this.gameType=WebMode.TOW;
        }

    }

    private void setupWebView(GameWebView webView) {
        WebViewUtils.initWebView(webView, R.mipmap.webview_loading,android.R.color.transparent);
        // Exposes this object to page scripts as "local_obj"; url is whatever the field holds at
        // that moment, which is null if no setUrl has run yet.
        WebViewUtils.addJsInterface(context,webView,"local_obj",this,0,url);
    }

    public  void setWidthOrHeight(int width,int height){
        viewWidth=width;
        viewHeight=height;
        LogUtils.debug(TAG,"webView  setWidthOrHeight :"+width+"\t"+height);

    }


    /***
     * 设置页面回调
     */
    public void setWebOnRoomListener(WebRoomListener listener) {
        this.webListener = listener;
    }

    /**
     * 设置url
     * @param url 路径
     * @param flag 哪个控件：0，webview；1，webview2，
     */
    public  void setUrl(String url,int flag){
        this.url=url;
        LogUtils.debug(TAG,"setUrl:"+hasLoaded+"\t"+flag+"\tmGameType:"+gameType);
        // In single-view mode both branches reload the first view with the new URL; the only
        // difference is that the first flag-0 call skips the JS teardown.
        if (gameType==WebMode.ONE){
            if (flag==0){
                String html=AsstesUtils.readFile(localPath);
                if (!hasLoaded){
                    loadHtml(html,0);//加载webview
                    hasLoaded=true;
                }else{
                    // The old player is paused, its stream stopped and the player destroyed, in
                    // that order, before its page is replaced.
                    webView.loadUrl("javascript:pause()");//停止播放
                    webView.loadUrl("javascript:stop()");//关闭链接
                    webView.loadUrl("javascript:destroy()");//销毁连接
                    loadHtml(html,0);//加载webview
                }
            }else {
                String html=AsstesUtils.readFile(localPath);
                    webView.loadUrl("javascript:pause()");//停止播放
                    webView.loadUrl("javascript:stop()");//关闭链接
                    webView.loadUrl("javascript:destroy()");//销毁连接
                    loadHtml(html,0);//加载webview
            }
        }else if(gameType==WebMode.TOW) {
            // Nothing reloads here, because both pages already hold their URLs; flags other than 0
            // and 1 change nothing.
            if (flag==0){
                webView.setVisibility(View.VISIBLE);
                secondWebView.setVisibility(View.INVISIBLE);
            }else if (flag==1){
                webView.setVisibility(View.INVISIBLE);
                secondWebView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores both URLs before loading, because in two-view mode the chained second load reads
     * secondUrl.
     */
    public  void setUrl(String url,String secondUrl){
        this.url=url;
        this.secondUrl=secondUrl;
        String html=AsstesUtils.readFile(localPath);
        LogUtils.debug(TAG,"setUrl:"+html);
        loadHtml(html,0);//加载webview，初加始化
    }


    /**
     *页面生命周期回调
     * @param state onResume 与 onPause
     */
    public void setWebViewState(int state){
        // State 0 resumes and state 1 pauses; the second view follows only in two-view mode. Other
        // states do nothing.
        if (0==state){//恢复，
            WebViewUtils.callWebViewMethod(webView,"onResume");

            if (gameType==WebMode.TOW&&null!=secondWebView)
                WebViewUtils.callWebViewMethod(secondWebView,"onResume");

        }else if (1==state){//暂停，
            WebViewUtils.callWebViewMethod(webView,"onPause");

            if (gameType==WebMode.TOW&&null!=secondWebView)
                WebViewUtils.callWebViewMethod(secondWebView,"onPause");
        }else if (4==state){
            if (gameType==WebMode.TOW){
            }
        }
    }


    private void loadHtml(String html,int flag) {
        LogUtils.debug(TAG,flag+" : 01 html:"+html+"\nurl:"+url);
        try {
            // Only the first placeholder is replaced, with secondUrl for flag 1 and url otherwise.
            // The URL is used as a regex replacement string, so '$' and '\' in it are special.
            // Failures such as that or a null page go to the catch, which reports onWebError.
            reloadWebView(html.replaceFirst("lxpUrlVideoPlayerVar",flag==1? secondUrl:url),flag);
        } catch (Exception e) {
            e.printStackTrace();
            //加载失败
            if (null!=webListener){
                webListener.onWebError(flag);
            }
        }
    }

    /**
     *  重设webView，并重新加载上一次的页面
     */
    public void reloadWeb(){
        // Only the first view is reset. The saved page already contains its URL, so it replays the
        // same stream.
        WebViewUtils.resetWebView(webView);//重设webView的属性
        if (!TextUtils.isEmpty(lastHtml)){
            WebViewUtils.callJs(webView,"destroy");//销毁连接
            webView.loadDataWithBaseURL(baseUrl,lastHtml,"text/html","UTF-8",null);
        }
    }

    private void reloadWebView(String html,int flag) {
        LogUtils.debug(TAG,"reloadWebView:"+flag+"\n"+html);
        if (flag==0){
            LogUtils.debug(TAG,"第一个webview的线程");
            // The first view loads only while playState is ONE_PLAY. In two-view mode later flag-0
            // loads skip loading but still fire the completion callback below.
            if(playState==WebMode.ONE_PLAY){
                webView.loadDataWithBaseURL(baseUrl,html,"text/html","UTF-8",null);
                lastHtml=html;
                if (gameType==WebMode.TOW){
                    // playState must change before the nested load, so that the nested flag-1 call
                    // fires its callback. The listener therefore sees onWebComplet(1) before this
                    // call's onWebComplet(0).
                    playState=WebMode.TOW_PLAY;
                    String html2=AsstesUtils.readFile(secondLocalPath);
                    loadHtml(html2,1);
                    Log.i(TAG, "赋值操作:"+gameType+"\t"+playState);


                }
            }
        }else if(flag==1){
            LogUtils.debug(TAG,"第二个webview的线程:"+playState);
            Log.i(TAG, "加载播放:"+html);
            // The second view loads only if it exists and secondUrl is non-empty; lastSecondHtml
            // is saved either way.
            if (null!=secondWebView&&!TextUtils.isEmpty(secondUrl)){
                LogUtils.error(TAG,"第二个webview:");
                secondWebView.loadDataWithBaseURL(secondBaseUrl,html,"text/html","UTF-8",null);
                lastSecondHtml=html;
            }
            lastSecondHtml=html;
        }

        // In single-view mode every load reports completion; in two-view mode completion is
        // reported only once playState is TOW_PLAY.
        if (gameType==WebMode.ONE){//只有一个控件
            if (null!=webListener){
                webListener.onWebComplet(flag);
            }
        }else if(gameType==WebMode.TOW){//有两个控件
            if (playState==WebMode.TOW_PLAY){//当前是可播放状态
                if (null!=webListener){
                    webListener.onWebComplet(flag);
                }
            }
        }

    }


    /**
     * Only the sh/sw and sw/sh ratios are applied; the other values are only logged. Example: a
     * 1440 by 1080 size gives a scaleX of 0.75 and a scaleY of about 1.333. If the size was never
     * set, both are 0 and the ratios are NaN.
     */
    public void rotateWebView(int configuration, int  type,int flag){

        float sw=viewWidth;
        float sh=viewHeight;
        float scaleHeight =sh/ DisplayUtil.getMobilleWidth();//高为准
        float scaleHeight02 =sh/sw;//高为准
        float scaleHeight03 =sh/(sh-sw);//高为准
        float scaleWidth =scaleHeight/4*3;//高为准
        float scaleWidth02 =4/3f;//高为准
        float scaleWidth03 =sw/sh;

        LogUtils.debug("webView","setVebView 000002 sw:"+sw+"\tsh:"+sh+"\t(sw/sh)"+scaleWidth03+"\t（sh/sw）:"+scaleHeight02
                +"\nscaleHeight:"+scaleHeight+"\tscaleHeight02:"+scaleHeight02+"\tscaleHeight03"+scaleHeight03+"\n(sh -sw ):"+(sh -sw)+"\tscaleWidth:"+scaleWidth
                +"\t(4/3):"+scaleWidth02);

        setWebVebView(webView,flag,scaleHeight02,scaleWidth03,type);
        if (gameType==WebMode.TOW&&null!=secondWebView){
            Log.i("MobileModel", "设置02 :");
            setWebVebView(secondWebView,flag,scaleHeight02,scaleWidth03,type);

        }

    }


    private void setWebVebView(GameWebView view,int flag,float scaleX,float scaleY,int alpha){
        if (flag==0){
            view.setScaleX(scaleX);
            view.setScaleY(scaleY);
        }else if (flag==1){
            // Example: a width of 1440 on a 1080-wide screen gives 180. The box keeps its centre
            // when rotated, so the rotated 1080 by 1440 shape spans 180 to 1260 across and -180 to
            // 1260 down, and shifting it 180 left and 180 down puts it at the screen's top-left.
            int alpha02=(viewWidth-DisplayUtil.getMobilleWidth())/2;
            view.setTranslationX(-alpha02);
            view.setTranslationY(alpha02);

        }

        // alpha is used as the rotation in degrees (270 from the presenter); flags other than 0 or
        // 1 apply rotation only.
        view.setRotation(alpha);

    }



    /**释放全部对象*/
    public void release() {
        // Any exception during teardown is only printed.
        try{
            if (webView!=null){
                WebViewUtils.callJs(webView,"stop");//关闭链接
                WebViewUtils.callJs(webView,"destroy");//销毁连接
                WebViewUtils.removeJsInterface(webView,"local_obj");
                webView.loadUrl("");
                webView.destroy();

                WebViewUtils.callJs(secondWebView,"stop");//关闭链接
                WebViewUtils.callJs(secondWebView,"destroy");//销毁连接
                WebViewUtils.removeJsInterface(secondWebView,"local_obj");
                secondWebView.loadUrl("");
                secondWebView.destroy();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // These always run, even if teardown threw; afterwards the bridge needs init again
            // before other methods can use the views.
            webListener=null;
            context=null;
            secondUrl=null;
            url=null;
            webView=null;
            secondWebView=null;
            System.gc();
        }

    }

}
