/*
 * Immutable holder for one home row. The film list is stored as given, without copying, so later
 * changes made by the caller show through.
 */
package unnamed;

import com.cynodor.app.dtos.Accion;

import java.util.List;

/**
 * One home row: its title, its films and whether the cards show a numbered top index.
 */
public class CategoriaRow {

    public final String titulo;
    public final List<Accion> peliculas;
    /**
     * topIndex only flags how the cards are displayed; the numbering order comes from the list
     * itself.
     */
    public final boolean topIndex;

    public CategoriaRow(String titulo, List<Accion> peliculas, boolean topIndex) {
        this.titulo = titulo;
        this.peliculas = peliculas;
        this.topIndex = topIndex;
    }
}
