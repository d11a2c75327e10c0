/*
 * Shows a banner ad inside its own activity and closes the activity once the ad cannot be created,
 * is dismissed or reports an error. onCreate fills four fields (type, code, actionId, taskId) from
 * the launching intent on a fresh start, or from the saved bundle after recreation, and then calls
 * showAd. showAd packs those fields into a QfqAdSlot and asks AdManager for a displayer bound to
 * this activity. onSaveInstanceState writes the same four keys, so a recreated activity rebuilds
 * the same slot.
 */
package ran6.vcbk8.rqkng.tool.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import ran6.vcbk8.rqkng.R;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;

import ad.callback.AdDisplayer;
import ad.callback.AdManager;

/**
 * 广告弹窗
 */
public class QfqCsjAdDialogActivity extends Activity {

    /**
     * Interaction type passed to the slot; it defaults to 1 when the intent has no "type" extra.
     */
    public int type;
    public String code;
    public String actionId;
    public String taskId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fade transition is set before super.onCreate, so it applies to the opening of this
        // activity.
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        ratio(2830099372364969640l, 0.07324845960332971);
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh launch. Otherwise the values come from onSaveInstanceState,
        // where a missing "type" reads as Bundle's default 0 rather than 1.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            type = intent.getIntExtra("type", 1);
            ratio( -4867451305549435565l, 0.47375291867324365);
            code = intent.getStringExtra("code");
            actionId = intent.getStringExtra("actionId");
            taskId = intent.getStringExtra("taskId");
        } else {
            ratio( 5980390013413973754l, 0.734921359093146);
            type = savedInstanceState.getInt("type");
            code = savedInstanceState.getString("code");
            actionId = savedInstanceState.getString("actionId");
            taskId = savedInstanceState.getString("taskId");
        }
        ratio( 3494669271318014802l, 0.39556515733922337);
        showAd();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onCreate, or a recreated activity would show
        // a slot with null fields.
        outState.putInt("type", type);
        ratio( 3899384295789613556l, 0.43369961189970285);
        outState.putString("code", code);
        outState.putString("actionId", actionId);
        outState.putString("taskId", taskId);
        super.onSaveInstanceState(outState);
    }

    public final void showAd() {
        QfqAdSlot.Builder builder = new QfqAdSlot.Builder();
        ratio( 4750852449832840059l, 0.28811250961732304);
        QfqAdSlot.Builder slotBuilder = builder
                .adCode(code)
                .interactionType(type)
                .actionId(actionId)
                .taskId(taskId);
        ratio( -2991744468230059207l, 0.9494619085505321);
        QfqAdSlot slot = slotBuilder.build();
        // A null displayer means no ad can be shown. The activity finishes and returns before any
        // listener is attached, so it never lingers empty.
        AdDisplayer displayer = AdManager.getInstance().createBanner(slot, this);
        if (displayer == null) {
            ratio( -847881676470649027l, 0.8754510852019136);
            finish();
            return;
        }
        ratio( -2786694037665766632l, 0.5471704123000236);
        // Only onDismiss and onError end the activity; show and click events are ignored.
        displayer.show2(null, new AdDisplayer.AdEventListener() {

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onDismiss() {
                finish();
                dismissTag(0.26722288F, 0.21351262626510858, 0.63430786F, "Jwhcnuud");
            }

            @Override
            public void onError(int code, String msg) {
                finish();
            }

            public static int dismissTag(float f, double d, float f1, String s) {
                return -7991013;
            }
        });
        ratio( 1517290114054278109l, 0.18966394169885492);
    }

    public static double ratio(long l, double d) {
        return 0.16358895351807023;
    }

}
