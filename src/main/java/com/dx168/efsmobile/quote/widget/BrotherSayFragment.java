/*
 * Fragment that fetches the latest article for one of three tag ids, shows its summary in a text
 * view with an inline tag appended, picks a title image from the article's first tag, and opens
 * the article when the container is clicked. requestData runs when the view is created and again
 * on each PlateContentRefreshEvent from the Otto bus. The fragment registers with the bus in
 * onCreateView and unregisters in onDestroyView, so refreshes reach it only while its view exists.
 * Each successful response posts a BrotherSayEvent with the type argument and whether a summary
 * was shown, and its article id is kept in a field for the click handler. The lifecycle overrides
 * wrap their super calls in NBS instrumentation calls.
 */
package com.dx168.efsmobile.quote.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidao.base.base.BaseFragment;
import com.baidao.data.information.TeacherArticleBean;
import com.baidao.tools.BusProvider;
import com.baidao.tools.SensorsAnalyticsData;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.DxApplication;
import com.dx168.efsmobile.information.common.TextInlineTagManager;
import com.dx168.efsmobile.quote.Event;
import com.dx168.efsmobile.utils.Server;
import com.dx168.efsmobile.webview.ArticleWebViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.ApiFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@NBSInstrumented
public class BrotherSayFragment extends BaseFragment {
    private static final String TAG = "BrotherSayFragment";
    /**
     * Argument key under which newInstance stores the type string; onViewCreated reads it back
     * into tag.
     */
    private static final String TYPE = "type";
    public NBSTraceUnit _nbs_trace;
    /**
     * Set by the generated binding and nulled by unbind; the callback in requestData checks this
     * field to tell whether the views are still bound.
     */
    @BindView(R.id.brother_say_text)
    TextView etvContent;
    @BindView(R.id.image_title)
    ImageView imageTitle;
    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.container_brother_say)
    RelativeLayout containerBrotherSay;
    /**
     * Kept from onCreateView so onDestroyView can release the views; the binding's unbind throws
     * if it is called a second time.
     */
    Unbinder unbinder;


    /**
     * Echoed in every BrotherSayEvent; stays empty when the fragment has no arguments or no type
     * key.
     */
    private String tag = "";

    /**
     * Article id from the most recent response with a summary; stays 0 until one arrives, and the
     * click handler passes it on unchanged.
     */
    private long id;

    /**
     * Putting type into the arguments bundle lets the framework restore it when it recreates the
     * fragment.
     */
    public static BrotherSayFragment newInstance(String type) {
        BrotherSayFragment fragment = new BrotherSayFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragLayoutId() {
        return R.layout.fragment_brother_say;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.dx168.efsmobile.quote.widget.BrotherSayFragment", container);
        // From here until onDestroyView, Otto can call onRefresh on this fragment.
        BusProvider.getInstance().register(this);
        // The binding sets the four view fields and the container's click listener, and the
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.dx168.efsmobile.quote.widget.BrotherSayFragment");
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            tag = getArguments().getString(TYPE, "");
        }
        // Runs on every view creation, so a recreated view fetches afresh instead of keeping old
        // text.
        requestData();

    }

    /**
     * The request runs on the io scheduler and its result is handled on the main thread, where the
     * views are touched; a thrown error posts no event and changes no view.
     */
    public void requestData() {
        // Debug builds ask for 125,126,127 and release builds for 99,100,101; the switches below
        // must list the same ids as these strings.
        ApiFactory.getInfoApi().articleTagsLast(DxApplication.isDebug() ? "125,126,127" : "99,100,101",
                Server.VARIANT.serverId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                    // The response can arrive after the fragment is detached or its view is gone.
                    // Without an activity or the bound views, the result is dropped.
                    if (getActivity() == null || etvContent == null) return;

                    // A result that is not a success posts no event and leaves the text and image
                    // as they were.
                    if (result.isSuccess()) {

                        // Null data or an empty summary goes to the else branch and posts false.
                        if (result.data != null && !TextUtils.isEmpty(result.data.summary)) {

                            // Builds the tag text shown inline after the summary, colored with
                            // cyq_text_blue.
                            TextInlineTagManager.TagBuild tagBuild = new TextInlineTagManager.TagBuild()
                                    .setTag("查看更多>")
                                    .setTextColor(mContext.getResources().getColor(R.color.cyq_text_blue));
                            TextInlineTagManager.setTag(etvContent, result.data.summary, 4, null, tagBuild, false, 0.0f, null);
                            // Saved before the tag check, so the click target updates even when no
                            // title image is chosen.
                            id = result.data.id;
                            // Only the first tag decides the image; a null or empty list, or a
                            // null first entry, keeps the image from earlier.
                            if (result.data != null && result.data.tagList != null && !result.data.tagList.isEmpty()
                                    && result.data.tagList.get(0) != null) {

                                TeacherArticleBean.TagBean tagBean = result.data.tagList.get(0);

                                if (DxApplication.isDebug()) {

                                    // An id outside the triple matches no case and keeps the
                                    // current image; for example, in a debug build 126 picks
                                    // brother_say_wu, while 100 matches nothing.
                                    switch (tagBean.id) {
                                        case 125://早
                                            imageTitle.setImageResource(R.drawable.brother_say_zao);
                                            break;
                                        case 126://午
                                            imageTitle.setImageResource(R.drawable.brother_say_wu);
                                            break;
                                        case 127://晚
                                            imageTitle.setImageResource(R.drawable.brother_say_wan);
                                            break;
                                    }
                                } else {
                                    switch (tagBean.id) {//正式环境
                                        case 99://早
                                            imageTitle.setImageResource(R.drawable.brother_say_zao);
                                            break;
                                        case 100://午
                                            imageTitle.setImageResource(R.drawable.brother_say_wu);
                                            break;
                                        case 101://晚
                                            imageTitle.setImageResource(R.drawable.brother_say_wan);
                                            break;
                                    }
                                }
                            }

                            Log.d("lc", "Brothe: 2true" + tag);
                            // Subscribers use the type and the flag to learn whether this fragment
                            // has a summary to show.
                            BusProvider.getInstance().post(new Event.BrotherSayEvent(tag, true));
                        } else {
                            Log.d("lc", "Brothe: 2false" + tag);
                            BusProvider.getInstance().post(new Event.BrotherSayEvent(tag, false));

                        }
                    }

                }, throwable -> getView());
    }

    /**
     * Otto calls this once for each posted PlateContentRefreshEvent while the fragment is
     * registered.
     */
    @Subscribe
    public void onRefresh(Event.PlateContentRefreshEvent e) {
        requestData();
    }

    /**
     * Unbinding nulls etvContent, so a response that arrives later stops at the null check in
     * requestData.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        unbinder.unbind();
    }

    /**
     * Reached through the debouncing listener set by the binding; after a tracking event it opens
     * the article for the saved id, passing 1 as given.
     */
    @OnClick(R.id.container_brother_say)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.container_brother_say://进入话题详情
                SensorsAnalyticsData.track(getActivity(), "mket_Acomment");
                Intent intent = ArticleWebViewActivity.buildIntent(getActivity(), id, 1);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * This override and the ones below keep the super call between their NBS begin and end calls,
     * and that order should stay.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.dx168.efsmobile.quote.widget.BrotherSayFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.dx168.efsmobile.quote.widget.BrotherSayFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.dx168.efsmobile.quote.widget.BrotherSayFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.dx168.efsmobile.quote.widget.BrotherSayFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
