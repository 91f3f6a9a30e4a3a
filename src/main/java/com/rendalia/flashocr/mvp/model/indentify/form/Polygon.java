package com.rendalia.flashocr.mvp.model.indentify.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One corner of a table cell.
 */
public class Polygon implements Serializable
{

    @SerializedName("X")
    private int x;

    @SerializedName("Y")
    private int y;
}
