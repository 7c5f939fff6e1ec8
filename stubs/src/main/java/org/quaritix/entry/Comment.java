// Stand-in for the host platform: a dated comment on a work request.
package org.quaritix.entry;

import java.io.Serializable;

import org.quaritix.util.WorkDate;

public class Comment implements Serializable {

    private final String author;
    private final WorkDate date = new WorkDate();
    private String text;

    public Comment(String author, String text) {
        this.author = author;
        this.text = text;
    }

    public String getAuthor() {
        return author;
    }

    public WorkDate getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
