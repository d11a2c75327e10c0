package ran6.vcbk8.rqkng.tool.wallpaper;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.wallpaper.LiveWallpaperHelper;
import app.wallpaper.WallpaperReadyListener;
import app.wallpaper.WallpaperRenderCallback;

/**
 * The app's live wallpaper. Each frame is drawn by the renderer set on LiveWallpaperHelper
 * (black while none is set), when the surface changes and each time the wallpaper becomes
 * visible. The engine of the set wallpaper (not the picker's preview) tells the page that opened
 * the picker, with "WALLPAPER_OPEN_SUCCESS".
 */
public class QfqLiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new LiveEngine();
    }

    public class LiveEngine extends Engine {

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            if (!isPreview()) {
                LocalBroadcastManager.getInstance(QfqLiveWallpaperService.this).sendBroadcast(new Intent("WALLPAPER_OPEN_SUCCESS"));
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            WallpaperReadyListener listener = LiveWallpaperHelper.getInstance().getListener();
            if (listener != null) {
                listener.onReady();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            drawFrame(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                drawFrame(getSurfaceHolder());
            }
        }

        private void drawFrame(SurfaceHolder holder) {
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                WallpaperRenderCallback renderer = LiveWallpaperHelper.getInstance().getRenderer();
                if (renderer != null) {
                    renderer.onDraw(isPreview(), canvas);
                } else {
                    canvas.drawColor(Color.BLACK);
                }
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
