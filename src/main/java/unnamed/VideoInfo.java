/*
 * Gson model holding a video URI read from the JSON field uriVideo, exposed through a read-only
 * getter.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class VideoInfo {

    @SerializedName("uriVideo")
    private String uriVideo;

    public final String getVideoUri() {
        return uriVideo;
    }


}
