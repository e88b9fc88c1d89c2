/*
 * Fetches articles and the video ad and hands them to an InterestView on the main thread. Requests
 * run on the io scheduler and are all held in one CompositeDisposable, so onCreate must be called
 * before any load, and onDestroy cancels them together.
 */
package com.dx168.efsmobile.information.presenter;

import com.belromex.library.provider.ApiFactory;
import com.dx168.efsmobile.information.adapter.InterestAdapter;
import com.dx168.efsmobile.information.view.InterestView;
import com.dx168.efsmobile.utils.Server;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the "猜你喜欢" (cnxh) articles page by page, 15 a page, and the video ad row.
 */
public class InterestPresenter {
    private static final int PAGE_SIZE = 15;

    private InterestView view;
    private CompositeDisposable disposables;
    private int page;

    public InterestPresenter(InterestView view) {
        this.view = view;
    }

    public void onCreate() {
        disposables = new CompositeDisposable();
    }

    public void onDestroy() {
        // Pending requests are disposed before the view is cleared, so no callback reaches a null
        // view.
        disposables.dispose();
        view = null;
    }

    public void loadArticles(boolean firstPage) {
        int p = firstPage ? 1 : page + 1;
        disposables.add(ApiFactory.getInfoApi().articles("cnxh", null, p, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The page moves on only on success; a failed load more retries the same page.
                    page = p;
                    view.renderArticleDatas(firstPage, result.data);
                }, e -> view.showError()));
    }

    public void loadSpecialDatas() {
        disposables.add(ApiFactory.getInfoApi().adCollect(Server.VARIANT.serverId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> view.renderSpecialData(InterestAdapter.SpecialType.VIDEO_BANNER,
                        result.data == null ? null : result.data.videoAd),
                        e -> view.renderSpecialData(InterestAdapter.SpecialType.VIDEO_BANNER, null)));
    }
}
