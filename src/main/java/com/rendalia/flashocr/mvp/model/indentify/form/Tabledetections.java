/*
 * Gson fills cells from the JSON key Cells, and getCells hands back that same list.
 */
package com.rendalia.flashocr.mvp.model.indentify.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One recognised table: its cells.
 */
public class Tabledetections implements Serializable
{

    @SerializedName("Cells")
    private List<Cells> cells;

    public List<Cells> getCells()
    {
        // Null when the response has no Cells key.
        return cells;
    }
}
