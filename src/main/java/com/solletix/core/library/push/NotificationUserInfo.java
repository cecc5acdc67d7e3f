/*
 * Holds one push notification's fields as final values set once in the constructor, so an instance
 * never changes after it is built. Getters expose the title, body, deeplink and both image URLs.
 * The constructor checks none of its arguments, so any field may be null.
 */
package com.solletix.core.library.push;

/**
 * The fields of a push notification that the app shows and opens.
 */
public class NotificationUserInfo {
    private final String id;
    private final String title;
    private final String body;
    private final String deeplink;
    private final String imageUrl;
    private final String thumbnailUrl;
    private final String rawPayload;

    public NotificationUserInfo(String id, String title, String body, String deeplink, String imageUrl,
                                String thumbnailUrl, String rawPayload) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.deeplink = deeplink;
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.rawPayload = rawPayload;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
