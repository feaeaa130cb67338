package com.dorrevik.englisharticle.bean;

import java.util.List;

/**
 * Body of POST wp/app/addcrosslink: {"content": [paragraph html, ...]}.
 */
public class AddCrossLinkRequest {

    private List<String> content;

    public void setContent(List<String> content) {
        this.content = content;
    }
}
