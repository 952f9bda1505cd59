/*
 * Turns a JSON response into list items and screen state for a PullRefreshUtils. Each handler
 * parses the array under a key into objects of the given class with FaseJsonUtils, then branches
 * on the status code. Code 1 with items shows the list and passes the items to showData; code 1
 * with no items, or code 9, shows the empty view; code 5 shows the loading view; any other code
 * shows the message view. handleResponse finishes through setViewVisibility, the other handlers
 * through setFinishVisibility, and handleFailure only shows the error.
 */
package com.hi.pejvv.widget.recyclerview.pull;

import android.content.Context;
import android.text.TextUtils;

import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PullResponseHandler {
    private PullRefreshUtils refreshUtils;
    private Context context;
    private String tag = "PullResponse";

    public PullResponseHandler(Context context, PullRefreshUtils utils) {
        this.context = context;
        this.refreshUtils = utils;
    }

    /**
     * Any exception, such as a null data object or a failed parse, is caught and printed, leaving
     * the views as they were.
     */
    public void handleResponse(int isSuccess, String message, JSONObject data, Class clazz, String keys) {
        try {
            List list = FaseJsonUtils.toJsonList(data.toString(),keys, clazz);
            LogUtils.log(tag, isSuccess + "\tDrying:" +  this.refreshUtils.getPage() + "" + list.toString());

            if (isSuccess == 1) {
                if (list != null && list.size() > 0) {
                    this.refreshUtils.setViewVisibility(0, 8, 8, 8);
                    this.refreshUtils.showData(list);
                } else {
                    this.refreshUtils.setViewVisibility(8, 0, 8, 8);
                }
            } else if (isSuccess == 9) {
                this.refreshUtils.setViewVisibility(8, 0, 8, 8);
            } else if (isSuccess == 5) {
                this.refreshUtils.setViewVisibility(8, 8, 0, 8);
            } else {
                this.showError(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Finishing goes through setFinishVisibility: page 1 ends the refresh, and later pages toast
     * when nothing new arrived.
     */
    public void handleLoadResponse(int isSuccess, String message, JSONObject data, Class clazz, String keys) {
        try {
            List list = FaseJsonUtils.toJsonList(data.toString(),keys, clazz);
            LogUtils.log(tag, isSuccess + "\tDrying:" +  this.refreshUtils.getPage() + "" + list.toString());
            if (isSuccess == 1) {
                if (list != null && list.size() > 0) {
                    this.refreshUtils.setFinishVisibility(0, 8, 8, 8);
                    this.refreshUtils.showData(list);
                } else {
                    this.refreshUtils.setFinishVisibility(8, 0, 8, 8);
                }
            } else if (isSuccess == 9) {
                this.refreshUtils.setFinishVisibility(8, 0, 8, 8);
            } else if (isSuccess == 5) {
                this.refreshUtils.setFinishVisibility(8, 8, 0, 8);
            } else {
                this.showError(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only keys[0] selects the parsed list; an empty keys array throws and is caught. From the log
     * on, it behaves like handleLoadResponse.
     */
    public void handleResponseKeys(int isSuccess, String message, JSONObject data, Class clazz, String... keys) {
        try {
            List list = FaseJsonUtils.toJsonList(data.toString(), keys[0],clazz);
            List listCaches = new ArrayList();
            if (keys.length > 1) {
                for(int i = 1; i < keys.length; ++i) {

                }
            }

            LogUtils.log(tag, isSuccess + "\tDrying:" +  this.refreshUtils.getPage() + "" + list.toString());
            if (isSuccess == 1) {
                if (list != null && list.size() > 0) {
                    this.refreshUtils.setFinishVisibility(0, 8, 8, 8);
                    this.refreshUtils.showData(list);
                } else {
                    this.refreshUtils.setFinishVisibility(8, 0, 8, 8);
                }
            } else if (isSuccess == 9) {
                this.refreshUtils.setFinishVisibility(8, 0, 8, 8);
            } else if (isSuccess == 5) {
                this.refreshUtils.setFinishVisibility(8, 8, 0, 8);
            } else {
                this.showError(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * statusCode and data are not used; only the message reaches the screen.
     */
    public void handleFailure(int statusCode, String message, JSONObject data) {
        this.showError(message);
    }

    /**
     * Hides the list, empty and loading views and shows the message view, falling back to a string
     * resource when msg is null or empty. Through setViewVisibility this also finishes the pending
     * refresh or load-more.
     */
    private void showError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = UIUtils.getString(R.string.not_empty_wait_moment);
        }

        this.refreshUtils.setViewVisibility(8, 8, 8, 0);
        this.refreshUtils.setMessage(msg);
    }
}
