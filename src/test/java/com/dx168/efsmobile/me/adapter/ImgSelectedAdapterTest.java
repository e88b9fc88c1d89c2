/*
 * Robolectric tests of ImgSelectedAdapter in a three-column grid. The adapter holds image paths
 * and, as the tests show, adds an extra add tile after 3 or 8 images but none after 9. The
 * listener set in setUp deletes on a tap of iv_delete and logs every other tap as the view's
 * resource entry name and position. The tile helper forces a layout so the holder at a position is
 * bound before it is read.
 */
package com.dx168.efsmobile.me.adapter;

import static com.dx168.efsmobile.widgets.DialogsTest.click;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dx168.efsmobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImgSelectedAdapterTest {
    private RecyclerView list;
    private ImgSelectedAdapter adapter;
    /**
     * Tap log in the form entryName@position, for example "iv_img@0".
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new ImgSelectedAdapter(activity);
        // the caller tells the taps apart by view id, deleting on iv_delete
        adapter.setOnImgItemClickListener((v, position) -> {
            if (v.getId() == R.id.iv_delete) {
                adapter.deleteImg(position);
            } else {
                clicks.add(v.getResources().getResourceEntryName(v.getId()) + "@" + position);
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
    }

    private View tile(int position) {
        // Measuring and laying out at a fixed exact 1080 by 4000 size binds the holders. Without
        // it, findViewHolderForAdapterPosition finds nothing in a list that has never been laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when no holder is bound at that position.
        return holder == null ? null : holder.itemView;
    }

    private static List<String> paths(int n) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            paths.add("/sdcard/img" + i + ".png");
        }
        return paths;
    }

    @Test
    public void showsImagesWithAddTileAndDeletesOnTap() {
        adapter.setImg(paths(3));
        // With three images, the add tile sits at position 3 and shows the count against nine as
        // "3/9".
        assertEquals("3/9", ((TextView) tile(3).findViewById(R.id.tv_count)).getText().toString());
        click(tile(0).findViewById(R.id.iv_img));
        click(tile(3).findViewById(R.id.iv_img_add));
        assertEquals(Arrays.asList("iv_img@0", "iv_img_add@3"), clicks);

        // Deleting position 1 removes img1.png and keeps the rest in order. The add tile moves to
        // position 2 and shows "2/9".
        click(tile(1).findViewById(R.id.iv_delete));
        assertEquals(Arrays.asList("/sdcard/img0.png", "/sdcard/img2.png"), adapter.getImg());
        assertEquals("2/9", ((TextView) tile(2).findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void nineImagesHaveNoAddTileUntilOneIsDeleted() {
        adapter.setImg(paths(9));
        // At nine images, position 8 holds the last image rather than an add tile, so it has no
        // tv_count.
        assertNull(tile(8).findViewById(R.id.tv_count));
        click(tile(8).findViewById(R.id.iv_delete));
        // Deleting that image brings the add tile back at position 8 with "8/9".
        assertEquals("8/9", ((TextView) tile(8).findViewById(R.id.tv_count)).getText().toString());
        adapter.setImg(paths(9));
        // the list's own count follows what the adapter announces
        int[] announced = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                announced[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                announced[0] -= itemCount;
            }
        });
        click(tile(0).findViewById(R.id.iv_delete));
        // Deleting one of nine images leaves eight images plus the add tile, still nine items. The
        // notified inserts and removals must therefore net to zero; a lone removal would leave the
        // counter at eight.
        assertEquals(adapter.getItemCount(), announced[0]);
        assertEquals("8/9", ((TextView) tile(8).findViewById(R.id.tv_count)).getText().toString());
    }
}
