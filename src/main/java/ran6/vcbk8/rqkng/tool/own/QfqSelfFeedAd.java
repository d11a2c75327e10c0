package ran6.vcbk8.rqkng.tool.own;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ran6.vcbk8.rqkng.tool.model.res.QfqRespSelfAd;
import share.wechat.ImageLoader;
import u3c88.u184a.u184a.u184a.ads.BasicAdListener;

/**
 * 自主信息流广告：渲染服务器返回的第一条广告（图片或文字），并把展示、点击和错误告诉监听。
 */
public class QfqSelfFeedAd {

    /**
     * An entry of this type carries text in content; any other type carries an image URL.
     */
    public static final int TYPE_TEXT = 2;

    public Activity activity;
    public QfqRespSelfAd model;
    public int width;
    public FrameLayout adView;
    public BasicAdListener interactionListener;

    public QfqSelfFeedAd(Activity activity, QfqRespSelfAd model, int width) {
        this.activity = activity;
        this.model = model;
        this.width = width;
        this.adView = new FrameLayout(activity);
    }

    public View getAdView() {
        return adView;
    }

    public void setAdInteractionListener(BasicAdListener listener) {
        this.interactionListener = listener;
    }

    public BasicAdListener getInteractionListener() {
        return interactionListener;
    }

    /**
     * Renders adsList[0] into the ad view. The listener is read at each event, so a listener
     * cleared on release hears nothing more.
     */
    public void loadAdContent() {
        QfqRespSelfAd.QfqActionInfo info = firstAd(model);
        if (info == null || TextUtils.isEmpty(info.getContent())) {
            if (interactionListener != null) {
                interactionListener.onError(1000, "自主广告无内容");
            }
            return;
        }
        View content;
        if (info.getType() == TYPE_TEXT) {
            TextView textView = new TextView(activity);
            textView.setText(info.getContent());
            content = textView;
        } else {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.loadImage(activity, info.getContent(), imageView);
            content = imageView;
        }
        // The height follows the entry's aspect ratio when the server gives both sides.
        int viewWidth = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
        int viewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (width > 0 && info.getWidth() > 0 && info.getHeight() > 0) {
            viewHeight = width * info.getHeight() / info.getWidth();
        }
        adView.removeAllViews();
        adView.addView(content, new FrameLayout.LayoutParams(viewWidth, viewHeight));
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }
        });
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    /**
     * The first ad of the response, or null when there is none.
     */
    public static QfqRespSelfAd.QfqActionInfo firstAd(QfqRespSelfAd model) {
        if (model == null || model.getModel() == null) {
            return null;
        }
        List<QfqRespSelfAd.QfqActionInfo> ads = model.getModel().getAdsList();
        return ads == null || ads.isEmpty() ? null : ads.get(0);
    }
}
