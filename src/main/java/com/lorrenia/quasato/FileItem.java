/*
 * Holds a file entry's id, name, path and duration, with a getter and setter for each. duration is
 * a primitive long, so it reads 0 rather than null when unset, while id, name and path stay null
 * under the empty constructor.
 */
package com.lorrenia.quasato;

public class FileItem {
    private Long id;

    private String name;

    private String path;

    private long duration;

    public FileItem(Long id, String name, String path, long duration) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public Long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FileItem() {
    }
}
