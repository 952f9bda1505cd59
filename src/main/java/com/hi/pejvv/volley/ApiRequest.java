/*
 * A Volley request that sends a form body holding a "json" field and a "sign" field, parses the
 * reply as a JSON object, and hands it to the listener given at construction. The response parser
 * pulls the first Set-Cookie entry out of the header map's string form, copies its value into the
 * JSON under "Cookie", and saves it to preferences under "Set-Cookie". The header map starts empty
 * in the constructor. It is filled only by setCookie and the two add…Headers methods, so those
 * must be called before the queue asks for getHeaders.
 */
package com.hi.pejvv.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.hi.game.AppConfig2;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.DeviceConfig;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.SystemUtils;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.volley.util.SignUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ApiRequest extends Request<JSONObject> {
	public String cookie;
	@Override
	protected void deliverResponse(JSONObject response) {
		handleResponse(response);
	}
	// =================================自定义Volley请求=============================
	public ApiRequest(Context context, int method, String url, String jsonParams, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.context = context;
		this.listener = listener;
		this.jsonParams = jsonParams;

		if (headers != null) {
			headers.clear();
			headers = null;
		}
		headers = new HashMap<String, String>(1);
	}
	@Override
	protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
		Map<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(jsonParams)) {
			params.put("json", jsonParams);
		}
		// The sign entry is added even when jsonParams is empty, so the body always carries a
		// "sign" key.
		params.put("sign",SignUtils.sign(FaseJsonUtils.toJSONMap(jsonParams)));
		String param="";
		for (Map.Entry<String, String> entry : params.entrySet()) {
			param=param+entry.getKey()+"="+entry.getValue()+"&";
		}
		return params;
	}
	
	
	
	@Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
        	String mHeaderString="";
        	String jsonString = new String(response.data,
                    com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
        	Map<String, String> headers = response.headers;
        	// The map's toString form is "{key=value, ...}", so the pattern below sees
        	// "Set-Cookie=" with an equals sign rather than a colon.
        	mHeaderString = response.headers.toString();
        	LogUtils.log("WAZWW_URL", "请求url:" + getUrl() + "\n请求参数:" + jsonParams+"\n请求头部："+headers.toString()+"\nmap:"+this.headers.toString()+"\n返回所有参数："+jsonString+"\n   ");
        	JSONObject jsonObject = new JSONObject(jsonString);
            // The lazy ".*?;" stops at the first semicolon, so only the first cookie pair is kept.
            Pattern p = Pattern.compile("Set-Cookie.*?;");  
            Matcher m = p.matcher(mHeaderString);  
            if(m.find()){
            	// For header text "Set-Cookie=sid=42; Path=/", the group is "Set-Cookie=sid=42;".
            	// Skipping the 11 characters of "Set-Cookie=" and the final ';' leaves "sid=42".
            	cookie= m.group();
            	// strip the leading "Set-Cookie=" and the trailing ';'
            	String cookieValue = cookie.substring(11,cookie.length()-1);
            	jsonObject.put("Cookie", cookieValue);
            	// An empty value is not written, so a cookie stored earlier stays in place.
            	if(!TextUtils.isEmpty(cookieValue)){
            		PreTemp.putString(context, "Set-Cookie", cookieValue);
            	}
            }
    
            return Response.success(jsonObject,com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception je) {
            // Any failure here, such as a body that is not valid JSON, becomes a ParseError, which
            // Volley routes to the error listener instead of deliverResponse.
            return Response.error(new ParseError(je));
        }
    }
	
	/**
	 * deliverResponse funnels every parsed reply through here, so a subclass can override this
	 * method to change delivery.
	 */
	protected void handleResponse(JSONObject response){
		this.listener.onResponse(response);
	}
	private String jsonParams;
	private Context context;
	private Response.Listener<JSONObject> listener;
	private Map<String, String> headers=null;
	@Override
	public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
		return headers;
	}
	
	/**
	 * Replaces any earlier "Cookie" header on this request.
	 */
	public void setCookie(String cookie){
		headers.put("Cookie",cookie);
	}
	
	/**
	 * This method and addAppDeviceHeaders write the same entries, except that the key here is
	 * "appVersionType" and there it is "AppVersionType". Map keys are case-sensitive, so calling
	 * both leaves two entries.
	 */
	public void addDeviceHeaders(){
		// ===================设备公有信息=======================
		headers.put("osType", DeviceConfig.getInstance(context).getOsType());
		headers.put("appVersionType",DeviceConfig.getInstance(context).getAppVersionType());
		headers.put("channelId", DeviceConfig.getInstance(context).getChannelName());// 渠道id
		headers.put("versionCode", AppConfig2.channelId);// 当前版本号
		headers.put("phoneModel", SystemUtils.getSystemModel());// 手机型号
		headers.put("phoneSystem",SystemUtils.getSystemVersion());// 操作系统版本号
		// ======================================================
	}
	
	
	private String extraTag;
	public void addAppDeviceHeaders(){
		headers.put("osType", DeviceConfig.getInstance(context).getOsType()); 
		headers.put("AppVersionType",DeviceConfig.getInstance(context).getAppVersionType());
		headers.put("channelId", DeviceConfig.getInstance(context).getChannelName());
		headers.put("versionCode", AppConfig2.channelId);
		headers.put("phoneModel", SystemUtils.getSystemModel());
		headers.put("phoneSystem",SystemUtils.getSystemVersion());
					
	}
}
