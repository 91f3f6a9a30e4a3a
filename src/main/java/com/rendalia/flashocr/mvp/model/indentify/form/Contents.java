/*
 * Gson model for one entry of a cell's contents list, holding two ints read from the ParagNo and
 * WordSize keys; either stays 0 when its key is missing.
 */
package com.rendalia.flashocr.mvp.model.indentify.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Contents implements Serializable
{

    @SerializedName("ParagNo")
    private int paragno;

    @SerializedName("WordSize")
    private int wordsize;

    public void setParagno(int paragno)
    {
        this.paragno = paragno;
    }

    public int getParagno()
    {
        return paragno;
    }

    public void setWordsize(int wordsize)
    {
        this.wordsize = wordsize;
    }

    public int getWordsize()
    {
        return wordsize;
    }
}
