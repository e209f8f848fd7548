/*
 * Adapter that shows school inbox messages, each row with its category name, formatted send date
 * and message, and that also switches the host Activity between loading, empty, error and list
 * views. The list passed in is kept by reference. The caller adds items to it and then calls
 * dataSetChanged, with or without a state code, to refresh the rows and pick the visible view.
 * While the list is empty and status is still 101, each getItemCount call puts up the loading
 * view.
 */
package com.tt.meraschoolparent.Notification.School;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tt.meraschoolparent.R;
import com.tt.meraschoolparent.Utils.MyFunctions;

import java.util.List;

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.ViewHolder> {

    Context context;
    List<ResInboxModel.Parameter> listOfInboxParameter;
    Activity activity;
    int status;

    public InboxAdapter(Activity activity, int status, List<ResInboxModel.Parameter> parameterList) {
        this.activity=activity;
        // The application context is taken from the Activity; the Activity itself is kept for
        // looking up the state views.
        this.context = activity.getApplicationContext();
        this.listOfInboxParameter = parameterList;
        this.status=status;
    }

    @Override
    public InboxAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_school_notification, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InboxAdapter.ViewHolder holder, int position) {
        // The holder's bind sets the row text from the item at this position.
        holder.bind(listOfInboxParameter.get(position));
    }

    @Override
    public int getItemCount() {
        // With status 101 and no items, e.g. on the first layout before the first reply arrives,
        // the loading view is shown; once status is 0, 102 or 103, an empty list changes nothing.
        if (listOfInboxParameter.size() == 0) {
            if (status == 101)
                setLayoutView(status);
        }

        return listOfInboxParameter.size();
    }


    public void dataSetChanged() {
        this.notifyDataSetChanged();
        setLayoutView(0);
    }

    /**
     * Only 0 refreshes the rows; 102 and 103 change only the visible view, and other codes are
     * ignored.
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

        // All four ids are looked up on the Activity, so they must exist in its layout; if one is
        // missing, setVisibility throws.
        View view_loading = activity.findViewById(R.id.view_loading);
        View view_empty = activity.findViewById(R.id.view_empty);
        View view_error = activity.findViewById(R.id.view_error);
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerview);
        // Each known case shows one view, hides the other three and records the code in status,
        // which stops getItemCount from putting the loading view back.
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
            default:
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_notif_ic)
        ImageView ivNotifIc;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.txt_notification_title)
        TextView txt_notification_title;
        @Bind(R.id.txt_message)
        TextView txt_message;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The title comes from the category name, and sent_at goes through
         * MyFunctions.noticeDateTimeFormatter for the date text.
         */
        public void bind(ResInboxModel.Parameter resInboxList) {
            txt_notification_title.setText(resInboxList.getInbox_category_name());
            tvDate.setText(MyFunctions.noticeDateTimeFormatter( resInboxList.getSent_at()));
            txt_message.setText(resInboxList.getMessage());
        }
    }
}
