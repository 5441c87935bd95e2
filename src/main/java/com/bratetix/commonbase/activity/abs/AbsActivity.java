/*
 * A base activity that splits creation into ordered phases and keeps flags that tie those phases
 * to the lifecycle. onCreate reads the intent, registers the activity with the app, runs the
 * content-view hooks, sizes the status-bar views and submits a CreateThreadTask to a single-thread
 * executor. onAbsMainThread then runs the find-view, init-view and listener phases and
 * afterOnCreate, and marks creation done. onResumed runs only after creation is done, and
 * onLayoutShowed runs once, when the window has focus and the views are ready, in either order.
 * The class also keeps a counted progress dialog, toast helpers, a main-thread handler for delayed
 * runnables, and code that sets status-bar spacer views to the status bar's height.
 */
package com.bratetix.commonbase.activity.abs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonbase.R;
import com.bratetix.commonbase.application.abs.AbsApp;
import com.bratetix.commonbase.manager.ActivityTracker;
import com.bratetix.commonbase.ui.dialog.LoadingDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DisplayUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

/**
 * 这个Activity定义了所有页面的基础执行流程
 */
public abstract class AbsActivity extends AppCompatActivity {

    protected static final String TAG = "AbsActivity";

    /**
     * Created in onCreateThread. Before that, runAbsHandler drops its runnables without running
     * them. In onDestroy its pending callbacks are removed.
     */
    UiHandler mAbsHandler;

    /**
     * Stored so that onAbsMainThread, which runs after onCreate, passes the same bundle to every
     * later phase.
     */
    private Bundle mSavedInstanceState;

    private boolean isViewInited = false;//是否已经初始化的视图

    private boolean isOnCreated = false;//是否完成onCreated




    /**
     * Set true in onCreate and in a resume after creation, set false in onPause.
     */
    public boolean isActive = false;//是否处于激活状态

    private boolean windowFocused = false;//窗体是否获取焦点

    private boolean layoutHasShow = false;//窗体是否已经被用户看到了

    /**
     * 检查布局是否已经显示在用户面前了。
     * 如果已经显示了，则调用onLayoutShowed()
     * 如果没显示，等待有显示再执行
     */
    private void checkLayoutShowed() {
        // Whichever of window focus or view setup comes second triggers the call; layoutHasShow
        // makes sure it fires at most once per activity instance.
        if (windowFocused && isViewInited && !layoutHasShow) {
            layoutHasShow = true;
            onLayoutShowed();
        }
    }

    /**
     * 这里是Activity显示完成后的计时点
     * 可以在这里做一些不影响页面显示的工作
     */
    protected void onLayoutShowed() {
    }

    /**
     * Called inside onCreate between beforeSetContentView and afterSetContentView, before
     * setStatusBar looks up views in that content.
     */
    protected abstract void onSetContentView(Bundle savedInstanceState);//设置页面显示

    protected void beforeSetContentView(Bundle savedInstanceState) {
    }

    protected void afterSetContentView(Bundle savedInstanceState) {
    }

    protected abstract void onFindView(Bundle savedInstanceState);//寻找显示View

    protected void beforeFindView(Bundle savedInstanceState) {
    }

    protected void afterFindView(Bundle savedInstanceState) {
    }

    protected void onInitViews(Bundle savedInstanceState) {
    }//初始化元素

    protected void beforeInitViews(Bundle savedInstanceState) {
    }

    protected void afterInitViews(Bundle savedInstanceState) {
    }

    /**
     * A single thread, so submitted create tasks run one at a time in submission order.
     */
    private ExecutorService mAbsExecutorService;

    /**
     * 为后台线程准备预初始化一部分数据
     *
     * @param intent 打开所用的Intent
     */
    protected void onGetIntent(Intent intent) {

    }

