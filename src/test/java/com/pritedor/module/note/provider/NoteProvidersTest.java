/*
 * Binds note rows through each note provider into a RecyclerView and checks the text, visibility,
 * styling, images and callbacks the rows produce. The test class is itself the edit listener: each
 * callback appends a short string to got, so one assertion checks both which events fired and
 * their order. list() installs the provider for one item type, attaches the list to the activity
 * and idles the main looper, so rows are laid out before any view is looked up.
 */
package com.pritedor.module.note.provider;

import static com.pritedor.module.note.NoteIds.*;
import static android.view.KeyEvent.*;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.TextPaint;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.repository.impl.NoteRepositoryImpl;

import com.pritedor.appbase.view.ItemBinder;
import com.pritedor.data.bean.NoteStyle;
import com.pritedor.data.dao.bean.*;
import com.pritedor.module.note.empty.EmptyNoteItem;

import lib.recycler.typed.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class NoteProvidersTest implements NoteEditTextProvider.OnEditListener {

  /**
   * Creation time shared by every note and header; the header assertions expect its day, weekday,
   * month, year and time pieces.
   */
  private static final String DATE = "2026-12-17 09:05:00";
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final NoteRepositoryImpl repo = new NoteRepositoryImpl();
  /**
   * Callbacks in arrival order, each encoded as event name, position and arguments.
   */
  private final List<String> got = new ArrayList<>();
  private TypedAdapter adapter;

  /**
   * For example, position 0, text "abcde" and offset 2 give "text0abcde2".
   */
  public void onTextChanged2(int p, String text, int at) { got.add("text" + p + text + at); }
  public void onEnter(int p, String a, String b) { got.add("enter" + p + a + "|" + b); }
  public void onDelete(int p) { got.add("del" + p); }
  public void onFocused(int p) { got.add("focus" + p); }

  /**
   * Each call replaces the adapter field, so a later notifyDataSetChanged acts on the most
   * recently built list only.
   */
  private RecyclerView list(ItemBinder<?> binder, Class<?> type, Object... items) {
    adapter = new TypedAdapter(new ItemList(Arrays.asList(items)));
    adapter.register(type, binder);
    RecyclerView list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    list.setAdapter(adapter);
    activity.setContentView(list);
    shadowOf(Looper.getMainLooper()).idle();
    return list;
  }

  /**
   * Joins the texts with spaces; trim drops the leading space, so title, tv_day, tv_week and
   * tv_time give "hi 17 星期四 09:05".
   */
  private static String texts(View row, int... ids) {
    String s = "";
    for (int id : ids) {
      s += " " + ((TextView) row.findViewById(id)).getText();
    }
    return s.trim();
  }

  /**
   * Stored through the repository so that findNote can read the note back and items can point at
   * its id.
   */
  private Note note(String content, String img) {
    Note n = new Note();
    n.content = content;
    n.imgUrl = img;
    n.createDate = DATE;
    repo.insertNote(n);
    return n;
  }

  /**
   * A single flags value goes into gravity, bold, italic, underline and strike-through alike.
   * Width 800 and height 600 give the 3:4 ratio that imageRow expects.
   */
  private static NoteItem item(String content, int flags, String color) {
    NoteItem i = new NoteItem();
    i.content = content;
    NoteStyle s = i.noteStyle = new NoteStyle();
    s.textGravity = s.bold = s.italic = s.underline = s.strikeThrough = flags;
    s.textColor = color;
    s.width = 800;
    s.height = 600;
    return i;
  }

  private static View view(RecyclerView list, int row, int id) {
    return list.getChildAt(row).findViewById(id);
  }

  @Test
  public void noteRow() throws Exception {
    // A real PNG is written so that decoding it yields a BitmapDrawable.
    File pic = new File(activity.getFilesDir(), "p.png");
    try (FileOutputStream out = new FileOutputStream(pic)) {
      Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // This note's own image file does not exist, but a pending item of type 1 under it holds the
    // real picture. The test expects the row to show that picture and the note's imgUrl to be
    // rewritten to its path.
    Note lost = note("", "/gone.png");
    NoteItem pending = item(pic.getPath(), 0, null);
    pending.noteId = lost.id;
    pending.type = pending.sync = 1;
    repo.insertItem(pending);
    NoteProvider p = new NoteProvider(activity);
    p.setListener((position, n) -> got.add(position + ":" + n.id));
    RecyclerView list = list(p, Note.class, note("hi", pic.getPath()), lost, note("x", null));
    assertEquals("hi 17 星期四 09:05", texts(list.getChildAt(0), title, tv_day, tv_week, tv_time));
    // Empty content hides the title with INVISIBLE rather than GONE, so the row keeps its layout.
    assertEquals(INVISIBLE, view(list, 1, title).getVisibility());
    assertTrue(((ImageView) view(list, 0, iv_img)).getDrawable() instanceof BitmapDrawable);
    assertTrue(((ImageView) view(list, 1, iv_img)).getDrawable() instanceof BitmapDrawable);
    assertEquals(pic.getPath(), repo.findNote(lost.id).imgUrl);
    // A note with no image removes the image view with GONE.
    assertEquals(GONE, view(list, 2, iv_img).getVisibility());
    // The listener receives the row position together with the note, hence "1:" followed by the
    // note id.
    list.getChildAt(1).performClick();
    assertEquals("[1:" + lost.id + "]", got.toString());
  }

  @Test
  public void textRow() throws Exception {
    // true builds editable rows; the read-only case below passes false and expects them to be
    // disabled and unfocusable.
    NoteEditTextProvider p = new NoteEditTextProvider(activity, true);
    p.setListener(this);
    // Flags 1 give centre gravity, italic, underline and strike-through. With no colour the text
    // uses 0xFF696969, while flags 2 with "#ff0000" give right, vertically centred red text.
    NoteItem first = item("abcd", 1, null);
    first.noteStyle.textSize = 20;
    // The row starts focused with the cursor at 2, so the Enter below splits "abcd" into "ab" and
    // "cd", and the first entry is "focus0".
    first.isFocurs = true;
    first.focursPosition = 2;
    RecyclerView list = list(p, NoteItem.class, first, item("x", 2, "#ff0000"));
    EditText e0 = (EditText) list.getChildAt(0);
    EditText e1 = (EditText) list.getChildAt(1);
    assertEquals(Gravity.CENTER, e0.getGravity());
    assertEquals(Typeface.ITALIC, e0.getTypeface().getStyle());
    assertTrue(e0.getPaint().isUnderlineText() && e0.getPaint().isStrikeThruText());
    assertEquals(20f, e0.getTextSize(), 0.01f);
    assertEquals(0xFF696969, e0.getCurrentTextColor());
    assertEquals(Gravity.CENTER_VERTICAL | Gravity.RIGHT, e1.getGravity());
    assertEquals(0xFFFF0000, e1.getCurrentTextColor());

    e0.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_ENTER));
    e0.dispatchKeyEvent(new KeyEvent(ACTION_UP, KEYCODE_ENTER));
    e0.append("e");
    e0.setSelection(0);
    // Two delete presses at cursor 0 with a pause between them; each is expected to report its own
    // "del0".
    e0.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_DEL));
    e0.dispatchKeyEvent(new KeyEvent(ACTION_UP, KEYCODE_DEL));
    Thread.sleep(150);
    e0.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_DEL));
    // Moving focus reports "focus1" before row 1's edit. The later edit to the unfocused row 0
    // adds no entry.
    e1.requestFocus();
    e1.append("y");
    e0.append("z");
    assertEquals("[focus0, enter0ab|cd, text0abcde2, del0, del0, focus1, text1xy0]", got.toString());

    list = list(new NoteEditTextProvider(activity, false), NoteItem.class, item("r", 1, null));
    EditText readOnly = (EditText) list.getChildAt(0);
    assertFalse(readOnly.isEnabled() || readOnly.isFocusable());
    boolean[] bold = {false};
    // TextView's private paint is swapped for one that records setFakeBoldText. Rebinding then
    // shows that flags 1 turns on fake bold.
    ReflectionHelpers.setField(TextView.class, readOnly, "mTextPaint", new TextPaint() {
      public void setFakeBoldText(boolean on) { bold[0] = on; }
    });
    adapter.notifyDataSetChanged();
    assertTrue(bold[0]);
  }

  @Test
  public void imageRow() {
    NoteItem focused = item("", 0, null);
    focused.isFocurs = true;
    // The image is sized to the screen width, and its height is width × 600 / 800. Only the
    // focused row shows the delete button.
    RecyclerView list = list(new NoteEditImageProvider(activity), NoteItem.class, focused, item("", 0, null));
    int w = activity.getResources().getDisplayMetrics().widthPixels;
    ViewGroup.LayoutParams lp = view(list, 0, iv_image).getLayoutParams();
    assertEquals(w + "x" + w * 3 / 4, lp.width + "x" + lp.height);
    assertEquals(VISIBLE, view(list, 0, iv_delete).getVisibility());
    assertEquals(GONE, view(list, 1, iv_delete).getVisibility());
  }

  @Test
  public void headersAndEmptyRow() {
    // The same timestamp split into day, month, year, weekday and time views.
    View header = list(new NoteHeaderProvider(activity), String.class, DATE).getChildAt(0);
    assertEquals("17 12月 2026 星期四 09:05", texts(header, tv_day, tv_month, tv_year, tv_week, tv_time));
    View month = list(new NoteItemHeaderProvider(activity), String.class, DATE).getChildAt(0);
    assertEquals("◆  2026年12月  ◆", texts(month, tv_year_month));
    NoteEmptyItemProvider empty = new NoteEmptyItemProvider(activity);
    empty.setListener(() -> got.add("empty"));
    // A click on the empty placeholder row calls the listener, which takes no arguments.
    list(empty, EmptyNoteItem.class, new EmptyNoteItem()).getChildAt(0).performClick();
    assertEquals("[empty]", got.toString());
  }
}
