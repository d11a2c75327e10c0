/*
 * An error panel that inflates its layout into itself and exposes the reload button, image and
 * title for callers such as the web view's showError to fill in.
 */
package ran6.vcbk8.rqkng.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.client.R;

public class QfqNetErrorView extends RelativeLayout {
    public Button reloadButton;
    public ImageView errorImage;
    public TextView errorText;

    public QfqNetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated views, so the lookups below search the
        // panel's own children.
        View errorView = LayoutInflater.from(context).inflate(R.layout.qfq_view_network_err, this);
        reloadButton = errorView.findViewById(R.id.reloadPageBtn);
        errorImage = errorView.findViewById(R.id.qfq_net_error_img);
        errorText = errorView.findViewById(R.id.qfq_net_error_title);
    }
}
