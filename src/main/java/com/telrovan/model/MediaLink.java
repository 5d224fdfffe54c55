package com.telrovan.model;

/**
 * The server's media link: type is the store link, message and link the detail screen's notice.
 */
public class MediaLink {
    private final String type;
    private final String message;
    private final String link;

    public MediaLink(String type, String message, String link) {
        this.type = type;
        this.message = message;
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getLink() {
        return link;
    }
}
