/*
 * Serializable record of one caller that the database maps rows onto, and that screens pass to
 * each other as an intent extra; all fields are public and mutable.
 */
package fakecall.app.core.common;

import java.io.Serializable;

/**
 * One row of the VideoCall table. Pictures and videos are file paths, or, for the built-in
 * callers, resource names. A new caller has id 0 until the database gives it one.
 */
public class CallerDetail implements Serializable {
    public int id;
    public String name;
    public String number;
    public String imagePath;
    public String videoPath;

    public CallerDetail(String name, String number, String imagePath, String videoPath) {
        this.name = name;
        this.number = number;
        this.imagePath = imagePath;
        this.videoPath = videoPath;
    }
}
