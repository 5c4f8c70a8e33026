/*
 * RecyclerView adapter over a MovieItem list owned by the caller. It inflates item_movie, caches
 * the four views in a ViewHolder, binds the text and a Glide-loaded poster for each position, and
 * forwards taps to OnMovieClickListener. The list is shared by reference, so whoever changes it
 * must call the matching notify method, as MoviesLoadedHandler does.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynodor.app.R;

import java.util.List;

/** Grid of classics (item_movie): poster, title, year and genre. A tap goes to the listener. */
public final class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.ViewHolder> {

    public interface OnMovieClickListener {
        void onMovieClick(MovieItem movie);
    }

    /**
     * Kept by reference, not copied, so getItemCount always reads the list's current size.
     */
    private final List<MovieItem> movies;
    private final OnMovieClickListener listener;

    public MoviesAdapter(List<MovieItem> movies, OnMovieClickListener listener) {
        this.movies = movies;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_movie, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MovieItem movie = movies.get(position);
        holder.txtTitle.setText(movie.getTitle());
        holder.txtYear.setText(movie.getYear());
        holder.txtGenre.setText(movie.getGenre());
        // Glide.with on the ImageView ties the load to that view. Loading into a recycled holder
        // replaces its earlier request, so an old poster does not land on a reused row.
        Glide.with(holder.imgPoster).load(movie.getPoster()).centerCrop().into(holder.imgPoster);
        // The lambda captures this position's movie, and each rebind replaces the listener, so a
        // recycled row reports its new film.
        holder.itemView.setOnClickListener(v -> listener.onMovieClick(movie));
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgPoster;
        final TextView txtTitle;
        final TextView txtYear;
        final TextView txtGenre;

        ViewHolder(View itemView) {
            super(itemView);
            // The lookups run once per holder, not on every bind.
            imgPoster = itemView.findViewById(R.id.imgPoster);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtYear = itemView.findViewById(R.id.txtYear);
            txtGenre = itemView.findViewById(R.id.txtGenre);
        }
    }
}
