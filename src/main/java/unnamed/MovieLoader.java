/*
 * Builds a GET to the archive's /search endpoint from the list type, the query, the current genre,
 * the page and a fixed page size. It runs the request synchronously with OkHttp and parses the
 * JSON with Gson into a list of MovieItem. genre is volatile because the picker writes it while
 * loads read it on other threads.
 */
package unnamed;

import com.cynodor.app.CynodorApp;
import com.cynodor.app.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lists the archive's public-domain films by type, text, genre and page, from the archive set in
 * R.string.archive_base_url. Blocking: callers run it off the UI thread.
 */
public final class MovieLoader {

    /**
     * Fixed page size sent as rows with every request.
     */
    public static final int ROWS = 20;

    /** The genre picked in MainSideViewActivity.GENRES; "Todos" lists every genre. */
    public volatile String genre = "Todos";

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    private static final class Resultado {
        int total;
        List<MovieItem> items;
    }

    public List<MovieItem> loadMovies(String tipoLista, String query, int pagina) throws IOException {
        String base = CynodorApp.get().getString(R.string.archive_base_url);
        // HttpUrl.get throws IllegalArgumentException if the configured base is not a valid http
        // or https URL. addQueryParameter encodes each value, and a null query is sent as an empty
        // q.
        HttpUrl url = HttpUrl.get(base + "/search").newBuilder()
                .addQueryParameter("type", tipoLista)
                .addQueryParameter("q", query == null ? "" : query)
                .addQueryParameter("genre", genre)
                .addQueryParameter("page", String.valueOf(pagina))
                .addQueryParameter("rows", String.valueOf(ROWS))
                .build();
        // try-with-resources closes the response, which releases the connection even when reading
        // or parsing throws.
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            // A non-2xx code or a missing body becomes an IOException that carries the code and
            // the URL.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            Resultado resultado = gson.fromJson(response.body().string(), Resultado.class);
            // A null parse result or a missing items key yields a new empty list, so a successful
            // call never returns null.
            return resultado == null || resultado.items == null ? new ArrayList<>() : resultado.items;
        }
    }
}
