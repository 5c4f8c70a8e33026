/*
 * Read-only target for Gson when MovieLoader parses a page. Every field is a String, including
 * year, and a field stays null when the JSON lacks it.
 */
package unnamed;

/** A film of the classics archive listing (item_movie). */
public final class MovieItem {
    private String identifier;
    private String title;
    private String year;
    private String genre;
    private String poster;

    public String getIdentifier() {
        return identifier;
    }

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    public String getGenre() {
        return genre;
    }

    public String getPoster() {
        return poster;
    }
}
