/*
 * Holds a song's id, name, singer and creation time, with a getter and setter for each. All four
 * fields are boxed or references and stay null under the no-argument constructor.
 */
package com.lorrenia.quasato;

public class SongRecord {
    /**
     * Held as a Long here, while MyRecordings and DraftInfo keep songId as a String, so values
     * move between them only by conversion.
     */
    private Long songId;

    private String songName;

    private String singerName;

    private Long createTime;

    public String getSongName() {
        return songName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getSongId() {
        return songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setSongId(Long songId) {
        this.songId = songId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getSingerName() {
        return singerName;
    }

    public SongRecord() {
    }

    public SongRecord(Long songId, String songName, String singerName, Long createTime) {
        this.songId = songId;
        this.songName = songName;
        this.singerName = singerName;
        this.createTime = createTime;
    }
}
