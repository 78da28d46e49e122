package lib.recycler.typed;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritedor.appbase.view.BaseViewHolder;
import com.pritedor.appbase.view.ItemBinder;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypedAdapterTest {

    private static final int ROW = android.R.layout.simple_list_item_1;

    @Test
    public void bindsEachTypeThroughItsBinder() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        ItemList items = new ItemList(Arrays.asList("a", 7));
        TypedAdapter adapter = new TypedAdapter();
        adapter.register(String.class, new ItemBinder<String>(ROW) {
            public void convert(BaseViewHolder h, String s) {
                h.setText(android.R.id.text1, s + h.getAdapterPosition());
            }
        });
        adapter.register(Integer.class, new ItemBinder<Integer>(ROW) {
            public void bind(BaseViewHolder h, Integer n) {
                h.setText(android.R.id.text1, "#" + n);
            }
        });
        adapter.setItems(items);
        list.setAdapter(adapter);
        assertEquals("a0|#7", texts(list));

        items.add(0, 3);
        adapter.notifyDataSetChanged();
        assertEquals("#3|a1|#7", texts(list));
    }

    private static String texts(RecyclerView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            b.append(i > 0 ? "|" : "").append(((TextView) list.getChildAt(i)).getText());
        }
        return b.toString();
    }
}
