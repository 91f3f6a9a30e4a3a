package com.rendalia.flashocr.bean.db;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One history record, stored by LitePal and handed between screens as a Serializable extra.
 * type is an IdentificationType code; content is the text or the JSON of the result, as the type
 * says; time carries the free-use unlock.
 */
public class RecognitionResultBean extends LitePalSupport implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;

    public int type;

    public int time;

    public String content = "";

    public String create_time;

    public String imgPath;

    /** The translation of content, for a translated record. */
    public String originContent;

    /** The target language's name, shown on screen. */
    public String targetLanguage;

    /** The target language's label, sent to the server. */
    public String targetLanguageType;

    public boolean translate;
}
