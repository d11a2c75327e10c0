// Stand-in for the renamed GIF drawable (not served by any registry): it decodes the GIF resource's
// first frame with BitmapFactory and shows it as a still picture; start and stop only track the
// running state.
package media.gif.drawable;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

public class LoadingDrawable extends BitmapDrawable implements Animatable {
    private boolean running;

    public LoadingDrawable(Resources res, int id) {
        super(res, BitmapFactory.decodeResource(res, id));
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