    /**
     * 用来提前初始化一些其他线程的数据
     */
    private void onCreateThread() {
        if (mAbsExecutorService == null) {
            mAbsExecutorService = Executors.newSingleThreadExecutor();
        }

        if (mAbsHandler == null) {
            mAbsHandler = new UiHandler(this);
        }

        // The task holds this activity; the executor is shut down in onDestroy.
        mAbsExecutorService.submit(new CreateThreadTask(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onGetIntent(getIntent());

        // Paired with removeActivity in onDestroy.
        AbsApp.getInstance().addActivity(this);

        beforeSetContentView(savedInstanceState);
        onSetContentView(savedInstanceState);
        afterSetContentView(savedInstanceState);
        // Runs after the content view is set, so findViewById can find the status-bar spacer
        // views.
        setStatusBar();

        mSavedInstanceState = savedInstanceState;

        // Submits the task and returns; finding and setting up views is left to onAbsMainThread.
        onCreateThread();

        isActive = true;

    }


    /**
     * 在创建线程里运行的方法
     */
    protected void onRunOnCreateThread() {

    }

    /**
     * 在主线程运行
     */
    public void onAbsMainThread() {
        // The order matters: views are found before they are set up, and listeners are attached
        // only after both steps.
        beforeFindView(mSavedInstanceState);
        onFindView(mSavedInstanceState);
        afterFindView(mSavedInstanceState);

        beforeInitViews(mSavedInstanceState);
        onInitViews(mSavedInstanceState);
        afterInitViews(mSavedInstanceState);

        // If window focus arrived earlier, checkLayoutShowed fires onLayoutShowed right here.
        isViewInited = true;//线程结束后才算初始化完毕
        checkLayoutShowed();

        beforeSetListener(mSavedInstanceState);
        onSetListener(mSavedInstanceState);
        afterSetListener(mSavedInstanceState);

        afterOnCreate(mSavedInstanceState);

        afterOnCreated(mSavedInstanceState);

        isOnCreated = true;//设置完成onCreate的标记

        // Catches a resume that came before creation finished. Example: onCreate, then onResume
        // (isOnResumed true, returns early), then this method, which calls onResumed once. Later
        // resumes call onResumed directly.
        if (isOnResumed) {//已经onResumed过了
            onResumed();
        }
    }


    protected void afterOnCreated(Bundle savedInstanceState) {

    }

    /**
     * Runs after the listener phase and before afterOnCreated.
     */
    protected abstract void afterOnCreate(Bundle savedInstanceState);

    /**
     * 在查找完View之后调用，用来设置事件侦听
     */
    protected void onSetListener(Bundle savedInstanceState) {
    }

    protected void beforeSetListener(Bundle savedInstanceState) {
    }

    protected void afterSetListener(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {

        if (mAbsHandler != null) {
            // Passing null removes every pending runnable and message, so none of them runs after
            // the activity is destroyed.
            mAbsHandler.removeCallbacksAndMessages(null);
        }

        AbsApp.getInstance().removeActivity(this);
        // Swaps in an empty layout before the activity's tracker entry is released.
        setContentView(R.layout.layout_base_view_null);
        ActivityTracker.release(getClass());

        if (mAbsExecutorService != null) {
            // shutdown stops new submissions, and shutdownNow then tries to interrupt the running
            // task and drops queued ones.
            mAbsExecutorService.shutdown();
            mAbsExecutorService.shutdownNow();
            mAbsExecutorService = null;
        }

        super.onDestroy();

    }

    @Override
    protected void onPause() {
        View focusView = getCurrentFocus();
        if (focusView != null) {
            // Hides the soft keyboard from the focused view before the activity pauses.
            hideSoftInput(focusView);
        }
        super.onPause();
        isActive = false;
        // Cleared so that an onAbsMainThread finishing after the pause does not call onResumed.
        isOnResumed = false;
    }

    private boolean isOnResumed = false;//是否在onResumed中

    @Override
    final protected void onResume() {
        super.onResume();
        isOnResumed = true;

        if (!isOnCreated) {// 尚未完成创建时，由onAbsMainThread根据isOnResumed触发
            return;
        }

        isActive = true;
        onResumed();
    }

    protected void onResumed() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus gain counts; later focus changes do not reach checkLayoutShowed.
        if (hasFocus && !windowFocused) {
            windowFocused = true;
            checkLayoutShowed();
        }

    }

    /**
     * 主线程延时
     */
    protected final void runAbsHandler(Runnable run) {
        runAbsHandler(run, 0);
    }

    /**
     * 主线程延时
     *
     * @param time 延时毫秒数
     */
    public final void runAbsHandler(final Runnable run, long time) {
        if (mAbsHandler != null) {
            // A delay of zero or less posts the runnable to run on the next pass of the main loop.
            if (time <= 0) {
                mAbsHandler.post(run);
            } else {
                mAbsHandler.postDelayed(run, time);
            }
        }
    }


    LoadingDialog mProgressDialog;
    /**
     * A count of open progress requests. Example: show, show, dismiss leaves 1 and the dialog
     * stays; one more dismiss reaches 0 and posts the dismissal. A count that has gone below zero
     * is reset to 0 on the next show.
     */
    private long progressCount = 0;


    /**
     * Creates the dialog on first use and reuses it after that, updating its message on every
     * call.
     */
    public LoadingDialog getProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(this);
        }
        mProgressDialog.setMessage(message);
        return mProgressDialog;
    }

