/*
 * Binds a Note summary row: content as the title, an optional image preview and date fields from
 * createDate. A tap reports the row's current adapter position and the note held in the tag. If
 * imgUrl is a local path to a missing file, it asks the repository for findPendingItem(note id).
 * When one is found, its content becomes the note's imgUrl, the note is saved with updateNote and
 * that image is loaded. Otherwise the preview is hidden.
 */
package com.pritedor.module.note.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.data.repository.NoteRepository;
import app.data.repository.impl.NoteRepositoryImpl;

import com.pritedor.appbase.utils.DateHelper;
import com.pritedor.appbase.utils.FileUtils;
import com.pritedor.appbase.view.BaseViewHolder;
import com.pritedor.appbase.view.ItemBinder;
import com.pritedor.data.dao.bean.Note;
import com.pritedor.data.dao.bean.NoteItem;
import com.pritedor.module.note.NoteIds;
import com.pritedor.module.note.NoteLayouts;

public class NoteProvider extends ItemBinder<Note> {

  private OnItemClickListener listener;

  private Context context;

  /**
   * Created by this binder and used only for the missing-image lookup during binding.
   */
  private NoteRepository noteDao;

  public NoteProvider(final Context context) {
    super(NoteLayouts.note_item_note_provider);
    this.context = context;
    this.noteDao = new NoteRepositoryImpl();
  }

  @Override
  public void convert(final BaseViewHolder v, Note _item) {
    TextView tv_title = (TextView) v.getView(NoteIds.title);

    if (!TextUtils.isEmpty(_item.content)) {
      tv_title.setVisibility(View.VISIBLE);
      tv_title.setText(_item.content);
    } else {
      // INVISIBLE rather than GONE, so an untitled row keeps the title's space.
      tv_title.setVisibility(View.INVISIBLE);
    }
    ImageView iv_image = (ImageView) v.getView(NoteIds.iv_img);

    if (!TextUtils.isEmpty(_item.imgUrl)) {
      // Any URL starting with "http", including "https", is loaded directly without a file check.
      if (_item.imgUrl.startsWith("http")
          || FileUtils.fileIsExists(_item.imgUrl)) {
        iv_image.setVisibility(View.VISIBLE);

        Glide.with(context).load(_item.imgUrl).into(iv_image);
      } else {
        //图片不存在
        NoteItem i = noteDao.findPendingItem(_item.id);
        // Binding changes this Note and writes it to the repository, so later binds load the
        // replacement path directly.
        if (null != i) {
          _item.imgUrl = i.content;
          noteDao.updateNote(_item);

          Glide.with(context).load(_item.imgUrl).into(iv_image);
          iv_image.setVisibility(View.VISIBLE);
        } else {
          iv_image.setVisibility(View.GONE);
        }
      }
    } else {
      iv_image.setVisibility(View.GONE);
    }

    tv_title.setTag(_item);
    v.getView(NoteIds.ll_main_container).setTag(_item);

    v.getView(NoteIds.ll_main_container).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        if (listener != null) {
          // The position is read when tapped rather than at bind time, while the Note comes from
          // the tag set on the container.
          listener.onItemClick(v.getAdapterPosition(), (Note) view.getTag());
        }
      }
    });

    // Each text view gets DateHelper's string for a different format code of the creation date.
    v.setText(NoteIds.tv_day, DateHelper.getDateString(_item.createDate, 1));
    v.setText(NoteIds.tv_week, DateHelper.getDateString(_item.createDate, 0));
    v.setText(NoteIds.tv_time, DateHelper.getDateString(_item.createDate, 3));
  }

  public void setListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public interface OnItemClickListener {

    void onItemClick(int position, Note note);
  }
}
