package com.dorrevik.englisharticle.bean.response;

import java.util.List;

/**
 * Answer of the general OCR service (Baidu's general_basic): the recognised lines in reading
 * order.
 */
public class OCRBaiDuResponse {

    public long log_id;
    public List<WordsResult> words_result;
    public int words_result_num;

    public static class WordsResult {
        /**
         * One recognised line.
         */
        public String words;
    }
}
