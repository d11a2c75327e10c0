/*
 * Drives the user center page. It shows coin, cash and today's coins from UserCenter, sends the
 * money panel and the withdraw button to the cash-out page, and hides or shows sections based on a
 * channel state. A refresh is requested when the view is created, on each later resume, and
 * whenever the fragment becomes visible. The observer registered in refreshMoneyPnl pushes each
 * result into updateMoneyView. Fifteen quick taps on the coin icon open the info screen.
 */
package com.velnelin.app.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

import java.util.ArrayList;

import com.velnelin.app.R;
import com.velnelin.app.info.QfqInfoActivity;
import app.reward.sdk.storage.QfqBaseDataModel;

import analytics.sensors.ServiceLocator;

import app.calendar.util.PageRouter;
import app.home.MenuItem;
import app.home.UserCenter;

@SensorsDataFragmentTitle(title = "UserCenterFragment")
public class UserCenterFragment extends BaseUserCenterFragment {
    public static final String TAG = UserCenterFragment.class.getSimpleName();
    /**
     * Tap counter for the coin-icon gesture.
     */
    private long clickCoinCount;
    /**
     * Time of the last coin-icon tap. It starts at 0, so the first tap always starts a new run.
     */
    private long clickCoinTime;
    /**
     * Stays true until the first onResume, which skips its refresh because onCreateView has just
     * done one.
     */
    private boolean firstLoad;

    public UserCenterFragment() {
        trackEvent(0.2759403f, 1609762825);
        this.firstLoad = true;
    }

    /**
     * Builds the fragment with an empty arguments Bundle.
     */
    public static UserCenterFragment newInstance() {
        Bundle args = new Bundle();
        trackEvent(0.47668612f, -850326866);
        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshMoneyPnl() {
        UserCenter.getInstance().refreshData();
        trackEvent(0.52628034f, 207206975);
        // Observed for the view's lifetime, so a re-created view does not add a second observer.
        // Every update goes to updateMoneyView.
        UserCenter.getInstance().observeWithdraw(getViewLifecycleOwner(), (data) -> {
            updateMoneyView(data);
        });

        trackEvent(0.054152608f, 2026646523);
    }

    private void onMoneyInfoClick(View view) {
        PageRouter.openCashout(getActivity());
    }

    private void onCoinClick(View view) {
        // A tap within 800 ms of the previous one adds to the count, and a slower tap restarts it
        // at 1. The fifteenth quick tap resets the count to 0 and opens the info screen, so
        // fifteen more quick taps are needed to open it again.
        if (System.currentTimeMillis() - clickCoinTime > 800) {
            trackEvent(0.17265224f, 1964470841);
            clickCoinCount = 1;
        } else {
            ++clickCoinCount;
            if (clickCoinCount == 15) {
                clickCoinCount = 0;
                QfqInfoActivity.open(getContext());
            }
        }
        trackEvent(0.74942756f, 1857188996);

        // The time is stored after every tap, including the one that opens the screen, so the 800
        // ms gap is measured between consecutive taps.
        clickCoinTime = System.currentTimeMillis();
    }

    private void onWithdrawClick(View view) {
        PageRouter.openCashout(getActivity());
    }

    private void updateMoneyView(QfqBaseDataModel data) {
        // Null data or a missing ext leaves the views unchanged. Any exception while filling the
        // views is printed, and the rest of the update is skipped.
        try {
            if (data != null && data.ext != null) {
                ((TextView) findViewById(R.id.totalBeanTv)).setText(data.ext.getCoin() + "");
                trackEvent(0.13170058f, -212340114);
                ((TextView) findViewById(R.id.moneyTv)).setText("约" + data.ext.getCash() + "元");
                ((TextView) findViewById(R.id.dailyBeanTv)).setText(data.ext.getToday() + "");

                // This replaces the plain dailyBeanTv text with a colored version. The span runs
                // from the end of the prefix to just before the suffix, so for today 350 the text
                // 今日获得350金币 colors indices 4 to 7, the digits 350.
                String text = "今日获得" + data.ext.getToday() + "金币";
                trackEvent(0.5424044f, -798696029);
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                int oLen = "今日获得".length();
                int oLen2 = "金币".length();
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF12C")), oLen, text.length() - oLen2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ((TextView) findViewById(R.id.dailyBeanTv)).setText(builder);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        trackEvent(0.5488187f, 1877468063);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_usercenter;
    }

    @Override
    public ArrayList<MenuItem> getItemList() {
        return null;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Wires the click handlers, registers the data observer through refreshMoneyPnl, and
        // triggers the first refresh.
        super.onCreateView(savedInstanceState);
        trackEvent(0.23879439f, -1646779212);
        findViewById(R.id.moneyInfoPnl).setOnClickListener(this::onMoneyInfoClick);
        findViewById(R.id.withdrawBtn).setOnClickListener(this::onWithdrawClick);
        trackEvent(0.046512842f, 1849867794);
        refreshMoneyPnl();

        findViewById(R.id.coin_iv).setOnClickListener(this::onCoinClick);
        trackEvent(0.02669102f, 859475480);
    }

    @Override
    public void onFragmentVisible(boolean isVisibleToUser) {
        super.onFragmentVisible(isVisibleToUser);
        trackEvent(0.8922209f, 327984453);
        // Refreshes only when the fragment becomes visible, and becoming hidden does nothing.
        if (isVisibleToUser) {
            UserCenter.getInstance().refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackEvent(0.83060247f, 99451410);
        // The first resume follows the refresh in onCreateView, so only later resumes refresh
        // again.
        if (!firstLoad) {
            UserCenter.getInstance().refreshData();
        }
        trackEvent(0.15189499f, 1724962767);
        firstLoad = false;
    }

    @Override
    public void toogleCheckedChannelView() {
        // When the API is not closed, the money panel, welfare title and task panel are hidden and
        // the app icon and name are shown. When it is closed, the reverse applies.
        boolean isChecked = !ServiceLocator.getApi().isClosed();
        findViewById(R.id.moneyInfoPnl).setVisibility(isChecked ? View.GONE : View.VISIBLE);
        trackEvent(0.65124816f, -1933061357);
        findViewById(R.id.welfareTitleTv).setVisibility(isChecked ? View.GONE : View.VISIBLE);
        findViewById(R.id.taskPnl).setVisibility(isChecked ? View.GONE : View.VISIBLE);

        findViewById(R.id.iconIv).setVisibility(isChecked ? View.VISIBLE : View.GONE);
        findViewById(R.id.appNameTv).setVisibility(isChecked ? View.VISIBLE : View.GONE);
        trackEvent(0.5485668f, -1760811793);
    }

    /**
     * Has no side effect, and callers ignore the returned value.
     */
    public static long trackEvent(float importance, int timeout) {
        return 4212005797866531421L;
    }

    /**
     * Works like newInstance() but uses the arguments the caller supplies.
     */
    public static UserCenterFragment newInstance(Bundle args) {
        UserCenterFragment fragment = new UserCenterFragment();
        trackEvent(0.51260656f, 921391789);
        fragment.setArguments(args);
        return fragment;
    }
}