    /**
     * 用固定的字符
     */
    public void showProgress() {
        showProgress(getResources().getString(R.string.module_base_progress_wait_default));
    }

    /**
     * 显示进度条
     */
    public synchronized void showProgress(String message) {
        if (progressCount < 0) {
            progressCount = 0;
        }
        progressCount++;
        runOnUiThread(new ShowProgressTask(this, message));
    }

    /**
     * 关闭进度条（关闭计步数量为1次）
     */
    public synchronized void dismissProgress() {
        progressCount--;
        if (progressCount > 0) {
            return;
        }
        runOnUiThread(new DismissProgressTask(this));
    }

    /**
     * 关闭进度条 （计步清零，并直接取消进度条)
     */
    public synchronized void dismissProgressAll() {
        // Drops every pending request at once, whatever the count was.
        progressCount = 0;
        runOnUiThread(new DismissAllProgressTask(this));
    }

    /**
     * 显示长显示的Toast
     */
    public void showToastLong(String message) {
        runOnUiThread(new ToastLongTask(this, message));
    }

    /**
     * 显示短显示的Toast
     */
    public void showToastShort(String message) {
        runOnUiThread(new ToastShortTask(this, message));
    }

    /**
     * 显示api请求成功的提示
     */
    public void showApiSuccess(String msg) {
        // A null or empty message falls back to the default success text.
        if (StringUtil.isEmptyOrNull(msg)) {
            showToastLong(getResources().getString(R.string.module_base_api_success));
        } else {
            showToastLong(msg);
        }
    }

    /**
     * 显示请求失败的提示
     */
    public void showApiError(String msg) {
        // A null or empty message falls back to the default error text.
        if (StringUtil.isEmptyOrNull(msg)) {
            showToastLong(getResources().getString(R.string.module_base_api_error));
        } else {
            showToastLong(msg);
        }
    }

    public void showNetException() {
        showToastLong(getResources().getString(R.string.module_base_net_exception));
    }

    public void showJsonError() {
        showToastLong(getResources().getString(R.string.module_base_json_exception));
    }

    public void hideSoftInput(View view) {
        SysUtil.hideSoftInput(view);
    }

    //状态栏部分

    protected int getStatusBarColor() {
        // Fully transparent by default; subclasses override this to colour v_b_status.
        return Color.parseColor("#00000000");
    }

    /**
     * Holds the last black spacer found by either setStatusBar overload, or stays null if none was
     * found.
     */
    protected View v_b_status_black;

