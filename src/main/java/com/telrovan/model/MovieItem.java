/*
 * A plain data holder for one movie, filled from the server by movugreat.parseMovie and from the
 * favourites table by MovieDatabaseHelper.
 */
package com.telrovan.model;

/**
 * One movie as the server lists it. The "contun" value is kept under year, which the lists show
 * in their view-count row.
 */
public class MovieItem {
    /**
     * An int here, while the favourites table stores it as text; MovieDatabaseHelper turns it back
     * into an int with Integer.parseInt.
     */
    private int id;
    private String title;
    private String rating;
    private String year;
    private String thumbnail;
    private String description;
    private String detail;
    /**
     * streamUrl, trailerUrl, normal and directUrl are not set by movugreat or MovieDatabaseHelper,
     * so items from those start with null or false in these fields.
     */
    private String streamUrl;
    private String trailerUrl;
    private boolean normal;
    private String directUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getTrailerUrl() {
        return trailerUrl;
    }

    public void setTrailerUrl(String trailerUrl) {
        this.trailerUrl = trailerUrl;
    }

    public boolean isNormal() {
        return normal;
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }
}
