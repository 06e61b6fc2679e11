/*
 * Holds a track's id, title, artist, album and lyric URLs, type code, duration, path and cover
 * URL. Only id has a setter. The other fields are fixed by the nine-argument constructor and stay
 * null under the empty one.
 */
package com.lorrenia.quasato;

public class TrackInfo {

    public TrackInfo(){}

    private Long id;

    private String title;

    private String artist;

    private String albumUrl;

    private String lyricUrl;

    /**
     * Boxed type code with no mapping defined in this class. It is null when unset, so unboxing it
     * needs a check first.
     */
    private Integer type;

    private Long duration;

    private String path;

    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public Long getId() {

        return id;
    }

    public Integer getType() {
        return type;
    }

    public Long getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public String getArtist() {
        return artist;
    }

    public String getTitle() {
        return title;
    }

    public String getAlbumUrl() {
        return albumUrl;
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public TrackInfo(Long id, String title, String artist, String albumUrl, String lyricUrl, Integer type, Long duration, String path, String coverUrl) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.albumUrl = albumUrl;
        this.lyricUrl = lyricUrl;
        this.type = type;
        this.duration = duration;
        this.path = path;
        this.coverUrl = coverUrl;
    }
}
