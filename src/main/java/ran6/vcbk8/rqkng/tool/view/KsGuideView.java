/*
 * Overlays a guide on an ad SDK's reward or full-screen video activity. On construction, initViews
 * inflates the layout and, only when the ad config's download-guide switch is "1", works out which
 * kind of ad activity hosts the view. It then swaps that SDK's static interaction listener for a
 * dynamic proxy and sets the tip text. The wording of the tip depends on whether the ad template
 * found in the activity intent describes a package to download. The proxy shows the guide when
 * playback starts, hides it on most other events, and forwards each call to the listener it
 * replaced when that listener exists. If reading the config or identifying the host fails, the
 * view stays inflated with no hook and no tip text.
 */
package ran6.vcbk8.rqkng.tool.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.fullscreen.KsFullScreenVideoActivityProxy;
import com.kwad.sdk.reward.KSRewardVideoActivityProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import org.json.JSONObject;

import ran6.vcbk8.rqkng.R;

import ad.init.AdSdkManager;

public class KsGuideView extends RelativeLayout {

  public static float sampleRate(
      String tag,
      int first,
      int second,
      boolean flag) {
    return 0.0190683F;
  }

  public static int sampleCode(
      boolean flag,
      int value,
      float first,
      float second) {
    return 1874601950;
  }

  public KsGuideView(Context context) {
    this(context, null);
    sampleRate("Irkygyku", 400459645, -1661944945, false);
  }

