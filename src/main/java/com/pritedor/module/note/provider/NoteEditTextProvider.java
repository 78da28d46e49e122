/*
 * Binds a NoteItem into an EditText row and turns the user's edits into callbacks. Binding sets
 * the text, applies noteStyle (gravity codes, italic, bold, underline, strike-through, size,
 * color) and restores focus and cursor. One shared TextWatcher is attached only to the focused
 * field and reports the full text and cursor. Enter reports the text split at the cursor. Delete
 * at the start of a field asks for that row to be removed. Each callback identifies its row by the
 * adapter position stored in the field's tag during binding.
 */
package com.pritedor.module.note.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pritedor.appbase.view.BaseViewHolder;
import com.pritedor.appbase.view.ItemBinder;
import com.pritedor.data.dao.bean.NoteItem;
import com.pritedor.module.note.NoteIds;
import com.pritedor.module.note.NoteLayouts;

public class NoteEditTextProvider extends ItemBinder {

  /**
   * When false, each bound field is disabled and cannot take focus, so none of the edit callbacks
   * can fire.
   */
  private boolean editable = true;

  private OnEditListener listener;

  public void setListener(OnEditListener listener) {
    this.listener = listener;
  }

  public NoteEditTextProvider(Context context, boolean editable) {
    super(NoteLayouts.note_provider_note_edittext);
    this.editable = editable;
  }

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object object) {
    bindNoteItem((BaseViewHolder) holder, (NoteItem) object);
  }

  protected void bindNoteItem(BaseViewHolder v, NoteItem _item) {
    super.bindData(v, _item);
  }

  @Override
  protected void bindData(BaseViewHolder v, Object object) {
    bindNoteItem(v, (NoteItem) object);
  }


  public void bindItem(final BaseViewHolder v, final NoteItem _item) {
    final EditText tv_edit = (EditText) v.getView(NoteIds.tv_edit);

    // toggle the cursor so it is drawn again after the view is re-attached; added once per view
    if (tv_edit.getTag(NoteIds.tv_edit) == null) {
      tv_edit.setTag(NoteIds.tv_edit, Boolean.TRUE);
      tv_edit.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
          tv_edit.setCursorVisible(false);
          tv_edit.setCursorVisible(true);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
      });
    }

    // Null or empty content shows as an empty field.
    tv_edit.setText(!TextUtils.isEmpty(_item.content) ? _item.content : "");

    if (_item.noteStyle != null) {

      int gravity = _item.noteStyle.textGravity;
      // Code 1 centers the text, 2 aligns it right, and 0 or any other value aligns it left.
      switch (gravity) {
        case 0:
        default:
          tv_edit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
          break;
        case 1:
          tv_edit.setGravity(Gravity.CENTER);
          break;
        case 2:
          tv_edit.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
          break;
      }

      // Each style is set both ways because a recycled view would otherwise keep the previous
      // row's typeface and paint flags.
      if (_item.noteStyle.italic == 1) {
        tv_edit.setTypeface(null, Typeface.ITALIC);
      } else {
        tv_edit.setTypeface(null, Typeface.NORMAL);
      }

      // Bold is drawn with a fake-bold paint flag, so it works alongside the italic typeface.
      tv_edit.getPaint().setFakeBoldText(_item.noteStyle.bold == 1);

      tv_edit.getPaint().setUnderlineText(_item.noteStyle.underline == 1);
      tv_edit.getPaint().setStrikeThruText(_item.noteStyle.strikeThrough == 1);

      // textSize is read as sp.
      tv_edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, _item.noteStyle.textSize);

      // textColor must be a string that Color.parseColor accepts. An empty or null value falls
      // back to "#696969".
      tv_edit.setTextColor(Color.parseColor(
          !TextUtils.isEmpty(_item.noteStyle.textColor) ? _item.noteStyle.textColor : "#696969"));
    }

    // The position read by the focus, key and watcher callbacks.
    tv_edit.setTag(v.getAdapterPosition());

    // The watcher is attached on focus and removed on blur, so the single shared instance only
    // ever reports edits from the focused field.
    tv_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(final View v, boolean hasFocus) {
        if (hasFocus) {
          if (listener != null) {
            listener.onFocused((int) v.getTag());
          }

          textWatcher.setPosition((int) tv_edit.getTag());
          textWatcher.setEditText(tv_edit);
          //添加文本监听
          tv_edit.addTextChangedListener(textWatcher);
        } else {
          //移除文本监听
          tv_edit.removeTextChangedListener(textWatcher);
        }
      }
    });

    // Example: with text length 5, a focursPosition of 8 is not applied and the cursor stays where
    // requestFocus leaves it.
    if (_item.isFocurs) {
      tv_edit.requestFocus();

      if (tv_edit.getText().toString().length() >= _item.focursPosition) {
        tv_edit.setSelection(_item.focursPosition);
      }
    }

    tv_edit.setOnKeyListener(new View.OnKeyListener() {

      @Override
      public boolean onKey(final View v, int keyCode, final KeyEvent event) {
        int selection = tv_edit.getSelectionStart();
        // Acts on key-up. With cursor 2 in "hello", it reports "he" and "llo". The key is consumed
        // only when a listener is set.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
            && event.getAction() == KeyEvent.ACTION_UP) {
          if (listener != null) {
            String text = tv_edit.getText().toString();
            listener.onEnter((int) v.getTag(), text.substring(0, selection), text.substring(selection));
            return true;
          }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
          // Only a delete at the start of the field is intercepted and consumed. Anywhere else the
          // EditText deletes normally.
          if (selection == 0) {
            if (listener != null) {
              long now = System.currentTimeMillis();
              // ignore repeated delete events within 100 ms
              if (now - lastDeleteTime > 100) {
                lastDeleteTime = now;
                listener.onDelete((int) v.getTag());
              }

              return true;
            }
          }
        }

        return false;
      }
    });

    if (editable) {
      tv_edit.setEnabled(true);
      tv_edit.setFocusable(true);
    } else {
      tv_edit.setEnabled(false);
      tv_edit.setFocusable(false);
    }
  }

  @Override
  public void convert(BaseViewHolder v, Object object) {
    bindItem(v, (NoteItem) object);
  }

  /**
   * Time of the last delete reported. It is shared by all rows, so the 100 ms gap applies across
   * fields.
   */
  long lastDeleteTime = 0;
  /**
   * One instance for the whole binder. On each focus it is pointed at the newly focused field and
   * its position.
   */
  private EditTextWatcher textWatcher = new EditTextWatcher();

  class EditTextWatcher implements TextWatcher {

    private int position = 0;
    private EditText editText;

    public void setPosition(int position) {
      this.position = position;
    }

    public void setEditText(EditText edit) {
      this.editText = edit;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
        final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
        final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
      // Reports the full text and the cursor of the field registered at focus time.
      String text = s.toString();

      if (listener != null) {
        listener.onTextChanged2(position, text, editText.getSelectionStart());
      }
    }
  }

  /**
   * Every position argument is the adapter position taken from the field's tag.
   */
  public interface OnEditListener {

    void onTextChanged2(int position, String text, int selection);

    void onEnter(int position, String text1, String text2);

    void onDelete(int position);

    void onFocused(int position);
  }
}