    protected final void setStatusBar() {
        // The two noextra views get exactly the status-bar height, and the others get that height
        // plus the extra dimension. Example: 72 px status bar and 30 px extra give 72 for noextra
        // views and 102 for the rest. Views missing from the layout are skipped.
        int stateHeight = DisplayUtil.getStatusBarHeight(this);
        View v_b_status_trans_noextra = findViewById(R.id.v_b_status_trans_noextra);
        if (v_b_status_trans_noextra != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans_noextra.getLayoutParams();
            lp.height = stateHeight;
            v_b_status_trans_noextra.setLayoutParams(lp);
        }

        View v_b_status_trans_noextra_0 = findViewById(R.id.v_b_status_trans_noextra_0);
        if (v_b_status_trans_noextra_0 != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans_noextra_0.getLayoutParams();
            lp.height = stateHeight;
            v_b_status_trans_noextra_0.setLayoutParams(lp);
        }

        int dp10 = getResources().getDimensionPixelSize(R.dimen.module_base_status_h_extra);
        stateHeight += dp10;
        View v_b_status = findViewById(R.id.v_b_status);
        if (v_b_status != null) {
            ViewGroup.LayoutParams lp = v_b_status.getLayoutParams();
            lp.height = stateHeight;
            v_b_status.setLayoutParams(lp);
            // Only this spacer gets the status-bar colour; the others keep their own backgrounds.
            v_b_status.setBackgroundColor(getStatusBarColor());
        }
        View v_b_status_trans = findViewById(R.id.v_b_status_trans);
        if (v_b_status_trans != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans.getLayoutParams();
            lp.height = stateHeight;
            v_b_status_trans.setLayoutParams(lp);
        }

        View v_b_status_trans_0 = findViewById(R.id.v_b_status_trans_0);
        if (v_b_status_trans_0 != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans_0.getLayoutParams();
            lp.height = stateHeight;
            v_b_status_trans_0.setLayoutParams(lp);
        }

        View v_b_status_trans_1 = findViewById(R.id.v_b_status_trans_1);
        if (v_b_status_trans_1 != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans_1.getLayoutParams();
            lp.height = stateHeight;
            v_b_status_trans_1.setLayoutParams(lp);
        }

        View v_b_status_trans_2 = findViewById(R.id.v_b_status_trans_2);
        if (v_b_status_trans_2 != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans_2.getLayoutParams();
            lp.height = stateHeight;
            v_b_status_trans_2.setLayoutParams(lp);
        }


        View view = findViewById(R.id.v_b_status_black);
        if (view != null) {
            v_b_status_black = view;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = stateHeight;
            view.setLayoutParams(lp);
        }
    }


    /**
     * Does the same sizing, but searches inside containView, for views that are not in the
     * activity's content view. It also replaces v_b_status_black if that view is found there.
     */
    protected final void setStatusBar(View containView) {
        int stateHeight = DisplayUtil.getStatusBarHeight(this);
        View v_b_status_trans_noextra = containView.findViewById(R.id.v_b_status_trans_noextra);
        if (v_b_status_trans_noextra != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans_noextra.getLayoutParams();
            lp.height = stateHeight;
            v_b_status_trans_noextra.setLayoutParams(lp);
        }

        View v_b_status_trans_noextra_0 = containView.findViewById(R.id.v_b_status_trans_noextra_0);
        if (v_b_status_trans_noextra_0 != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans_noextra_0.getLayoutParams();
            lp.height = stateHeight;
            v_b_status_trans_noextra_0.setLayoutParams(lp);
        }

        int dp10 = getResources().getDimensionPixelSize(R.dimen.module_base_status_h_extra);
        stateHeight += dp10;
        View v_b_status = containView.findViewById(R.id.v_b_status);
        if (v_b_status != null) {
            ViewGroup.LayoutParams lp = v_b_status.getLayoutParams();
            lp.height = stateHeight;
            v_b_status.setLayoutParams(lp);
            v_b_status.setBackgroundColor(getStatusBarColor());
        }


        View v_b_status_trans = containView.findViewById(R.id.v_b_status_trans);
        if (v_b_status_trans != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans.getLayoutParams();
            lp.height = stateHeight;
            v_b_status_trans.setLayoutParams(lp);
        }

        View v_b_status_trans_0 = containView.findViewById(R.id.v_b_status_trans_0);
        if (v_b_status_trans_0 != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans_0.getLayoutParams();
            lp.height = stateHeight;
            v_b_status_trans_0.setLayoutParams(lp);
        }

        View v_b_status_trans_1 = containView.findViewById(R.id.v_b_status_trans_1);
        if (v_b_status_trans_1 != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans_1.getLayoutParams();
            lp.height = stateHeight;
            v_b_status_trans_1.setLayoutParams(lp);
        }

        View v_b_status_trans_2 = containView.findViewById(R.id.v_b_status_trans_2);
        if (v_b_status_trans_2 != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans_2.getLayoutParams();
            lp.height = stateHeight;
            v_b_status_trans_2.setLayoutParams(lp);
        }

        View view = containView.findViewById(R.id.v_b_status_black);
        if (view != null) {
            v_b_status_black = view;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = stateHeight;
            view.setLayoutParams(lp);
        }
    }

}
