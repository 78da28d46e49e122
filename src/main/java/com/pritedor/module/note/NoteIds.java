/*
 * Gives other code fixed names for this module's view ids, each copied from R.id.
 */
package com.pritedor.module.note;

/**
 * View ids of the note module's layouts.
 */
public final class NoteIds {

  /**
   * Each field equals its R.id entry, so a renamed or removed id in a layout breaks compilation
   * here.
   */
  public static final int title = R.id.title;
  public static final int iv_img = R.id.iv_img;
  public static final int ll_main_container = R.id.ll_main_container;
  public static final int tv_day = R.id.tv_day;
  public static final int tv_week = R.id.tv_week;
  public static final int tv_time = R.id.tv_time;
  public static final int tv_month = R.id.tv_month;
  public static final int tv_year = R.id.tv_year;
  public static final int tv_year_month = R.id.tv_year_month;
  public static final int iv_image = R.id.iv_image;
  public static final int iv_delete = R.id.iv_delete;
  public static final int tv_edit = R.id.tv_edit;
}
