/*
 * Counts a TextView from a start number to an end number using a ValueAnimator over BigDecimal
 * values, with a prefix and postfix around the number. setNumberString validates both strings and
 * sets isInteger as a side effect. It then either shows the raw end text or starts the animation.
 * formatNumber reuses that flag and the stored strings to choose a pattern on every frame, and
 * each frame is wrapped in color and size spans read from XML.
 */
package ran6.vcbk8.rqkng.tool.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import com.app.client.R;

@SuppressLint("AppCompatCustomView")
public class QfqNumberAnimTextView extends TextView {

    /**
     * These are kept as strings so formatNumber can count the decimal places the caller wrote.
     */
    public String startValue = "0", endValue;
    public long duration = 2000;
    public String prefix = "", postfix = "";
    public int animTextColor, animTextSize, normalTextSize;
    public ValueAnimator animator;
    public boolean isInteger;// 是否为整型
    public boolean enableAnim = true;

    public QfqNumberAnimTextView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public QfqNumberAnimTextView(Context context, AttributeSet attr) {
        super(context, attr);
        initAttrs(context, attr);
    }

    public QfqNumberAnimTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initAttrs(context, attr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (animator != null) {
            animator.cancel();
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnableAnim(boolean animBool) {
        enableAnim = animBool;
    }

    public void setNumberString(String et) {
        setNumberString("0", et);
    }

    public void setPostfixString(String postfixValue) {
        this.postfix = postfixValue;
    }

    public void setPrefixString(String prefixValue) {
        this.prefix = prefixValue;
    }

    public void setNumberString(String start, String end) {
        // Cancelling also fires the old run's end listener, which writes that run's final text
        // before the new run begins.
        if (animator != null) {
            animator.cancel();
        }
        this.startValue = start;
        this.endValue = end;
        // Values that fail validation show as written, unstyled and unanimated. end must be
        // non-null, or the matches call throws.
        if (!isValidNumber(start, end)) {
            setText(prefix + end + postfix);
            return;
        }
        startAnimation();
    }

    public final void initAttrs(Context context, AttributeSet attr) {
        TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.animtext);
        animTextColor = ta.getColor(R.styleable.animtext_animTextColor, 0);
        animTextSize = ta.getInt(R.styleable.animtext_animTextSize, 0);
        normalTextSize = ta.getInt(R.styleable.animtext_normalTextSize, 0);
        ta.recycle();
    }

    public final boolean isValidNumber(String startValue, String endValue) {
        // This flag chooses formatNumber's pattern, so it has to be set before any formatting
        // happens.
        isInteger = endValue.matches("-?\\d+") && startValue.matches("-?\\d+");
        if (isInteger) {
            return true;
        }
        // A start of "0" with an end of "12.5" passes here. The decimal pattern needs a nonzero
        // digit, so an end of "0.0" fails every branch.
        if ("0".equals(startValue) && endValue.matches("-?[1-9]\\d*(\\.\\d*)?|-?0\\.\\d*[1-9]\\d*")) {
            return true;
        }
        return endValue.matches("-?[1-9]\\d*(\\.\\d*)?|-?0\\.\\d*[1-9]\\d*") && startValue.matches("-?[1-9]\\d*(\\.\\d*)?|-?0\\.\\d*[1-9]\\d*");
    }

    public final void startAnimation() {

        // 不开启动画时直接显示格式化后的最终值
        if (!enableAnim) {
            setText(prefix + formatNumber(new BigDecimal(endValue)) + postfix);
            return;
        }
        // The end listener shows this exact formatted target, and because cancel also fires it,
        // that includes cancelled runs.
        final String endText = formatNumber(new BigDecimal(endValue));
        animator = ValueAnimator.ofObject(new BigDecimalEvaluator(), new BigDecimal(startValue),
                new BigDecimal(endValue));
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal value = (BigDecimal) animation.getAnimatedValue();
                setText(buildSpannable(formatNumber(value)));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setText(buildSpannable(endText));
            }
        });
        animator.start();
    }

    public final SpannableString buildSpannable(String value) {
        String valueString = prefix + value + postfix;
        int prefixAndPostfixLength = valueString.length();
        SpannableString sp = new SpannableString(valueString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(animTextColor);
        AbsoluteSizeSpan animSizeSpan = new AbsoluteSizeSpan(animTextSize, true);
        AbsoluteSizeSpan normalSizeSpan = new AbsoluteSizeSpan(normalTextSize, true);
        sp.setSpan(colorSpan, 0, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 颜色
        // For example, with prefix "$", value "12.50" and postfix " pts", characters 0–6 get the
        // animated size and 6–10 the normal size. Both sizes are in dp.
        sp.setSpan(animSizeSpan, 0, prefix.length() + value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 动画文字大小
        sp.setSpan(normalSizeSpan, prefix.length() + value.length(), prefixAndPostfixLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  // 普通文字大小
        return sp;
    }

    public final String formatNumber(BigDecimal numberValue) {
        StringBuilder format = new StringBuilder();
        int digits = 0;
        // Decimals take the fraction length of whichever string splits into more parts, and end
        // wins a tie. For example, "0" to "12.50" gives "#,##0.00", and "1.234" to "5.6" gives
        // "#,##0.0".
        if (isInteger) {
            format.append("#,###");// 添加分组符号
        } else {
            String[] startParts = startValue.split("\\.");
            String[] endParts = endValue.split("\\.");
            String[] parts = startParts.length > endParts.length ? startParts : endParts;
            digits = parts.length > 1 ? (parts[1] != null ? parts[1].length() : 0) : 0;
            format.append("#,##0");// 添加分组符号
            if (digits > 0) {
                format.append(".");
                for (int i = 0; i < digits; i++) {
                    format.append("0");
                }
            }
        }
        DecimalFormat numberFormat = new DecimalFormat(format.toString());
        return numberFormat.format(numberValue);
    }

    public static class BigDecimalEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            BigDecimal startBD = (BigDecimal) startValue;
            BigDecimal endBD = (BigDecimal) endValue;
            // This is linear interpolation; for example, 0 to 100 at a fraction of 0.25 gives 25.
            // The float fraction adds extra binary digits, which the formatting pattern rounds
            // away.
            return endBD.subtract(startBD).multiply(new BigDecimal(fraction)).add(startBD);
        }
    }
}
