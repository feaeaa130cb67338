package com.dorrevik.englisharticle.bean;

/**
 * A WordPress media item (wp-json/wp/v2/media/{id}): the file's URL and the URLs of its sizes.
 */
public class ArticleMediaBean {

    private String source_url;
    private MediaDetailsBean media_details;

    public static class MediaDetailsBean {
        private SizesBean sizes;

        public SizesBean getSizes() {
            return sizes;
        }
    }

    /**
     * The sizes WordPress made of the image; either may be missing for a small image.
     */
    public static class SizesBean {
        private SizeBean thumbnail;
        private SizeBean full;

        public SizeBean getThumbnail() {
            return thumbnail;
        }

        public SizeBean getFull() {
            return full;
        }
    }

    public static class SizeBean {
        private String source_url;

        public String getSource_url() {
            return source_url;
        }
    }

    public String getSource_url() {
        return source_url;
    }

    public MediaDetailsBean getMedia_details() {
        return media_details;
    }
}
