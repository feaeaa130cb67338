/*
 * Generic serializable response envelope pairing a status code and message with a typed payload.
 */
package com.dorrevik.englisharticle.bean;

import java.io.Serializable;

public class BaseResponseBean<T> implements Serializable {

  public static final long serialVersionUID = 1234566543L;
  public int code;
  public String message;
  public T data;
}
