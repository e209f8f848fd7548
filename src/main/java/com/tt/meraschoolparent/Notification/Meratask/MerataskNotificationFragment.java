/*
 * Shows a paged list of promotional notifications in a RecyclerView and loads the next page as the
 * user scrolls down. onCreateView inflates and binds the layout. onViewCreated attaches an adapter
 * that shares dataBeanArrayList and then requests page 1, and the scroll listener requests later
 * pages. Each reply appends to the shared list. For the first load the adapter gets a state code;
 * for later pages it is told the data changed. page_number, totalPages and isCallHappening
 * together keep later pages to one request at a time. They also move the page back on failure so
 * that page is asked for again.
 */
package com.tt.meraschoolparent.Notification.Meratask;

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

public class MerataskNotificationFragment extends Fragment {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    NotificationsAdapter notificationsAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Backing list shared with the adapter by reference. It only grows, because no path here
     * clears it.
     */
    ArrayList<PromotionalNotificationResponse.ParametersBean.DataBean> dataBeanArrayList = new ArrayList<>();
    /**
     * page_number is the page last asked for. totalPages stays 0 until the first successful reply,
     * so no further page is requested before then.
     */
    int totalPages = 0, page_number = 1;
    /**
     * True while a later page is loading. The first request never sets it, because the list is
     * still empty at that point.
     */
    boolean isCallHappening;
    /**
     * Subscription of the most recent request, disposed in onDestroyView.
     */
    Disposable disposable;

    public MerataskNotificationFragment() {
        // Required empty public constructor
    }
    /**
     * The two arguments are not stored; the fragment gets an empty argument bundle.
     */
    public static MerataskNotificationFragment newInstance(String param1, String param2) {
        MerataskNotificationFragment fragment = new MerataskNotificationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_meratask_notification, container, false);
        ButterKnife.bind(this, rootView);

        // Kept in a field because the scroll listener asks it for the last visible position.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerview.setLayoutManager(linearLayoutManager);
        // 101 is passed to the adapter as its starting state code, before any data has arrived.
        notificationsAdapter = new NotificationsAdapter(getActivity(), 101, dataBeanArrayList);
        recyclerview.setAdapter(notificationsAdapter);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        setRecyclerView_ScrollListener();

        // The first request runs with page_number 1 and an empty list, so its reply takes the
        // first-load path.
        callPromotionalNotifications();
    }

    public void callPromotionalNotifications() {
        if (dataBeanArrayList.size() > 0){
            isCallHappening = true;
        }

        // The list size at call time decides, in every callback below, whether this was the first
        // load (0) or a later page. It is captured here because onNext grows the list before the
        // check runs.
        String startCount = String.valueOf(dataBeanArrayList.size());

        PromotionalNotificationsRequest notificationsRequest = new PromotionalNotificationsRequest(page_number);
        ApiClient.getClient(getContext()).create(ApiInterface.class)
                .getPromotionalNotifications(notificationsRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PromotionalNotificationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(PromotionalNotificationResponse response) {
                        if (response != null) {
                            Log.d("Constraints", "response.body():" + response.getMessage());
                            if (response.isSuccess()) {
                                // Appends the page's items in server order. totalPages is
                                // refreshed from every successful reply.
                                for (PromotionalNotificationResponse.ParametersBean.DataBean dataBean : response.getParameters().getData()) {
                                    dataBeanArrayList.add(dataBean);
                                }
                                totalPages = response.getParameters().getPage().getTotal_pages();

                                // First load: updateAdapter redraws everything and picks the empty
                                // or non-empty state. Later page: the adapter's dataSetChanged()
                                // is called and the flag is cleared so scrolling can ask for the
                                // next page.
                                if (Integer.parseInt(startCount) == 0) {
                                    updateAdapter();
                                } else {
                                    Log.d("Constraints", "data set changed");
                                    notificationsAdapter.dataSetChanged();
                                    isCallHappening = false;
                                }
                            } else {
                                // When a later page gets an unsuccessful reply, page_number is
                                // rolled back and the flag cleared so the same page can be
                                // requested again. In both cases the adapter is redrawn and the
                                // server message is shown.
                                if (Integer.parseInt(startCount) > 0) {
                                    page_number -= 1;
                                    isCallHappening = false;
                                }
                                updateAdapter();
                                Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // a later page that fails keeps the list, and is asked for again
                        if (Integer.parseInt(startCount) == 0) {
                            // With nothing loaded yet, the adapter is switched to state 102
                            // instead.
                            updateErrorAdapter();
                        } else {
                            // Example: with 20 items and page 2 failing, page_number returns to 1.
                            // The next time position 19 is reached while scrolling down, it is
                            // raised to 2 again and the request is retried.
                            page_number -= 1;
                            isCallHappening = false;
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
        // Code 102 is used only when the first load fails with an error.
        notificationsAdapter.dataSetChanged(102);
    }

    private void updateAdapter() {
        // The full redraw comes first. Then the adapter gets 0 when the list has items and 103
        // when it is empty, for example after an unsuccessful first reply.
        notificationsAdapter.notifyDataSetChanged();
        if (dataBeanArrayList.size() != 0) {
            notificationsAdapter.dataSetChanged(0);
        } else {
            Log.d("Constraints", "Its empty ... ");
            notificationsAdapter.dataSetChanged(103);
        }
    }

    private void setRecyclerView_ScrollListener() {
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy); // dy<0 scrolling up, dy>0 scrolling down

                // The checks run in this order, so a scroll that ends at the top or bottom edge
                // goes to those handlers rather than to onScrolledUp or onScrolledDown. Those two
                // handle movement between the edges.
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

                Log.d("Constraints", "onScroll -- pos - " + linearLayoutManager.findLastVisibleItemPosition() + " size - " + (dataBeanArrayList.size() - 1));
                // More is loaded only when the last visible position equals the last list index.
                // Example: with 20 items, page_number 1 and totalPages 3, reaching position 19
                // sets page_number to 2 and requests that page. The toast appears even when
                // page_number has already reached totalPages and nothing is requested.
                if (linearLayoutManager.findLastVisibleItemPosition() == (dataBeanArrayList.size() - 1)) {

                    // The flag stops a second request for the same bottom position while one is
                    // still pending.
                    if (!isCallHappening) {
                        Log.d("Constraints", "Loading ...");
                        Toast.makeText(getActivity(), "Loading ...", Toast.LENGTH_SHORT).show();
                        if (page_number < totalPages) {
                            page_number += 1;
                            callPromotionalNotifications();
                        }
                    } else {
                        Log.d("Constraints", "onScroll -- news call is in process!");
                    }

                }

            }

            public void onScrolledToTop() {
            }

            public void onScrolledToBottom() {

            }
        });
    }
}
