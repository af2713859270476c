/*
 * Runs engine.drawFrame on this handler's thread for each message with what 0 and ignores all
 * others. Because drawFrame posts the next 0 message itself, this forms the wallpaper's frame
 * loop.
 */
package galsavio.photo_shape_eraser;

import android.os.Handler;
import android.os.Message;

class FrameHandler extends Handler {

	final SparkWallpaperEngine engine;

	FrameHandler(final SparkWallpaperEngine engine) {
		this.engine = engine;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			try {
				// draw frame on demand
				engine.drawFrame();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		}
	}

}
