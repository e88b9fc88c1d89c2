/*
 * Builds a list whose first rows are the special banners and whose remaining rows are articles.
 * Specials live in an EnumMap, so they come in enum order however they were added, and each one's
 * view type is its ordinal; articles use type 100 and sit at their position minus the number of
 * specials. The major banner row is an empty container whose attach and detach callbacks add and
 * remove a fragment through the fragment manager, so the manager must be set before that row is
 * created. The video row's holder is kept from binding so callers can reach it.
 */
package com.dx168.efsmobile.information.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidao.data.information.InfoAdCollect;
import com.baidao.data.information.InformationCommonBean;
import com.baidao.tools.GlideApp;
import com.baidao.tools.JsonObjBuilder;
import com.baidao.tools.SensorsAnalyticsData;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.information.fragment.MajorEventFragment;
import com.dx168.efsmobile.information.viewholder.VideoBannerHolder;
import com.dx168.efsmobile.webview.ArticleWebViewActivity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * Article list with special rows on top, in SpecialType order: the major-event banner (hosted as
 * a child fragment through the fragment manager) and the video ad.
 */
public class InterestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The order fixes both a special's place among the top rows and its view type.
     */
    public enum SpecialType {
        MAJOR_BANNER, VIDEO_BANNER
    }

    /**
     * Kept above every ordinal, so article rows never share a view type with a special.
     */
    private static final int TYPE_ARTICLE = 100;

    private final Activity activity;
    private final List<InformationCommonBean> datas = new ArrayList<>();
    /**
     * EnumMap iterates in ordinal order, so adding VIDEO_BANNER before MAJOR_BANNER still puts the
     * major banner first; each type holds at most one entry.
     */
    private final EnumMap<SpecialType, Object> specials = new EnumMap<>(SpecialType.class);
    /**
     * Sent as the from value of the article click analytics event; it is null until set.
     */
    private String sensorFromKey;
    /**
     * Used only by the major banner row, and it must be set before that row attaches.
     */
    private FragmentManager fragmentManager;
    /**
     * The video holder bound most recently; it is null until the video row is first bound.
     */
    private VideoBannerHolder videoBannerHolder;

    public InterestAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setSensorFromKey(String sensorFromKey) {
        this.sensorFromKey = sensorFromKey;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void addBanner(SpecialType type, Object data) {
        // Putting a type that is already present replaces its data without adding a row.
        specials.put(type, data);
        notifyDataSetChanged();
    }

    public void removeBanner(SpecialType type) {
        // Notifies only when a banner was actually present.
        if (specials.remove(type) != null) {
            notifyDataSetChanged();
        }
    }

    public void setData(List<InformationCommonBean> list) {
        // Clears and then adds, so the one notify in addData covers both steps.
        datas.clear();
        addData(list);
    }

    public void addData(List<InformationCommonBean> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Row of the video banner: 1 when both specials are present, 0 when it is the only one, -1
     * when it is absent.
     */
    public int getVideoPosition() {
        return new ArrayList<>(specials.keySet()).indexOf(SpecialType.VIDEO_BANNER);
    }

    public VideoBannerHolder getVideoBannerHolder() {
        return videoBannerHolder;
    }

    @Override
    public int getItemCount() {
        // Specials come first, then articles: two banners and 10 articles give 12 rows.
        return specials.size() + datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the special count map to that special's ordinal; with only VIDEO_BANNER
        // present, position 0 gets type 1.
        return position < specials.size() ? new ArrayList<>(specials.keySet()).get(position).ordinal() : TYPE_ARTICLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == SpecialType.VIDEO_BANNER.ordinal()) {
            return new VideoBannerHolder(inflater.inflate(VideoBannerHolder.LAYOUT_ID, parent, false));
        }
        if (viewType == SpecialType.MAJOR_BANNER.ordinal()) {
            FrameLayout container = new FrameLayout(parent.getContext());
            // The fragment is looked up and replaced by this fixed id, so the lookup relies on a
            // single such container being present.
            container.setId(R.id.fl_major_banner);
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The card lives only while its row is on screen, so a recreated list never meets a
            // fragment whose container is gone.
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // A new fragment is added unless one is already showing in this very
                    // container; a fragment left in another container, such as one from a recycled
                    // row, gets replaced.
                    Fragment old = fragmentManager.findFragmentById(R.id.fl_major_banner);
                    if (old == null || old.getView() == null || old.getView().getParent() != v) {
                        // Committed at once so the fragment's view is in place while the row is
                        // attached; state loss is allowed because attaching can happen after state
                        // has been saved.
                        fragmentManager.beginTransaction().replace(R.id.fl_major_banner, MajorEventFragment.newInstance(false)).commitNowAllowingStateLoss();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    Fragment fragment = fragmentManager.findFragmentById(R.id.fl_major_banner);
                    // Skipped once the manager is destroyed, where no transaction can run.
                    if (fragment != null && !fragmentManager.isDestroyed()) {
                        fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
                    }
                }
            });
            // A bare holder: the row needs no binding, because all its content comes from the
            // fragment.
            return new RecyclerView.ViewHolder(container) {
            };
        }
        return new ArticleHolder(inflater.inflate(R.layout.item_info_article, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, and major banner holders get no binding; article rows
        // are offset by the special count, so with two banners position 2 shows the first article.
        if (holder instanceof VideoBannerHolder) {
            // Kept at bind time, so getVideoBannerHolder returns the holder currently showing the
            // ad.
            videoBannerHolder = (VideoBannerHolder) holder;
            // The stored object must be a video ad; addBanner accepts any object, so the wrong
            // type fails here at the cast.
            videoBannerHolder.feedData((InfoAdCollect.VideoAd) specials.get(SpecialType.VIDEO_BANNER));
        } else if (holder instanceof ArticleHolder) {
            ((ArticleHolder) holder).bind(datas.get(position - specials.size()));
        }
    }

    class ArticleHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvSource;
        private final ImageView ivImage;

        ArticleHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSource = itemView.findViewById(R.id.tv_source);
            ivImage = itemView.findViewById(R.id.iv_image);
        }

        void bind(InformationCommonBean bean) {
            tvTitle.setText(bean.title);
            // The source is followed by the publish time, formatted as month-day and 24-hour time.
            tvSource.setText(bean.source + "  " + DateFormat.format("MM-dd HH:mm", bean.publishTime));
            // The load below runs even when the image is hidden, so a recycled row never keeps the
            // picture of an earlier article.
            ivImage.setVisibility(bean.imageUrl == null || bean.imageUrl.isEmpty() ? View.GONE : View.VISIBLE);
            GlideApp.with(ivImage).load(bean.imageUrl).into(ivImage);
            // The click captures this bean, so a recycled holder opens the article it shows now;
            // the analytics event is recorded before the article opens.
            itemView.setOnClickListener(v -> {
                SensorsAnalyticsData.track(activity, "news_detail",
                        new JsonObjBuilder().withParam("from", sensorFromKey).build());
                activity.startActivity(ArticleWebViewActivity.buildIntent(activity, bean.id, 1));
            });
        }
    }
}
