/*
 * Adds a saved file to the media index, then opens it in a viewer. The constructor connects right
 * away, and the connection callback starts the scan. Once the scan completes, the returned content
 * URI is launched with request code 2 and the connection is closed.
 */
package galsavio.photo_shape_eraser;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanHandler implements MediaScannerConnection.MediaScannerConnectionClient 
{
    final ExtraActivity activity;
    private MediaScannerConnection scanner;
    private File file;

    public MediaScanHandler(ExtraActivity _activity, Context context, File file) {
    	 this.activity = _activity;
      this.file = file;
      this.scanner = new MediaScannerConnection(context, this);
      scanner.connect();
    }

    @Override
    public void onMediaScannerConnected() 
    {
      scanner.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) 
    {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(uri);
      activity.startActivityForResult(intent,2);
      // Disconnecting only after the scan callback keeps the connection open for the whole scan.
      scanner.disconnect();
    }
  }
