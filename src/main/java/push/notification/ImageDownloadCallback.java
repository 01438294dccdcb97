/*
 * Handles the result of an asynchronous logo download. A failed request is reported with its
 * status code. A successful stream is decoded into a Bitmap and passed, with the map given at
 * construction, to NotificationSender.show, which applies the display limits and posts the
 * notification. If the stream cannot be decoded, the flow ends with an error log and a debug
 * report.
 */
package push.notification;

import push.http.HttpStreamCallback;
import push.report.ErrorReporter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.Map;

public final class ImageDownloadCallback implements HttpStreamCallback {
    public final Context context;
    public final Map params;

    public ImageDownloadCallback(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    @Override
    public void onError(int code) {
        ErrorReporter.reportDebug("sendCoustomNotification : image download failed error code is " + code);
    }

    @Override
    public void onResponse(InputStream inputStream) {
        Bitmap logo = BitmapFactory.decodeStream(inputStream);
        // BitmapFactory returns null rather than throwing when the bytes are not a decodable
        // image, so this branch is the only signal of a bad image.
        if (null == logo) {
            NotificationSender.getLogger().error("resolution image failed. ");
            ErrorReporter.reportDebug("sendCoustomNotification : resolution images failed");
        } else {
            NotificationSender.show(context, logo, params);
        }
    }
}
