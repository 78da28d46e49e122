/*
 * Binds a NoteItem whose content is an image source into a row that spans the screen width. The
 * row's height follows noteStyle's width-to-height ratio. Glide loads the image and shows a
 * placeholder until it arrives. The delete button is visible only on the focused item. Taps on the
 * row and on the delete button go to the optional listener with the adapter position stored at
 * bind time.
 */
package com.pritedor.module.note.provider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import com.pritedor.appbase.utils.DensityUtils;
import com.pritedor.appbase.utils.ScreenUtils;
import com.pritedor.appbase.view.BaseViewHolder;
import com.pritedor.appbase.view.ItemBinder;
import com.pritedor.data.dao.bean.NoteItem;
import com.pritedor.module.note.NoteDrawables;
import com.pritedor.module.note.NoteIds;
import com.pritedor.module.note.NoteLayouts;

public class NoteEditImageProvider extends ItemBinder<NoteItem> {

  /**
   * Optional. Taps are ignored while it is null.
   */
  private OnImageActionListener listener;

  private Context context;

  public NoteEditImageProvider(final Context context) {
    super(NoteLayouts.note_provider_note_editimage);
    this.context = context;
  }

  @Override
  public void convert(BaseViewHolder v, final NoteItem _item) {

    ImageView ivImage = (ImageView) v.getView(NoteIds.iv_image);

    final int width = ScreenUtils.getScreenWidth(context);
    // keep the image's aspect ratio at full screen width
    int height = width * _item.noteStyle.height / _item.noteStyle.width;
    // noteStyle must be non-null and its width nonzero. Example: screen width 1080 with style
    // 800x600 gives 1080 * 600 / 800 = 810.
    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(width, height);
    ivImage
        .setPadding(DensityUtils.dp2px(context, 12.0F), 0, DensityUtils.dp2px(context, 12.0F), 0);
    ivImage.setLayoutParams(layout);

    ImageView iv_delete = (ImageView) v.getView(NoteIds.iv_delete);
    // Visibility is set both ways because rows are recycled and would otherwise keep the previous
    // item's state.
    if (_item.isFocurs) {
      iv_delete.setVisibility(View.VISIBLE);
    } else {
      iv_delete.setVisibility(View.GONE);
    }

    Glide.with(context)
        .load(_item.content)
        .placeholder(NoteDrawables.note_bg_default_image)
        .into(ivImage);

    // The click handlers read the position from these tags, so the position they report is the one
    // from the row's last bind.
    v.itemView.setTag(v.getAdapterPosition());

    v.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        if (null != listener) {
          listener.onImageClick((int) view.getTag());
        }
      }
    });
    iv_delete.setTag(v.getAdapterPosition());
    iv_delete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        if (null != listener) {
          listener.onDelete((int) view.getTag());
        }
      }
    });
  }

  public void setListener(OnImageActionListener listener) {
    this.listener = listener;
  }

  public interface OnImageActionListener {

    void onDelete(int position);

    void onImageClick(int position);
  }
}
