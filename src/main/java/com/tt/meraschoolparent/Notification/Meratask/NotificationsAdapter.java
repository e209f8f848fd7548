/*
 * Adapter that fills notification rows from a list of DataBean items and also decides which of
 * four screen-level views the host Activity shows: loading, empty, error or the RecyclerView
 * itself. Each row shows a title, a message, a formatted send time and an optional image loaded
 * with Glide. The current state code is kept in status. dataSetChanged switches the screen to a
 * given state, and getItemCount puts up the loading view while the list is empty and status is
 * still 101. The Activity must contain views with the ids view_loading, view_empty, view_error and
 * recyclerview.
 */
package com.tt.meraschoolparent.Notification.Meratask;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tt.meraschoolparent.R;
import com.tt.meraschoolparent.Utils.MyFunctions;

import java.util.ArrayList;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationHolder> {

    /**
     * The caller's list is stored as is, not copied, so items the caller adds later appear after a
     * dataSetChanged call.
     */
    ArrayList<PromotionalNotificationResponse.ParametersBean.DataBean> dataBeanArrayList;
    Activity activity;
    /**
     * Starts as the value passed to the constructor and is overwritten by each setLayoutView call
     * that has a known code.
     */
    int status;


    public NotificationsAdapter(Activity activity, int status, ArrayList<PromotionalNotificationResponse.ParametersBean.DataBean> dataBeanArrayList) {
        this.dataBeanArrayList = dataBeanArrayList;
        this.status = status;
        this.activity = activity;
    }

    @NonNull
    @Override
    public NotificationHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_meratask_notification, viewGroup, false);
        return new NotificationHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationHolder holder, int i) {

        holder.txt_title.setText(dataBeanArrayList.get(i).getTitle());
        holder.txt_message.setText(dataBeanArrayList.get(i).getMessage());
        holder.txt_time.setText(MyFunctions.noticeDateTimeFormatter(dataBeanArrayList.get(i).getSent_at()));

        // Rows are recycled, so every branch sets the image visibility explicitly; otherwise a row
        // with no image could keep the visible image view of an earlier row.
        if (dataBeanArrayList.get(i).getImage_url() != null) {
            if (dataBeanArrayList.get(i).getImage_url().length() > 0) {
                holder.img_notification.setVisibility(View.VISIBLE);
                // The offer drawable is shown while the image loads.
                Glide.with(activity).load(dataBeanArrayList.get(i).getImage_url())
                        .placeholder(R.drawable.offer).into(holder.img_notification);


            } else {
                holder.img_notification.setVisibility(View.GONE);
            }

        } else {
            holder.img_notification.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this whenever it needs the count, so an empty list with status 101,
        // e.g. on the first layout, shows the loading view; once any other state has been set, an
        // empty list leaves the views as they are.
        if (dataBeanArrayList.size() == 0) {
            if (status == 101)
                setLayoutView(status);
        }

        return dataBeanArrayList.size();
    }

    /**
     * Refreshes the rows and shows the list view, whatever the list size.
     */
    public void dataSetChanged() {
        this.notifyDataSetChanged();
        setLayoutView(0);
    }

    /**
     * Only 0 refreshes the rows; 102 and 103 change only the visible view, and any other code,
     * including 101, does nothing.
     */
    public void dataSetChanged(int flag) {
        switch (flag) {
            case 0:
                this.notifyDataSetChanged();
                setLayoutView(0);
                break;
            case 103:
                setLayoutView(103);
                break;
            case 102:
                setLayoutView(102);
                break;


        }

    }


    // flag: 0 = data, 101 = loading, 102 = error, 103 = empty
    private void setLayoutView(int flag) {

        // The views are looked up on the Activity on each call, so they must exist in its current
        // layout or setVisibility throws a NullPointerException.
        View view_loading = activity.findViewById(R.id.view_loading);
        View view_empty = activity.findViewById(R.id.view_empty);
        View view_error = activity.findViewById(R.id.view_error);
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerview);
        // Each known case shows exactly one of the four views, hides the other three and records
        // the code in status, which stops getItemCount from showing the loading view again.
        switch (flag) {
            case 101:
                status = flag;
                view_loading.setVisibility(View.VISIBLE);
                view_empty.setVisibility(View.GONE);
                view_error.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                break;
            case 103:
                status = flag;
                view_empty.setVisibility(View.VISIBLE);
                view_loading.setVisibility(View.GONE);
                view_error.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                break;
            case 102:
                status = flag;
                view_error.setVisibility(View.VISIBLE);
                view_empty.setVisibility(View.GONE);
                view_loading.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                break;
            case 0:
                status = flag;
                recyclerView.setVisibility(View.VISIBLE);
                view_error.setVisibility(View.GONE);
                view_empty.setVisibility(View.GONE);
                view_loading.setVisibility(View.GONE);
                break;
            // An unknown code leaves both the views and status unchanged.
            default:
                break;
        }
    }

    /**
     * The fields are package-private so the generated ViewBinder can assign them, and
     * ButterKnife.bind fills them in the constructor.
     */
    public class NotificationHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_title)
        TextView txt_title;
        @Bind(R.id.txt_time)
        TextView txt_time;
        @Bind(R.id.txt_message)
        TextView txt_message;
        @Bind(R.id.img_notification)
        ImageView img_notification;

        public NotificationHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
