package com.lanribex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.activities.ContestListActivityKt;
import com.lanribex.adapter.CommentaryAdapter;
import com.lanribex.listeners.HomeConfigCallback;
import com.lanribex.listeners.PanelCallback;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.commentary.CommentaryResponse;
import com.lanribex.retrofit.DataManager;
import com.lanribex.utils.AppUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * The commentary tab of the match screen: ball-by-ball commentary (GET cric/commentary/v2),
 * loaded when the tab is shown. Its scorecard rows open the full scorecard through the screen.
 */
public class CommentaryFragment extends Fragment implements PanelCallback {

    private static final int PAGE_SIZE = 20;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private HomeConfigCallback callback;
    private RecyclerView commentaryList;
    private ImageView loader;
    private View errorLayout;
    private Match match;
    private long matchId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (HomeConfigCallback) context;
        ((ContestListActivityKt) context).setCommentaryInterface(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commentary_fragment_layout, container, false);
        commentaryList = view.findViewById(R.id.commentary_list);
        commentaryList.setLayoutManager(new LinearLayoutManager(getContext()));
        loader = view.findViewById(R.id.loader_img);
        errorLayout = view.findViewById(R.id.internet_connection_error_layout);
        view.findViewById(R.id.retry_button).setOnClickListener(v -> loadCommentary());
        matchId = getArguments().getLong("matchId");
        match = getArguments().getParcelable("match");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    private void loadCommentary() {
        errorLayout.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
        loader.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_animation));
        disposables.add(DataManager.getInstance()
                .getCommentryApi(AppUtils2.buildAuthParams(getContext()), matchId, 0L, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCommentary, this::handleError));
    }

    private void handleCommentary(Response<CommentaryResponse> response) {
        loader.clearAnimation();
        loader.setVisibility(View.GONE);
        CommentaryResponse body = response.body();
        if (response.code() != 200 || body == null || match == null) {
            handleError(null);
            return;
        }
        commentaryList.setAdapter(new CommentaryAdapter(getContext(), callback, body, match));
    }

    private void handleError(Throwable throwable) {
        loader.clearAnimation();
        loader.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPanelShow() {
        if (isAdded()) {
            loadCommentary();
        }
    }

    @Override
    public void onPanelHide() {
        commentaryList.smoothScrollToPosition(0);
    }
}
