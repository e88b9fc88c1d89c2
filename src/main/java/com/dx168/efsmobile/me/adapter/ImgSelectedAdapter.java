/*
 * Backs a grid of picked images plus an add tile. The image paths passed to setImg drive the item
 * count: while fewer than nine images are held, a trailing add tile makes the count size + 1. Each
 * cell's height is set from a width computed once in the constructor, and both kinds of cell pass
 * clicks with their adapter position to one listener. deleteImg removes an entry and sends the
 * matching change notifications, including the add tile coming back when the list drops from nine
 * images to eight.
 */
package com.dx168.efsmobile.me.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidao.tools.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.dx168.efsmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ImgSelectedAdapter extends RecyclerView.Adapter {
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_ADD = 2;
    private Activity activity;
    private int imgSize;
    private List<String> img;
    private OnImgItemClickListener clickListener;

    public ImgSelectedAdapter(Activity activity) {
        this.activity = activity;
        // four 8dp gaps around three images per row
        float spacing = DensityUtil.dp2px(activity.getResources(), 8.0f) * 4.0f;
        // Example: with a 1080px screen and 8dp = 24px, spacing is 96, so imgSize = (1080 - 96) /
        // 3 = 328px.
        imgSize = (int) ((DensityUtil.getScreenWidth(activity.getResources()) - spacing) / 3.0f);
    }

    public void setImg(List<String> img) {
        // The list is stored as given, so deleteImg removes entries from the caller's own list.
        this.img = img;
        notifyDataSetChanged();
    }

    /**
     * With nothing set, this returns a new empty list so callers need no null check, but adding to
     * that list does not reach the adapter.
     */
    public List<String> getImg() {
        if (img == null) {
            return new ArrayList<>();
        }
        return img;
    }

    /**
     * Needs a list already set and a valid position, since remove throws otherwise. Trace with 3
     * images, deleting position 1: the item is removed, 2 is not 8, position 1 is refreshed, and
     * because it was not the last image, item 2 (the add tile) is refreshed so its count shows the
     * new size.
     */
    public void deleteImg(int position) {
        // Computed before the removal, because afterwards getImgCount is one smaller and the
        // comparison would shift.
        boolean end = (position == getImgCount() - 1) ? true : false;
        img.remove(position);
        notifyItemRemoved(position);
        if (img.size() == 8) {
            // Nine images had no add tile; it comes back at the end.
            notifyItemInserted(img.size());
        }
        notifyItemChanged(position);
        if (!end) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public int getImgCount() {
        if (img == null) {
            return 0;
        }
        return img.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        ViewGroup.LayoutParams layoutParams;
        if (TYPE_ADD == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_add, parent, false);
            holder = new AddIconViewHolder(view);
            layoutParams = ((AddIconViewHolder) holder).rlAddRoot.getLayoutParams();
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_selected, parent, false);
            holder = new ImgSelectedAdapter.ImgSelectedViewHolder(view);
            layoutParams = ((ImgSelectedAdapter.ImgSelectedViewHolder) holder).ivImg.getLayoutParams();
        }
        // Only the height is set, on the add tile's root or on the image view, so both kinds of
        // cell share the computed row height.
        layoutParams.height = imgSize;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (TYPE_NORMAL == viewType) {
            ImgSelectedAdapter.ImgSelectedViewHolder viewHolder = (ImgSelectedAdapter.ImgSelectedViewHolder) holder;
            Glide.with(activity).load(img.get(position))
                    .apply(new RequestOptions().priority(Priority.HIGH).centerCrop())
                    .into(viewHolder.ivImg);
        } else if (TYPE_ADD == viewType) {
            ((AddIconViewHolder) holder).tvCount.setText(activity.getString(R.string.current_count, getImgCount()));
        }
    }

    @Override
    public int getItemCount() {
        // Null or empty gives 1 (the add tile only), 1 to 8 images give size + 1, and 9 or more
        // give size, so the add tile disappears at nine.
        if (img == null) {
            return 1;
        } else if (img.isEmpty()) {
            return 1;
        } else {
            if (img.size() < 9) {
                return img.size() + 1;
            } else {
                return img.size();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last slot can be the add tile, and only under nine images. Example: 4 images
        // give 5 items, so position 4 is TYPE_ADD and positions 0 to 3 are TYPE_NORMAL.
        if (position == getItemCount() - 1 && getImgCount() < 9) {
            return TYPE_ADD;
        } else {
            return TYPE_NORMAL;
        }
    }

    @NBSInstrumented
    class ImgSelectedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;

        /**
         * The image and the delete view both land here, so the listener gets the clicked view and
         * must tell the two apart itself.
         */
        @OnClick({R.id.iv_img, R.id.iv_delete})
        @SensorsDataInstrumented
        public void onClick(View view) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if (clickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while a layout update is
                // pending.
                clickListener.onClick(view, getAdapterPosition());
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        public ImgSelectedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class AddIconViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_add_root)
        RelativeLayout rlAddRoot;
        @BindView(R.id.iv_img_add)
        ImageView ivImdAdd;
        @BindView(R.id.tv_count)
        TextView tvCount;

        public AddIconViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the plus icon reacts to clicks, not the whole tile. clickListener is read at
            // click time, so setting it after the holders exist still works.
            ivImdAdd.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(v, getAdapterPosition());
                }
            });
        }
    }

    public void setOnImgItemClickListener(OnImgItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface OnImgItemClickListener {
        void onClick(View v, int adapterPosition);
    }
}
