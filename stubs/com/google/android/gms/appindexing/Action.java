// Stand-in for Google's app-indexing Action: holds what the app describes.
package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Only stores the type, title and two URIs newAction receives.
 */
public class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    final String type, title;
    final Uri webUrl, appUri;

    private Action(String type, String title, Uri webUrl, Uri appUri) {
        this.type = type;
        this.title = title;
        this.webUrl = webUrl;
        this.appUri = appUri;
    }

    public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
        return new Action(type, title, webUrl, appUri);
    }
}
