/*
 * Frame layout that shows one of several full-size state views (loading, error, empty, network
 * error, relogin, success) over content that a subclass supplies. load moves the int state from
 * idle to loading and hands a fresh LoadTask to the subclass's fetchData. The subclass sets a
 * LoadState on the task and runs it, which posts the result back, refreshes visibility and
 * notifies the StateListener. Every visibility pass goes through refreshView.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.util.ToastUtil;

public abstract class LoadingPage extends FrameLayout {
    /**
     * Results a LoadTask can report. Each code equals the matching int state constant, so it can
     * be copied straight into state. Those constants are compile-time values, so the enum can use
     * them before they are declared.
     */
    public enum LoadState {
        ERROR(STATE_ERROR),
        EMPTY(STATE_EMPTY),
        SUCCEED(STATE_SUCCEED),
        NET_ERROR(STATE_NET_ERROR),
        RELOGIN(STATE_RELOGIN);

        int code;

        LoadState(int state) {
            code = state;
        }

        public int getCode() {
            return code;
        }
    }

    private View loadingView;
    private View errorView;
    private View emptyView;
    private View succeedView;
    private View netErrorView;

    /**
     * State codes are idle 0, loading 1, error 3, empty 4, succeeded 5, network error 6 and
     * relogin 7, with 2 unused.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = STATE_IDLE + 1;
    private static final int STATE_ERROR = STATE_LOADING + 2;
    private static final int STATE_EMPTY = STATE_ERROR + 1;
    private static final int STATE_SUCCEED = STATE_EMPTY + 1;

    private static final int STATE_NET_ERROR = STATE_SUCCEED + 1;
    private static final int STATE_RELOGIN = STATE_NET_ERROR + 1;

    /**
     * Current int state, always one of the codes above. It is written by load, reset and posted
     * LoadTask results.
     */
    int state;
    private View reloginView;

    public LoadingPage(Context context) {
        super(context);
        initViews();
    }

    /**
     * This runs from the constructor, so overrides of the create methods run before a subclass's
     * own fields are set. A null result is not added.
     */
    private void initViews() {
        setBackgroundColor(ToastUtil.getColor(R.color.bg_page));
        state = STATE_IDLE;
        loadingView = createLoadingView();
        if (loadingView != null) {
            addView(loadingView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        errorView = createErrorView();
        if (errorView != null) {
            addView(errorView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        emptyView = createEmptyView();
        if (emptyView != null) {
            addView(emptyView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        netErrorView = createNetErrorView();
        if (netErrorView != null) {
            addView(netErrorView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        reloginView = createReloginView();
        if (reloginView != null) {
            addView(reloginView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        // The first visibility pass is posted rather than run inside the constructor.
        postRefresh();
    }

    private void postRefresh() {
        ToastUtil.postRunnable(new Runnable() {
            @Override
            public void run() {
                refreshView();
            }
        });
    }

    /**
     * Shows the view that matches state and hides the rest with INVISIBLE. The loading view covers
     * both idle and loading.
     */
    final void refreshView() {
        if (loadingView != null) {
            loadingView.setVisibility((state == STATE_IDLE || state == STATE_LOADING) ? View.VISIBLE : View.INVISIBLE);
        }
        if (errorView != null) {
            errorView.setVisibility(state == STATE_ERROR ? View.VISIBLE : View.INVISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(state == STATE_EMPTY ? View.VISIBLE : View.INVISIBLE);
        }
        if (netErrorView != null) {
            netErrorView.setVisibility(state == STATE_NET_ERROR ? View.VISIBLE : View.INVISIBLE);
        }
        if (reloginView != null) {
            reloginView.setVisibility(state == STATE_RELOGIN ? View.VISIBLE : View.INVISIBLE);
        }
        // The success view is built only on the first SUCCEED and then kept. Later states just
        // hide it.
        if (succeedView == null && state == STATE_SUCCEED) {
            succeedView = createSucceedView();
            addView(succeedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (succeedView != null) {
            succeedView.setVisibility(state == STATE_SUCCEED ? View.VISIBLE
                    : View.INVISIBLE);
        }
    }

    public void reset() {
        state = STATE_IDLE;
        postRefresh();
    }

    /**
     * Every finished result other than success counts as failed.
     */
    protected boolean isFailed() {
        return state == STATE_ERROR || state == STATE_EMPTY || state == STATE_NET_ERROR || state == STATE_RELOGIN;
    }

    /**
     * A failed state restarts from idle, so the retry buttons can call this. Only idle starts a
     * fetch; calls made while loading or after success just refresh the views.
     */
    public synchronized void load() {
        Log.e("LoadingPage", "showSafePage");
        if (isFailed()) {
            state = STATE_IDLE;
        }

        if (state == STATE_IDLE) {
            state = STATE_LOADING;
            // Each fetch gets its own task, and the loading view stays until some task is run.
            LoadTask task = new LoadTask();
            fetchData(task);
        }
        postRefresh();
    }

    protected View createLoadingView() {
        return ToastUtil.inflate(R.layout.loading_page_loading);
    }

    protected View createEmptyView() {
        return ToastUtil.inflate(R.layout.loading_page_empty);
    }

    protected View createErrorView() {
        View view = ToastUtil.inflate(R.layout.loading_page_error);
        view.findViewById(R.id.page_bt).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        return view;
    }

    /**
     * Uses the same layout as createErrorView with the button relabelled, and its button also
     * retries with load.
     */
    protected View createNetErrorView() {
        View view = ToastUtil.inflate(R.layout.loading_page_error);
        Button btn = (Button) view.findViewById(R.id.page_bt);
        btn.setText("网络异常");
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        return view;
    }

    /**
     * This method is private, so unlike the other state views it cannot be overridden. Its button
     * goes through loadOrLogin.
     */
    private View createReloginView() {
        View view = ToastUtil.inflate(R.layout.loading_page_error);
        Button btn = (Button) view.findViewById(R.id.page_bt);
        btn.setText("去登录");
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrLogin();
            }
        });
        return view;
    }

    /**
     * If the user is not logged in, this calls ToastUtil.promptLogin and starts no fetch;
     * otherwise it runs a normal load.
     */
    public void loadOrLogin() {
        if (!CurrentUserManager.getInstance().isLoggedIn()) {
            ToastUtil.promptLogin();
        } else {
            load();
        }
    }

    public abstract View createSucceedView();

    public abstract void fetchData(LoadTask task);

    public class LoadTask implements Runnable {
        /**
         * Defaults to ERROR, so a task run without setState shows the error view.
         */
        LoadState state = LoadState.ERROR;

        public LoadState getState() {
            return state;
        }

        public void setState(LoadState state) {
            this.state = state;
        }

        /**
         * Inside the posted runnable, state is this task's LoadState and LoadingPage.this.state is
         * the page's int. For example, SUCCEED sets the page to 5, builds the success view if
         * needed, then notifies the listener.
         */
        @Override
        public void run() {
            ToastUtil.postRunnable(new Runnable() {
                @Override
                public void run() {
                    LoadingPage.this.state = state.getCode();
                    refreshView();
                    if (stateListener != null) {
                        stateListener.onStateChanged(state);
                    }
                }
            });
        }

        /**
         * This calls run, so it too goes through ToastUtil.postRunnable.
         */
        public void runNow() {
            run();
        }
    }

    public interface StateListener {
        public void onStateChanged(LoadState state);
    }

    /**
     * Told of each LoadTask result after the views are refreshed. When it is null, nothing is
     * notified.
     */
    StateListener stateListener;

    public StateListener getStateListener() {
        return stateListener;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }
}
