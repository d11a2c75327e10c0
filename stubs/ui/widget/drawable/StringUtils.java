// Stand-in for the renamed GIF drawable (not served by any registry), another package name: the
// stand-in in media.gif.drawable, which shows the GIF's first frame.
package ui.widget.drawable;

import android.content.res.Resources;

import media.gif.drawable.LoadingDrawable;

public class StringUtils extends LoadingDrawable {
    public StringUtils(Resources res, int id) {
        super(res, id);
    }
}
