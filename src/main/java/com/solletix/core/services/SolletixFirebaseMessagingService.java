/*
 * Turns incoming push data messages into system notifications and passes refreshed push tokens to
 * NotificationsApiController. The constructor first fills the injected fields through the app
 * component, then registers the "default" channel on Android O and later, which every notification
 * built here posts to. Each message's data map is parsed into NotificationUserInfo. Optional
 * thumbnail and banner images are downloaded with the size and background query parameters from
 * appendSize. A tap opens MainActivity with the deep link and the full payload attached. Parse,
 * download and posting failures go to CrashReporter as non-fatal reports and are not rethrown.
 */
package com.solletix.core.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.activities.MainActivity;
import com.solletix.core.library.push.NotificationParser;
import com.solletix.core.library.push.NotificationUserInfo;
import com.solletix.core.library.push.NotificationsApiController;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.views.util.ViewUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class SolletixFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Channel id used both by the channel registered in createNotificationChannels and by every
     * notification built here; before Android O the builder's channel id has no effect.
     */
    public static final String DEFAULT_CHANNEL = "default";

    @Inject
    Resources resources;

    @Inject
    Context context;

    @Inject
    StoreTheme storeTheme;

    @Inject
    CrashReporter crashReporter;

    @Inject
    NotificationsApiController notificationsApiController;

    /**
     * Filled lazily by getManager; onMessageReceived looks up its own manager and does not read
     * this field.
     */
    private NotificationManager manager;

    public SolletixFirebaseMessagingService() {
        super();
        // Injection has to come first, because createNotificationChannels below reads resources
        // and context, which stay null until the component fills them.
        SolletixApplication.getComponent().inject(this);

        // NotificationChannel exists only from API 26, so older versions skip channel setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        final Map<String, String> data = message.getData();

        if (data == null) {
            return;
        }

        // Copied into a HashMap because Intent.putExtra needs a Serializable value and the Map
        // interface is not one; the copy keeps every key, including ones the parser ignores.
        final HashMap<String, String> fullPayloadData = new HashMap<>(data);
        final NotificationUserInfo notificationUserInfo;

        try {
            // A payload the parser rejects is reported with its full contents and produces no
            // notification.
            notificationUserInfo = NotificationParser.parseOneSignalPayload(data);
        } catch (Exception e) {
            crashReporter.reportNonFatal(new IllegalArgumentException("Could not parse OneSignal data: " + data.toString(), e));
            return;
        }

        final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification notification = buildNotification(notificationUserInfo, fullPayloadData);
        // A random id keeps each new notification from replacing an earlier one, which a fixed id
        // would do.
        final int id = new Random().nextInt();

        try {
            // Posting failures are reported and swallowed, so the message callback returns
            // normally.
            manager.notify(id, notification);
        } catch (Exception e) {
            crashReporter.reportNonFatal(e);
        }
    }

    private Notification buildNotification(NotificationUserInfo notificationUserInfo, HashMap<String, String> fullPayloadData) {
        // The body is the expanded text, and this stays the style unless a big picture downloads
        // successfully further down.
        final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .bigText(notificationUserInfo.getBody());
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, DEFAULT_CHANNEL)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentTitle(notificationUserInfo.getTitle())
                .setSmallIcon(resources.getDrawableId(R.string.asset_notification_icon_small))
                .setColor(storeTheme.notificationTint1())
                .setContentText(notificationUserInfo.getBody())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setStyle(bigTextStyle)
                .setAutoCancel(true);

        if (StringUtils.isNotEmpty(notificationUserInfo.getThumbnailUrl())) {
            final Uri thumbnailUri = Uri.parse(notificationUserInfo.getThumbnailUrl());
            final Uri.Builder uriBuilder = thumbnailUri.buildUpon();
            // Asks the image server for a picture the size of a platform large icon; getDimension
            // returns float pixels and the cast drops the fraction.
            appendSize(uriBuilder,
                    (int) this.resources.getDimension(android.R.dimen.notification_large_icon_width),
                    (int) this.resources.getDimension(android.R.dimen.notification_large_icon_height));

            final String uri = uriBuilder.build().toString();
            // Blocking download on the calling thread; an IOException leaves the notification
            // without a large icon, but it is still built.
            try (InputStream inputStream = (InputStream) FirebasePerfUrlConnection.getContent(new URL(uri))) {
                Bitmap thumbnailBitmap = BitmapFactory.decodeStream(inputStream);

                builder.setLargeIcon(thumbnailBitmap);
            } catch (IOException e) {
                e.printStackTrace();
                crashReporter.reportNonFatal(new Throwable("Could not get thumbnail for notification: " + uri, e));
            }
        }

        if (StringUtils.isNotEmpty(notificationUserInfo.getImageUrl())) {
            final Uri imageUri = Uri.parse(notificationUserInfo.getImageUrl());
            final Uri.Builder uriBuilder = imageUri.buildUpon();
            // Width is the screen width capped at 2048 dp in pixels, and height is half of it; a
            // 1080 px wide screen at density 3 gives min(1080, 6144) = 1080 by 540.
            final int width = Math.min(android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels, ViewUtils.dpToPx(2048.0f));
            appendSize(uriBuilder, width, (int) (width * 0.5));

            final String uri = uriBuilder.build().toString();
            Bitmap imageBitmap = null;

            final NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            try (InputStream inputStream = (InputStream) FirebasePerfUrlConnection.getContent(new URL(uri))) {
                imageBitmap = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
                crashReporter.reportNonFatal(new Throwable("Could not get image for notification: " + uri, e));
            }

            // BitmapFactory returns null for data it cannot decode, so only a real bitmap swaps
            // the big-text style for the big-picture one.
            if (imageBitmap != null) {
                bigPictureStyle.bigPicture(imageBitmap);
                builder.setStyle(bigPictureStyle);
            }
        }

        final Intent launchIntent = new Intent(this, MainActivity.class);
        launchIntent.setAction(Intent.ACTION_VIEW);
        launchIntent.setData(Uri.parse(notificationUserInfo.getDeeplink()));
        launchIntent.putExtra("extra_origin_notification", true);
        launchIntent.putExtra("extra_notification_full_payload_data", fullPayloadData);

        // Launch intents that match in action, data and component share one PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces its extras with this payload.
        final PendingIntent source = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(source);
        return builder.build();
    }

    private Uri.Builder appendSize(Uri.Builder builder, int width, int height) {
        // Adds the background colour as hex, the fill fit mode and the target pixel size; %06X
        // pads to at least six digits, so 0x00F0F0F0 gives F0F0F0, while a value with any of its
        // top eight bits set prints all eight hex digits.
        return builder.appendQueryParameter("bg", String.format("%06X", storeTheme.productBackgroundColor())).appendQueryParameter("fit", "fill")
                .appendQueryParameter("w", String.valueOf(width))
                .appendQueryParameter("h", String.valueOf(height));
    }

    private void createNotificationChannels() {
        final NotificationChannel defaultChannel = new NotificationChannel(
                DEFAULT_CHANNEL,
                resources.getString(R.string.notification_channel_default),
                NotificationManager.IMPORTANCE_DEFAULT);
        // Public lockscreen visibility on the channel matches the VISIBILITY_PUBLIC set on each
        // notification.
        defaultChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        getManager().createNotificationChannel(defaultChannel);
    }

    private NotificationManager getManager() {
        if (manager == null) {
            // Uses the injected context, not the service itself, because the constructor reaches
            // this before the service's own base context is attached.
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return manager;
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // Each refreshed token is handed to NotificationsApiController; nothing is stored here.
        notificationsApiController.setToken(token);
    }
}
