/*
 * Holds one draft's data: draft id, user, song, lyric path, title, creation time, cover, duration
 * and artist. Every field is boxed or a reference and stays null under the no-argument
 * constructor. Only draftId has a setter, so the other fields are fixed by the nine-argument
 * constructor.
 */
package com.lorrenia.quasato;

public class DraftInfo {

    private Long draftId;

    public Long getDraftId() {
        return draftId;
    }

    public void setDraftId(Long draftId) {
        this.draftId = draftId;
    }

    public DraftInfo() {
    }

    private String songId;

    private Long userId;

    private String coverUrl;

    private String title;

    private Long duration;

    private String lyricPath;

    private Long createdAt;

    private String artist;



    public String getSongId() {
        return songId;
    }

    public Long getUserId() {
        return userId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public Long getDuration() {
        return duration;
    }

    public String getLyricPath() {
        return lyricPath;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public String getArtist() {
        return artist;
    }

    /**
     * The arguments come in a different order from the field declarations, with userId before
     * songId and lyricPath before title, so positional calls must follow this signature.
     */
    public DraftInfo(Long draftId, Long userId, String songId, String lyricPath, String title, Long createdAt, String coverUrl, Long duration, String artist) {
        this.draftId = draftId;
        this.userId = userId;
        this.songId = songId;
        this.lyricPath = lyricPath;
        this.title = title;
        this.createdAt = createdAt;
        this.coverUrl = coverUrl;
        this.duration = duration;
        this.artist = artist;
    }
}
