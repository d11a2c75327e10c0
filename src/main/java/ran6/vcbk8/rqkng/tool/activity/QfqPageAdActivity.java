/*
 * Shows one feed ad at full width in a centred container, with a close control at the top end, and
 * takes the ad code from the codeId extra. onCreate builds the layout and then hands the container
 * to showFeed. showFeed builds a slot sized to the given width, asks AdManager for an ad object
 * and starts showing it. The returned object is kept in feedAd so that onDestroy can release it.
 * Any error report finishes the activity, including the one showFeed sends when no ad object can
 * be made.
 */
package ran6.vcbk8.rqkng.tool.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.callback.AdEventListener;
import ad.callback.AdManager;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;

/**
 * 页面广告：整页展示 codeId 的信息流广告，右上角关闭；广告出错即关闭。
 */
public class QfqPageAdActivity extends Activity {
    public AdEventListener feedAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        FrameLayout container = new FrameLayout(this);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(this);
        close.setText("\u2715");
        close.setTextSize(20);
        close.setPadding(40, 40, 40, 40);
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        feedAd = showFeed(this, container, getIntent().getStringExtra("codeId"), getResources().getDisplayMetrics().widthPixels, new AdEventListener.AdEventCallback() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onError(int code, String msg) {
                finish();
            }
        });
    }

    /**
     * Shows the feed ad for code in container and returns it for release, or reports an error and
     * returns null when no ad object can be made.
     */
    public static AdEventListener showFeed(Activity activity, ViewGroup container, String code, int width, AdEventListener.AdEventCallback callback) {
        // Only the width is given; the height argument is 0. The pop window reuses this method
        // with its own width.
        QfqAdSlot slot = new QfqAdSlot.Builder().adCode(code).adViewAcceptedSize(width, 0).build();
        // A missing AdManager and a null ad both go down the same error path with code 404.
        AdEventListener ad = AdManager.getInstance() == null ? null : AdManager.getInstance().createRewardAd(slot, activity);
        if (ad == null) {
            // The callback runs synchronously here, so when called from onCreate it finishes the
            // activity before feedAd is assigned.
            callback.onError(404, "no feed ad for " + code);
            return null;
        }
        ad.showAd(container, callback, false);
        return ad;
    }

    @Override
    public void onDestroy() {
        // feedAd is null when showFeed failed, and then there is nothing to release.
        if (feedAd != null) {
            feedAd.release();
        }
        super.onDestroy();
    }
}
