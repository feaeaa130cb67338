/*
 * Gathers string keys, integer codes and web addresses as public static constants, with no methods
 * or state beyond them.
 */
package com.dorrevik.englisharticle.bean;

public class Constant {


  public static final String SHOW_POLICY = "show_policy";
  public static final String SHOW_IMPORT = "show_import";

  public static final String TO_COMMENT = "to_comment";
  public static final String OPEN_APP = "open_app";
  public static final String WORD_DETAIL_TIPS_SHOWED = "word_detail_tip_showed";
  /**
   * Unlike the neighbouring keys, this value is upper case and equals its own field name.
   */
  public static final String IMPORT_TYPE = "IMPORT_TYPE";
  public static final String ARTICLE_DETAIL_TIPS_SHOWED = "article_detail_tip_showed";


  /**
   * The import-type codes are not contiguous: camera is 0, copy is 1 and edit is 10, so compare
   * against these names rather than assume a range.
   */
  public static final int IMPORT_TYPE_CAMERA = 0;
  public static final int IMPORT_TYPE_COPY = 1;
  public static final int IMPORT_TYPE_EDIT = 10;


  /**
   * All three addresses use one host, and HOME is the bare host that the policy and update
   * addresses extend.
   */
  public static final String POLICY_URL = "https://www.reader.example/english-user-policy.htm";
  public static final String HOME = "https://www.reader.example";
  public static final String UPDATE_URL = "https://www.reader.example/app_update.json";
  public static final String POST_TYPE_PAGE = "page";


  public static final String STRING_URL = "URL";


  public static final String WORD = "word";
  public static final String WORD_LIST = "word_list";
  public static final String ARTICLE_HTML_LIST = "article_html_list";
  public static final String ARTICLE_HTML_LIST_INDEX = "article_html_list_index";
  public static final String ARTICLE_HTML_CONTENT = "article_html_content";
  public static final String ARTICLE_CAT = "article_cat";
  public static final String ARTICLE_CAT_NAME = "article_cat_name";


  public static final String ARTICLE_BEAN = "article_bean";
  public static final String ARTICLE_BEAN_ID = "article_bean_id";
  /**
   * The status codes start at 1, so 0 matches neither status.
   */
  public static final int BEI_STATUS_ING = 1;
  public static final int BEI_STATUS_COMPLETE = 2;
  public static final String ARTICLE_BEI_STATUS = "article_bei_status";
  public static final String ARTICLE_SPEAK_CONTENT = "article_speak_content";


  /**
   * The first two values share the same upper sixteen bits and differ only in the low bits, while
   * the page value has a different upper half.
   */
  public static final int WORD_CAT_TYPE = 0x00010001;
  public static final int CPOST_CAT_TYPE = 0x00010002;
  public static final int PAGE_CAT_TYPE = 0x00020000;

  // tag id = 7 ,是推荐tag的id,
  public static final int RECOMMEND_TAG_ID = 7;

  /**
   * Written in hex, this equals 256.
   */
  public static final int IMPORT_TAG_ID = 0x00000100;
  public static final int IMPORT_PAGE_ID = 446;



}
