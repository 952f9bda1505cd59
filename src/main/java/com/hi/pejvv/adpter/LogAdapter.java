/*
 * Keeps an in-memory list of timestamped log lines and shows each as one row of a list view.
 * addLog and clearLogs change the list and then call notifyDataSetChanged so the attached view
 * redraws, and getView reuses rows through a holder stored in each row's tag.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class LogAdapter extends  BaseAdapter{

    /**
     * Created empty in the constructor; entries already carry their time prefix, so getView shows
     * them exactly as stored.
     */
    private List<String> logs;
    private Context context;

    public LogAdapter(Context context){
        this.context = context;
        logs = new ArrayList<>();

    }

    public void addLog(String log) {
        // The time of the call, formatted by DateUtil.getTime, comes first, then ": ", so a
        // message "start" is stored as that time followed by ": start".
        this.logs.add(DateUtil.getTime(System.currentTimeMillis()) + ": " + log);
        notifyDataSetChanged();
    }

    public void clearLogs() {
        this.logs.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list reports zero rows, so getView is never asked for a position in it.
        if (logs != null && !logs.isEmpty()) {
            return logs.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (logs != null && !logs.isEmpty()) {
            return logs.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds only the holder of the row bound most recently; each getView call overwrites it.
     */
    private LogViewHolder currentHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in; the holder saved as its tag
        // lets a recycled row skip findViewById.
        if (convertView == null) {
            currentHolder = new LogViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.log_list_item, parent, false);
            currentHolder.logText = (TextView) convertView.findViewById(R.id.log_text);
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (LogViewHolder) convertView.getTag();
        }
        currentHolder.logText.setText(logs.get(position));
        return convertView;
    }

    public class LogViewHolder{
        public TextView logText;
    }
}
