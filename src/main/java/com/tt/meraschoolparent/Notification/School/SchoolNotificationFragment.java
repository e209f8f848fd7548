/*
 * Fragment that loads the school inbox page by page and shows it through InboxAdapter.
 * onViewCreated sets up the list with the adapter in loading state 101 and asks for the first
 * page. Each reply appends its items to listOfInboxParameters, the same list the adapter holds,
 * and then tells the adapter which view to show. Scrolling down until the last item is visible
 * asks for the next page, with start_count set to the number of items already held.
 * isCallHappening keeps a second request from starting while a later page loads, and the current
 * subscription is kept in disposable and disposed when the view goes.
 */
package com.tt.meraschoolparent.Notification.School;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tt.meraschoolparent.API.ApiClient;
import com.tt.meraschoolparent.API.ApiInterface;
import com.tt.meraschoolparent.R;
import com.tt.meraschoolparent.Utils.MyFunctions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SchoolNotificationFragment extends Fragment {

    /**
     * Shared with the adapter by reference; its size is both the item count and the offset of the
     * next request.
     */
    List<ResInboxModel.Parameter> listOfInboxParameters = new ArrayList<>();
    InboxAdapter inboxAdapter;

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    LinearLayoutManager linearLayoutManager;
    /**
     * True only while a later page is being fetched; the first request does not set it.
     */
    boolean isCallHappening;
    /**
     * Holds only the latest request's Disposable, since each onSubscribe overwrites it.
     */
    Disposable disposable;

    public SchoolNotificationFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a fragment whose arguments are an empty Bundle.
     */
    public static SchoolNotificationFragment newInstance(String param1, String param2) {
        SchoolNotificationFragment fragment = new SchoolNotificationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_school_notification, container, false);
        ButterKnife.bind(this, view);
        // The layout manager is created here and attached in onViewCreated; the scroll listener
        // reads it to find the last visible row.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerview.setLayoutManager(linearLayoutManager);
        // 101 = loading state
        inboxAdapter = new InboxAdapter(getActivity(), 101, listOfInboxParameters);
        recyclerview.setAdapter(inboxAdapter);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        setRecyclerView_ScrollListener();

        //api call
        callInbox();
    }

    public void callInbox() {

        // A non-empty list means this request is for a later page, so the flag is set to stop the
        // scroll listener from starting another one.
        if (listOfInboxParameters.size() > 0) {
            isCallHappening = true;
        }

        // The offset is the item count: e.g. 20 items held gives start_count "20", and the reply
        // is appended after them. "0" marks the first page for the handlers below, which parse it
        // back.
        String start_count = String.valueOf(listOfInboxParameters.size());
        ReqInboxModel reqInboxModels = new ReqInboxModel(getContext(), start_count);
        Log.d("Constraints", "callInbox: paras->" + reqInboxModels.toString());
        // The request runs on the io scheduler and the callbacks run on the main thread, because
        // they touch the adapter and views.
        ApiClient.getClient(getContext()).create(ApiInterface.class)
                .getInbox(reqInboxModels)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResInboxModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ResInboxModel resInboxModelsBody) {
                        if (resInboxModelsBody != null) {
                            Log.d("Constraints", "response.body():" + resInboxModelsBody.getMessage());
                            if (resInboxModelsBody.isSuccess()) {
                                // Items are appended after those already held, in the order the
                                // reply lists them.
                                for (ResInboxModel.Parameter parameterItem : resInboxModelsBody.getParameters()) {
                                    listOfInboxParameters.add(parameterItem);
                                }
                                if (Integer.parseInt(start_count) == 0) {
                                    // first page: show data or the empty view
                                    updateAdapter();

                                } else {
                                    Log.d("Constraints", "data set changed");
                                    // A later page always shows the list, because the list already
                                    // held items before this reply.
                                    inboxAdapter.dataSetChanged();
                                    isCallHappening = false;
                                }
                            } else {
                                // On a failed reply the flag is cleared and the view is refreshed
                                // from what is held, the list if it is non-empty and otherwise the
                                // empty view; then the server's message is shown.
                                isCallHappening = false;
                                updateAdapter();
                                Toast.makeText(getActivity(), resInboxModelsBody.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // a later page that fails keeps the list, and is asked for again
                        isCallHappening = false;
                        // Only a failed first page puts up the error view.
                        if (Integer.parseInt(start_count) == 0) {
                            updateErrorAdapter();
                        }
                        MyFunctions.onFailureHandler(getActivity(), e, "Constraints");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onDestroyView() {
        // a reply that comes after the list is gone is dropped
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    private void updateErrorAdapter() {
        inboxAdapter.dataSetChanged(102);
    }

    /**
     * Chooses the list view when items are held and the empty view, code 103, otherwise.
     */
    private void updateAdapter() {
        if (listOfInboxParameters.size() != 0) {
            Log.d("ddddddddddd", "ssssss    " + listOfInboxParameters.size());
            inboxAdapter.dataSetChanged();
        } else {
            Log.d("Constraints", "Its empty ... ");
            inboxAdapter.dataSetChanged(103);
        }
    }

    ///scroll listener

    private void setRecyclerView_ScrollListener() {
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The branches are exclusive and checked in order: at the top only onScrolledToTop
                // runs, at the very bottom only onScrolledToBottom runs, and onScrolledDown runs
                // only for a downward scroll that still leaves room to scroll further.
                if (!recyclerView.canScrollVertically(-1)) {
                    onScrolledToTop();
                } else if (!recyclerView.canScrollVertically(1)) {
                    onScrolledToBottom();
                } else if (dy < 0) {
                    onScrolledUp();
                } else if (dy > 0) {
                    onScrolledDown();
                }
            }

            public void onScrolledUp() {
            }

            public void onScrolledDown() {
                Log.d("Constraints", "onScroll -- " + "pos - " + linearLayoutManager.findLastVisibleItemPosition() + " size - " + (listOfInboxParameters.size() - 1));
                // Matches when the last visible row is the last item, e.g. 20 items and last
                // visible position 19.
                if (linearLayoutManager.findLastVisibleItemPosition() == listOfInboxParameters.size() - 1) {
                    //bottom of list!
                    if (!isCallHappening) {
                        // Reached only when no later page is in flight, so scroll events during
                        // that load do not start another request.
                        Log.d("Constraints", "Loading ...");
                        Toast.makeText(getActivity(), "Loading ...", Toast.LENGTH_SHORT).show();
                        callInbox();
                    } else {
                        Log.d("Constraints", "onScroll -- " + "news call is in process!");
                    }
                }
            }

            // The top and end-of-list events do nothing; new pages are requested only from
            // onScrolledDown.
            public void onScrolledToTop() {
            }

            public void onScrolledToBottom() {
            }
        });
    }

}
