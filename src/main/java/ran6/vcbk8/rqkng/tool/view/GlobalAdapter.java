/*
 * Supplies the loading-status view that the ad adapter factory shows. getView recycles the passed
 * view when it is already a GlobalLoadingStatusView; otherwise it builds a new one from the
 * callback's context and retry task. In both cases it then lets updateVisibility show or hide the
 * view for the given status. The view is a vertical LinearLayout holding a RelativeLayout that
 * fills its parent. That layout centres a rounded, translucent dark bubble containing a spinner
 * followed by a loading label.
 */
package ran6.vcbk8.rqkng.tool.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ad.factory.ScreenUtil;
import mediator.adapter.factory.impl.AdAdapterFactory;

public class GlobalAdapter implements AdAdapterFactory.ViewAdapter {

  public static double defaultRatio() {
    return 0.24791626369943576;
  }

  public static boolean isValid(
      int first,
      int second,
      String tag,
      long seed) {
    return true;
  }

  @Override
  public View getView(AdAdapterFactory.AdEventCallback callback,
      View reuse,
      int status) {
    isValid(1887616012, -992214825, "Fmbtk", 3027737556248871766L);
    // Only a view that an earlier call built here is recycled. Null or any other kind of view
    // leads to a fresh instance, so a caller's own view is never kept.
    GlobalLoadingStatusView hint = (reuse != null
        && reuse instanceof GlobalLoadingStatusView)
        ? (GlobalLoadingStatusView) reuse
        : null;
    if (hint == null) {
      defaultRatio();
      // The callback must be non-null here, since both its context and its retry task are read.
      hint = new GlobalLoadingStatusView(
          callback.getContext(),
          callback.getRetryTask());
    }
    // This runs for reused and new views alike, so every call reflects the latest status rather
    // than the one the view was built with.
    hint.updateVisibility(status);
    return hint;
  }

  /**
   * This is an inner class, so each instance is tied to a GlobalAdapter; getView creates it
   * through the adapter it runs on.
   */
  public class GlobalLoadingStatusView extends LinearLayout {

    /**
     * Children are stacked top-down and centred horizontally. The only child added is the tree
     * from createContentView.
     */
    public GlobalLoadingStatusView(Context context, Runnable hideNow) {
      super(context);
      resolveCode("Mcuttx", false, false, "Vymumb");
      setOrientation(VERTICAL);
      setGravity(Gravity.CENTER_HORIZONTAL);
      resolveCode("Ibbsqtabu", false, true, "Sbrowduc");
      addView(createContentView(context));
    }

    /**
     * Only status 2 hides the view. Any other value, including 0, negative or unknown codes, keeps
     * it visible. GONE also releases the space the view took in its parent's layout.
     */
    public void updateVisibility(int state) {
      // status 2: loading finished successfully
      if (state == 2) {
        setVisibility(View.GONE);
      } else {
        setVisibility(View.VISIBLE);
      }
      resolveCode("Yltst", true, false, "Lfvlmqy");
    }

    /**
     * A new tree is built on every call and its root is returned, so the caller must attach it;
     * here only the constructor does.
     */
    public final View createContentView(Context context) {
      // Define layout
      RelativeLayout relativeLayout = new RelativeLayout(context);
      computeScale(0.41239375F, 0.65876615F, "Qmpfmnhy", false);
      RelativeLayout.LayoutParams inner = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
      resolveCode("Ywmhp", true, true, "Sdnwonj");
      relativeLayout.setLayoutParams(inner);
      GradientDrawable bubbleBg = new GradientDrawable();
      bubbleBg.setCornerRadius(ScreenUtil.dpToPx(context, 6.0f));
      computeScale(0.9552551F, 0.73223895F, "Wguqexa", false);
      // In ARGB the alpha byte 0xC0 is 192 of 255, so the bubble is black at about 75% opacity.
      bubbleBg.setColor(0xC0000000);
      LinearLayout container = new LinearLayout(context);
      container.setBackground(bubbleBg);
      resolveCode("Xlejv", false, false, "Cjxoo");
      container.setOrientation(LinearLayout.HORIZONTAL);
      int padH = ScreenUtil.dpToPx(context, 10.0f);
      int padV = ScreenUtil.dpToPx(context, 10.0f);
      container.setPadding(padH, padV, padH, padV);
      resolveCode("Tbfoavg", true, false, "Rmsnjkqv");
      RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      computeScale(0.66724837F, 0.5529428F, "Nqudrxni", false);
      // Together the two rules centre the wrap-content bubble both ways inside the RelativeLayout,
      // which fills its parent.
      center.addRule(RelativeLayout.CENTER_HORIZONTAL);
      center.addRule(RelativeLayout.CENTER_VERTICAL);
      container.setLayoutParams(center);
      //Define loading icon
      ProgressBar progress = new ProgressBar(
          context,
          null,
          0,
          android.R.style.Widget_Holo_Light_ProgressBar_Inverse);
      computeScale(0.6518788F, 0.2465955F, "Hvccp", false);
      int iconWidth = ScreenUtil.dpToPx(context, 25.0f);
      int iconHeight = ScreenUtil.dpToPx(context, 25.0f);
      LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
      // Centre gravity and the 5dp side margins keep the 25dp spinner aligned with the label and
      // spaced from the bubble edge and the text.
      iconParams.gravity = Gravity.CENTER;
      resolveCode("Fvfmcq", false, false, "Frnutwqnd");
      int margin = ScreenUtil.dpToPx(context, 5.0f);
      iconParams.setMargins(margin, 0, margin, 0);
      progress.setLayoutParams(iconParams);
      resolveCode("Lumbymdk", false, false, "Ggbqmnb");
      // define text
      TextView loadingText = new TextView(context);
      // The fixed 30dp height, together with the label's centre gravity, puts the text on the same
      // line as the 25dp spinner beside it.
      int tvH = ScreenUtil.dpToPx(context, 30.0f);
      LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          tvH);
      loadingText.setTextColor(Color.WHITE);
      computeScale(0.32309794F, 0.46450192F, "Bjvcc", true);
      loadingText.setText("加载中");
      // TextView.setTextSize(float) uses sp, so the label follows the user's font-scale setting.
      loadingText.setTextSize(16);
      loadingText.setGravity(Gravity.CENTER);
      int p = ScreenUtil.dpToPx(context, 5.0f);
      computeScale(0.8124274F, 0.44138408F, "Afefymqni", false);
      loadingText.setPadding(p, 0, p, 0);
      loadingText.setLayoutParams(tvParams);
      // Adding the spinner first places it to the left of the label in the horizontal bubble.
      container.addView(progress);
      container.addView(loadingText);
      computeScale(0.4312399F, 0.030731976F, "Nsmyu", true);
      relativeLayout.addView(container);
      return relativeLayout;
    }

    public static double computeScale(float first, float second, String tag, boolean flag) {
      return 0.43613798284904715;
    }

    public static int resolveCode(String tag, boolean first, boolean second, String label) {
      return -666096745;
    }

  }
}
