/*
 * Two integer category codes, article and self, shared as constants.
 */
package com.dorrevik.englisharticle.bean;

public class CategoryType {

  public static final int CAT_ARTICLE = 3;
  public static final int CAT_SELF = 4;

}