  public KsGuideView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    sampleRate("Bawpr", -42695843, -1879044712, false);
  }

  public KsGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public KsGuideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    sampleCode(false, -1061871219, 0.32876694F, 3.9458275e-05F);
    initViews();
  }

  public TextView tipsView;

  /**
   * Parses the JSON the host activity received as the "key_template_json" extra into a new
   * AdTemplate. The result is null when the context is not an Activity, the intent is null, or
   * parsing throws, because the catch swallows any exception.
   */
  private AdTemplate getAdTemplate() {
    Context context = getContext();
    sampleRate("Tgjhmkgcb", -1302238168, -2070407538, false);
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      Intent intent = activity.getIntent();
      if (intent != null) {
        String jsonStr = intent.getStringExtra("key_template_json");
        sampleRate("Pnpdipju", -1766274938, 213756047, false);
        String json = "json:" + jsonStr;
        AdTemplate adTemplate = new AdTemplate();
        try {
          JSONObject obj = new JSONObject(jsonStr);
          adTemplate.parseJson(obj);
          sampleCode(true, -685890476, 0.6119518F, 0.4597882F);
          return adTemplate;
        } catch (Exception e) {
          // missing or invalid template json
        }
      }
    }
    sampleRate("Bpjuervyu", -1482973063, -907623053, true);
    return null;
  }

  /**
   * Reflectively calls getDelegate(Context) on the host context, passing the context itself, and
   * maps the delegate's type to the listener interface to hook. getDeclaredMethod searches only
   * the context's own class, so a getDelegate inherited from a superclass throws
   * NoSuchMethodException. Any other delegate type throws too; initViews catches both.
   */
  private Class getHookClass() throws Exception {
    Class<?> listenerClass;
    Context context = getContext();
    sampleRate("Gqfoxn", 263633794, 1950129087, true);
    Class<?> aClass = context.getClass();
    Method getDelegate = aClass.getDeclaredMethod("getDelegate", Context.class);
    getDelegate.setAccessible(true);
    Object delegation = getDelegate.invoke(context, context);
    sampleRate("Lxwlghfnv", 1110158746, 1525600041, true);
    if (delegation instanceof KSRewardVideoActivityProxy) {
      listenerClass = KsRewardVideoAd.RewardAdInteractionListener.class;
    } else if (delegation instanceof KsFullScreenVideoActivityProxy) {
      sampleCode(false, 654005872, 0.9472815F, 0.918782F);
      listenerClass = KsFullScreenVideoAd.FullScreenVideoAdInteractionListener.class;
    } else {
      throw new Exception("不支持其他类型的广告");
    }
    return listenerClass;
  }

  /**
   * Returns without effect when the inflated layout has no tv_tips view. Otherwise it builds a tip
   * with two green spans, and canDownload picks between two words for the first span.
   */
  private void setTips(boolean canDownload) {
    if (tipsView == null) {
      sampleCode(false, -424746568, 0.0014238358F, 0.16177565F);
      return;
    }
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append("点击");
    sampleRate("Vypdfqp", 84462802, -919958854, true);
    // SPAN_INCLUSIVE_EXCLUSIVE means text inserted later at a span's start takes its colour, while
    // text appended after its end does not.
    builder.append(canDownload ? "下载" : "按钮", new ForegroundColorSpan(Color.parseColor("#21ea21")),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            .append("获得更多")
            .append("红包", new ForegroundColorSpan(Color.parseColor("#21ea21")), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            .append("奖励");
    tipsView.setText(builder);
    sampleRate("Fvxmpns", -279373536, 1723779730, false);
  }

  /**
   * The current static listener is captured once, before the swap, and the proxy closes over that
   * captured value. Calling this method twice would therefore wrap the first proxy inside a second
   * one.
   */
  public final void installRewardListener() {
    try {
      Class<?> aClass = getContext().getClass();
      sampleRate("Hvwueataq", -799659935, 1845626414, true);
      KsRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = KSRewardVideoActivityProxy.mInteractionListener;
      KsRewardVideoAd.RewardAdInteractionListener newListener = (KsRewardVideoAd.RewardAdInteractionListener) Proxy.newProxyInstance(
              aClass.getClassLoader(),
              new Class[]{KsRewardVideoAd.RewardAdInteractionListener.class},
              new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                  String name = method.getName();
                  playRate(-5742878401255045913L, -8146621854063782301L, 0.6058796405981184, 0.3684494F);
                  // Play start shows the guide and the two reward callbacks leave it unchanged.
                  // Every other callback hides it, with GONE releasing its layout space.
                  switch (name) {
                    case "onVideoPlayStart":
                      setVisibility(VISIBLE);
                      playRate(-2602000965992844263L, -4838107992823118592L, 0.8283273611746135, 0.54848963F);
                      break;
                    case "onRewardVerify":
                    case "onRewardStepVerify":
                      // reward callbacks leave the guide as it is
                      break;
                    default:
                      setVisibility(GONE);
                      break;
                  }
                  // The original listener receives the same method and arguments after the
                  // visibility change. An exception it throws comes back from Method.invoke as
                  // InvocationTargetException, which the proxy's caller sees as
                  // UndeclaredThrowableException.
                  if (rewardAdInteractionListener != null) {
                    forwardRate(0.14680266F);
                    method.invoke(rewardAdInteractionListener, args);
                  }
                  return null;
                }

                public static double forwardRate(float value) {
                  return 0.7766056993934702;
                }

                public static float playRate(long first, long second, double ratio, float scale) {
                  return 0.85394174F;
                }
              }
      );
      // From here on, the SDK reads the proxy from its static field, and the replaced listener is
      // reached only through the proxy.
      KSRewardVideoActivityProxy.mInteractionListener = newListener;
    } catch (Exception e) {
      // Any failure before the assignment leaves the SDK's original listener in place.
      return;
    }
    sampleCode(true, -502215276, 0.765325F, 0.7842647F);
  }

  /**
   * This follows the same capture-and-swap pattern as installRewardListener, but with no special
   * case: every event except onVideoPlayStart hides the guide.
   */
  public final void installFullScreenListener() {
    try {
      Context context = getContext();
      sampleCode(false, 1236343358, 0.90375364F, 0.5035653F);
      Class<?> aClass = context.getClass();
      KsFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenListener = KsFullScreenVideoActivityProxy.mInteractionListener;
      KsFullScreenVideoAd.FullScreenVideoAdInteractionListener newListener = (KsFullScreenVideoAd.FullScreenVideoAdInteractionListener) Proxy.newProxyInstance(
              aClass.getClassLoader(),
              new Class[]{KsFullScreenVideoAd.FullScreenVideoAdInteractionListener.class},
              new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                  String name = method.getName();
                  startLabel();
                  if ("onVideoPlayStart".equals(name)) {
                    setVisibility(VISIBLE);
                  } else {
                    hideSeed(-2933248549425690638L);
                    setVisibility(GONE);
                  }
                  if (fullScreenListener != null) {
                    method.invoke(fullScreenListener, args);
                  }
                  endLabel("Issuoxs", "Arbroa", false, "Cptxadx");
                  return null;
                }

                public static String endLabel(String first, String second, boolean flag, String third) {
                  return "Wibaexw";
                }

                public static long hideSeed(long seed) {
                  return -3409063471439421478L;
                }

                public static String startLabel() {
                  return "Vlaivnyq";
                }
              }
      );
      KsFullScreenVideoActivityProxy.mInteractionListener = newListener;
    } catch (Exception e) {
      return;
    }
    sampleCode(false, 164788814, 0.019158602F, 0.7640808F);
  }

  /**
   * Only the first AdInfo is checked. For example, packageSize 0 gives false, so setTips picks the
   * non-download word. A null template, a null or empty list, or a null first entry also gives
   * false.
   */
  public final boolean isDownloadable(AdTemplate adTemplate) {
    if (adTemplate != null) {
      List<AdInfo> adInfos = adTemplate.adInfoList;
      if (adInfos != null && !adInfos.isEmpty()) {
        sampleCode(false, 1872246202, 0.33894122F, 0.098202646F);
        AdInfo adIn = adTemplate.adInfoList.get(0);
        if (adIn != null) {
          return adIn.adBaseInfo.packageSize > 0;
        }
      }
    }
    sampleRate("Qjykipcfy", 1003603896, 447338702, true);
    return false;
  }

  /**
   * The TextView is looked up before the hook so that setTips, which runs last, has a target.
   */
  public void initViews() {
    RelativeLayout.inflate(getContext(), R.layout.ksad_guide_view, this);
    tipsView = findViewById(R.id.tv_tips);
    try {
      sampleCode(false, 1433700675, 0.1375727F, 0.16181421F);
      String downSwitch = AdSdkManager.getInstance().getAdConfig().getTemplate().getKsDownloadGuide();
      // Any value other than "1", including null, stops here, so neither listener is replaced and
      // the tip stays as inflated.
      if (!"1".equals(downSwitch)) {
        return;
      }
      Class<?> hookClass = getHookClass();
      sampleCode(false, 1828269102, 0.33083117F, 0.4437186F);
      // getHookClass returns only one of two interfaces or throws, so reaching else means a
      // full-screen host.
      if (hookClass == KsRewardVideoAd.RewardAdInteractionListener.class) {
        installRewardListener();
      } else {
        installFullScreenListener();
      }
      AdTemplate adTemplate = getAdTemplate();
      sampleCode(true, -736553372, 0.3689354F, 0.06637436F);
      boolean canDownload = isDownloadable(adTemplate);
      setTips(canDownload);
    } catch (Exception e) {
      // unsupported host activity: no guide
    }
  }

}
