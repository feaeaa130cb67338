package com.dorrevik.englisharticle.bean.response;

import java.util.List;

/**
 * Answer of POST wp/app/addcrosslink: the paragraphs sent, in the same order, with the words
 * that have a word page wrapped in links to it.
 */
public class AddCrossLinkBean {

    public List<String> message;
}
